/*
 * Consumes a persistent file-backed queue of import requests on its own thread and runs a
 * lot-release process after each burst of imports. The run loop does a blocking read while no
 * imports are pending and switches to non-blocking reads after the first successful import. When a
 * non-blocking read finds nothing, the lot-release process runs once, its result is logged and the
 * counter is reset, so the next read blocks again. For each MensagemImportacao it calls
 * SpImportExport.executaEntrada, writes a summary and exception report to a per-day log file, and
 * only then removes the message from the queue.
 */
package com.fensaro.components.sdi.importacaoImediata;

import com.fensaro.components.sdi.frameworkimportacao.GerenciadorImportacoes;
import com.fensaro.components.sdi.frameworkimportacao.ParametrosImportacao;
import com.fensaro.components.sdi.mensagens.MensagemImportacao;
import com.fensaro.components.sdi.util.GeradorRelatorioInformeExcecaoString;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.movhost.ProcessoGenericoLiberacaoLoteComercial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;

public class ThreadImportacaoImediata implements Runnable
{
    /**
     * Queue shared with the InterpretadorMensagemImediata that ServicoImportacaoImediata attaches
     * to the server socket. That side fills it, and this thread drains it.
     */
    private FilaPersistenteArquivoSerial fila;
    /**
     * Built once in the constructor and reused for every lot release in run.
     */
    private ProcessoGenericoLiberacaoLoteComercial procLiberaLote;

    private SessaoComponente sessao;
    private SpImportExport spImpExp;

    private ThreadImportacaoImediata()
    {
    }

    public ThreadImportacaoImediata(FilaPersistenteArquivoSerial fila, SpImportExport spImpExp,
            SessaoComponente sessao)
    {
        setFila(fila);
        setSpImpExp(spImpExp);
        setSessao(sessao);
        // The release process receives fixed constructor arguments, and the same instance serves
        // the whole lifetime of the thread.
        setProcLiberaLote(new ProcessoGenericoLiberacaoLoteComercial("", "", "Liberação de lote comercial", "0",
                "true"));
    }

    private FilaPersistenteArquivoSerial getFila()
    {
        return fila;
    }

    private ProcessoGenericoLiberacaoLoteComercial getProcLiberaLote()
    {
        return procLiberaLote;
    }

    private SessaoComponente getSessao()
    {
        return sessao;
    }

    private SpImportExport getSpImpExp()
    {
        return spImpExp;
    }

    /**
     * Runs the entry import for one layout on the given movement date. It wraps the layout name in
     * a ChaveString and passes the fixed arguments "001" and true along with the stored session.
     * ExcecaoLocal and ExcecaoNaoLocal propagate so that run can treat them differently.
     */
    private DadoResultadoSDI importa(Data dataMovto, String nomeLayout) throws ExcecaoLocal, ExcecaoNaoLocal
    {
        return getSpImpExp().executaEntrada(dataMovto, new ChaveString(nomeLayout), "001", true, getSessao());
    }

    /**
     * Manual helper that enqueues one MensagemImportacao for layout "Produto_GESCOM", dated now,
     * into a queue under a relative directory. It does not start this thread, so the message is
     * only persisted.
     */
    public static void main(String args[])
    {
        try
        {
            System.out.println("Inicializando a fila...");
            FilaPersistenteArquivoSerial fila = new FilaPersistenteArquivoSerial("filaImportGESCOM\\", 10000);
            System.out.println("Criando a mensagem...");
            MensagemImportacao msg = new MensagemImportacao();
            msg.setDataMovto(new Data());
            msg.setNomeLayout("Produto_GESCOM");
            try
            {
                System.out.println("Vamos inserir a mensagem de importacao na fila...");
                fila.insert(msg);
                System.out.println("Inserimos a mensagem de importacao na fila");
            } catch (Exception e1)
            {
                e1.printStackTrace();
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public void run()
    {
        try
        {
            CSIDebug.println("ThreadImportacaoImediata::run - INICIO");

            String CR = System.getProperty("line.separator");
            // Counts successful imports since the last lot release. Zero selects a blocking read;
            // any other value selects a non-blocking read that can detect an empty queue.
            int qtdImportacoes = 0;

            Data dtInicioProcessamento = null;
            Object msgFila;

            // enquanto estiver vivo...
            while (true)
            {
                msgFila = null;

                // se estiver no comeco de nova execucao (acabou de subir o
                // servidor)
                if (qtdImportacoes == 0)
                {
                    try
                    {
                        // ...ira esperar por por importacoes (pois se estiver
                        // vivo espera eternamente)
                        msgFila = getFila().read();

                        // Only a blocking read sets this date, so every import in one burst logs
                        // to the file named after the date its first message arrived.
                        dtInicioProcessamento = new Data();
                    } catch (ExcecaoLocal e)
                    {
                        CSIDebug.println("ThreadImportacaoImediata::run - ERRO na ao buscar prox. elemento da fila:");
                        CSIDebug.println(e);
                    }
                }
                // senao...
                else
                {
                    try
                    {
                        // ...ira verificar se existem importacoes inseridas na
                        // ultimo periodo de "dormencia" para executar
                        // liberacao de lote
                        CSIDebug.println("ThreadImportacaoImediata::run - buscando prox. elemento");
                        // A null result here means the burst has ended, which triggers the lot
                        // release below.
                        msgFila = getFila().readBlockless();
                    } catch (ExcecaoLocal e)
                    {
                        CSIDebug.println("ThreadImportacaoImediata::run - ERRO na ao buscar prox. elemento da fila:");
                        CSIDebug.println(e);
                    }
                }

                // se nao tiver nenhuma mensagem na fila...
                if (msgFila == null)
                {
                    // ...(na primeira interacao do laco, ou apos liberar uma
                    // importacao), nao fara nada, pois sera bloqueado
                    // e aguarda por nova mensagem! ...(na segunda interacao do
                    // laco), executa o processamento automatico

                    // verifica se teve transsao manual
                    // apos a ultima liberacao de lote, ou seja, precisa parar
                    // de "dormir"
                    if (qtdImportacoes != 0)
                    {
                        try
                        {
                            // Runs the lot release after one or more imports. The finally block
                            // resets the counter even if the release throws, so a failing release
                            // is not retried until new imports arrive.
                            getProcLiberaLote().executeTempProcess(new Boolean(true));
                            String resultLibLote = getProcLiberaLote().getResultadoProcessamento();
                            // The release result is appended to the same daily log as the imports
                            // of this burst.
                            logaEmArquivo(resultLibLote + CR, dtInicioProcessamento);
                        } catch (Throwable t_lib)
                        {
                            CSIDebug.println("ThreadImportacaoImediata::run - ERRO na liberacao de lote:");
                            CSIDebug.println(t_lib);
                        } finally
                        {
                            // zera a quantidade de importacoes manuais
                            // efetuadas
                            qtdImportacoes = 0;
                        }
                    }
                    // Loops back. With the counter now zero, the next read blocks until a new
                    // message arrives.
                    continue;
                }
                // se foi uma mensagme de importacao...
                else if (msgFila instanceof MensagemImportacao)
                {
                    try
                    {
                        MensagemImportacao msgImport = (MensagemImportacao) msgFila;
                        // executa a mensagem
                        CSIDebug.println("ThreadImportacaoImediata:: ****** INICIAR IMPORTACAO ******");
                        CSIDebug.println("ThreadImportacaoImediata::layout = " + msgImport.getNomeLayout()
                                + ", dataMovt = " + msgImport.getDataMovto());
                        // The import and its log entry both happen before the counter increment
                        // and remove(). An exception from importa therefore leaves the counter
                        // unchanged and skips removal.
                        DadoResultadoSDI resultImport = importa(msgImport.getDataMovto(), msgImport.getNomeLayout());
                        logaImportEmArquivo(resultImport, dtInicioProcessamento);
                        // conta mais uma importacao manual para a liberacao de
                        // lote controlada
                        qtdImportacoes++;

                        // remove a mensagem da fila.
                        getFila().remove();
                    } catch (ExcecaoLocal e)
                    {
                        CSIDebug.println("ThreadImportacaoImediata::run - ERRO na importacao:");
                        CSIDebug.println(e);
                        // On a local import error the head element goes to backupNextElement with
                        // a temp directory path, and remove() is not called here.
                        getFila().backupNextElement("\\temp\\");
                    } catch (ExcecaoNaoLocal e)
                    {
                        CSIDebug.println("ThreadImportacaoImediata::run - ERRO de sincronizacao na importacao:");
                        CSIDebug.println(e);
                        // nao tirou a mensagem da fila e vai dormir 1 minuto
                        try
                        {
                            CSIDebug.println("ThreadImportacaoImediata::run - vai dormir por 1 min...");
                            // A non-local error pauses the loop for 60000 ms, that is one minute.
                            // An interruption during the sleep is swallowed, and the loop then
                            // continues as before.
                            Thread.sleep(60000);
                        } catch (Exception eSleep)
                        {
                        }
                    }
                }
                // senao...
                else
                {
                    CSIDebug.println("ThreadImportacaoImediata::run - TIPO DE MENSAGEM NAO TRATADA: "
                            + msgFila.getClass().getName());
                    // Messages of any other type are dropped so that they cannot hold the head of
                    // the queue.
                    getFila().remove();
                }

            }
        }
        catch (Throwable twbl)
        {
            // Any Throwable that escapes the loop ends run and with it the thread. It is only
            // logged, and nothing restarts the thread.
            CSIDebug.println("ThreadImportacaoImediata::run - THROWABLE !!!");
            CSIDebug.println(twbl);
        }
    }

    private void setFila(FilaPersistenteArquivoSerial fila)
    {
        this.fila = fila;
    }

    private void setProcLiberaLote(ProcessoGenericoLiberacaoLoteComercial procLiberaLote)
    {
        this.procLiberaLote = procLiberaLote;
    }

    private void setSessao(SessaoComponente sessao)
    {
        this.sessao = sessao;
    }

    private void setSpImpExp(SpImportExport spImpExp)
    {
        this.spImpExp = spImpExp;
    }

    /**
     * A path relative to the process working directory, with platform separators, for example
     * integImediata/logImportacao on Unix.
     */
    private String DIR_LOG = "integImediata" + File.separator + "logImportacao";

    /**
     * Moves an input file into the import area and returns the new File, or null when the original
     * is missing or a rename fails. When the layout parameters carry nomeArqImportacao, that exact
     * path is the target; otherwise the file keeps its name inside the directory given by
     * montaDiretorio(dtMovto, 1).
     */
    private File copiaArqParaAreaDeImportacao(String nomeLayout, String arqOriginal, Data dtMovto)
    {
        File retorno = null;

        // recupera os parametros de importacao do layout
        GerenciadorImportacoes gImp = GerenciadorImportacoes.getMyInstance();
        // The result may be null when no parameters exist for the layout; the branch below checks
        // for this.
        ParametrosImportacao params = gImp.buscaParametrosImportacao(nomeLayout);

        // recupera o arquivo original para importacao
        File arq = new File(arqOriginal);
        // Any file already at the target path is deleted first, because renameTo may fail when the
        // destination exists.
        if (arq.exists())
        {
            // se tiver parametros de importacao e ja tiver o nome do
            // arquivo de importacao configurado
            if (params != null && params.getNomeArqImportacao() != null)
            {
                // define o novo arquivo para importacao usando os dados da
                // configuracao do layout
                File arqImp = new File(params.getNomeArqImportacao());
                // se o novo arquivo ja existe
                if (arqImp.exists())
                {
                    // ...apaga
                    arqImp.delete();
                }

                // ...move o arquivo original para a area de importacao
                if (arq.renameTo(arqImp))
                {
                    retorno = arqImp;
                }
            }
            else
            {
                // monta o diretorio que sera utilizado para move-lo
                String strDir = getSpImpExp().montaDiretorio(dtMovto, 1);
                File dir = new File(strDir);

                // se o diretorio nao existe...
                if (!dir.isDirectory())
                {
                    // ...tenta cria-lo
                    if (dir.mkdirs())
                    {
                        // define o novo arquivo para importacao
                        File arqImp = new File(strDir, arq.getName());

                        // se o novo arquivo ja existe
                        if (arqImp.exists())
                        {
                            // ...apaga
                            arqImp.delete();
                        }

                        // ...move o arquivo original para a area de importacao
                        if (arq.renameTo(arqImp))
                        {
                            retorno = arqImp;
                        }
                    }
                }
            }
        }

        return retorno;
    }

    /**
     * Appends one timestamped block to the daily log, creating the log directory on first use.
     * Every Throwable is printed and swallowed, so logging never interrupts the import loop.
     */
    private void logaEmArquivo(String log, Data dtInicioProcessamento)
    {
        CSIDebug.println("ThreadImportacaoImediata::logaEmArquivo - INICIO");
        try
        {
            File dir = new File(DIR_LOG);
            if (!dir.isDirectory())
            {
                CSIDebug.println("ThreadImportacaoImediata::logaEmArquivo - criando diretorio de log");
                CSIDebug.println("\t criou ok? " + dir.mkdirs());
            }
            // Opens the file in append mode. Its name is formed from the burst's start date, as
            // "logImport_" + dataToString() + ".txt", so one day accumulates blocks from all of
            // its bursts.
            FileWriter fw = new FileWriter(DIR_LOG + File.separator + "logImport_"
                    + dtInicioProcessamento.dataToString() + ".txt", true);
            if (log != null)
            {
                // Each block starts with the current time followed by a separator made by
                // StringUtil.completaString, then the text, then five line separators.
                fw.write(paramsInter.horaToString(new Hora()) + StringUtil.completaString(" ", 80, '=', false) + CR);
                fw.write(log + CR + CR + CR + CR + CR);
                fw.flush();
                fw.close();
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
            CSIDebug.println("ThreadImportacaoImediata::logaEmArquivo - FIM apos erro");
        }
        CSIDebug.println("ThreadImportacaoImediata::logaEmArquivo - FIM");
    }

    /**
     * Formats an import result as labelled lines: date, time, layout, file and error count. It
     * appends the exception report when one is produced and writes the whole entry through
     * logaEmArquivo. If any lookup throws, the stack trace is printed and nothing is written for
     * that import.
     */
    private void logaImportEmArquivo(DadoResultadoSDI log, Data dtInicioProcessamento)
    {
        try
        {
            if (log != null)
            {
                String linha = "DATA IMPORTACAO      = " + paramsInter.dataToString(log.getDataProcessamento()) + CR;
                linha += "HORA IMPORTACAO      = "
                        + paramsInter.horaToString(log.getDataProcessamento().getHora()) + CR;
                linha += "LAYOUT DE IMPORTACAO = " + log.getNomeDoLayout() + CR;
                linha += "ARQUIVO IMPORTADO    = " + log.getNomeMovHost() + CR;
                linha += "QUANTIDADE DE ERROS  = " + log.getNumErros() + CR;

                // The transaction comes from a two-step lookup, while the layout is looked up
                // directly by the layout name stored in the result.
                Transacao t = buscaTransacaoProcessamentoImportacao(log);
                LayoutSDI layout = buscaLayoutSDI(new ChaveString(log.getNomeDoLayout()));

                String informeExcecao = montaLogExecucao(t, layout, log);
                // The report is appended only when montaLogExecucao returns non-null.
                if (informeExcecao != null)
                    linha += informeExcecao;

                logaEmArquivo(linha, dtInicioProcessamento);
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * CR and paramsInter are shared by all the logging methods. CR is the platform line separator.
     */
    private static final String CR = System.getProperty("line.separator");
    private static final ParametrosInternacionalizacao paramsInter = new ParametrosInternacionalizacao();

    /**
     * Finds the ResultadoSDI by the result's key string, then finds the Transacao from its
     * getProcessamentoArquivo(). An ExcecaoLocal at either step is printed and yields null, and
     * the second lookup is skipped when the first finds nothing.
     */
    private Transacao buscaTransacaoProcessamentoImportacao(DadoResultadoSDI dResult) throws Exception
    {
        ResultadoSDI result = null;
        Transacao tr = null;
        try
        {
            result = FabricaDALEP.getCadastroResultadoSDI().busca(new ChaveString(dResult.getChaveString()));
        } catch (ExcecaoLocal e)
        {
            e.printStackTrace();
        }

        if (result != null)
        {
            try
            {
                tr = FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
            } catch (ExcecaoLocal e)
            {
                e.printStackTrace();
            }
        }
        return tr;
    }

    /**
     * Exceptions from the layout lookup propagate, so logaImportEmArquivo drops the whole log
     * entry when the layout is not found.
     */
    private LayoutSDI buscaLayoutSDI(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return FabricaDALEP.getCadastroLayoutSDI().busca(chave);
    }

    /**
     * Delegates to GeradorRelatorioInformeExcecaoString, which receives the possibly null
     * transaction found for this result.
     */
    private String montaLogExecucao(Transacao tr, LayoutSDI layout, DadoResultadoSDI resultadoSDI)
    {
        return GeradorRelatorioInformeExcecaoString.montaLogExecucao(tr, layout, resultadoSDI);
    }

}
