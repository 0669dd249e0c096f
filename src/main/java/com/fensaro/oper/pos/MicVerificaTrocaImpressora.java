/*
 * Detects whether the fiscal printer number configured for this component differs from the one
 * recorded in the local file numeroImpressoraFiscal.dat, and decides how the micro-operation
 * continues. On first use, processa creates the file through gravaNovaImpressoraFiscal, which
 * writes the number and the current date as two lines; processa then reads both lines back. Equal
 * numbers return 0. Different numbers lead to a fiscal-state query, optional state and date
 * checks, and an authorization message stored in the CMOS, returning 1. Every failure or refusal
 * returns 2. The two int fields carry the configured and stored numbers between these steps.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class MicVerificaTrocaImpressora extends MicroOperacao
{

    public MicVerificaTrocaImpressora()
    {
    }

    /**
     * Returns 0 when the printer is unchanged, 1 when a change was accepted and the authorization
     * message was stored, and 2 otherwise. Error paths build a transaction and hand it to
     * componente.trataExcecaoMic before returning.
     */
    public int processa(Componente componente, EventoTransicaoEstado evt, ParametroMacroOperacao parm)
    {
    	
        ControladorPerifericos control = componente.getPerifericos();
        CSIDebug.println("MicVerificaTrocaImpressora :: INICIO");
        // The configured component number string must be a decimal integer; it is parsed here,
        // outside any try block.
        numeroImpressoraFiscal = Integer.parseInt(componente.getConfiguracao().getNumeroComponente());
        // Defaults to the movement date and is replaced only when the file has a second line.
        Data dataAbertura = componente.getDataMovimento();
        CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: ImpressoraFiscalAtual=")).append(numeroImpressoraFiscal).toString());
        // A relative path, so java.io.File resolves it against the process working directory.
        java.io.File f = new File("numeroImpressoraFiscal.dat");
        CSIDebug.println("MicVerificaTrocaImpressora :: arquivo " + f);
        // Only a missing file is initialised, and it gets the configured number. For example,
        // configured number 3 produces a file whose first line is 3, the read below gets 3, and
        // the method returns 0.
        if(!f.exists())
            try
            {
                f.createNewFile();
                CSIDebug.println("MicVerificaTrocaImpressora :: criado Ok");
                // Written before the read below, so the new file is not empty when it is parsed.
                gravaNovaImpressoraFiscal(componente, f, numeroImpressoraFiscal);
            }
            catch(Exception e)
            {
                // A creation or write failure is reported as ERRO18 and the method returns 2
                // without attempting the read.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                CSIDebug.println("MicVerificaTrocaImpressora :: erro criacao arquivo " + f);
                return 2;
            }
        java.io.FileReader arquivo = null;
        try
        {
            // FileNotFoundException from this constructor and parse failures in the inner block
            // both land in the outer catch (ERRO18). Only IOException thrown while reading lines
            // reaches the inner catch (ERRO10).
            arquivo = new FileReader(f);
            try
            {
                CSIDebug.println("MicVerificaTrocaImpressora :: abertura Ok");
                LineNumberReader lnr = new LineNumberReader(arquivo);
                // The first line must be the stored printer number. A null or non-numeric line
                // throws NumberFormatException, which the outer catch handles.
                numeroImpressoraFiscalArquivo = Integer.parseInt(lnr.readLine());
                String dataStr = lnr.readLine();
                // Characters 0-3, 4-5 and 6-7 are passed to Data in the order day, month, year. A
                // line shorter than eight characters throws, which also ends in ERRO18.
                if(dataStr != null)
                {
                    // Data gravada no formato AAAAMMDD
                    dataAbertura = new Data(Integer.parseInt(dataStr.substring(6, 8)), Integer.parseInt(dataStr.substring(4, 6)), Integer.parseInt(dataStr.substring(0, 4)));
                }
            }
            catch(IOException ioe)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", new ExcecaoErroAcessoArquivo(ioe), componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }
        }
        catch(Exception e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            CSIDebug.println("MicVerificaTrocaImpressora :: erro abertura arquivo" + f);
            return 2;
        }
        finally
        {
            // The finally block runs on every path, including the early returns, so the reader is
            // closed. A close failure is ignored.
            try
            {
                if(arquivo != null)
                    arquivo.close();
            }
            catch(IOException ex) { }
        }
        
        CSIDebug.println("MicVerificaTrocaImpressora :: leitura Ok");
        CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: ImpressoraFiscalArquivo = ")).append(numeroImpressoraFiscalArquivo).toString());
        // Matching numbers skip every check below and go straight to the return of 0.
        if(numeroImpressoraFiscalArquivo != numeroImpressoraFiscal)
        {
            CSIDebug.println("MicVerificaTrocaImpressora :: Impressora Fiscal foi trocada");
            GerenciadorImpressoraPDV ger = componente.getPerifericos().getGerenciadorImpressora();
            long estado;
            try
            {
                // The fiscal state is read before the parameter is consulted, so a communication
                // failure returns 2 with ERRO4 even when the extra checks are disabled.
                estado = ger.getEstadoFiscal();
            }
            catch(ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                return 2;
            }
            
            // Any parameter value other than "true", compared case-insensitively, disables the
            // state and date checks.
            boolean verificaUtilizacaoImpressoraCPU = ParametrosGeraisPDV.getDescricao("VERIFICA_UTILIZACAO_IMPRESSORA_CPU").equalsIgnoreCase("true");
            CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: processa() :: verificaUtilizacaoImpressoraCPU = ")).append(verificaUtilizacaoImpressoraCPU).toString());
            
            if(verificaUtilizacaoImpressoraCPU)
            {
            	CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: processa() :: estado impressora = ")).append(estado).toString());
                CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: processa() :: data de movimento = ")).append(componente.getDataMovimento()).toString());
                CSIDebug.println((new StringBuffer("MicVerificaTrocaImpressora :: processa() :: data da ultima abertura = ")).append(dataAbertura).toString());
                // Rejects the change when the lowest bit of the fiscal state is clear. For
                // example, a state of 6 gives 6 & 1 = 0 and is rejected, while 7 passes.
                if((estado & 1L) == 0L)
                {
                    try
                    {
                        // esperaVolta shows message PDV572. Whether or not the display succeeds,
                        // the method returns 2.
                        control.esperaVolta(MensagensPDV.getDescricao("PDV572"), "", "");
                    }
                    catch(ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {
                            getClass().getName()
                        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        // A display or keyboard failure is reported as ERRO9, and the refusal
                        // still returns 2.
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    }
                    return 2;
                }
                // The change proceeds only when antesSemHora returns true for the movement date
                // against dataAbertura. Otherwise message PDV573 is shown and the method returns
                // 2.
                if(!componente.getDataMovimento().antesSemHora(dataAbertura))
                {
                    try
                    {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV573"), "", "");
                    }
                    catch(ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {
                            getClass().getName()
                        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    }
                    return 2;
                }
            }

            try
            {
                // The CMOS manager is cast to GerenciadorCMOS so the authorization message PDV471
                // can be stored. The method returns 1 only after that store succeeds.
                GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
                cmos.setMensagemAutorizacao(MensagensPDV.getDescricao("PDV471"));
                
                return 1;
            }
            catch(ExcecaoNaoLocal enl)
            {
                // The transaction is built from the exception wrapped inside ExcecaoNaoLocal and
                // reported without an error code.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
        } else
        {
            return 0;
        }
    }
    
    /**
     * Overwrites the file with two lines: the given number, then new Data().dataToString().
     * processa parses that second line as year, month and day digits. Returns true on success; on
     * any exception it reports ERRO18 and returns false.
     */
    public boolean gravaNovaImpressoraFiscal(Componente componente, java.io.File f, int newNumeroImpressoraFiscal)
    {
         CSIDebug.println("MicVerificaTrocaImpressora :: gravaNovaImpressoraFiscal()");
        try
        {
            java.io.PrintWriter out = new PrintWriter(new FileWriter(f));
            out.println(newNumeroImpressoraFiscal);
            Data data = new Data();
            out.println(data.dataToString());
            CSIDebug.println("MicVerificaTrocaImpressora :: gravacao Ok");
            // Closing the PrintWriter flushes the buffered lines through the FileWriter to the
            // file.
            out.close();
            return true;
        }
        catch(Exception e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\341lido", new ExcecaoLocal("", e), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            CSIDebug.println("MicVerificaTrocaImpressora :: erro gravacao = " + f);
        }
        return false;
    }
    
    /**
     * Set by processa on each call and kept on the instance, so concurrent calls on one instance
     * would share it.
     */
    private int numeroImpressoraFiscal;
    /**
     * Holds the number read from the first line of the file; processa compares it with
     * numeroImpressoraFiscal.
     */
    private int numeroImpressoraFiscalArquivo;
    /**
     * Holds the same message code that processa passes as a literal when storing the CMOS
     * authorization message.
     */
    private final String AUTORIZACAO_TROCA_IMPRESSORA = "PDV471";

    /**
     * Returns false without checking anything.
     */
    private boolean verificaAberturaPDV()
    {
    	
    	return false;
    }
}
