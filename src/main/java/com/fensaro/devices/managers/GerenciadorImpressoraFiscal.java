/*
 * Wraps an ImpressoraFiscal so that point-of-sale code can drive the fiscal printer using its own
 * names, and can pick up again after a crash or reset in the middle of a command. Names for
 * tributações, payment forms, ANFs and managerial reports become printer codes through hashtables
 * that the sincronizaTabela methods fill from the printer's answers. Many state-changing commands
 * are bracketed by position indicators kept in the CMOS object: the indicator is set to 0 or to
 * the step reached before the printer call, and to -1 after it. A later call that finds it at 0 or
 * above tells the printer its next command is a resend, and multi-step sequences resume from the
 * stored step through controlFlagPosit. Item sales, cancellations and discounts also build text
 * lines that mirror the receipt; a DisparadorDeEventos thread started by the constructor delivers
 * them to registered listeners.
 */
package com.fensaro.devices.managers;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.IntGeradorTextoImpressao;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.SystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.PrivateKey;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe GerenciadorImpressoraFiscal. Essa classe encapsula o envio de
 * comandos para impressoras fiscais, controlando o reenvio de comandos
 * atraves dos indicadores de posicao gravados na CMOS.
 */

public class GerenciadorImpressoraFiscal implements IntGeradorTextoImpressao {
    
    /**
     * In-memory count of items in the current cupom. iniciaCupomVenda(String) resets it to 0 and
     * the ten-argument vendeProduto increments it. It is copied into the CMOS item counter after
     * each change, and cancel and discount mirrors use it when they are given item number -1.
     * imprimeEspelho reloads it from CMOS before incrementing, so that path keeps counting
     * correctly across restarts.
     */
    private int numItem;
    
    /**
     * Printer that every command is delegated to. This class adds name-to-code translation, CMOS
     * resend bookkeeping and the receipt mirror around those calls.
     */
    private final ImpressoraFiscal impressora;
    
    /**
     * Persistent store shared by every method here. It holds the GIF and GIF2 position indicators,
     * the printed-line indicator, the item counter, the start-of-day cupom number, the previous GT
     * and the first-CV-after-sale flag. These outlive the process, so a restarted instance can
     * tell which command was in flight.
     */
    private final CMOS cmos;
    
    /**
     * Maps the caller's ANF names to the printer's codes. sincronizaTabelaANFs fills it and never
     * clears it, so an old mapping survives a sync in which the printer returns no code for that
     * name. An unknown name looks up as null, and that null is passed to the printer unchanged.
     */
    private final Hashtable tabelaANFs;
    
    /**
     * Maps tributação names to printer totalizador codes and is filled by
     * sincronizaTabelaTributacoes. Sales, cancellations and discounts translate their totalizador
     * argument here, and getLeituraTodosTotaisTributacao inverts it to rename the printer's
     * per-code totals.
     */
    private final Hashtable tabelaTotalizadores;
    
    /**
     * Aliquota per printer code, keyed by the code rather than the name, so mirror lines look it
     * up with the already translated codTotalizador.
     */
    private final Hashtable tabelaTributacao;
    
    /**
     * Maps payment form names to printer codes. cancelaCupomVenda takes whatever key the iterator
     * yields first. Because Hashtable iterates in hash order, that key is not necessarily the
     * first one synced.
     */
    private final Hashtable tabelaFormasPagamento;
    
    /**
     * Maps managerial report names to printer codes for iniciaCNF(String). A missing or empty code
     * makes that method open a plain non-fiscal receipt instead.
     */
    private final Hashtable tabelaGerenciais;
    
    /**
     * When true, and the printer does not advance paper on its own, finishing commands call
     * avancaLinhasCupom after they succeed. The default is true and setAvancaCupom changes it.
     */
    private boolean avancaCupom = true;
    
    /**
     * Carries state between the separate calls abreComprovante, imprimeLinhasComprovante and
     * finalizaComprovante. It becomes false when lines are supplied, and abreComprovante and
     * finalizaComprovante reset it to true at their end. While it is true, opening a CV or RG,
     * printing lines and finishing are skipped, but the step indicator still advances.
     */
    private boolean comprovanteVazio = true;
    
    private boolean sincronizaHoraSOComECF;
    
    /**
     * Relative file name, so FileReader resolves it against the process working directory.
     * getCNIEE scans it for lines of four fields separated by '|'.
     */
    private static final String CNIEE_FILENAME = "tabela_cniee.dat";
    
    /**
     * Construtor. Passar a "interface" ImpressoraFiscal como parametro.
     */
    
    public GerenciadorImpressoraFiscal(final ImpressoraFiscal impressora, final CMOS cmos) {
        
        // Iniciando eventos.
        this.disparadoEventos = new DisparadorDeEventos(this);
        // Started before anything else so that mirror events queued by later calls have a
        // consumer. The thread then waits on lockCopiaCupom until geraEventoTextoImpressao adds
        // work.
        this.disparadoEventos.start();
        
        this.impressora = impressora;
        this.cmos = cmos;
        
        // All lookup tables start empty. Until the matching sincronizaTabela method runs, every
        // name lookup returns null, and that null is what the printer receives.
        this.tabelaANFs = new Hashtable();
        this.tabelaFormasPagamento = new Hashtable();
        this.tabelaTotalizadores = new Hashtable();
        this.tabelaTributacao = new Hashtable();
        this.tabelaGerenciais = new Hashtable();
        
        // A stored non-zero difference is kept as is. Only a value of 0 causes the comparison
        // below to measure it again, and encerraDia resets it to 0 so the next construction
        // measures afresh.
        long diferencaDatas = this.impressora.getDiferencaHorarios();
        
        CSIDebug.println("GerenciadorImpressoraFiscal -> diferenca horarios (sistema - ECF) CMOS = "
                + diferencaDatas + "s");
        
        // Uma falha nessa parte nao inviabiliza o sistema...
        
        Data dataImpressora = null;
        
        try {
            // A failure, or a printer that is not working, leaves dataImpressora null. Everything
            // after this treats null as having no printer date instead of failing the constructor.
            dataImpressora = this.impressora.getLeituraDataAtual(); // dataImpressora eh null caso o
            // ECF nao esteja funcionando!
            
        } catch (Throwable t) {
            CSIDebug.println(t); // t eh geralmente uma excecao de
            // hardware!
            
        }
        
        // The difference is measured only when none is stored and the printer answered. Example:
        // system 10:00:30 and printer 10:00:00 give 30000 ms, divided by 1000 to 30 s; the long
        // division truncates, so 1999 ms becomes 1 s.
        if (diferencaDatas == 0 && dataImpressora != null) {
            
            try {
                
                Data dataAtual = new Data();
                CSIDebug.println("GerenciadorImpressoraFiscal -> horario sistema = "
                        + dataAtual.toString());
                CSIDebug.println("GerenciadorImpressoraFiscal -> horario ECF = "
                        + dataImpressora.toString());
                
                diferencaDatas = (dataAtual.valorMilissegundos() - dataImpressora
                        .valorMilissegundos()) / 1000;
                CSIDebug.println("GerenciadorImpressoraFiscal -> diferenca horarios (sistema - ECF) = "
                        + diferencaDatas + "s");
                
                // Persists the measured difference through the printer object. Any failure in this
                // block is only logged.
                this.impressora.setDiferencaHorarios(diferencaDatas);
                
                CSIDebug.println("GerenciadorImpressoraFiscal -> cmos atualizada");
                
            } catch (Throwable t) {
                CSIDebug.println(t);
            }
        }
        
        // Se nao existir a constante, ou o valor dela for falso o metodo
        // habilitaAjusteHorario() nao e executado.
        
        if (ParametrosGeraisPDV.existeConstante("ATUALIZA_HORA_ECF")
                && ParametrosGeraisPDV.getDescricao("ATUALIZA_HORA_ECF").equals("true")) {
            
            CSIDebug.println("GerenciadorImpressoraFiscal -> vai atualizar hora da ECF");
            
            // Runs only when the ATUALIZA_HORA_ECF parameter exists and its description is exactly
            // "true"; the String equals check is case-sensitive. encerraDia later asks
            // isHabilitadoAjusteHorario to decide whether to resync the system clock.
            this.impressora.habilitaAjusteHorario();
            
        }
        
        // Sets the operating system clock to the printer time read above. When that read failed,
        // the argument is null and nothing changes.
        this.defineDataSistema(dataImpressora);
    }
    
    
    /**
     * Copies year, month, day, hours, minutes and seconds of a printer Data into
     * SystemUtil.setDataSistema. A null argument does nothing, and a failure while setting the
     * clock is logged rather than thrown, so both callers (the constructor and encerraDia) go on
     * regardless.
     */
    private void defineDataSistema(final Data dataImpressora) {
        
        if (dataImpressora != null) {
            
            CSIDebug.println("GerenciadorImpressoraFiscal -> definindo horario do sistema igual ao do ECF...");
            
            int ano = dataImpressora.getAno();
            int mes = dataImpressora.getMes();
            int dia = dataImpressora.getDia();
            Hora h = dataImpressora.getHora();
            int hora = h.getHoras();
            int minuto = h.getMinutos();
            int segundo = h.getSegundos();
            
            try {
                SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, segundo);
            } catch (Throwable t) {
                CSIDebug.println(t);
            }
        }
    }
    
    
    /**
     * 
     * Metodo cancelaCNF.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void cancelaCNF() throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            // An indicator of 0 or more means some earlier bracketed command never reached its
            // closing step. The printer is therefore told that what follows may repeat a command
            // it has already seen.
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do cancelamento, para dar pega no raio do reset
        
        try {
            
            // The indicator is written before the printer call, so if the process dies during
            // cancelaCNF the next command finds 0 and flags a resend. If the CMOS write fails,
            // PER730 is raised with comandoAceito false because nothing has been sent yet.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            // Printer errors are inspected before being passed on, because the exception itself
            // says whether the cancel was executed.
            this.impressora.cancelaCNF();
            
        } catch (final ExcecaoErroImpressora e) {
            
            // Se para esse comando ja podemos zerar a flag, o indicador
            // deve ser atualizado...
            
            if (e.getPodeReenviar() == false || e.getComandoAceito()) {
                
                // Reached when the printer either accepted the command or forbids resending it. In
                // both cases it makes no sense to retry, so the indicator is cleared. Any other
                // error leaves it at 0, and the next command will be flagged as a resend.
                try {
                    
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    
                } catch (final ExcecaoNaoLocal x) {
                    
                    final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(true);
                    ee.setPodeReenviar(false);
                    
                    throw ee;
                }
            }
            
            // The printer's original exception always reaches the caller, whether or not the
            // indicator was cleared.
            throw e;
        }
        
        // Por esse momento a acao do comando foi finalizada, mas se algum erro
        // de resposta ocorreu fora de hora ...
        
        try {
            
            // Normal completion closes the bracket. A CMOS failure here is reported with
            // comandoAceito true, because the printer has already done the work and resending it
            // would duplicate it.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Paper is advanced only after the bracket is closed, so a failure while advancing cannot
        // make the cancel look unfinished.
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo cancelaCNFAnterior.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            // Same resend check as in cancelaCNF, here before cancelling the previous non-fiscal
            // receipt.
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do cancelamento, para dar pega no raio do reset
        
        try {
            
            // Opens the bracket at 0 before the command is sent, so a crash in between is detected
            // on the next call.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            // Cancels the previous non-fiscal receipt. Its error handling below follows the same
            // accepted-or-not-resendable rule as cancelaCNF.
            this.impressora.cancelaCNFAnterior();
            
        } catch (final ExcecaoErroImpressora e) {
            
            // Se para esse comando ja podemos zerar a flag, o indicador
            // deve ser atualizado...
            
            if (e.getPodeReenviar() == false || e.getComandoAceito()) {
                
                // The command is accepted or cannot be resent, so the indicator is cleared before
                // the original error is rethrown.
                try {
                    
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    
                } catch (final ExcecaoNaoLocal x) {
                    
                    final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(true);
                    ee.setPodeReenviar(false);
                    
                    throw ee;
                }
            }
            
            throw e;
        }
        
        // Por esse momento a acao do comando foi finalizada, mas se algum erro
        // de resposta ocorreu fora de hora ...
        
        try {
            
            // Success path: the cancel is done, so the bracket is closed before paper is advanced.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo cancelaCupomVenda.
     * 
     * 
     * @throws ExcecaoErroImpressora
     */
    
    public void cancelaCupomVenda() throws ExcecaoErroImpressora {
        
        // The fiscal state is read before any indicator is touched. Its 0x20000 bit is one of the
        // inputs to the choice between cancelling directly and completing the sale first.
        final long estadoAtual = this.getEstadoFiscal();
        
        // Step to run next. 0 means start, 1 means payment is registered and the sale must be
        // finished, and 2 means it is finished and must be cancelled as the previous cupom. A
        // stored GIF indicator of 0 or more resumes from that step.
        int posit = 0;
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            
            this.impressora.setFlagReenvio();
            
            posit = this.cmos.getIndicadorPosicaoComandoGIF();
        }
        
        try {
            
            // Writes the starting step back before any printer command. After a crash during
            // payment, finishing or cancelling, the next call therefore resumes where it left off.
            this.cmos.setIndicadorPosicaoComandoGIF(posit);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (posit == 0) {
            
            // When the printer cannot cancel after totalling and bit 0x20000 of the state read
            // above is clear, the cupom is closed by paying it and finishing it, and then
            // cancelled as the previous cupom. Otherwise it is cancelled directly. Example: with
            // no such support and the bit clear, posit becomes 1.
            if (this.impressora.getSuportaCancelamentoAposTotal() == false
                    && ((estadoAtual & 0x20000L) == 0)) {
                
                posit = 1;
                
                // Reads the sale totals over all tributações to learn how much is still owed.
                final InfoTotaisVenda info = this.impressora
                        .getLeituraTotaisVenda("TodasTributacoes");
                
                // Fingindo ter dado o total..
                if (info.getValorReceber().greater(CSIBigDecimal.getZero())) {
                    
                    // Any synced payment form is used to pay off the cupom. With an empty table,
                    // it.next() throws NoSuchElementException.
                    final Iterator it = this.tabelaFormasPagamento.keySet().iterator();
                    
                    // Usa a primeira forma de pagamento da tabela.
                    final String chave = (String) it.next();
                    
                    final String cod_pg = (String) this.tabelaFormasPagamento.get(chave);
                    
                    CSIDebug.println("Codigo do pagamento" + cod_pg);
                    
                    // Pays exactly the outstanding amount. Example: 12,50 owed is paid with 12,50,
                    // so finishing the sale produces no change.
                    this.impressora.recebePagamento(cod_pg, info.getValorReceber());
                    
                    try {
                        
                        // Records step 1 so that a crash after the payment resumes at
                        // finalizaVenda and does not pay twice.
                        this.cmos.setIndicadorPosicaoComandoGIF(1);
                        
                    } catch (final ExcecaoNaoLocal e) {
                        
                        final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                        ee.setComandoAceito(true);
                        ee.setPodeReenviar(false);
                        
                        throw ee;
                    }
                }
                
            } else {
                
                // The direct cancel is one command, so both the GIF and the GIF2 indicators are
                // cleared once it succeeds.
                this.impressora.cancelaCupomVenda();
                
                try {
                    
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    this.cmos.setIndicadorPosicaoComandoGIF2(-1); // Para garantir...
                    
                } catch (final ExcecaoNaoLocal e) {
                    
                    final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(true);
                    ee.setPodeReenviar(false);
                    
                    throw ee;
                }
            }
        }
        
        if (posit == 1) {
            
            // Finishes the sale with an empty message so it can be cancelled as the previous
            // cupom.
            this.impressora.finalizaVenda("");
            
            posit = 2;
            
            try {
                
                // Records step 2 before the cancel. A crash now resumes straight at
                // cancelaCupomVendaAnterior.
                this.cmos.setIndicadorPosicaoComandoGIF(2);
                
            } catch (final ExcecaoNaoLocal e) {
                
                final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                
                throw ee;
            }
            
        }
        
        if (posit == 2) {
            
            // Cancels the cupom that finalizaVenda just closed. Clearing both indicators
            // afterwards marks the whole sequence as complete. Example trace: owed 12,50 leads to
            // payment, indicator 1, finish, indicator 2, cancel, and both indicators at -1.
            this.impressora.cancelaCupomVendaAnterior();
            
            try {
                
                this.cmos.setIndicadorPosicaoComandoGIF(-1);
                this.cmos.setIndicadorPosicaoComandoGIF2(-1); // Para garantir...
                
            } catch (final ExcecaoNaoLocal e) {
                
                final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                
                throw ee;
            }
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo cancelaCupomVendaAnterior.
     * 
     * 
     * @throws ExcecaoErroImpressora
     */
    
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            // Flags a resend when an earlier bracketed command was left open.
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do cancelamento, para dar pega no raio do reset
        
        try {
            
            // The bracket opens before the cancel. Because there is no catch around the printer
            // call below, any printer error leaves the indicator at 0, and the next command is
            // flagged as a resend.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Cancels the previous sale cupom on the printer.
        this.impressora.cancelaCupomVendaAnterior();
        
        try {
            
            // Reached only when the printer call returned normally, so clearing the indicator
            // records the cancel as done.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo cancelaVendaProduto.
     * 
     * 
     * @param codigo
     * @param descricao
     * @param totalizador
     * @param valorUnitario
     * @param quantidade
     * @param valorTotal
     * @param unidade
     * @param reducaoBase
     * @param valorDesconto
     * @param descrDesconto
     * @param numItem
     * @throws ExcecaoErroFiscal
     */
    
    public void cancelaVendaProduto(final String codigo, final String descricao,
            final String totalizador, final CSIBigDecimal valorUnitario,
            final CSIBigDecimal quantidade, final CSIBigDecimal valorTotal, final String unidade,
            final CSIBigDecimal reducaoBase, final CSIBigDecimal valorDesconto,
            final String descrDesconto, final int numItem) throws ExcecaoErroImpressora {
        
        // The printer cancel runs first. If it throws, the exception propagates and no mirror
        // lines are produced for an item the printer did not cancel.
        cancelarProdutoImpressora(codigo, descricao, totalizador, valorUnitario, quantidade,
                valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
        
        // Mirrors the cancel for listeners and closes the CMOS bracket that
        // cancelarProdutoImpressora left at 0.
        cancelarProdutoEspelhoCupom(valorTotal, valorDesconto, numItem);
        
    }
    
    /**
     * Second half of cancelaVendaProduto. It closes the bracket and builds the cancellation lines
     * for the receipt mirror, one line, or two when the item carried a discount, and queues them
     * as event type 5. A CMOS failure is reported as PER730 with comandoAceito true, because the
     * printer has already cancelled.
     */
    public void cancelarProdutoEspelhoCupom(final CSIBigDecimal valorTotal,
            final CSIBigDecimal valorDesconto, int numItem) throws ExcecaoErroImpressora {
        
        try {
            
            System.out.println("cancelamento efetivado!!!");
            // Cancelamento efetivado!
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
            // An item number of -1 means the current in-memory item count.
            if (numItem == -1) {
                numItem = this.numItem;
            }
            
            // One mirror line for a plain cancel; a positive discount adds a line that reverses
            // the discount before the line that reverses the item.
            int tamanhoMax = 1;
            
            if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
                tamanhoMax = 2;
            }
            
            final String[] linhasTexto = new String[tamanhoMax];
            
            String auxQuantAlinha = null;
            
            String auxValorAlinha = null;
            
            int controleTipoEvento = 0;
            
            controleTipoEvento = 5;
            
            if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
                
                CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
                
                // porcentagem = valorDesconto * 100 / valorTotal;
                
                CSIBigDecimal auxValor = CSIBigDecimal.CEM;
                auxValor = auxValor.multiply(valorDesconto);
                // Discount as a percentage of the item total, computed as 100 times desconto
                // divided by valorTotal, with 4 as the divide's second argument. Example: desconto
                // 1,50 on total 10,00 gives 15. A zero valorTotal is not guarded here.
                porcentagem = auxValor.divide(valorTotal, 4);
                
                // Left part of the discount line: the item number passed through completaString
                // with width 3 and '0', followed by the percentage.
                auxQuantAlinha = "canc.desc item "
                        + StringUtil.completaString(Integer.toString(numItem), 3, '0', true)
                        + "   " + porcentagem + "%";
                
                // The value is justified into 41 minus the length of the left part, so that both
                // parts together fill a 41-column line.
                auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorDesconto,
                        2, 0, ",", ".", false), 41 - auxQuantAlinha
                        .length(), false, ' ');
                
                linhasTexto[0] = auxQuantAlinha + auxValorAlinha;
                
                // segunda linha para cancelamento
                
                auxQuantAlinha = "item cancelado:"
                        + StringUtil.completaString(Integer.toString(numItem), 3, '0', true)
                        + "   ";
                
                // Example: "item cancelado:007   " is 21 characters, so the value "-10,00" is
                // justified into 20 columns.
                auxValorAlinha = Formatador.justificarTexto("-"
                        + StringUtil.numeroToString(valorTotal, 2,
                                0, ",", ".", false), 41
                        - auxQuantAlinha.length(), false, ' ');
                
                linhasTexto[1] = auxQuantAlinha + auxValorAlinha;
                
            } else {
                
                // Without a discount, the only line is the negative item total, built the same way
                // as the discounted case's second line.
                auxQuantAlinha = "item cancelado:"
                        + StringUtil.completaString(Integer.toString(numItem), 3, '0', true)
                        + "   ";
                
                auxValorAlinha = Formatador.justificarTexto("-"
                        + StringUtil.numeroToString(valorTotal, 2,
                                0, ",", ".", false), 41
                        - auxQuantAlinha.length(), false, ' ');
                
                linhasTexto[0] = auxQuantAlinha + auxValorAlinha;
            }
            
            // Only queues the lines. Listeners receive them later on the dispatcher thread, so
            // this call does not wait for them.
            this.geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
    }
    
    /**
     * First half of cancelaVendaProduto. It opens the bracket and sends the cancel, but
     * deliberately leaves the indicator at 0; cancelarProdutoEspelhoCupom clears it. If that
     * second call never runs, the next command is sent as a resend.
     */
    public void cancelarProdutoImpressora(final String codigo, final String descricao,
            final String totalizador, final CSIBigDecimal valorUnitario,
            final CSIBigDecimal quantidade, final CSIBigDecimal valorTotal, final String unidade,
            final CSIBigDecimal reducaoBase, final CSIBigDecimal valorDesconto,
            final String descrDesconto, final int numItem) throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            
            System.out.println("Ajustando flag de reenvio no cancelamento.");
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do cancelamento, para dar pega no raio do reset
        
        try {
            
            System.out.println("Vou cancelar produto");
            // Opens the bracket before the cancel is sent to the printer.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Translates the tributação name to its printer code; an unsynced name gives null.
        final String codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        
        // The caller's item number is passed through, so the printer cancels that specific item.
        this.impressora.cancelaVendaProduto(codigo, descricao, codTotalizador, valorUnitario,
                quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
    }
    
    
    /**
     * Metodo emiteLeituraFiscal.
     * 
     * 
     * @param inicio
     * @param fim
     * @param relatResumido
     * @throws ExcecaoErroFiscal
     */
    
    public void emiteLeituraFiscal(final int inicio, final int fim, final boolean relatResumido)
            throws ExcecaoErroImpressora {
        
        // Fiscal reading by reduction range. It changes no fiscal state, so it is sent without
        // CMOS bracketing or paper advance.
        this.impressora.emiteLeituraFiscalReducao(inicio, fim, relatResumido);
    }
    
    
    /**
     * Metodo emiteLeituraFiscal.
     * 
     * 
     * @param dataIni
     * @param dataFim
     * @param relatResumido
     * @throws ExcecaoErroFiscal
     */
    
    public void emiteLeituraFiscal(final Data dataIni, final Data dataFim,
            final boolean relatResumido) throws ExcecaoErroImpressora {
        
        // Same reading selected by a date range, also sent without bracketing.
        this.impressora.emiteLeituraFiscalData(dataIni, dataFim, relatResumido);
    }
    
    
    /**
     * Metodo emiteLeituraX.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void emiteLeituraX() throws ExcecaoErroImpressora {
        
        // The X reading is not bracketed in CMOS. Only the paper advance follows it.
        this.impressora.emiteLeituraX();
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo encerraDia.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void encerraDia() throws ExcecaoErroImpressora {
        
        // Flags a resend if an earlier bracketed command was left open.
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Opens the bracket so that a crash during day closing is detected by the next
            // command.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // A printer error propagates from here with the indicator still at 0, so the next command
        // is flagged as a resend.
        this.impressora.encerraDia();
        
        // After closing the day, the system clock is resynced to the printer's when clock
        // adjustment is enabled. Any failure is ignored.
        if (this.impressora.isHabilitadoAjusteHorario()) {
            
            try {
                
                this.defineDataSistema(this.impressora.getLeituraDataAtual());
                
            } catch (Throwable t) {
            }
        }
        
        // atualizando diferenca.
        
        try {
            
            // Resets the stored clock difference to 0. A difference of 0 is what makes the next
            // constructor measure it again. A failure is reported as PER42, marked both accepted
            // and resendable.
            this.impressora.setDiferencaHorarios(0);
            
        } catch (final Throwable t) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER42");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(true);
            
            throw ee;
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // The day closing is complete, so the bracket is cleared before paper is advanced.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaCNF.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaCNF() throws ExcecaoErroImpressora {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Opens the bracket before closing the non-fiscal receipt.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // A printer error leaves the indicator at 0, so the next command is flagged as a resend.
        this.impressora.finalizaCNF();
        
        // Da a pega e atualiza o comando executado... Comandos antigos...
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            // Also clears GIF2, the indicator that imprimeComprovante uses for its outer sequence,
            // so a closed receipt leaves no step behind there either.
            this.cmos.setIndicadorPosicaoComandoGIF2(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaCNV.
     * 
     * 
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaCNV() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Opens the bracket for closing a CNV.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Closes the CNV with no extra data. The overloads below pass lines or payment details.
        this.impressora.finalizaCNV();
        
        // Da a pega e atualiza o comando executado... Comandos antigos...
        
        try {
            
            // Success path: clears the indicator. Unlike finalizaCNF, GIF2 is left as it is.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaCNV.
     * 
     * 
     * @param linhas
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaCNV(final String[] linhas) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Same bracket as the no-argument form; the printer receives the given lines.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Closes the CNV with text lines. A printer error leaves the indicator at 0.
        this.impressora.finalizaCNV(linhas);
        
        // Da a pega e atualiza o comando executado... Comandos antigos...
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaCNV.
     * 
     * 
     * @param formas
     * @param valores
     * @param mensagens
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaCNV(final String[] formas, final CSIBigDecimal[] valores,
            final String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Same bracket, for closing with payment forms and values. The arrays are passed
            // through unchanged, so their alignment by index is the caller's job.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Closes the CNV with parallel payment form, value and message arrays.
        this.impressora.finalizaCNV(formas, valores, mensagens);
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaCV.
     * 
     * 
     * @param ultimoCV
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaCV(final boolean ultimoCV) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Da a pega e atualiza o comando executado...
        
        try {
            
            // Opens the bracket for closing a CV.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // The flag tells the printer whether this is the last CV of the sequence.
        this.impressora.finalizaCV(ultimoCV);
        
        // Da a pega e atualiza o comando executado... Comandos antigos...
        
        try {
            
            // Closing a CV ends everything the comprovante machinery may have left behind. Both
            // step indicators and the printed-line indicator are set to -1.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            this.cmos.setIndicadorPosicaoComandoGIF2(-1);
            this.cmos.setIndicadorLinhaImpressa(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo finalizaVenda.
     * 
     * 
     * @param mensagem
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaVenda(final String mensagem) throws ExcecaoErroImpressora {
        
        // Holds an error the printer raised after accepting a command. It is rethrown only after
        // the CMOS bookkeeping below has finished, so the sale is still recorded as closed.
        ExcecaoErroImpressora err = null;
        
        // A non-zero executed-command number in CMOS is treated like an open bracket, so a resend
        // is flagged.
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            this.impressora.setFlagReenvio();
        }
        
        final int pos = this.cmos.getIndicadorPosicaoComandoGIF();
        
        // Step to resume from. 0 means finish the sale and 1 means only advance paper. A stored
        // GIF indicator of 0 or more resumes there.
        final boolean reenvio = (pos >= 0);
        
        int posicao = 0;
        
        if (reenvio == true) {
            
            // The fiscal state is queried and its value discarded before resending; an exception
            // here stops the method.
            this.impressora.getEstadoFiscal();
            
            this.impressora.setFlagReenvio();
            
            posicao = pos;
        }
        
        if (posicao == 0) {
            
            try {
                
                this.cmos.setIndicadorPosicaoComandoGIF(0);
                
            } catch (final ExcecaoNaoLocal e) {
                
                final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                
                throw ee;
            }
            
            try {
                
                // Finishes the sale on the printer with the given message.
                this.impressora.finalizaVenda(mensagem);
                
            } catch (final ExcecaoErroImpressora e) {
                
                // A refused command is rethrown at once with the indicator at 0, so the next call
                // tries finalizaVenda again.
                if (!e.getComandoAceito()) {
                    
                    throw e;
                }
                
                err = e;
                
                try {
                    
                    // An accepted command with an error still ended the sale, so the item counter
                    // is zeroed before going on.
                    this.cmos.setContadorItensVenda(0);
                    
                } catch (final ExcecaoNaoLocal ee) {
                    
                    ExcecaoErroImpressora eee;
                    eee = new ExcecaoErroImpressora("PER730");
                    eee.setComandoAceito(false);
                    eee.setPodeReenviar(false);
                    
                    throw eee;
                }
            }
            
            // From here on, the sale is closed on the printer.
            posicao = 1; // Venda finalizada, hora de avancar o papel
            
            try {
                
                // Zeroes the CMOS item counter on the normal path as well, so the next cupom
                // starts counting from 0.
                this.cmos.setContadorItensVenda(0);
                
            } catch (final ExcecaoNaoLocal ee) {
                
                final ExcecaoErroImpressora eee;
                eee = new ExcecaoErroImpressora("PER730");
                eee.setComandoAceito(false);
                eee.setPodeReenviar(false);
                
                throw eee;
            }
        }
        
        if (posicao == 1) {
            
            // Andar o papel ja nao atrapalha, pois o comando anterior
            // foi aceito...
            
            try {
                
                // Records step 1 before advancing paper. A crash during the advance then resumes
                // at the advance and does not finish the sale twice.
                this.cmos.setIndicadorPosicaoComandoGIF(1);
                
            } catch (final ExcecaoNaoLocal e) {
                
                final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                
                throw ee;
            }
            
            if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
                
                try {
                    
                    // A refused advance is rethrown with the indicator at 1. An accepted one that
                    // still raised an error is kept in err, replacing any earlier one, and
                    // rethrown at the end.
                    this.impressora.avancaLinhasCupom();
                    
                } catch (final ExcecaoErroImpressora e) {
                    
                    if (!e.getComandoAceito()) {
                        
                        throw e;
                    }
                    
                    err = e;
                }
            }
            
        }
        
        // Da a pega e atualiza o comando executado... (encerrarCupom...)
        
        try {
            
            // Both steps are done, so the bracket is closed.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Venda encerrada: o proximo CV sera o primeiro apos o cupom de venda.
        
        try {
            
            // Marks that the next CV is the first after this sale. abreComprovante,
            // imprimeLinhasComprovante and finalizaComprovante read this flag to decide whether a
            // single CV can carry the comprovante. A failure to write it is ignored.
            this.cmos.setPrimeiroCVAposCupomVenda(true);
            
        } catch (final ExcecaoNaoLocal ee) {
        }
        
        // Example: the printer accepts finalizaVenda but raises E. Then err is E, the counter goes
        // to 0, the indicator goes to 1 and then -1, the flag is set, and E is thrown here.
        if (err != null) {
            throw err;
        }
    }
    
    
    /**
     * Metodo getTabelaFormaPagamento.
     * 
     * 
     * @return Hashtable
     *  
     */
    
    public Hashtable getTabelaFormaPagamento() {
        // Returns the field itself, not a copy, so changes made by the caller affect later payment
        // lookups here.
        return this.tabelaFormasPagamento;
    }
    
    
    /**
     * Metodo getAvancaCupom.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getAvancaCupom() {
        return this.avancaCupom;
    }
    
    
    /**
     * Metodo getEstadoFiscal.
     * 
     * 
     * @return long
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public long getEstadoFiscal() throws ExcecaoErroImpressora {
        
        // Straight read of the printer's fiscal state bits, with no CMOS bracketing.
        return this.impressora.getEstadoFiscal();
    }
    
    
    /**
     * Metodo getEstadoImpressora.
     * 
     * 
     * @return long
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public long getEstadoImpressora() throws ExcecaoErroImpressora {
        
        return this.impressora.getEstadoImpressora();
    }
    
    
    /**
     * Metodo getEstaProximoLimiteReducao.
     * 
     * 
     * @return boolean
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
        
        return this.impressora.getEstaProximoLimiteReducao();
    }
    
    
    /**
     * Metodo getInformacaoANF.
     * 
     * 
     * @param ANF
     * @return CSIBigDecimal
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public CSIBigDecimal getInformacaoANF(final String ANF) throws ExcecaoErroImpressora {
        
        // Translates the ANF name before asking the printer. An unsynced name sends null.
        final String codAcumulador = (String) this.tabelaANFs.get(ANF);
        return this.impressora.getInformacaoANF(codAcumulador);
    }
    
    
    /**
     * Metodo getInformacaoFormaPagamento.
     * 
     * 
     * @param formaPagamento
     * @return CSIBigDecimal
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public CSIBigDecimal getInformacaoFormaPagamento(final String formaPagamento)
            throws ExcecaoErroImpressora {
        
        // Translates the payment form name to its printer code; an unknown name gives null.
        final String codPagamento = (String) this.tabelaFormasPagamento.get(formaPagamento);
        return this.impressora.getInformacaoFormaPagamento(codPagamento);
    }
    
    
    /**
     * Metodo getLeituraDataAtual.
     * 
     * 
     * @return Data
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraDataAtual();
    }
    
    
    /**
     * Metodo getLeituraDataUltimaAbertura.
     * 
     * 
     * @return Data
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraDataUltimaAbertura();
    }
    
    
    /**
     * Metodo getLeituraNumeroCaixa.
     * 
     * 
     * @return int
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraNumeroCaixa();
    }
    
    
    /**
     * Metodo getLeituraNumeroCupom.
     * 
     * 
     * @return int
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraNumeroCupom();
    }
    
    
    /**
     * Metodo getLeituraContadorCupomFiscal.
     * 
     * 
     * @return int
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraContadorCupomFiscal();
    }
    
    
    /**
     * Metodo getLeituraContadorCupomNaoFiscal.
     * 
     * 
     * @return int
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraContadorCupomNaoFiscal();
    }
    
    
    /**
     * Metodo getSuportaDefHVInicioDia.
     * 
     * 
     * @return boolean
     * @throws ExcecaoErroImpressora
     *  
     */
    
    public boolean getSuportaDefHVInicioDia() throws ExcecaoErroImpressora {
        
        return this.impressora.getSuportaDefHVInicioDia();
    }
    
    
    public int getLeituraNumeroCupomInicioDia() throws ExcecaoErroImpressora, ExcecaoNaoLocal {
        
        // Comes from CMOS, not from the printer. It is the value iniciaDia stored when the day was
        // opened.
        return this.cmos.getCupomInicioDia();
    }
    
    
    /**
     * Metodo getLeituraTodosTotaisTributacao.
     * 
     * 
     * @return Map
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
        
        // Inverts tabelaTotalizadores into code to name. If two names share a code, the later put
        // replaces the earlier one.
        final Hashtable aux = new Hashtable();
        
        for (final Iterator i = this.tabelaTotalizadores.entrySet().iterator(); i.hasNext();) {
            
            final Map.Entry entry = (Map.Entry) i.next();
            
            aux.put(entry.getValue(), entry.getKey());
            
            CSIDebug.println("Managers::getLeituraTodosTotaisTributacao... (" + entry.getValue()
                    + " , " + entry.getKey() + ").");
        }
        
        // The printer returns its totals keyed by its own codes.
        final Map totais = this.impressora.getLeituraTodosTotaisTributacao();
        
        final Map result = new Hashtable();
        
        for (final Iterator i = aux.entrySet().iterator(); i.hasNext();) {
            
            final Map.Entry entry = (Map.Entry) i.next();
            
            final String cod = (String) entry.getKey();
            final String tot = (String) entry.getValue();
            
            CSIDebug.println("Managers::getLeituraTodosTotaisTributacao... tot = " + tot + "  ... "
                    + totais.get(cod));
            
            // Codes with no printer total are left out, so the result only holds tributações the
            // printer reported. Example: table {T18 to 01}, inverted to {01 to T18}; printer {01
            // to X} gives {T18 to X}.
            if ((tot != null) && (cod != null) && (totais.get(cod) != null)) {
                
                result.put(tot, totais.get(cod));
            }
        }
        
        return result;
    }
    
    
    /**
     * Metodo getLeituraTodosTotaisNaoFiscais.
     * 
     * 
     * @return Map
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTodosTotaisNaoFiscais();
    }
    
    
    /**
     * Metodo getLeituraTodosTotaisFormasPagamento.
     * 
     * 
     * @return Map
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTodosTotaisFormasPagamento();
    }
    
    
    /**
     * Metodo getLeituraTotaisTributacao.
     * 
     * 
     * @param totalizador
     * @return InfoTotaisTributacao
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public InfoTotaisTributacao getLeituraTotaisTributacao(final String totalizador)
            throws ExcecaoErroImpressora {
        
        final String codTotalizador;
        
        // The literal "TodasTributacoes" is passed through untranslated, since the printer accepts
        // it as meaning every totalizador. A null totalizador throws NullPointerException at this
        // equals call.
        if (totalizador.equals("TodasTributacoes") == true) {
            codTotalizador = totalizador;
        } else {
            codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        }
        
        // Any other name is translated first; an unsynced name reaches the printer as null.
        return this.impressora.getLeituraTotaisTributacao(codTotalizador);
    }
    
    
    /**
     * Metodo getLeituraTotaisVenda.
     * 
     * 
     * @param totalizador
     * @return InfoTotaisVenda
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public InfoTotaisVenda getLeituraTotaisVenda(final String totalizador)
            throws ExcecaoErroImpressora {
        
        final String codTotalizador;
        
        // Same pass-through rule for "TodasTributacoes" as in getLeituraTotaisTributacao.
        if (totalizador.equals("TodasTributacoes") == true) {
            codTotalizador = totalizador;
        } else {
            codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        }
        
        final InfoTotaisVenda i = this.impressora.getLeituraTotaisVenda(codTotalizador);
        
        return i;
    }
    
    
    /**
     * Metodo getLeituraTotalizadoresDiarios.
     * 
     * 
     * @param totalizador
     * @throws ExcecaoErroFiscal
     * @return InfoTotalizadoresDiarios
     */
    
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(final String totalizador)
            throws ExcecaoErroImpressora {
        
        final String codTotalizador;
        
        // Same name handling; "TodasTributacoes" asks for the daily totals over every tributação.
        if (totalizador.equals("TodasTributacoes") == true) {
            codTotalizador = totalizador;
        } else {
            codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        }
        
        final InfoTotalizadoresDiarios i = this.impressora
                .getLeituraTotalizadoresDiarios(codTotalizador);
        
        return i;
    }
    
    
    /**
     * Metodo getLeituraTotalizadoresGlobais.
     * 
     * 
     * @return InfoTotalizadoresGlobais
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
            throws ExcecaoErroImpressora, ExcecaoNaoLocal {
        
        // Reads the global totals and then fills in the previous grand total when the printer does
        // not supply it.
        final InfoTotalizadoresGlobais i = this.impressora.getLeituraTotalizadoresGlobais();
        
        CSIDebug.println("GerenciadorImpressoraFiscal::getLeituraTotalizadoresGlobais() ::" + " CRO:" + i.getCtReinicioOperacao());
        
        CSIBigDecimal gtAnterior;
        
        try {
            
            // Uses the GT that iniciaDia stored in CMOS when the day was opened.
            gtAnterior = this.cmos.getGTAnterior(); // Acesso local
            
        } catch (final Exception e) {
            
            // Sem GT anterior na CMOS: estima-se pelo grande total atual
            // menos o total de vendas do dia.
            
            final InfoTotalizadoresDiarios td = this.getLeituraTotalizadoresDiarios("TodasTributacoes");
            
            // Fallback when CMOS has no value or fails: grand total minus today's sales. Example:
            // GT 10.000,00 and daily sales 1.200,00 give 8.800,00.
            gtAnterior = i.getGrandeTotal().subtract(td.getTotalVendas());
            
        }
        
        // The value is replaced only when the printer's previous GT equals -1.
        if (i.getGrandeTotalAnterior().equals(new CSIBigDecimal("-1"))) {
            i.setGrandeTotalAnterior(gtAnterior);
        }
        
        return i;
    }
    
    
    /**
     * Metodo getLimiteCancelamentoItens.
     * 
     * 
     * @return int
     *  
     */
    
    public int getLimiteCancelamentoItens() {
        
        return this.impressora.getLimiteCancelamentoItens();
    }
    
    
    /**
     * Metodo getNumeroMaximoItensCupom.
     * 
     * 
     * @return int
     *  
     */
    
    public int getNumeroMaximoItensCupom() {
        
        return this.impressora.getNumeroMaximoItensCupom();
    }
    
    
    /**
     * Metodo getSuportaCNV.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaCNV() {
        
        return this.impressora.getSuportaCNV();
    }
    
    
    /**
     * Metodo getSuportaCV.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaCV() {
        
        return this.impressora.getSuportaCV();
    }
    
    
    /**
     * Metodo getSuportaLeituraQtdMFDLivre.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaLeituraQtdMFDLivre() {
        
        return this.impressora.getSuportaLeituraQtdMFDLivre();
    }
    
    
    /**
     * Metodo getSuportaLeituraMFDUtilizada.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaLeituraMFDUtilizada() {
        
        return this.impressora.getSuportaLeituraMFDUtilizada();
    }
    
    
    /**
     * Metodo getSuportaTabelaGerenciais.
     * 
     * 
     * @return booleano
     *  
     */
    public boolean getSuportaTabelaGerenciais() {
        
        return this.impressora.getSuportaTabelaGerenciais();
    }
    
    
    /**
     * Metodo getTamanhoMaximoLinhaTexto.
     * 
     * 
     * @return int
     *  
     */
    
    public int getTamanhoMaximoLinhaTexto() {
        
        return this.impressora.getTamanhoMaximoLinhaTexto();
    }
    
    
    /**
     * Metodo getTamanhoMaximoLinhaTexto.
     * 
     * 
     * @param atributo
     * @return int
     *  
     */
    
    public int getTamanhoMaximoLinhaTexto(final int atributo) {
        
        return this.impressora.getTamanhoMaximoLinhaTexto(atributo);
    }
    
    
    /**
     * Metodo getLeituraQtdMFDLivre.
     * 
     * 
     * @return int
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraQtdMFDLivre();
    }
    
    
    /**
     * Metodo getLeituraMFDUtilizada.
     * 
     * 
     * @return CSIBigDecimal
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraMFDUtilizada();
    }
    
    
    /**
     * Metodo imprimeComprovante.
     * 
     * 
     * @param linhas
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @param valor
     * @param formaPagamento
     * @param ANF
     * @throws ExcecaoErroFiscal
     *             Metodo de compatibilizacao para suportar a funcao de
     *             reenvios.
     */
    
    public void imprimeComprovante(final String[] linhas, final boolean pagtoRelativoAVendaAnterior,
            final boolean ultimoComprovante, final CSIBigDecimal valor, final String formaPagamento,
            final String ANF) throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado,
            ExcecaoNaoLocal {
        
        // The outer three-step sequence (open, lines, finish) is tracked in GIF2, because the
        // inner methods it calls track their own steps in GIF. The two levels can therefore resume
        // independently.
        int posComp = this.cmos.getIndicadorPosicaoComandoGIF2();
        
        final boolean reenvio = (posComp >= 0);
        
        int posicao = 0;
        
        if (reenvio == true) {
            
            try {
                
                // An error from this status read is marked not accepted and resendable and then
                // dropped, so the resume goes on regardless.
                this.impressora.getEstadoFiscal();
                
            } catch (ExcecaoErroImpressora e) {
                
                e.setComandoAceito(false);
                e.setPodeReenviar(true);
            }
            
            this.impressora.setFlagReenvio();
            
            posicao = posComp;
        }
        
        ExcecaoErroImpressora e2 = null;
        
        // Persists the step being started before any command is sent.
        this.cmos.setIndicadorPosicaoComandoGIF2(posicao);
        
        CSIDebug.println("**** ImprimeComprovante... posComp=" + posComp);
        
        if (posicao == 0) {
            
            CSIDebug.println("abreComprovante()");
            
            try {
                
                // Step 0: open the comprovante. Errors are collected and handed to
                // controlFlagPosit.
                this.abreComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
                        formaPagamento, ANF);
                
            } catch (ExcecaoErroImpressora e) {
                
                e2 = e;
            }
            
            // instancia 2 makes controlFlagPosit store the step in GIF2. On success, posicao
            // becomes 1. On error it throws, either keeping the step so it is retried or clearing
            // it when resending is not allowed.
            posicao = this.controlFlagPosit(e2, posicao, false, 2);
        }
        
        if (posicao == 1) {
            
            CSIDebug.println("imprimeLinhasComprovante()");
            
            try {
                
                // Step 1: print the lines. Inside, the printed-line indicator lets a resend
                // restart at the first line not yet printed.
                this.imprimeLinhasComprovante(linhas, pagtoRelativoAVendaAnterior,
                        ultimoComprovante, valor, formaPagamento, ANF);
                
            } catch (ExcecaoErroImpressora e) {
                
                e2 = e;
            }
            
            posicao = this.controlFlagPosit(e2, posicao, false, 2);
        }
        
        if (posicao == 2) {
            
            CSIDebug.println("finalizaComprovante()");
            
            try {
                
                // Step 2: finish the comprovante. Passing ultimoComando true makes
                // controlFlagPosit set GIF2 to -1. Example: a crash during the lines leaves GIF2
                // at 1, so the next call skips opening and resumes at the lines.
                this.finalizaComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante);
                
            } catch (ExcecaoErroImpressora e) {
                
                e2 = e;
            }
            
            posComp = 0;
            
            posicao = this.controlFlagPosit(e2, posicao, true, 2);
        }
    }
    
    
    /**
     * Metodo imprimeComprovante.
     * 
     * 
     * @param layout
     * @param dicionario
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @param valor
     * @param formaPagamento
     * @param ANF
     * 
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void imprimeComprovante(final Layout layout, final Dicionario dicionario,
            final boolean pagtoRelativoAVendaAnterior, final boolean ultimoComprovante,
            final CSIBigDecimal valor, final String formaPagamento, final String ANF)
            throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        String[] linhas;
        
        if (layout != null) {
            
            // Renders the layout with scale factors equal to the reciprocal of the printer's
            // vertical and horizontal cupom densities.
            final LayoutCupom lc = new LayoutCupom(layout, dicionario, 1.0
                    / this.impressora.getDensidadeVerticalCupom(), 1.0
                    / this.impressora.getDensidadeHorizontalCupom());
            linhas = lc.retornaComoLinhas();
            
        } else {
            // A null layout gives null lines. imprimeLinhasComprovante then leaves
            // comprovanteVazio true and prints nothing, but still advances the steps.
            linhas = null;
        }
        
        // Delegates to the array form, which runs the GIF2-tracked open, lines and finish
        // sequence.
        this.imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
                formaPagamento, ANF);
    }
    
    
    /**
     * Metodo imprimeCupomTexto.
     * 
     * 
     * @param layout
     * @param dicionario
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void imprimeCupomTexto(final Layout layout, final Dicionario dicionario)
            throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        // Renders the layout into lines up front, so a rendering error is raised before anything
        // is sent to the printer.
        final LayoutCupom lc = new LayoutCupom(layout, dicionario, 1.0
                / this.impressora.getDensidadeVerticalCupom(), 1.0
                / this.impressora.getDensidadeHorizontalCupom());
        final String[] linhas = lc.retornaComoLinhas();
        
        int pos = 0;
        boolean reenvio = false;
        
        // A GIF indicator of 0 or more means a previous run stopped partway, and its step becomes
        // the resume point.
        pos = this.cmos.getIndicadorPosicaoComandoGIF();
        
        reenvio = (pos >= 0);
        
        int posit = 0;
        
        if (reenvio == true) {
            
            try {
                
                // On a resume, the printer is queried first. If that fails, the error is marked
                // not accepted and rethrown before anything prints.
                this.impressora.getEstadoFiscal();
                
            } catch (ExcecaoErroImpressora e) {
                
                e.setComandoAceito(false);
                throw e;
            }
            
            this.impressora.setFlagReenvio();
            
            posit = pos;
        }
        
        int posicao = posit;
        
        // Persists the step being resumed from.
        this.cmos.setIndicadorPosicaoComandoGIF(posit);
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Because an array length is never negative, this is true only for null lines.
        this.comprovanteVazio = (linhas == null || linhas.length < 0);
        
        // The stored indicator is set to 0 here, while the local posicao keeps the resumed step.
        this.cmos.setIndicadorPosicaoComandoGIF(0);
        
        // Acoes referentes ao comando 2: Abertura do comprovante ....
        
        ExcecaoErroImpressora e2 = null;
        
        if (posicao == 0) {
            
            // Step 0 resets the printed-line counter before opening, so printing starts at the
            // first line.
            this.cmos.setIndicadorLinhaImpressa(0);
            
            try {
                
                // Opens a plain non-fiscal receipt.
                this.impressora.iniciaCNF();
                
            } catch (final ExcecaoErroImpressora e) {
                
                e2 = e;
            }
            
            // With instancia 1, controlFlagPosit stores the next step in GIF. On success, posicao
            // becomes 1.
            posicao = this.controlFlagPosit(e2, posicao, false, 1);
        }
        
        // Acoes referentes ao comando 3: Imprimir Linhas no comprovante
        
        if (posicao == 1) {
            
            this.cmos.setIndicadorPosicaoComandoGIF(1);
            
            // Resumes from the first line not yet recorded as printed in CMOS.
            this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
            
            if (this.comprovanteVazio == false) {
                
                for (int i = this.lnfAtual; i < linhas.length; i++) {
                    
                    try {
                        
                        this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                        
                    } catch (final ExcecaoErroImpressora e) {
                        
                        e2 = e;
                    }
                    
                    if ((e2 == null) || e2.getComandoAceito()) {
                        
                        // A line counts as printed when there was no error or the printer accepted
                        // it.
                        this.cmos.setIndicadorLinhaImpressa(this.lnfAtual);
                    }
                    
                    if (e2 != null) {
                        
                        // controlFlagPosit always rethrows a non-null error, so the loop ends at
                        // the first failing line.
                        this.controlFlagPosit(e2, posicao, false, 1);
                    }
                    
                    this.lnfAtual = this.lnfAtual + 1;
                    
                    // The next index is stored after each line. Example: with 5 lines and a crash
                    // after the third, the counter is 3, and a rerun with GIF at 1 skips opening
                    // and restarts at linhas[3].
                    this.cmos.setIndicadorLinhaImpressa(this.lnfAtual);
                }
            }
            
            // All lines are sent, so the sequence moves on to finishing.
            posicao = 2;
        }
        
        // Acoes referentes ao comando 4: Finalizar comprovante
        
        if (posicao == 2) {
            
            try {
                
                // Step 2 closes the receipt. ultimoComando true makes controlFlagPosit clear GIF.
                this.impressora.finalizaCNF();
                
            } catch (final ExcecaoErroImpressora e) {
                
                e2 = e;
            }
            
            posicao = this.controlFlagPosit(e2, posicao, true, 1);
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
    }
    
    
    /**
     * Metodo imprimeTexto.
     * 
     * 
     * @param texto
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void imprimeTexto(final String texto) throws ExcecaoErroImpressora {
        
        // Free text is sent as is, without CMOS bracketing.
        this.impressora.imprimeTexto(texto);
    }
    
    
    /**
     * Metodo iniciaCNF.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCNF() throws ExcecaoErroImpressora {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before opening a non-fiscal receipt.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // A printer error leaves the indicator at 0, so the next command is flagged as a resend.
        this.impressora.iniciaCNF();
        
        try {
            
            // Success path closes the bracket.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaCNF.
     * 
     * 
     * @param codigosANF
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCNF(final String[] codigosANF) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Same bracket, for a non-fiscal receipt linked to ANF codes.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // The ANF codes are passed as given, without translation through tabelaANFs.
        this.impressora.iniciaCNF(codigosANF);
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaCNF.
     * 
     * 
     * @param relGer
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCNF(final String relGer) throws ExcecaoErroImpressora {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Translates the managerial report name using the table filled by
        // sincronizaTabelaGerenciais.
        final String codRelGer = (String) this.tabelaGerenciais.get(relGer);
        
        if ((codRelGer == null) || codRelGer.equals("")) {
            
            // No code, or an empty one, falls back to a plain non-fiscal receipt, so the text is
            // still printed.
            this.impressora.iniciaCNF(); // Se nao se conseguir o codigo do
            // relatorio eh imprimido um nao fiscal
            // comum.
            
        } else {
            
            this.impressora.iniciaCNF(codRelGer);
        }
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaCNV.
     * 
     * 
     * @param formaPagamento
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCNV(final String formaPagamento) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado {
        
        // The payment form is translated before the bracket opens; an unsynced name sends null.
        final String codPagamento = (String) this.tabelaFormasPagamento.get(formaPagamento);
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before starting the CNV.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Starts a CNV for the translated payment code.
        this.impressora.iniciaCNV(codPagamento);
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaCupomVenda.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCupomVenda() throws ExcecaoErroImpressora {
        
        // An empty identification selects the overload path with no customer data.
        this.iniciaCupomVenda("");
    }
    
    
    /**
     * Metodo iniciaCupomVenda.
     * 
     * 
     * @param identificacaoCliente
     *             
     */
    
    public void iniciaCupomVenda(final String identificacaoCliente) throws ExcecaoErroImpressora {
        
        // A non-zero executed-command number in CMOS also counts as unfinished work, so a resend
        // is flagged.
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            this.impressora.setFlagReenvio();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before the new cupom and the counter reset.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // The in-memory item count restarts with each new cupom.
        this.numItem = 0;
        
        try {
            
            // The counter write is wrapped in a CMOS transaction. A failure raises PER730 with
            // comandoAceito false, since the printer has not yet been asked to open the cupom.
            this.cmos.beginTransaction();
            this.cmos.setContadorItensVenda(this.numItem);
            this.cmos.commitTransaction();
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Null or empty identification opens an anonymous cupom; anything else is sent as the
        // customer identification.
        if (identificacaoCliente == null || identificacaoCliente.equals("")) {
            
            this.impressora.iniciaCupomVenda(); // sem identificacao do cliente
            
        } else {
            
            this.impressora.iniciaCupomVenda(identificacaoCliente);
        }
        
        try {
            
            // Success path: the cupom is open and the bracket is closed.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Opens a cupom with optional identification and name, choosing the most specific printer
     * overload whose arguments are non-empty. Only the CMOS item counter is reset here; the
     * in-memory numItem is left as is, and imprimeEspelho reloads it from CMOS.
     */
    public void iniciaCupomVenda(final String identificacaoCliente, final String nomeCliente)
            throws ExcecaoErroImpressora {
        
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            this.impressora.setFlagReenvio();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before resetting the counter and opening the cupom.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            this.cmos.beginTransaction();
            // Zeroes the CMOS item counter inside a transaction.
            this.cmos.setContadorItensVenda(0);
            this.cmos.commitTransaction();
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: identificacaoCliente = " + identificacaoCliente);
        
        // Example: identification given and name empty selects the one-argument call; both given
        // selects the two-argument call.
        if (identificacaoCliente == null || "".equals(identificacaoCliente)) {
            CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI ");
            this.impressora.iniciaCupomVenda();
        } else {
            if (nomeCliente == null || "".equals(nomeCliente)) {
                CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI II");
                this.impressora.iniciaCupomVenda(identificacaoCliente);
            } else {
                CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI III");
                this.impressora.iniciaCupomVenda(identificacaoCliente, nomeCliente);
            }
        }
        
        try {
            
            // Success path: clears the indicator once the cupom is open.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Same as the two-argument form, adding an optional address. Each empty argument falls back to
     * the next less specific printer call.
     */
    public void iniciaCupomVenda(final String identificacaoCliente, final String nomeCliente,
            final String endereco) throws ExcecaoErroImpressora {
        
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            this.impressora.setFlagReenvio();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before resetting the counter.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            this.cmos.beginTransaction();
            // Resets the CMOS item counter in a transaction.
            this.cmos.setContadorItensVenda(0);
            this.cmos.commitTransaction();
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: identificacaoCliente = " + identificacaoCliente);
        
        // Example: identification and name given but endereco empty selects the two-argument
        // printer call.
        if (identificacaoCliente == null || "".equals(identificacaoCliente)) {
            CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI ");
            this.impressora.iniciaCupomVenda();
        } else {
            if (nomeCliente == null || "".equals(nomeCliente)) {
                CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI II");
                this.impressora.iniciaCupomVenda(identificacaoCliente);
            } else {
                if (endereco == null || "".equals(endereco)) {
                    CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI III");
                    this.impressora.iniciaCupomVenda(identificacaoCliente, nomeCliente);
                } else {
                    CSIDebug.println("GerenciadorImpressoraFiscal :: iniciaCupomVenda() :: ENTRA AQUI III");
                    this.impressora.iniciaCupomVenda(identificacaoCliente, nomeCliente, endereco);
                }
            }
        }
        
        try {
            
            // Closes the bracket once the cupom is open.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaCV.
     * 
     * 
     * @param formaPagamento
     * @param valor
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaCV(final String formaPagamento, final CSIBigDecimal valor)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        
        // The payment form is translated before the bracket; an unsynced name sends null.
        final String codPagamento = (String) this.tabelaFormasPagamento.get(formaPagamento);
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before starting the CV.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            // Printer errors are examined so that an accepted CV is not left flagged for
            // resending.
            this.impressora.iniciaCV(codPagamento, valor);
            
        } catch (final ExcecaoErroImpressora e) {
            
            // Accepted, or not resendable, means a retry would be wrong, so the indicator is
            // cleared. Any other error leaves it at 0 for a resend.
            if ((e.getPodeReenviar() == false) || (e.getComandoAceito())) {
                
                try {
                    
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    
                } catch (final ExcecaoNaoLocal x) {
                    
                    final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(true);
                    ee.setPodeReenviar(false);
                    
                    throw ee;
                }
            }
            throw e;
        }
        
        try {
            
            // Normal completion closes the bracket.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo iniciaDia.
     * 
     * 
     * @throws ExcecaoErroFiscal
     */
    
    public void iniciaDia() throws ExcecaoErroImpressora {
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Keeps an error the printer raised after accepting the day opening. It is rethrown only
        // after the start-of-day data has been saved.
        ExcecaoErroImpressora erroLX = null;
        
        try {
            
            // Opens the bracket before opening the day.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {
            
            this.impressora.iniciaDia();
            
        } catch (final ExcecaoErroImpressora e) {
            
            // A refused day opening is rethrown at once with the indicator at 0.
            if (!e.getComandoAceito()) {
                
                throw e;
            }
            
            erroLX = e;
        }
        
        try {
            
            // Closes the bracket whether the opening succeeded outright or was accepted with an
            // error.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Guardando o cupom inicial e o grande total do inicio do dia, usados
        // pelos relatorios que se referem a sessao anterior.
        
        final int numeroCupom = this.impressora.getLeituraNumeroCupom();
        // Reads the global totals right after the day is opened. Together with the cupom number
        // read just above, this gives the start-of-day values.
        final InfoTotalizadoresGlobais info = this.impressora.getLeituraTotalizadoresGlobais();
        
        try {
            
            // Stores them for getLeituraNumeroCupomInicioDia and getLeituraTotalizadoresGlobais. A
            // CMOS failure is ignored, and getLeituraTotalizadoresGlobais then falls back to its
            // estimate.
            this.cmos.setCupomInicioDia(numeroCupom);
            this.cmos.setGTAnterior(info.getGrandeTotal());
            
        } catch (final ExcecaoNaoLocal e) {
            
            // Nao foi possivel persistir as informacoes.
            
        }
        
        if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
            this.impressora.avancaLinhasCupom();
        }
        
        // The accepted-with-error case is reported only now, after the bookkeeping and the paper
        // advance.
        if (erroLX != null) {
            throw erroLX;
        }
    }
    
    /**
     * 
     * Metodo limpaErroPendente.
     * 
     *  
     */
    
    public void limpaErroPendente() {
        // Delegates directly. The sincronizaTabela methods and imprimeAutenticacao also call it on
        // the printer after their own commands.
        this.impressora.limpaErroPendente();
    }
    
    /**
     * Metodo main.
     * 
     * 
     * @param args
     *            
     */
    
    public static void main(final String[] args) {
    }
    
    
    /**
     * Metodo recebePagamento.
     * 
     * 
     * @param descricao
     * @param valorPago
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void recebePagamento(final String descricao, final CSIBigDecimal valorPago)
            throws ExcecaoErroImpressora {
        
        // Uses an empty receipt description.
        this.recebePagamento(descricao, valorPago, "");
        
    }
    
    
    /**
     * Metodo reset.
     * 
     * 
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void reset() throws ExcecaoErroImpressora {
        
        // Printer reset with no CMOS change, so any open indicator still flags the next command as
        // a resend.
        this.impressora.reset();
    }
    
    /**
     * Metodo setAvancaCupom.
     * 
     * 
     * @param valor
     *  
     */
    
    public void setAvancaCupom(final boolean valor) {
        // Affects every later paper advance decided here.
        this.avancaCupom = valor;
    }
    
    
    /**
     * Metodo setUF.
     * 
     * 
     * @param uf
     *  
     */
    
    public void setUF(final String uf) {
        // Passed straight to the printer.
        this.impressora.setUF(uf);
    }
    
    
    /**
     * Metodo sincronizaTabelaANFs.
     * 
     * 
     * @param listaANFs
     * @return String
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public String[] sincronizaTabelaANFs(final String[] listaANFs) throws ExcecaoErroImpressora {
        
        // Out-parameter of the same length. The printer writes the code for each name at the same
        // index and leaves null where it has none.
        final String codigos[] = new String[listaANFs.length];
        
        // The printer's returned array is passed back to the caller unchanged.
        final String[] result = this.impressora.sincronizaTabelaANFs(listaANFs, codigos);
        
        for (int i = 0; i < listaANFs.length; i++) {
            
            // Only names that received a code are stored; existing entries are never removed.
            if (codigos[i] != null) {
                this.tabelaANFs.put(listaANFs[i], codigos[i]);
            }
        }
        
        // Clears any pending printer error left over from the sync.
        this.impressora.limpaErroPendente();
        
        return result;
    }
    
    
    /**
     * Metodo sincronizaTabelaPagamentos.
     * 
     * 
     * @param pagamentos
     * @param emiteComprovante
     * @return String
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public String[] sincronizaTabelaPagamentos(final String[] pagamentos,
            final boolean[] emiteComprovante) throws ExcecaoErroImpressora {
        
        // Out-parameter that the printer fills with one code per payment form, null when it has
        // none.
        final String codigos[] = new String[pagamentos.length];
        
        // emiteComprovante is passed alongside the names, index for index.
        final String[] result = this.impressora.sincronizaTabelaPagamentos(pagamentos,
                emiteComprovante, codigos);
        
        for (int i = 0; i < pagamentos.length; i++) {
            
            if (codigos[i] != null) {
                // Stores each payment form that received a code; earlier entries stay.
                this.tabelaFormasPagamento.put(pagamentos[i], codigos[i]);
            }
        }
        
        // Clears the pending printer error after the sync.
        this.impressora.limpaErroPendente();
        
        return result;
    }
    
    /**
     * Metodo que realiza a sincronizacao dos relatorios gerenciais do sistema com o da impressora.
     * 
     * @param relatoriosGerenciais	relatorios gerenciais que serao sincronizados
     * @return String
     */
    public String[] sincronizaTabelaGerenciais(final String[] relatoriosGerenciais) throws ExcecaoErroImpressora {
        
        // Out-parameter that the printer fills with one code per managerial report.
        final String codigos[] = new String[relatoriosGerenciais.length];
        
        final String[] result = this.impressora.sincronizaTabelaGerenciais(relatoriosGerenciais, codigos);
        
        for (int i = 0; i < relatoriosGerenciais.length; i++) {
            
            if (codigos[i] != null) {
                // Stores the mapping later used by iniciaCNF(String).
                this.tabelaGerenciais.put(relatoriosGerenciais[i], codigos[i]);
            }
        }
        
        // Clears the pending error after the sync.
        this.impressora.limpaErroPendente();
        
        return result;
    }
    
    
    /**
     * Metodo sincronizaTabelaTributacoes.
     * 
     * 
     * @param tributacoes
     * @param aliquotas
     * @return String
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public String[] sincronizaTabelaTributacoes(final String[] tributacoes,
            final CSIBigDecimal[] aliquotas) throws ExcecaoErroImpressora {
        
        // Out-parameter that the printer fills with one totalizador code per tributação, null when
        // none was found.
        final String codigos[] = new String[tributacoes.length];
        
        CSIDebug.println("Vou sincronizar tributacoes (lendo na impressora)...");
        
        // tributacoes and aliquotas are parallel arrays passed to the printer together.
        final String[] result = this.impressora.sincronizaTabelaTributacoes(tributacoes, aliquotas,
                codigos);
        
        CSIDebug.println("Sincronizado (manager)...");
        
        for (int i = 0; i < tributacoes.length; i++) {
            
            if (codigos[i] != null) {
                
                CSIDebug.println("Tributacao " + i + " : ( " + tributacoes[i] + " , " + codigos[i]
                        + ").");
                
                // Name to code, used to translate totalizador arguments.
                this.tabelaTotalizadores.put(tributacoes[i], codigos[i]);
                
                // Code to aliquota, used in mirror lines. Example: tributacoes[0] T18 with code 01
                // stores T18 to 01 and 01 to aliquotas[0].
                this.tabelaTributacao.put(codigos[i], aliquotas[i]);
            }
        }
        
        // Clears the pending error after the sync.
        this.impressora.limpaErroPendente();
        
        return result;
    }
    
    
    /**
     * Metodo somaEmANF.
     * 
     * 
     * @param codANF
     * @param valor
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void somaEmANF(final String codANF, final CSIBigDecimal valor)
            throws ExcecaoErroImpressora {
        
        // Translates the ANF name first; an unsynced name sends null to the printer.
        final String codInternoANF = (String) this.tabelaANFs.get(codANF);
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        // Ajusta flag de execucao para o pior caso. (nao sei se foi executado)
        
        try {
            
            // Opens the bracket before adding to the ANF.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Adds the value to the ANF accumulator. A printer error propagates with the indicator at
        // 0.
        this.impressora.somaEmANF(codInternoANF, valor);
        
        // Da a pega e atualiza o comando executado...
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo getCorteAutomatico.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getCorteAutomatico() {
        
        return this.impressora.getCorteAutomatico();
    }
    
    
    /**
     * Metodo totalizaCupom.
     * 
     * 
     * @param totalVendas
     * @param descontoTotal
     * @param descrDesconto
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void totalizaCupom(final CSIBigDecimal totalVendas, final CSIBigDecimal descontoTotal,
            final String descrDesconto) throws ExcecaoErroImpressora {
        
        CSIBigDecimal imposto = CSIBigDecimal.getZero();
        
        // Some printers need the tax total when the cupom is totalled. It is read over all
        // tributações before the bracket opens.
        if (this.impressora.getRequeridoImpostoTotalizacao() == true) {
            
            final InfoTotaisVenda totaisVenda = this.getLeituraTotaisVenda("TodasTributacoes");
            
            imposto = totaisVenda.getTotalImposto();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before totalling.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        System.out.println("antes de totaliza cupom... 0");
        
        // Sends total, discount, discount description and the tax total (zero when not required).
        this.impressora.totalizaCupom(totalVendas, descontoTotal, descrDesconto, imposto);
        
        System.out.println("depois de totaliza cupom... -1");
        
        try {
            
            // Closes the bracket after totalling.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
    }
    
    
    /**
     * Metodo trocaOperador.
     * 
     * 
     * @param codOperador
     * @throws ExcecaoErroImpressora
     *  
     */
    
    public void trocaOperador(final String codOperador) throws ExcecaoErroImpressora {
        
        // Operator change is sent without bracketing.
        this.impressora.trocaOperador(codOperador);
    }
    
    
    /**
     * Metodo vendeProduto.
     * 
     * 
     * @param codigo
     * @param descricao
     * @param totalizador
     * @param valorUnitario
     * @param quantidade
     * @param valorTotal
     * @param unidade
     * @param reducaoBase
     * @param valorDesconto
     * @param descrDesconto
     * @throws ExcecaoErroFiscal
     *  
     */
    
    public void vendeProduto(final String codigo, final String descricao, final String totalizador,
            final CSIBigDecimal valorUnitario, final CSIBigDecimal quantidade,
            final CSIBigDecimal valorTotal, final String unidade, final CSIBigDecimal reducaoBase,
            final CSIBigDecimal valorDesconto, final String descrDesconto)
            throws ExcecaoErroImpressora {
        
        // Translates the tributação before any indicator work; an unsynced name sends null.
        final String codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            System.out.println("reenviando venda 1");
            // A non-zero executed-command number and an open indicator each flag a resend.
            this.impressora.setFlagReenvio();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            System.out.println("reenviando venda 2");
            this.impressora.setFlagReenvio();
        }
        
        try {
            
            // Opens the bracket before the sale. A printer error then leaves it at 0.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // Layout code built from two flags: linha única adds 1 and cabeçalho adds 2. Example: both
        // set gives 3, cabeçalho only gives 2.
        int layoutVenda = 0;
        
        if (this.layoutVendaLinhaUnica) {
            layoutVenda++;
        }
        
        if (this.layoutVendaLinhaCabecalho) {
            layoutVenda += 2;
        }
        
        // Sends the item with the layout code; the mirror below is built only if this returns
        // normally.
        this.impressora.vendeProduto(codigo, descricao, codTotalizador, valorUnitario, quantidade,
                valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layoutVenda);
        
        try {
            
            // The sale succeeded, so the bracket is closed first.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
            // Counts the item and persists the count in a CMOS transaction.
            this.numItem++;
            
            try {
                
                this.cmos.beginTransaction();
                this.cmos.setContadorItensVenda(this.numItem);
                this.cmos.commitTransaction();
                
            } catch (final ExcecaoNaoLocal ee) {
                
                final ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
                eee.setComandoAceito(false);
                eee.setPodeReenviar(false);
                
                throw eee;
            }
            
            // Gerando o espelho do item para os ouvintes
            
            int tamanhoMax = 3;
            
            // Two mirror lines without a discount, three with one.
            if (valorDesconto.equals(CSIBigDecimal.ZERO)) {
                tamanhoMax = 2;
            }
            
            final String[] linhasTexto = new String[tamanhoMax];
            
            // codigo e descricao
            String descricaoAux = descricao;
            String auxQuantAlinha = null;
            String auxValorAlinha = null;
            int controleTipoEvento = 0;
            // First line: code and description joined by a space, justified to 41 columns.
            descricaoAux = Formatador.justificarTexto(codigo + " " + descricaoAux, 41, true, ' ');
            linhasTexto[0] = descricaoAux;

            // quantidade + unidade + " x" + valor unitario + tributacao
            auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(),
                    '.', ',')

            + unidade.substring(0, 1) + unidade.substring(1, 2).toLowerCase()
                    + " x" + "      "
                    + StringUtil.numeroToString(valorUnitario, 2, 
                       0, ",", ".", false)
               + " "
               + totalizador.subSequence(0, 1)
               + this.tabelaTributacao.get(codTotalizador)
               + "%";

            // Left part is quantity with '.' replaced by ',', the first letter of the unit
            // followed by its second in lower case, " x", six spaces, unit price, the first
            // character of the tributação name and its aliquota followed by '%'. unidade needs at
            // least two characters, or substring throws.
            auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal, 2,
                    0, ",", ".", false), 41 - auxQuantAlinha
                    .length(), false, ' ');
            
            // Example: 2.000 UN at 3,50 under T18 with aliquota 18 gives "2,000Un x      3,50
            // T18%", then the total 7,00 justified into the rest of the 41 columns.
            linhasTexto[1] = auxQuantAlinha + auxValorAlinha; // (Nao contando o tab)
            
            
            if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
                
                // A positive discount makes this event type 6 with a third line.
                controleTipoEvento = 6;
                
                CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
                
                // porcentagem = valorDesconto * 100 / valorTotal;
                
                CSIBigDecimal auxValor = CSIBigDecimal.CEM;
                auxValor = auxValor.multiply(valorDesconto);
                porcentagem = auxValor.divide(valorTotal, 4);
                
                // Percentage as 100 times desconto divided by the total. Example: 0,70 on 7,00
                // gives 10.
                auxQuantAlinha = "desconto item        " + porcentagem + "%";
                
                auxValorAlinha = Formatador.justificarTexto("-"
                        + StringUtil.numeroToString(valorDesconto, 2,
                                0, ",", ".", false), 41
                        - auxQuantAlinha.length(), false, ' ');
                
                linhasTexto[2] = auxQuantAlinha + auxValorAlinha; // (Nao contando o tab)
                
            } else {
                
                // Type 1 marks an item without a discount.
                controleTipoEvento = 1;
                
            }
            
            // Queues the lines for the dispatcher thread.
            this.geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
            
        } catch (final ExcecaoNaoLocal e) {
            
            // A CMOS failure after the printer accepted the sale is reported as accepted and not
            // resendable.
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo abreComprovante.
     * 
     * 
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @param valor
     * @param formaPagamento
     * @param ANF
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     */
    
    public void abreComprovante(final boolean pagtoRelativoAVendaAnterior,
            final boolean ultimoComprovante, final CSIBigDecimal valor, final String formaPagamento,
            final String ANF) throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado,
            ExcecaoNaoLocal {
        
        // Stays null unless a printer command fails; controlFlagPosit rethrows it when it does.
        ExcecaoErroImpressora e2 = null;
        
        try {
            
            // Both names are translated once. Unsynced names become null codes passed to the
            // printer.
            final String codANF = (String) this.tabelaANFs.get(ANF);
            final String codPagto = (String) this.tabelaFormasPagamento.get(formaPagamento);
            
            int posit = 0;
            boolean reenvio = false;
            
            // A GIF indicator of 0 or more resumes the open sequence at that step.
            int pos = this.cmos.getIndicadorPosicaoComandoGIF();
            
            reenvio = (pos >= 0);
            posit = 0;
            this.lnfAtual = 0;
            
            CSIDebug.println("** Forma de pagamento:" + formaPagamento);
            CSIDebug.println("Codigo associado ao pagamento:" + codPagto);
            CSIDebug.println("Tabela de pagamentos:");
            CSIDebug.println(this.tabelaFormasPagamento);
            
            if (reenvio == true) {
                
                // On a resume, the fiscal state is read before flagging the resend.
                this.impressora.getEstadoFiscal();
                
                this.impressora.setFlagReenvio();
                
                posit = pos;
            }
            
            int posicao = posit;
            
            // Persists the step and zeroes the printed-line indicator.
            this.cmos.setIndicadorPosicaoComandoGIF(posit);
            this.cmos.setIndicadorLinhaImpressa(0);
            
            // Three paths. Without CV support, a CNF is opened with the ANF. With CV support and
            // no link to the previous sale, a CNV is opened. When linked to the previous sale,
            // either nothing is opened or a CNV is opened, depending on how the CV will be issued.
            if (this.impressora.getSuportaCV() == false) {
                
                CSIDebug.println("Impressora nao suporta CV");
                
                String[] anfs;
                
                if (this.impressora.getSuportaANF()) {
                    // The ANF code goes along only when the printer supports ANFs; otherwise an
                    // empty array is sent.
                    anfs = new String[1];
                    anfs[0] = codANF;
                } else {
                    anfs = new String[0];
                }
                
                if (posicao == 0) {
                    
                    try {
                        
                        // Step 0 opens the non-fiscal receipt with the ANF codes.
                        this.impressora.iniciaCNF(anfs);
                        
                    } catch (final ExcecaoErroImpressora e) {
                        
                        e2 = e;
                    }
                    
                    // Success moves to step 1 and stores it in GIF.
                    posicao = this.controlFlagPosit(e2, posicao, false, 1);
                }
                
                if (posicao == 1) {
                    
                    if (anfs.length != 0) {
                        try {

                            // Step 1 adds the value when an ANF was sent. With no ANF, it only
                            // closes the step.
                            this.impressora.somaEmANF(anfs[0], valor);

                        } catch (final ExcecaoErroImpressora e) {

                            e2 = e;
                        }
                    }
                    
                    // This is the last step on this path, so GIF is cleared.
                    posicao = this.controlFlagPosit(e2, posicao, true, 1);
                }
                
            } else {
                
                CSIDebug.println("Modelo novo de impressora");
                
                if (pagtoRelativoAVendaAnterior == false) {
                    
                    CSIDebug.println("Nao e' relativo a venda, mandando CNV");
                    
                    if (posicao == 0) {
                        
                        CSIDebug.println("Inicia CNV!! (em comprovantes)");
                        
                        try {
                            
                            // Step 0 opens a CNV with the payment code.
                            this.impressora.iniciaCNV(codPagto);
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, false, 1);
                        
                        System.out.println("valor de posicao = " + posicao);
                    }
                    
                    if (posicao == 1) {
                        
                        CSIDebug.println("Soma em ANF (em comprovantes)");
                        
                        try {
                            
                            this.impressora.somaEmANF(codANF, valor);
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                        
                        // When the printer authenticates in a CNV, the ANF sum is the last step
                        // and the CNV stays open, for imprimeLinhasComprovante to close. Otherwise
                        // the sequence advances to 2 and closes it below.
                        posicao = this.controlFlagPosit(e2, posicao, this.impressora
                                .getSuportaAutenticacaoEmCNV(), 1);
                        
                        System.out.println("valor de posicao = " + posicao);
                    }
                    
                    System.out.println("valor de posicao = "
                            + ((this.impressora.getSuportaAutenticacaoEmCNV()) ? "TRUE" : "FALSE"));
                    
                    // Step 2 exists only when the printer does not authenticate in a CNV.
                    if ((posicao == 2) && (!this.impressora.getSuportaAutenticacaoEmCNV())) {
                        
                        CSIDebug.println("Finaliza CNV(em GIF1)");
                        
                        try {
                            
                            // Closes the CNV, ending the opening sequence on this path.
                            this.impressora.finalizaCNV();
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, true, 1);
                    }
                    
                } else {
                    
                    CSIDebug.println("E' relativo `a venda anterior");
                    
                    // Set by finalizaVenda and cleared by finalizaComprovante.
                    boolean primeiro = this.cmos.getPrimeiroCVAposCupomVenda();
                    boolean CVPorPgto = this.impressora.getSuportaCVParaCadaPagamento();
                    
                    // && binds before ||. The condition is CV per payment, or both first CV after
                    // the sale and last comprovante. Example: no per-payment CV, first true and
                    // last false opens a CNV.
                    if (CVPorPgto || primeiro == true && ultimoComprovante == true) {
                        
                        // Nada a abrir aqui: o comprovante sera emitido em um unico CV.
                        
                        this.cmos.setIndicadorPosicaoComandoGIF(-1);
                        
                    } else {
                        
                        if (posicao == 0) {
                            
                            CSIDebug.println("Vou mandar um CNV+(CV|RG) para cada compr.");
                            
                            try {

                                // Step 0 opens a CNV for this comprovante.
                                this.impressora.iniciaCNV(codPagto);

                            } catch (final ExcecaoErroImpressora e) {

                                e2 = e;
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, false, 1);
                        }
                        
                        if (posicao == 1) {
                            
                            CSIDebug.println("soma em ANF");
                            
                            try {
                                
                                // Step 1 adds the value to the ANF. Whether it is the last step
                                // again depends on CNV authentication.
                                this.impressora.somaEmANF(codANF, valor);
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, this.impressora
                                    .getSuportaAutenticacaoEmCNV(), 1);
                            
                        }
                        
                        System.out.println("valor de posicao = "
                                + ((this.impressora.getSuportaAutenticacaoEmCNV()) ? "TRUE" : "FALSE"));
                        
                        if ((posicao == 2) && (!this.impressora.getSuportaAutenticacaoEmCNV())) {
                            
                            CSIDebug.println("Finaliza CNV(em GIF1)");
                            
                            try {

                                // Step 2 closes the CNV when the printer does not authenticate in
                                // it.
                                this.impressora.finalizaCNV();

                            } catch (final ExcecaoErroImpressora e) {

                                e2 = e;
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, true, 1);
                        }
                    }
                }
            }
            
        } catch (final ExcecaoComandoNaoSuportado e) {
        }
        
        // Resets the flag so that the next imprimeLinhasComprovante call decides from its own
        // lines.
        this.comprovanteVazio = true;
    }
    
    
    /**
     * Metodo finalizaComprovante.
     * 
     * 
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     */
    
    public void finalizaComprovante(final boolean pagtoRelativoAVendaAnterior,
            final boolean ultimoComprovante) throws ExcecaoErroImpressora,
            ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        ExcecaoErroImpressora e2 = null;
        
        try {
            
            int posit = 0;
            boolean reenvio = false;
            
            // Resumes from a GIF indicator of 0 or more.
            int pos = this.cmos.getIndicadorPosicaoComandoGIF();
            
            reenvio = (pos >= 0);
            posit = 0;
            
            if (reenvio == true) {
                
                // The fiscal state is read before flagging a resend.
                this.impressora.getEstadoFiscal();
                
                this.impressora.setFlagReenvio();
                
                posit = pos;
            }
            
            // Persists the step before sending the finishing command.
            this.cmos.setIndicadorPosicaoComandoGIF(posit);
            
            int posicao = posit;
            
            // Without CV support, the CNF opened by abreComprovante is closed.
            if (this.impressora.getSuportaCV() == false) {
                
                if (posicao == 0) {
                    
                    try {
                        
                        this.impressora.finalizaCNF();
                        
                    } catch (final ExcecaoErroImpressora e) {
                        
                        e2 = e;
                    }
                    
                    // Single-step sequence, so GIF is cleared.
                    posicao = this.controlFlagPosit(e2, posicao, true, 1);
                }
                
            } else {
                
                if (pagtoRelativoAVendaAnterior == false) {
                    
                    // Not linked to the previous sale: close the CV when lines were printed inside
                    // a CV after a CNV, otherwise close the CNF.
                    if ((this.impressora.getSuportaCVAposCNV())
                            && (this.impressora.getImprimeLinhaNaoFiscalEmCV())) {
                        
                        if (posicao == 0) {
                            
                            // Nothing is sent when no lines were printed, but the step is still
                            // closed.
                            if (this.comprovanteVazio == false) {
                                
                                try {
                                    
                                    // Closes as the last CV.
                                    this.impressora.finalizaCV(true);
                                    
                                } catch (final ExcecaoErroImpressora e) {
                                    
                                    e2 = e;
                                }
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, true, 1);
                        }
                        
                    } else {
                        
                        if (posicao == 0) {
                            
                            if (this.comprovanteVazio == false) {
                                
                                try {
                                    
                                    // Closes the non-fiscal receipt used for the lines.
                                    this.impressora.finalizaCNF();
                                    
                                } catch (final ExcecaoErroImpressora e) {
                                    
                                    e2 = e;
                                }
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, true, 1);
                            
                        }
                    }
                    
                } else {
                    
                    // The flag is read here before being cleared, so this finish still sees
                    // whether it was the first CV.
                    boolean primeiro = this.cmos.getPrimeiroCVAposCupomVenda();
                    boolean CVPorPgto = this.impressora.getSuportaCVParaCadaPagamento();
                    
                    // Os proximos comprovantes desta venda ja nao sao o
                    // primeiro CV apos o cupom de venda.
                    
                    this.cmos.setPrimeiroCVAposCupomVenda(false);
                    
                    // Same condition as in abreComprovante. The single CV carrying the lines is
                    // closed, with the last-comprovante flag passed through.
                    if (CVPorPgto || primeiro == true && ultimoComprovante == true) {
                        
                        if (posicao == 0) {
                            
                            if (this.comprovanteVazio == false) {
                                
                                try {

                                    this.impressora.finalizaCV(ultimoComprovante);

                                } catch (final ExcecaoErroImpressora e) {

                                    e2 = e;
                                }
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, true, 1);
                        }
                        
                    } else {
                        
                        // Otherwise a CV is closed if the printer opens CVs after a CNV, and a CNF
                        // if it does not.
                        if (this.impressora.getSuportaCVAposCNV()) {
                            
                            if (posicao == 0) {
                                
                                if (this.comprovanteVazio == false) {
                                    
                                    try {
                                        
                                        this.impressora.finalizaCV(ultimoComprovante);
                                        
                                    } catch (final ExcecaoErroImpressora e) {
                                        
                                        e2 = e;
                                    }
                                }
                                
                                posicao = this.controlFlagPosit(e2, posicao, true, 1);
                            }
                            
                        } else {
                            
                            if (posicao == 0) {
                                
                                if (this.comprovanteVazio == false) {
                                    
                                    try {
                                        
                                        this.impressora.finalizaCNF();
                                        
                                    } catch (final ExcecaoErroImpressora e) {
                                        
                                        e2 = e;
                                    }
                                }
                                
                                posicao = this.controlFlagPosit(e2, posicao, true, 1);
                            }
                        }
                    }
                }
            }
            
            // Advances paper after finishing, when enabled.
            if (this.avancaCupom && !this.impressora.getAvancaCupomAutomaticamente()) {
                this.impressora.avancaLinhasCupom();
            }
            
        } catch (final ExcecaoComandoNaoSuportado e) {
        }
        
        // Resets the flag so that the next comprovante starts as empty.
        this.comprovanteVazio = true;
    }
    
    
    /**
     * Metodo imprimeLinhasComprovante.
     * 
     * 
     * @param linhas
     * @param valor
     * @param formaPagamento
     * @param ANF
     * @param formas
     * @param valores
     * @param mensagens
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     */
    
    public void imprimeLinhasComprovante(final String[] linhas, final CSIBigDecimal valor,
            final String formaPagamento, final String ANF, final String[] formas,
            final CSIBigDecimal[] valores, final String[] mensagens)
            throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        ExcecaoErroImpressora e2 = null;
        
        // Any non-null array, including an empty one, marks the comprovante as having lines.
        if ((linhas != null) && (linhas.length >= 0)) {
            
            this.comprovanteVazio = false;
        }
        
        try {
            
            // Translates the payment form for the CV opened below.
            final String codPagto = (String) this.tabelaFormasPagamento.get(formaPagamento);
            
            int posit = 0;
            boolean reenvio = false;
            
            // Resumes from a GIF indicator of 0 or more.
            int pos = this.cmos.getIndicadorPosicaoComandoGIF();
            
            reenvio = (pos >= 0);
            posit = 0;
            
            if (reenvio == true) {
                
                // Reads the state before flagging a resend.
                this.impressora.getEstadoFiscal();
                
                this.impressora.setFlagReenvio();
                
                posit = pos;
            }
            
            this.cmos.setIndicadorPosicaoComandoGIF(posit);
            
            int posicao = posit;
            
            // When the printer authenticates in the CNV, step 0 closes the CNV that
            // abreComprovante left open. It uses the payment arrays when formas is given and the
            // plain form otherwise.
            if ((posicao == 0) && this.impressora.getSuportaAutenticacaoEmCNV()) {
                
                CSIDebug.println("Finaliza CNV(em GIF1)");
                
                try {
                    
                    if (formas != null) {
                        this.impressora.finalizaCNV(formas, valores, mensagens);
                    } else {
                        this.impressora.finalizaCNV();
                    }
                    
                } catch (final ExcecaoErroImpressora e) {
                    
                    e2 = e;
                }
                
                // Moves to step 1, stored in GIF.
                posicao = this.controlFlagPosit(e2, posicao, false, 1);
                
            } else if (!this.impressora.getSuportaAutenticacaoEmCNV()) {
                
                // Without CNV authentication, nothing is left open, so the sequence starts
                // directly at step 1.
                posicao = 1;
                this.cmos.setIndicadorPosicaoComandoGIF(posicao);
            }
            
            // CV path when the printer opens CVs after a CNV and prints non-fiscal lines inside
            // them; otherwise the lines go in an RG opened with iniciaCNF.
            if ((this.impressora.getSuportaCVAposCNV())
                    && (this.impressora.getImprimeLinhaNaoFiscalEmCV())) {
                
                if (posicao == 1) {
                    
                    if (this.comprovanteVazio == false) {
                        
                        CSIDebug.println("Inicia CV(em GIF1)");
                        
                        try {
                            
                            // Step 1 opens the CV only when there are lines.
                            this.impressora.iniciaCV(codPagto, valor);
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                    }
                    
                    posicao = this.controlFlagPosit(e2, posicao, false, 1);
                }
                
                if (posicao == 2) {
                    
                    // Step 2 resumes printing at the CMOS printed-line index.
                    this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
                    
                    if (this.comprovanteVazio == false) {
                        
                        for (int i = this.lnfAtual; i < linhas.length; i++) {
                            
                            try {
                                
                                this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                            
                            if ((e2 == null) || (e2.getComandoAceito())) {
                                
                                // Stores the index of the next line after each accepted line.
                                this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                            }
                            
                            if (e2 != null) {
                                
                                // Any line error is rethrown marked not accepted, leaving GIF at
                                // 2. A retry resumes at the stored line.
                                e2.setComandoAceito(false);
                                
                                throw e2;
                            }
                            
                        }
                    }
                    
                    // All lines printed: the step and the line counter are cleared.
                    posicao = -1;
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    
                    this.lnfAtual = 0;
                    this.cmos.setIndicadorLinhaImpressa(0);
                    
                }
                
            } else {
                
                if (posicao == 1) {
                    
                    if (this.comprovanteVazio == false) {
                        
                        CSIDebug.println("Agora mandando RG");
                        
                        try {
                            
                            // Step 1 opens an RG when there are lines.
                            this.impressora.iniciaCNF();
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                        
                    }
                    
                    posicao = this.controlFlagPosit(e2, posicao, false, 1);
                }
                
                if (posicao == 2) {
                    
                    if (this.comprovanteVazio == false) {
                        
                        // This loop starts at index 0 and catches only ExcecaoErroFiscal. Other
                        // printer errors leave it at once without updating the counter.
                        for (int i = 0; i < linhas.length; i++) {
                            
                            try {
                                
                                this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                
                            } catch (final ExcecaoErroFiscal e) {
                                
                                e2 = e;
                            }
                            
                            if ((e2 == null) || (e2.getComandoAceito())) {
                                
                                this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                            }
                            
                            if (e2 != null) {
                                
                                e2.setComandoAceito(false);
                                
                                throw e2;
                            }
                            
                        }
                    }
                    
                    // The lines are done, so the step and the line counter are cleared.
                    posicao = -1;
                    
                    // Comprovante acabou de ser impresso
                    
                    this.lnfAtual = 0;
                    this.cmos.setIndicadorLinhaImpressa(0);
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                }
            }
            
        } catch (final ExcecaoComandoNaoSuportado e) {
        }
        
    }
    
    
    /**
     * Index of the next non-fiscal line, kept alongside the CMOS printed-line indicator.
     * abreComprovante resets it, and the line loops advance it; it is shared across calls.
     */
    private int lnfAtual = 0;
    
    /**
     * Metodo imprimeLinhasComprovante.
     * 
     * 
     * @param linhas
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @param valor
     * @param formaPagamento
     * @param ANF
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     */
    
    public void imprimeLinhasComprovante(final String linhas[],
            final boolean pagtoRelativoAVendaAnterior, final boolean ultimoComprovante,
            final CSIBigDecimal valor, final String formaPagamento, final String ANF)
            throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        ExcecaoErroImpressora e2 = null;
        
        // Any non-null array marks the comprovante as having lines.
        if ((linhas != null) && (linhas.length >= 0)) {
            
            this.comprovanteVazio = false;
        }
        
        try {
            
            final String codPagto = (String) this.tabelaFormasPagamento.get(formaPagamento);
            
            int posit = 0;
            boolean reenvio = false;
            
            // Resumes from a GIF indicator of 0 or more.
            int pos = this.cmos.getIndicadorPosicaoComandoGIF();
            
            reenvio = (pos >= 0);
            posit = 0;
            
            if (reenvio == true) {
                
                // Reads the fiscal state before flagging a resend.
                this.impressora.getEstadoFiscal();
                
                this.impressora.setFlagReenvio();
                
                posit = pos;
            }
            
            // Persists the step before printing.
            this.cmos.setIndicadorPosicaoComandoGIF(posit);
            
            int posicao = posit;
            
            // Without CV support, lines go straight into the CNF opened by abreComprovante,
            // starting at the stored line index.
            if (this.impressora.getSuportaCV() == false) {
                
                if (posicao == 0) {
                    
                    this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
                    
                    if (this.comprovanteVazio == false) {
                        
                        for (int i = this.lnfAtual; i < linhas.length; i++) {
                            
                            try {
                                
                                this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                            
                            if ((e2 == null) || (e2.getComandoAceito())) {
                                
                                // Each accepted line advances and stores the index, so a retry
                                // skips it.
                                this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                            }
                            
                            if (e2 != null) {
                                
                                // Errors are rethrown as not accepted, so the step stays at 0 and
                                // the loop resumes at the stored line.
                                e2.setComandoAceito(false);
                                
                                throw e2;
                            }
                            
                        }
                    }
                    
                    // Done: the step and the line counter are cleared.
                    posicao = -1;
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    
                    this.lnfAtual = 0;
                    this.cmos.setIndicadorLinhaImpressa(0);
                    
                }
            } else if (pagtoRelativoAVendaAnterior == false) {
                
                // Not linked to the previous sale: the same sequence as the seven-argument
                // overload, but closing the CNV without payment details.
                if ((posicao == 0) && this.impressora.getSuportaAutenticacaoEmCNV()) {
                    
                    CSIDebug.println("Finaliza CNV(em GIF1)");
                    
                    try {
                        
                        this.impressora.finalizaCNV();
                        
                    } catch (final ExcecaoErroImpressora e) {
                        
                        e2 = e;
                    }
                    
                    posicao = this.controlFlagPosit(e2, posicao, false, 1);
                    
                } else if (!this.impressora.getSuportaAutenticacaoEmCNV()) {
                    
                    // Without CNV authentication, the sequence starts at step 1.
                    posicao = 1;
                    this.cmos.setIndicadorPosicaoComandoGIF(posicao);
                }
                
                if ((this.impressora.getSuportaCVAposCNV())
                        && (this.impressora.getImprimeLinhaNaoFiscalEmCV())) {
                    
                    if (posicao == 1) {
                        
                        if (this.comprovanteVazio == false) {
                            
                            CSIDebug.println("Inicia CV(em GIF1)");
                            
                            try {
                                
                                // Opens a CV when there are lines.
                                this.impressora.iniciaCV(codPagto, valor);
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, false, 1);
                    }
                    
                    if (posicao == 2) {
                        
                        // Prints from the stored line index.
                        this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
                        
                        if (this.comprovanteVazio == false) {
                            
                            for (int i = this.lnfAtual; i < linhas.length; i++) {
                                
                                try {
                                    
                                    this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                    
                                } catch (final ExcecaoErroImpressora e) {
                                    
                                    e2 = e;
                                }
                                
                                if ((e2 == null) || (e2.getComandoAceito())) {
                                    
                                    this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                                }
                                
                                if (e2 != null) {
                                    
                                    e2.setComandoAceito(false);
                                    
                                    throw e2;
                                }
                                
                            }
                        }
                        
                        // Lines done: the step and the line counter are cleared.
                        posicao = -1;
                        this.cmos.setIndicadorPosicaoComandoGIF(-1);
                        
                        this.lnfAtual = 0;
                        this.cmos.setIndicadorLinhaImpressa(0);
                        
                    }
                    
                } else {
                    
                    if (posicao == 1) {
                        
                        if (this.comprovanteVazio == false) {
                            
                            CSIDebug.println("Agora mandando RG");
                            
                            try {
                                
                                // Opens an RG for the lines when CVs cannot follow a CNV.
                                this.impressora.iniciaCNF();
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, false, 1);
                    }
                    
                    if (posicao == 2) {
                        
                        if (this.comprovanteVazio == false) {
                            
                            // Starts at index 0 and catches only ExcecaoErroFiscal.
                            for (int i = 0; i < linhas.length; i++) {
                                
                                try {
                                    
                                    this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                    
                                } catch (final ExcecaoErroFiscal e) {
                                    
                                    e2 = e;
                                }
                                
                                if ((e2 == null) || (e2.getComandoAceito())) {
                                    
                                    this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                                }
                                
                                if (e2 != null) {
                                    
                                    e2.setComandoAceito(false);
                                    
                                    throw e2;
                                }
                                
                            }
                        }
                        
                        // Done: clears the line counter and the step.
                        posicao = -1;
                        
                        // Comprovante acabou de ser impresso
                        
                        this.lnfAtual = 0;
                        this.cmos.setIndicadorLinhaImpressa(0);
                        this.cmos.setIndicadorPosicaoComandoGIF(-1);
                    }
                }
                
            } else {
                
                boolean primeiro = this.cmos.getPrimeiroCVAposCupomVenda();
                boolean CVPorPgto = this.impressora.getSuportaCVParaCadaPagamento();
                
                // Exact negation of the condition in abreComprovante. Here a CNV was opened there,
                // so this method closes it if needed and then opens its own CV or RG. Example: no
                // per-payment CV, first true and last false takes this branch.
                if (!CVPorPgto && (!primeiro || !ultimoComprovante)) {
                    
                    if ((posicao == 0) && this.impressora.getSuportaAutenticacaoEmCNV()) {
                        
                        CSIDebug.println("Finaliza CNV(em GIF2)");
                        
                        try {
                            
                            // Closes the CNV that abreComprovante left open, when the printer
                            // authenticates in it.
                            this.impressora.finalizaCNV();
                            
                        } catch (final ExcecaoErroImpressora e) {
                            
                            e2 = e;
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, false, 1);
                        
                    } else {
                        
                        // Any case other than step 0 with authentication goes to step 1.
                        posicao = 1;
                        this.cmos.setIndicadorPosicaoComandoGIF(posicao);
                    }
                    
                    if (this.impressora.getSuportaCVAposCNV()) {
                        
                        if (posicao == 1) {
                            
                            // The line counter is reset before a new CV, so its lines start at the
                            // first.
                            this.lnfAtual = 0;
                            this.cmos.setIndicadorLinhaImpressa(0);
                            
                            CSIDebug.println("Iniciando CV (em GIF2)");
                            
                            if (this.comprovanteVazio == false) {
                                
                                try {
                                    
                                    // Opens a CV for this comprovante when there are lines.
                                    this.impressora.iniciaCV(codPagto, valor);
                                    
                                } catch (final ExcecaoErroImpressora e) {
                                    
                                    e2 = e;
                                }
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, false, 1);
                        }
                        
                        if (posicao == 2) {
                            
                            // Prints from the stored line index.
                            this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
                            
                            if (this.comprovanteVazio == false) {
                                
                                for (int i = this.lnfAtual; i < linhas.length; i++) {
                                    
                                    try {
                                        
                                        this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                        
                                    } catch (final ExcecaoErroFiscal e) {
                                        
                                        e2 = e;
                                    }
                                    
                                    if ((e2 == null) || (e2.getComandoAceito())) {
                                        
                                        this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                                    }
                                    
                                    if (e2 != null) {
                                        
                                        e2.setComandoAceito(false);
                                        
                                        throw e2;
                                    }
                                    
                                }
                            }
                            
                            // Done: clears the step and the line counter.
                            posicao = -1;
                            
                            this.lnfAtual = 0;
                            this.cmos.setIndicadorPosicaoComandoGIF(-1);
                            this.cmos.setIndicadorLinhaImpressa(0);
                        }
                        
                    } else {
                        
                        if (posicao == 1) {
                            
                            if (this.comprovanteVazio == false) {
                                
                                try {
                                    
                                    // Opens an RG when CVs cannot follow a CNV.
                                    this.impressora.iniciaCNF();
                                    
                                } catch (final ExcecaoErroImpressora e) {
                                    
                                    e2 = e;
                                }
                            }
                            
                            posicao = this.controlFlagPosit(e2, posicao, false, 1);
                        }
                        
                        if (posicao == 2) {
                            
                            // Prints from the stored line index.
                            this.lnfAtual = this.cmos.getIndicadorLinhaImpressa();
                            
                            if (this.comprovanteVazio == false) {
                                
                                for (int i = this.lnfAtual; i < linhas.length; i++) {
                                    
                                    try {
                                        
                                        this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                        
                                    } catch (final ExcecaoErroFiscal e) {
                                        
                                        e2 = e;
                                    }
                                    
                                    if ((e2 == null) || (e2.getComandoAceito())) {
                                        
                                        this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                                    }
                                    
                                    if (e2 != null) {
                                        
                                        e2.setComandoAceito(false);
                                        
                                        throw e2;
                                    }
                                    
                                }
                            }
                            
                            // Done: clears the step and the line counter.
                            posicao = -1;
                            
                            this.lnfAtual = 0;
                            this.cmos.setIndicadorPosicaoComandoGIF(-1);
                            this.cmos.setIndicadorLinhaImpressa(0);
                        }
                    }
                    
                } else {
                    
                    // Single-CV case, where abreComprovante opened nothing. Step 0 opens the CV
                    // itself.
                    if (posicao == 0) {
                        
                        if (this.comprovanteVazio == false) {
                            
                            CSIDebug.println("Vou mandar apenas um CV");
                            
                            try {
                                
                                // Opens the CV with the payment code and value when there are
                                // lines.
                                this.impressora.iniciaCV(codPagto, valor);
                                
                            } catch (final ExcecaoErroImpressora e) {
                                
                                e2 = e;
                            }
                        }
                        
                        posicao = this.controlFlagPosit(e2, posicao, false, 1);
                    }
                    
                    if (posicao == 1) {
                        
                        if (this.comprovanteVazio == false) {
                            
                            // Starts at the in-memory lnfAtual rather than the CMOS value.
                            for (int i = this.lnfAtual; i < linhas.length; i++) {
                                
                                try {
                                    
                                    this.impressora.imprimeLinhaNaoFiscal(linhas[i]);
                                    
                                } catch (final ExcecaoErroFiscal e) {
                                    
                                    e2 = e;
                                }
                                
                                if ((e2 == null) || (e2.getComandoAceito())) {
                                    
                                    this.cmos.setIndicadorLinhaImpressa(++this.lnfAtual);
                                }
                                
                                if (e2 != null) {
                                    
                                    e2.setComandoAceito(false);
                                    
                                    throw e2;
                                }
                                
                            }
                        }
                        
                        // Done: clears the line counter and the step.
                        posicao = -1;
                        
                        this.lnfAtual = 0;
                        this.cmos.setIndicadorLinhaImpressa(0);
                        this.cmos.setIndicadorPosicaoComandoGIF(-1);
                        
                    }
                }
            }
        } catch (final ExcecaoComandoNaoSuportado e) {
        }
    }
    
    
    /**
     * Metodo imprimeLinhasComprovante.
     * 
     * 
     * @param layout
     * @param dicionario
     * @param pagtoRelativoAVendaAnterior
     * @param ultimoComprovante
     * @param valor
     * @param formaPagamento
     * @param ANF
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroFiscal
     */
    
    public void imprimeLinhasComprovante(final Layout layout, final Dicionario dicionario,
            final boolean pagtoRelativoAVendaAnterior, final boolean ultimoComprovante,
            final CSIBigDecimal valor, final String formaPagamento, final String ANF)
            throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        String[] linhas;
        
        // Renders the layout using the printer's cupom densities; a null layout gives null lines.
        if (layout != null) {
            
            final LayoutCupom lc = new LayoutCupom(layout, dicionario, 1.0
                    / this.impressora.getDensidadeVerticalCupom(), 1.0
                    / this.impressora.getDensidadeHorizontalCupom());
            linhas = lc.retornaComoLinhas();
            
        } else {
            linhas = null;
        }
        
        // Delegates to the array form with the same flags.
        this.imprimeLinhasComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante,
                valor, formaPagamento, ANF);
    }
    
    
    /**
     * Metodo getAlinhaSensorSuperior.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getAlinhaSensorSuperior() {
        
        // Straight delegation to the printer.
        return this.impressora.getAlinhaSensorSuperior();
    }
    
    
    /**
     * Metodo getSuportaAutenticacao.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaAutenticacao() {
        
        return this.impressora.getSuportaAutenticacao();
    }
    
    
    /**
     * Metodo getSuportaAutenticacaoEmCNV.
     * 
     * 
     * @return boolean
     *  
     */
    
    public boolean getSuportaAutenticacaoEmCNV() {
        
        return this.impressora.getSuportaAutenticacaoEmCNV();
    }
    
    
    /**
     * Metodo imprimeAutenticacao.
     * 
     * 
     * @param layout
     * @param dicionario
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroFiscal
     */
    
    public void imprimeAutenticacao(final Layout layout, final Dicionario dicionario)
            throws ExcecaoObjetoInexistente, ExcecaoCampoNaoEncontrado, ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado {
        
        // Gerando as linhas a partir do layout com densidades fixas.
        
        final double alturaLinha = 12F; // 1/72':Se for alterado o valor da
                                        // altura/largura do caractere
                                        // alterar o algoritmo de determinacao
                                        // do tamanho da string...
        final double larguraCaractere = 8F; // 1/120':
        // Authentication uses fixed densities rather than the cupom densities. The scale factors
        // are 12/72 (about 0,1667) per line and 8/120 (about 0,0667) per character.
        final double densidadeVertical = 72F; // dpi vertical
        final double densidadeHorizontal = 120F; // dpi horizontal
        final LayoutCupom lc = new LayoutCupom(layout, dicionario, alturaLinha / densidadeVertical,
                larguraCaractere / densidadeHorizontal);
        // Lines come out of the renderer padded with spaces; the margin trimming below works on
        // them.
        final String linhasOriginais[] = lc.retornaComoLinhas();
        
        // The printer receives at most 10 lines, with one X and one Y position each.
        final String[] auxLinhas = new String[10];
        final double[] auxXLinhas = new double[10];
        final double[] auxYLinhas = new double[10];
        
        // Starts at 100 and ends as the smallest leading-space count over the non-blank lines.
        // Example: "   AB" and "     CD" give 3.
        int esquerda = 100;
        int i, tamanho;
        
        // Determinando o espacamento a esquerda.
        
        for (i = 0; i < linhasOriginais.length; i++) {
            if (linhasOriginais[i].trim().length() != 0) { // Se a linha nao for toda branca
                String aux1;
                // O tamanho da parte esquerda da linha ...
                aux1 = StringUtil.lTrim(linhasOriginais[i]);
                // The leading-space count is the full length minus the length after lTrim.
                if ((linhasOriginais[i].length() - aux1.length()) < esquerda) {
                    esquerda = linhasOriginais[i].length() - aux1.length();
                }
            }
        }
        
        // Recortando para o esquerdo...
        if (esquerda != 0) {
            for (i = 0; i < linhasOriginais.length; i++) {
                // Removes the common left margin from every line.
                linhasOriginais[i] = linhasOriginais[i].substring(esquerda);
            }
        }
        
        // Pegando no maximo as 10 primeiras possiveis linhas...
        
        tamanho = 0;
        // Keeps the first 10 non-blank lines. Each Y comes from the line's original index, so
        // blank lines still count towards vertical spacing.
        for (i = 0; i < linhasOriginais.length && (tamanho < 10); i++) {
            if (linhasOriginais[i].trim().length() != 0) { // Se a linha nao for toda branca
            
                auxLinhas[tamanho] = linhasOriginais[i];
                // X is esquerda times 8/72. Example: esquerda 3 gives 0,333.
                auxXLinhas[tamanho] = esquerda * (larguraCaractere / densidadeVertical);
                // Y is the original index times 12/72. Example: index 6 gives 1,0.
                auxYLinhas[tamanho++] = i * (alturaLinha / densidadeVertical);
            }
        }
        
        // Posicao X medida a partir da largura do layout.
        
        final double largura = layout.getLargura();
        
        for (i = 0; i < tamanho; i++) {
            // X is then measured from the layout width. Example: width 2,0 and 0,333 give 1,667.
            auxXLinhas[i] = largura - auxXLinhas[i];
        }
        
        if (tamanho == 0) {
            // With no printable line, nothing is sent and ExcecaoObjetoInexistente is thrown.
            throw new ExcecaoObjetoInexistente();
        }
        
        final String linhas[];
        final double[] xLinhas;
        final double[] yLinhas;
        
        // Exactly 10 lines reuse the working arrays; fewer are copied into arrays of exact size.
        if (tamanho == 10) {
            
            linhas = auxLinhas;
            xLinhas = auxXLinhas;
            yLinhas = auxYLinhas;
            
        } else {
            
            linhas = new String[tamanho];
            System.arraycopy(auxLinhas, 0, linhas, 0, tamanho);
            
            xLinhas = new double[tamanho];
            System.arraycopy(auxXLinhas, 0, xLinhas, 0, tamanho);
            
            yLinhas = new double[tamanho];
            System.arraycopy(auxYLinhas, 0, yLinhas, 0, tamanho);
            
        }
        
        // Descartando se o comando for executado ou nao, limpamos os erros para
        // evitar
        // que o espelho do cupom seja emulado.
        
        try {
            
            // On any printer error, the pending error is cleared before rethrowing.
            this.impressora.autenticaDocumento(linhas, xLinhas, yLinhas);
            
        } catch (final ExcecaoErroImpressora e) {
            
            this.impressora.limpaErroPendente();
            
            throw e;
        }
    }
    
    
    /**
     * Metodo setAlinhaSensorSuperior.
     * 
     * 
     * @param valor
     *  
     */
    
    public void setAlinhaSensorSuperior(final boolean valor) {
        
        // Passed straight to the printer.
        this.impressora.setAlinhaSensorSuperior(valor);
    }
    
    
    /**
     * Metodo getSuportaRelatQuandoReducaoRequerida.
     * 
     * 
     * @return
     *  
     */
    
    public boolean getSuportaRelatQuandoReducaoRequerida() {
        
        return this.impressora.getSuportaRelatQuandoReducaoRequerida();
    }
    
    
    /**
     * @return
     */
    
    public boolean getSuportaGravacaoMFDPorData() {
        
        return this.impressora.getSuportaGravacaoMFDPorData();
    }
    
    
    public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraNumeroSerie();
    }
    
    
    /**
     * Metodo recebePagamento.
     * 
     * 
     * @param descricao
     * @param valorPago
     * @param descrRecebimento
     * @throws ExcecaoErroImpressora
     */
    
    public void recebePagamento(String descricao, final CSIBigDecimal valorPago,
            String descrRecebimento) throws ExcecaoErroImpressora {
        
        // Translates the payment form; an unsynced name sends null.
        final String codPagamento = (String) this.tabelaFormasPagamento.get(descricao);
        
        if (descrRecebimento == null) {
            // Normalises a null description to empty before sending.
            descrRecebimento = "";
        }
        
        try {
            // This method does not open a bracket, but it clears any open one in both outcomes.
            this.impressora.recebePagamento(codPagamento, valorPago, descrRecebimento);
        } catch (Throwable t) {
            
            try {
                
                // On any failure the indicator is cleared before rethrowing, so the payment is not
                // flagged for resending.
                this.cmos.setIndicadorPosicaoComandoGIF(-1);
                
            } catch (final ExcecaoNaoLocal e) {
                
                final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                
                throw ee;
            }
            
            // Rethrows the original failure unchanged.
            throw t; // relanca a excecao original
        }
        
        // Caso nao haja excecao atualiza o indicador...
        
        try {
            
            // Success path clears the indicator.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    /**
     * Adds 1 to the layout code in the ten-argument vendeProduto.
     */
    private boolean layoutVendaLinhaUnica = false;
    
    public void setLayoutVendaLinhaUnica(final boolean layoutVenda) {
        this.layoutVendaLinhaUnica = layoutVenda;
    }
    
    /**
     * Adds 2 to the layout code in the ten-argument vendeProduto.
     */
    private boolean layoutVendaLinhaCabecalho = false;
    
    public void setLayoutVendaLinhaCabecalho(final boolean layoutVenda) {
        this.layoutVendaLinhaCabecalho = layoutVenda;
    }
    
    /**
     * Metodo layoutComoLinhas.
     * 
     * 
     * @param layout
     * @param dicionario
     * @return
     * @throws ExcecaoCampoNaoEncontrado
     */
    
    public String[] layoutComoLinhas(final Layout layout, final Dicionario dicionario)
            throws ExcecaoCampoNaoEncontrado {
        
        // Same rendering as imprimeComprovante, but only returns the lines; null when there is no
        // layout.
        String[] linhas;
        
        if (layout != null) {
            
            final LayoutCupom lc = new LayoutCupom(layout, dicionario, 1.0
                    / this.impressora.getDensidadeVerticalCupom(), 1.0
                    / this.impressora.getDensidadeHorizontalCupom());
            linhas = lc.retornaComoLinhas();
            
        } else {
            linhas = null;
        }
        return linhas;
    }
    
    
    /**
     * Metodo getHorarioVeraoAtivo.
     * 
     * @return boolean
     * @throws ExcecaoErroImpressora
     *  
     */
    
    public boolean getHorarioVeraoAtivo() throws ExcecaoErroImpressora {
        
        return this.impressora.getHorarioVeraoAtivo();
    }
    
    
    /**
     * Metodo iniciaHorarioVerao.
     * 
     * @throws ExcecaoErroImpressora
     *  
     */
    
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        
        this.impressora.iniciaHorarioVerao();
    }
    
    
    /**
     * Metodo finalizaHorarioVerao.
     * 
     * @throws ExcecaoErroImpressora
     *  
     */
    
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
        
        this.impressora.finalizaHorarioVerao();
    }
    
    
    /**
     * Advances a multi-step sequence after one command. instancia 1 stores the step in GIF and any
     * other value in GIF2. It returns the new step only when the error is null, and otherwise
     * always throws the error after updating the indicator.
     */
    private int controlFlagPosit(final ExcecaoErroImpressora e, final int posit,
            final boolean ultimoComando, final int instancia) throws ExcecaoErroImpressora,
            ExcecaoNaoLocal {
        
        int posicao = posit;
        
        CSIDebug.println("em ControlFlagPosit()...posit=" + posit);
        
        // Refused command: a resendable one keeps the step unchanged, so the next call repeats it.
        // A non-resendable one clears the step.
        if ((e != null) && !e.getComandoAceito()) {
            
            CSIDebug.println("controlFlagPosit::Comando nao aceito!");
            
            // Comando nao aceito: so mantem a posicao se puder ser reenviado.
            
            if (!e.getPodeReenviar()) {
                
                posicao = -1;
                
                if (instancia == 1) {
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                } else {
                    this.cmos.setIndicadorPosicaoComandoGIF2(-1);
                }
            }
            
        } else {
            
            System.out.println("controlFlagPosit::Comando aceito!");
            
            if (!ultimoComando) {
                
                if (e != null) {
                    // Accepted but not the last step: the error is rewritten as not accepted and
                    // resendable. The caller then sees the sequence as unfinished and a retry
                    // resumes at the step stored below.
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                }
                
                // Example: posit 1, no error, not last and instancia 2 stores GIF2 as 2 and
                // returns 2.
                posicao++;
                
                CSIDebug.println("controlFlagPosit::incrementando posit");
                
                if (instancia == 1) {
                    this.cmos.setIndicadorPosicaoComandoGIF(posicao);
                } else {
                    this.cmos.setIndicadorPosicaoComandoGIF2(posicao);
                }
                
            } else {
                
                // Last step accepted: the sequence is complete and its indicator is cleared.
                // Example: posit 2 with an accepted error clears GIF and throws.
                posicao = -1;
                
                if (instancia == 1) {
                    this.cmos.setIndicadorPosicaoComandoGIF(-1);
                } else {
                    this.cmos.setIndicadorPosicaoComandoGIF2(-1);
                }
            }
        }
        
        if (e != null) {
            CSIDebug.println("controlFlagPosit::lancando excecao!");
            throw e;
        }
        
        return posicao;
    }
    
    
    /**
     * Metodo salvaMemoriaFiscalArquivoData.
     * 
     * @param arquivoMemoriaFiscal
     * @throws ExcecaoErroImpressora
     */
    
    public void salvaMemoriaFiscalArquivoData(final File arquivoMemoriaFiscal, final Data dataInicio,
            final Data dataFim) throws ExcecaoErroImpressora {
        
        // Saves the fiscal memory for a date range to a file, delegated directly.
        this.impressora.salvaMemoriaFiscalArquivoData(arquivoMemoriaFiscal, dataInicio, dataFim);
    }
    
    
    public void salvaMemoriaFiscalArquivoData(final File arquivoMemoriaFiscal, final Data dataInicio,
            final Data dataFim, final boolean relatorioResumido) throws ExcecaoErroImpressora {
        
        // Same, with the choice of a summarised report.
        this.impressora.salvaMemoriaFiscalArquivoData(arquivoMemoriaFiscal, dataInicio, dataFim, relatorioResumido);
    }
    
    
    /**
     * Metodo salvaMemoriaFiscalArquivoReducao.
     * 
     * @param arquivoMemoriaFiscal
     * @throws ExcecaoErroImpressora
     */
    
    public void salvaMemoriaFiscalArquivoReducao(final File arquivoMemoriaFiscal,
            final int reducaoInicial, final int reducaoFinal) throws ExcecaoErroImpressora {
        
        // Saves the fiscal memory for a reduction range, delegated directly.
        this.impressora.salvaMemoriaFiscalArquivoReducao(arquivoMemoriaFiscal, reducaoInicial,
                reducaoFinal);
        
    }
    
    
    public void salvaMemoriaFiscalArquivoReducao(final File arquivoMemoriaFiscal,
            final int reducaoInicial, final int reducaoFinal, final boolean relatorioResumido)
            throws ExcecaoErroImpressora {
        
        this.impressora.salvaMemoriaFiscalArquivoReducao(arquivoMemoriaFiscal, reducaoInicial,
                reducaoFinal, relatorioResumido);
        
    }
    
    
    /**
     * Metodo vendeProduto.
     * 
     * 
     * @param codigo
     * @param descricao
     * @param totalizador
     * @param valorUnitario
     * @param quantidade
     * @param valorTotal
     * @param unidade
     * @param reducaoBase
     * @param valorDesconto
     * @param descrDesconto
     * @param layoutLinhaVenda
     * @param linhaExtra
     * @throws ExcecaoErroImpressora
     */
    
    public void vendeProduto(final String codigo, final String descricao, final String totalizador,
            final CSIBigDecimal valorUnitario, final CSIBigDecimal quantidade,
            final CSIBigDecimal valorTotal, final String unidade, final CSIBigDecimal reducaoBase,
            final CSIBigDecimal valorDesconto, final String descrDesconto,
            final int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        
        // Unlike the ten-argument form, the caller gives the layout code directly, and an extra
        // line may be printed with the item.
        CSIDebug.println("GerenciadorImpressoraFiscal::vendeProduto.  layout = " + layoutLinhaVenda);
        
        // Translates the tributação; the mirror also uses this code for the aliquota lookup.
        final String codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        
        if (this.cmos.getNumeroComandoExecutado() != 0) {
            System.out.println("reenviando venda 1");
            // Flags a resend for unfinished work recorded in CMOS.
            this.impressora.setFlagReenvio();
        }
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            System.out.println("reenviando venda 2");
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes da venda, para dar pega no raio do reset
        
        try {
            
            // Opens the bracket before the sale. imprimeEspelho closes it.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        try {

            // Sends the item with the layout code and the extra line.
            this.impressora.vendeProduto(codigo, descricao, codTotalizador, valorUnitario,
                    quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto,
                    layoutLinhaVenda, linhaExtra);
            
            // An extra line starting with IMEI still goes to the printer, but is blanked for the
            // mirror.
            if (linhaExtra != null && linhaExtra.startsWith("IMEI")) {
                linhaExtra = "";
            }
            // Mirrors the item, closes the bracket and counts the item.
            imprimeEspelho(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
                    unidade, valorDesconto, linhaExtra, codTotalizador);
            
        } catch (final ExcecaoErroImpressora e) {
            
            CSIDebug.println("GerenciadorImpressoraFiscal::vendeProduto Tipo Excecao= " + e.getClass().getName());
            
            // With no communication, the outcome is unknown. The resend flag is set, the indicator
            // stays at 0, and no mirror is produced.
            if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
                
                this.impressora.setFlagReenvio();
                
                throw e;
            }
            
            if (e.getComandoAceito()) {
                // The printer accepted the item despite the error, so it is still mirrored and
                // counted before rethrowing. A refused item leaves the indicator at 0.
                imprimeEspelho(codigo, descricao, totalizador, valorUnitario, quantidade,
                        valorTotal, unidade, valorDesconto, linhaExtra, codTotalizador);
            }
            
            throw e;
        }
    }

    /**
     * Closes the sale bracket, persists the item count and queues the mirror lines, two to four of
     * them, under event type 1 or 6. A CMOS failure here is reported as accepted and not
     * resendable.
     */
    private void imprimeEspelho(final String codigo, final String descricao,
            final String totalizador, final CSIBigDecimal valorUnitario,
            final CSIBigDecimal quantidade, final CSIBigDecimal valorTotal, final String unidade,
            final CSIBigDecimal valorDesconto, String linhaExtra, final String codTotalizador)
            throws ExcecaoErroImpressora {
        try
        {
            // Reloads the count from CMOS, so numbering continues after a restart.
            this.numItem = this.cmos.getContadorItensVenda();
            
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
            this.numItem++;
            
            try {
                
                // Persists the incremented count in a transaction.
                this.cmos.beginTransaction();
                this.cmos.setContadorItensVenda(this.numItem);
                this.cmos.commitTransaction();
                
            } catch (final ExcecaoNaoLocal ee) {
                
                final ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
                eee.setComandoAceito(false);
                eee.setPodeReenviar(false);
                
                throw eee;
            }
            
            // Gerando o espelho do item para os ouvintes
            
            int tamanhoMax = 4;
            // Index of the quantity line, moved past the description lines below.
            int max = 0;
            
            if (linhaExtra == null) {
                // A null extra line becomes a single space, which counts as unused.
                linhaExtra = " ";
            }
            // Lines needed: no extra and no discount gives 2, exactly one of them gives 3, both
            // give 4. An extra line shorter than 2 characters is treated as unused.
            if (linhaExtra.length() < 2
                    && valorDesconto.equals(CSIBigDecimal.ZERO))
            {
                tamanhoMax = 2;
            }
            else if (linhaExtra.length() < 2)
            {
                tamanhoMax = 3;
            }
            else if (valorDesconto.equals(CSIBigDecimal.ZERO))
            {
                tamanhoMax = 3;
            }

            // The count was just incremented, so this is the new item's number, padded to three
            // characters by completaString.
            String contadorItem = Integer.toString(this.cmos.getContadorItensVenda());
            
            contadorItem = StringUtil.completaString(contadorItem, 3, '0', true);
            
            final String[] linhasTexto = new String[tamanhoMax];
            
            // codigo linhaExtra
            String descricaoAux = descricao;
            String linhaExtraAux = linhaExtra;
            if (linhaExtraAux != null && linhaExtraAux.length() >= 2)
            {
                // With an extra line, the description gets its own line: code and description
                // justified to 41 columns.
                descricaoAux = "" + Formatador.justificarTexto(codigo + " "
                        + descricaoAux, 41, true, ' ');
            }
            linhasTexto[0] = contadorItem + " " + linhaExtraAux;
            if (linhaExtraAux.length() < 2) // linha extra nao foi utilizada
            {
                // Without an extra line, everything shares the first line. Example: "007 789 "
                // plus the first 22 characters of the description.
                if (descricaoAux.length() > 22) {
                    // corta a descricao para que contador + codigo + descricao
                    // caibam na linha
                    descricaoAux = descricaoAux.substring(0, 22);
                }
                linhasTexto[0] = contadorItem + " " + codigo + " "
                        + descricaoAux;
                max = 1;
            }
            else {
                // With an extra line, the first line is counter plus extra and the second is the
                // description.
                linhasTexto[1] = descricaoAux;
                max = 2;
            }
            
            // quantidade + unidade + " x" + valor unitario + tributacao
            String auxQuantAlinha = null;
            String auxValorAlinha = null;
            int controleTipoEvento = 0;
            
            auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(), '.', ',') +

            unidade.substring(0, 1) + 
                   unidade.substring(1, 2).toLowerCase() + " x" +
                   "      " +
                   StringUtil.numeroToString(valorUnitario, 2, 0,
                            ",", ".", false) +
               " " + totalizador.subSequence(0, 1) +
               this.tabelaTributacao.get(codTotalizador) + "%";
            // The total is right-aligned in the columns left of 41; the left part is built as in
            // the ten-argument vendeProduto.
            auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal, 2,
                    0, ",", ".", false), 41 - auxQuantAlinha
                    .length(), false, ' ');
            
            // The quantity line goes after the description line or lines.
            linhasTexto[max] = auxQuantAlinha + auxValorAlinha; // (Nao contando o tab)
            
            if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
                
                controleTipoEvento = 6;
                
                CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
                
                // porcentagem = valorDesconto * 100 / valorTotal;
                
                CSIBigDecimal auxValor = CSIBigDecimal.CEM;
                auxValor = auxValor.multiply(valorDesconto);
                porcentagem = auxValor.divide(valorTotal, 4);
                max++;
                // The discount line shows the item number and the percentage. Example: "desconto
                // item 007   15%" with the negative discount value justified into the rest.
                auxQuantAlinha = "desconto item " + contadorItem + "   " + porcentagem + "%";
                
                auxValorAlinha = Formatador.justificarTexto("-"
                        + StringUtil.numeroToString(valorDesconto, 2,
                                0, ",", ".", false), 41
                        - auxQuantAlinha.length(), false, ' ');
                
                linhasTexto[max] = auxQuantAlinha + auxValorAlinha; // (Nao contando o tab)
                
            } else {
                
                controleTipoEvento = 1;
                
            }
            
            // Queues the lines for the dispatcher thread.
            this.geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    
    /**
     * Metodo getLimiteAjusteHorario.
     * 
     * @return int
     *  
     */
    
    public int getLimiteAjusteHorario() {
        
        return this.impressora.getLimiteAjusteHorario();
    }
    
    
    /**
     * Metodo getImprimeCodigoBarra.
     * 
     * @return boolean
     *  
     */
    
    public boolean getImprimeCodigoBarra() {
        
        // Delegates to the printer's getImpressaoCodigoBarras.
        return this.impressora.getImpressaoCodigoBarras();
    }
    
    
    /**
     * Metodo imprimeCodigoBarra.
     * 
     * @param codigo
     * @param altura
     * @param alinhamento
     * @param codificacao
     * @throws ExcecaoErroImpressora
     */
    
    public void imprimeCodigoBarra(final String codigo, final int altura, final int alinhamento,
            final int codificacao) throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            // Flags a resend when an earlier bracket is still open.
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do comando, para dar pega no raio do reset
        
        try {
            
            // Opens the bracket before the barcode command.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // A printer error leaves the indicator at 0.
        this.impressora.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
        
        try {
            
            // Success path closes the bracket.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }

    /**
     * Item discount, bracketed like a sale. The mirror line is produced only on request, after the
     * printer has accepted the discount.
     */
    public void descontoVendaProduto(final String codigo, final String descricao,
            final String totalizador, final CSIBigDecimal valorUnitario,
            final CSIBigDecimal quantidade, final CSIBigDecimal valorTotal, final String unidade,
            final CSIBigDecimal reducaoBase, final CSIBigDecimal valorDesconto,
            final String descrDesconto, final int numItem, boolean imprimirNoEspelho)
            throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            System.out.println("GerenciadorImpressoraFiscal::descontoVendaProduto - Ajustando flag de reenvio no desconto em item.");
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do desconto, para dar pega no raio do reset
        try {
            System.out.println("GerenciadorImpressoraFiscal::descontoVendaProduto - Vou aplicar desconto no produto");
            // Opens the bracket before the discount is sent.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
        } catch (final ExcecaoNaoLocal e) {
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        
        // Translates the tributação; an unsynced name sends null.
        final String codTotalizador = (String) this.tabelaTotalizadores.get(totalizador);
        
        // A printer error propagates with the indicator at 0.
        this.impressora.descontoVendaProduto(codigo, descricao, codTotalizador, valorUnitario,
                quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
        
        try {
            // Closes the bracket before the optional mirror line.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            if (imprimirNoEspelho) {
                imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, numItem);
            }
        } catch (final ExcecaoNaoLocal e) {
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Builds one discount mirror line for the given item and queues it; -1 means the current
     * in-memory count.
     */
    public void imprimeDescontoVendaProdutoNoEspelho(final CSIBigDecimal valorTotal,
            final CSIBigDecimal valorDesconto, int numItem) throws ExcecaoErroImpressora {
        
        if (numItem == -1) {
            numItem = this.numItem;
        }
        
        int tamanhoMax = 1;
        
        // With a zero discount, the array gets two entries, both left null, and the event goes out
        // with type 0. A positive discount fills the single entry with type 6.
        if (valorDesconto.equals(CSIBigDecimal.ZERO)) {
            tamanhoMax = 2;
        }
        
        final String[] linhasTexto = new String[tamanhoMax];
        
        String auxQuantAlinha = null;
        String auxValorAlinha = null;
        int controleTipoEvento = 0;

        if (valorDesconto.greater(CSIBigDecimal.ZERO))
        {

            controleTipoEvento = 6;

            CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;

            CSIBigDecimal auxValor = CSIBigDecimal.CEM;
            auxValor = auxValor.multiply(valorDesconto);
            // Percentage as 100 times desconto divided by valorTotal. Example: 2,00 on 20,00 gives
            // 10.
            porcentagem = auxValor.divide(valorTotal, 4);

            // "desconto item" plus eight spaces is 21 characters, so the value gets 20 columns.
            auxQuantAlinha = "desconto item        " + porcentagem + "%";
            auxValorAlinha = Formatador.justificarTexto("-"
                    + StringUtil.numeroToString(valorDesconto, 2,
                            0, ",", ".", false), 41
                    - auxQuantAlinha.length(), false, ' ');

            linhasTexto[0] = auxQuantAlinha + auxValorAlinha; // (Nao contando o tab)
        }

        // Queues the line or lines for listeners.
        this.geraEventoTextoImpressao(linhasTexto, controleTipoEvento);

    }

    public boolean getPermiteDesconto() {
        return this.impressora.getPermiteDesconto();
    }

    public void salvaMemoriaFitaDetalheCOO(final File arquivoFitaDetalhe, final int COOini,
            final int COOfim) throws ExcecaoErroImpressora {
        // Note the argument order: the range comes first and the file last in the printer call.
        this.impressora.salvaMemoriaFitaDetalheCOO(COOini, COOfim, arquivoFitaDetalhe);
    }

    public void salvaMemoriaFitaDetalheData(final Data dataIni, final Data dataFim,
            final File arquivoFitaDetalhe) throws ExcecaoErroImpressora {
        this.impressora.salvaMemoriaFitaDetalheData(dataIni, dataFim, arquivoFitaDetalhe);
    }

    public void salvaMemoriaFitaDetalheTotal(final File arquivoFitaDetalhe)
            throws ExcecaoErroImpressora {
        this.impressora.salvaMemoriaFitaDetalheTotal(arquivoFitaDetalhe);
    }

    /**
     * @return
     */
    public boolean getEmiteLXEmGerencial() {
        return this.impressora.getEmiteLXEmGerencial();
    }
    
    /**
     * @return
     */
    public boolean getPossuiMFD() {
        return this.impressora.getPossuiMFD();
    }
    
    /**
     * 
     * @return
     */
    public int getNumeroLinhasPromocionaisRestantes() {
        // Example: the printer allows 8 promotional lines and CMOS records 3 comment lines, giving
        // 5.
        return this.impressora.getNumeroLinhasPromocionais() - this.cmos.getQuantLinhasComentario();
    }
    
    // PARTE RELACIONADO COM O OUVIDOR PARA COPIA DO CUPOM
    
    private DisparadorDeEventos disparadoEventos;
    
    /**
     * Listeners that receive every mirror event. Changes to this list happen under lockCopiaCupom,
     * the same lock the dispatcher holds while delivering.
     */
    private final Vector listaDeOuvintes = new Vector();
    
    /**
     * Queue of pending events. Producers append under the lock, and the dispatcher delivers and
     * clears it under the lock, so no event is lost between the two.
     */
    private final Vector listaDeEventos = new Vector();
    
    /**
     * Guards both lists and is the monitor the dispatcher waits on.
     */
    private final Object lockCopiaCupom = new Object();
    
    
    /**
     * Vector allows duplicates, so adding the same listener twice delivers each event to it twice.
     */
    public void adicionaOuvinteTextoImpressao(final IntOuvinteTextoImpressao ouvinte) {
        synchronized (this.lockCopiaCupom) {
            this.listaDeOuvintes.add(ouvinte);
        }
    }
    
    
    public void removeOuvinteTextImpressao(final IntOuvinteTextoImpressao ouvinte) {
        // Removes one occurrence of the listener.
        synchronized (this.lockCopiaCupom) {
            this.listaDeOuvintes.remove(ouvinte);
        }
    }
    
    
    public int getQtdOuvinteTextImpressao() {
        return this.listaDeOuvintes.size();
    }
    
    
    /**
     * Only enqueues and wakes the dispatcher. Listeners run later on its thread, and this call
     * blocks only while a delivery holds the lock.
     */
    public void geraEventoTextoImpressao(final String[] linhas, final int tipo) {
        final EventoTextoImpressao evento = new EventoTextoImpressao(linhas, tipo);
        synchronized (this.lockCopiaCupom) {
            this.listaDeEventos.add(evento);
            this.lockCopiaCupom.notifyAll();
        }
    }
    
    /**
     * Classe disparadora de eventos relacionados com a divulgacao do que esta
     * sendo impresso no cupom.
     */
    private static class DisparadorDeEventos extends Thread {
        
        /**
         * Loop guard checked before each pass; it is set through finalizaDisparador.
         */
        private boolean finalizaDisparador;
        
        private final GerenciadorImpressoraFiscal gerenciador;
        
        
        /**
         * Keeps a reference to the manager so it can reach its lock and lists.
         */
        public DisparadorDeEventos(final GerenciadorImpressoraFiscal gerenciador) {
            
            this.gerenciador = gerenciador;
            this.finalizaDisparador = false;
        }
        
        
        /**
         * After setting the flag, notifies under the lock to wake a waiting thread, so it rechecks
         * the flag and exits its loop.
         */
        public void finalizaDisparador(final boolean finaliza) {
            
            this.finalizaDisparador = finaliza;
            
            synchronized (this.gerenciador.lockCopiaCupom) {
                this.gerenciador.lockCopiaCupom.notifyAll();
            }
        }
        
        
        /**
         * Each pass delivers every queued event to every listener in order, clears the queue and
         * then waits. Listeners run while the lock is held, so producers block until delivery
         * ends.
         */
        public void run() {
            
            while (!this.finalizaDisparador) { // Protegendo a thread de
                                               // terminar precocemente...
            
                synchronized (this.gerenciador.lockCopiaCupom) {
                    
                    for (int j = 0; j < this.gerenciador.listaDeEventos.size(); j++)
                    {
                        
                        final EventoTextoImpressao eventoProcessado = (EventoTextoImpressao) this.gerenciador.listaDeEventos
                                .get(j);
                        
                        for (int i = 0; i < this.gerenciador.listaDeOuvintes.size(); i++) {
                            
                            final IntOuvinteTextoImpressao ouvinte = (IntOuvinteTextoImpressao) this.gerenciador.listaDeOuvintes
                                    .get(i);
                            
                            try {
                                
                                // Each listener is isolated: a failure is logged and the next
                                // listener still gets the event.
                                ouvinte.trataEventoTextoImpressao(eventoProcessado);
                                
                            } catch (final Throwable t) {
                                
                                CSIDebug.println("GerenciadorImpressoraFiscal::DisparadorDeEventos::run() -> erro fatal no ouvinte "
                                        + ouvinte);
                                
                                CSIDebug.println(t);
                            }
                        }
                    }
                    
                    // Clearing before wait, with the lock still held, means events added later
                    // wait for the next pass.
                    this.gerenciador.listaDeEventos.clear();
                    
                    try {
                        // Releases the lock until notified; an interrupt is ignored and the loop
                        // continues.
                        this.gerenciador.lockCopiaCupom.wait();
                    } catch (final InterruptedException ex) {
                    }
                }
            }
        }
    }
    
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
        
        // Straight reads of printer accumulators follow, without CMOS bracketing.
        return this.impressora.getLeituraTotalTroco();
    }
    
    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTotalAcrescimo();
    }
    
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTotalAcrescimoISS();
        
    }
    
    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTotalDesconto();
    }
    
    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTotalCancelamentoItem();
    }
    
    public String getModeloECF() throws ExcecaoErroImpressora {
        
        return this.impressora.getModeloECF();
    }
    
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
        
        return this.impressora.getLeituraTotalVendaLiquida();
    }
    
    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        
        // The dates are passed as strings, exactly as given.
        return this.impressora.gerarArquivoRFD(dataInicio, dataFim, arquivo, trace);
    }
    
    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo)
            throws ExcecaoErroImpressora {
    	
    	// File-generating calls below are delegated directly and return the printer's result.
    	return this.impressora.gerarArquivoMF(dataInicio, dataFim, arquivo);
    	
    }
    
    public boolean gerarArquivoMF(final File arquivo) throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMF(arquivo);
    }
    
    public boolean gerarArquivoMF(final int CRZini, final int CRZfim, final File arquivo)
            throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMF(CRZini, CRZfim, arquivo);
    }
    
    public boolean gerarArquivoMFD(final int COOini, final int COOfim, final File arquivo)
            throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMFD(COOini, COOfim, arquivo);
    }
    
    public boolean gerarArquivoMFDTotal(final File arquivo) throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMFDTotal(arquivo);
    }
    
    public boolean gerarArquivoMFD(final File arquivo) throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMFD(arquivo);
    }
    
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
            throws ExcecaoErroImpressora {
        
        return this.impressora.gerarArquivoMFD(dataInicio, dataFim, arquivo);
    }
    
    public String getGNF() throws ExcecaoErroImpressora {
        
        return this.impressora.getGNF();
    }
    
    public String getGRG() throws ExcecaoErroImpressora {
        
        return this.impressora.getGRG();
    }
    
    public String getICMSDesconto() throws ExcecaoErroImpressora {
        
        return this.impressora.getICMSDesconto();
    }
    
    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
        
        return this.impressora.getICMSAcrecimo();
    }
    
    public String getISSDesconto() throws ExcecaoErroImpressora {
        
        return this.impressora.getISSDesconto();
    }
    
    public String getISSAcrecimo() throws ExcecaoErroImpressora {
        
        return this.impressora.getISSAcrecimo();
    }
    
    public int getContadorCCD() throws ExcecaoErroImpressora {
        
        return this.impressora.getContadorCCD();
    }
    
    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
        
        return this.impressora.getVersaoSoftwareBasico();
    }
    
    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        
        return this.impressora.getNumeroSequecialImp();
    }
    
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
        
        return this.impressora.getDataHoraGravacaoUsuario();
    }
    
    public String getCNPJUsuario() throws ExcecaoErroImpressora {
        
        return this.impressora.getCNPJUsuario();
    }
    
    public String getIEUsuario() throws ExcecaoErroImpressora {
        
        return this.impressora.getIEUsuario();
    }
    
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
        
        return this.impressora.getEnderecoClienteECF();
    }
    
    public String getNomeClienteECF() throws ExcecaoErroImpressora {
        
        return this.impressora.getNomeClienteECF();
    }

    public boolean isSincronizaHoraSOComECF()
    {
        return sincronizaHoraSOComECF;
    }

    public String getMarcaECF() throws ExcecaoErroImpressora {
        
        return this.impressora.getMarcaECF();
    }
    
    public String getTipoECF() throws ExcecaoErroImpressora {
        
        return this.impressora.getTipoECF();
    }
    
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
        
        return this.impressora.getMemoriaFiscalAdicional();
    }
    
    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
        
        return this.impressora.getDataHoraSoftwareBasico();
    }
    
    public String getDescontoISSQN() throws ExcecaoErroImpressora {
        
        return this.impressora.getDescontoISSQN();
    }
    
    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
        
        return this.impressora.getNumeroOrdemUsuario();
    }
    
    public String getChaveCupomFiscalEletronico(final String modoBusca, final String coo)
            throws ExcecaoErroImpressora {
        
        return this.impressora.getChaveCupomFiscalEletronico(modoBusca, coo);
    }
    
    public void imprimeTexto(final String texto, final int atributo) throws ExcecaoErroImpressora {
        
        this.impressora.imprimeTexto(texto, atributo);
        
    }
    
    public void imprimeCodigoBarra(final String codigo, final int altura, final int alinhamento,
            final int codificacao, final int posicaoHRI, final int fonteCodBarra,
            final int larguraCodBarra) throws ExcecaoErroImpressora {
        
        // Se houve reset na impressora, deve-se ajustar a flag de reenvio
        
        if (this.cmos.getIndicadorPosicaoComandoGIF() >= 0) {
            // Flags a resend when an earlier bracket is still open.
            this.impressora.setFlagReenvio();
        }
        
        // Ajustando flag antes do comando, para dar pega no raio do reset
        
        try {
            
            // Opens the bracket before the barcode command with its HRI, font and width options.
            this.cmos.setIndicadorPosicaoComandoGIF(0);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
        
        // A printer error leaves the indicator at 0.
        this.impressora.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI,
                fonteCodBarra, larguraCodBarra);
        
        try {
            
            // Success path closes the bracket.
            this.cmos.setIndicadorPosicaoComandoGIF(-1);
            
        } catch (final ExcecaoNaoLocal e) {
            
            final ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            
            throw ee;
        }
    }
    
    public String getCNIEE() throws ExcecaoErroImpressora, ExcecaoNaoLocal {
        
        String dbgMsg = "GerenciadorImpressoraFiscal::getCNIEE() -> ";
        BufferedReader bf = null;
        
        try {
            // Opens the file before talking to the printer. A missing file ends here as
            // ExcecaoNaoLocal wrapping ExcecaoLocal.
            bf = new BufferedReader(new FileReader(CNIEE_FILENAME));
        } catch (final FileNotFoundException e) {
            dbgMsg = dbgMsg + "ERRO: impossivel abrir o arquivo '" + CNIEE_FILENAME + "'!";
            throw new ExcecaoNaoLocal(new ExcecaoLocal(dbgMsg));
        }
        
        // Brand, model and firmware are read in turn; a null for any of them raises
        // ExcecaoErroImpressora with its own message.
        final String impMarca = this.impressora.getMarcaECF();
        if (impMarca == null) {
            dbgMsg = dbgMsg + "ERRO: impossivel ler marca do ECF!";
            throw new ExcecaoErroImpressora(dbgMsg);
        }
        
        final String impModelo = this.impressora.getModeloECF();
        if (impModelo == null) {
            dbgMsg = dbgMsg + "ERRO: impossivel ler modelo do ECF!";
            throw new ExcecaoErroImpressora(dbgMsg);
        }
        
        final String impFirmware = this.impressora.getVersaoSoftwareBasico();
        if (impFirmware == null) {
            dbgMsg = dbgMsg + "ERRO: impossivel ler versao do firmware do ECF!";
            throw new ExcecaoErroImpressora(dbgMsg);
        }
        
        try { // Le as linhas do arquivo: codigo|marca|modelo|firmware
            
            while (true) {
                
                final String line;
                
                // Reaching the end without a match throws ExcecaoNaoLocal saying the code was not
                // found.
                if ((line = bf.readLine()) == null) {
                    dbgMsg = dbgMsg + "ERRO: impossivel encontrar o codigo do ECF!";
                    throw new ExcecaoNaoLocal(new ExcecaoLocal(dbgMsg));
                }
                
                final StringTokenizer st = new StringTokenizer(line, "|");
                
                // A line that does not split into exactly four tokens is treated as a read error.
                // StringTokenizer skips empty fields, so "A||B|C" yields three.
                if (st.countTokens() != 4) {
                    throw new IOException();
                }
                
                final String codigo = st.nextToken().trim();
                final String marca = st.nextToken().trim();
                final String modelo = st.nextToken().trim();
                final String firmware = st.nextToken().trim();
                
                // Fields are trimmed, then compared exactly and case-sensitively; the first line
                // matching all three wins. Example: "07|MarcaA|ModeloB|01.00" returns "07" for
                // that printer.
                if (impMarca.equals(marca) && impModelo.equals(modelo)
                        && impFirmware.equals(firmware)) {
                    
                    bf.close();
                    
                    return codigo;
                }
            }
        } catch (final IOException e) {
            // Covers real read errors and the malformed-line case above.
            dbgMsg = dbgMsg + "ERRO: erro ao ler arquivo '" + CNIEE_FILENAME + "'!";
            throw new ExcecaoNaoLocal(new ExcecaoLocal(dbgMsg));
        } catch (final NoSuchElementException e) {
            dbgMsg = dbgMsg + "ERRO: formato do arquivo invalido!";
            throw new ExcecaoNaoLocal(new ExcecaoLocal(dbgMsg));
        }
    }
    
    public void habilitaAjusteHorario() {
        
        // Delegated directly, without the ATUALIZA_HORA_ECF check the constructor applies.
        this.impressora.habilitaAjusteHorario();
    }
    
    public CSIBigDecimal calculaImposto(final CSIBigDecimal valor, final CSIBigDecimal percentual) {
        
        CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;
        
        // A null or non-positive value gives zero.
        if (valor != null && valor.greater(CSIBigDecimal.ZERO)) {
            
            // The printer decides between truncating and rounding half up, both at 2 decimals.
            // Example: 10,05 at 18 is 1,809, giving 1,80 truncated or 1,81 rounded.
            if (this.impressora.isTruncaImposto()) {
                valorImposto = (valor.multiply(percentual)).divide(CSIBigDecimal.CEM,
                        2,
                        BigDecimal.ROUND_DOWN);
            } else {
                valorImposto = (valor.multiply(percentual)).divide(CSIBigDecimal.CEM,
                        2,
                        BigDecimal.ROUND_HALF_UP);
            }
        }
        
        return valorImposto;
    }
    
    public void liberaRecursos() {
        
        try {
            
            // Peripheral errors while releasing are swallowed.
            this.impressora.liberaRecursos();
            
        } catch (final ExcecaoPerifericos e) {
            
        }
    }
    
    public int getDensidadeHorizontalCupom() {
        return this.impressora.getDensidadeHorizontalCupom();
    }
    
    public int getDensidadeVerticalCupom() {
        return this.impressora.getDensidadeVerticalCupom();
    }
    
    public int getDensidadeVerticalDocumento() {
        return this.impressora.getDensidadeVerticalDocumento();
    }
    
    public boolean isSuportaCupomEcologico() {
        return this.impressora.isSuportaCupomEcologico();
    }
    
    public String getCantoSuperiorEsquerdo() {
        return this.impressora.getCantoSuperiorEsquerdo();
    }
    
    public String getCantoSuperiorDireito() {
        return this.impressora.getCantoSuperiorDireito();
    }
    
    public String getCantoInferiorEsquerdo() {
        return this.impressora.getCantoInferiorEsquerdo();
    }
    
    public String getCantoInferiorDireito() {
        return this.impressora.getCantoInferiorDireito();
    }
    
    public String getTracoHorizontal() {
        return this.impressora.getTracoHorizontal();
    }
    
    public String getTracoVertical() {
        return this.impressora.getTracoVertical();
    }
    
    public String getJuncaoSuperiorFormatoT() {
        return this.impressora.getJuncaoSuperiorFormatoT();
    }
    
    public String getJuncaoInferiorFormatoT() {
        return this.impressora.getJuncaoInferiorFormatoT();
    }
    
    public String getJuncaoCentralFormatoT() {
        return this.impressora.getJuncaoCentralFormatoT();
    }
    
    public String getJuncaoLateralEsquerda() {
        return this.impressora.getJuncaoLateralEsquerda();
    }
    
    public String getJuncaoLateralDireita() {
        return this.impressora.getJuncaoLateralDireita();
    }
    
    public void setPrivateKey(final PrivateKey privKey) {
        this.impressora.setPrivateKey(privKey);
    }
    
    public boolean isRecebeDadosImpressaoVenda() {
        // This manager always reports false.
        return false;
    }
    
    public boolean getSuportaBufferizacaoImpressao() {
        
        return this.impressora.getSuportaBufferizacaoImpressao();
    }
    
    public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado {
        
        this.impressora.ativarCancelamentoBufferizacaoImpressao();
    }
    
    public boolean getSuportaCupomSangria() {
        
        return this.impressora.getSuportaCupomSangria();
    }
    
    public boolean getSuportaCupomSuprimento() {
        
        return this.impressora.getSuportaCupomSuprimento();
    }
    
    public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        
        this.impressora.imprimeCupomSangria(valor, mensagem);
    }
    
    public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        
        this.impressora.imprimeCupomSuprimento(valor, mensagem);
    }

    public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora {
        try {
            return this.impressora.getVersaoSoftwareBasicoFormatado();
        } catch (final ExcecaoErroImpressora e) {
            // With no communication, the outcome of the read is unknown, so the resend flag is set
            // before rethrowing.
            if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
                this.impressora.setFlagReenvio();
            }
            throw e;
        }
    }
    
    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        // Delegated directly, returning the printer's result.
        return impressora.gerarArquivoMFDBinarioIntervaloCOO(cupomInicial, cupomFinal, arquivo);
    }

	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim,
			File arquivo) throws ExcecaoErroImpressora {

		// Delegated directly for a date range.
		return impressora.gerarArquivoMFDBinarioPorData(dataInicio, dataFim,
				arquivo);
	}
}
