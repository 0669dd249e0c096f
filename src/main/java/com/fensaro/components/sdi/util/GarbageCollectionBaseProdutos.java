/*
 * Scheduled job that runs garbage collection on the product database and reports the result; the
 * constructor passes the names of its sleep-time and start-hour properties to OperacaoEPParado.
 * realizaOperacaoEP reads the server type from the transResumoInitializer configuration, picks the
 * matching concentrator and calls garbageCollection on its product database. It then builds a log
 * text with the run time and database file sizes, appends it to a local log file and emails it.
 * realizaOperacaoEP sets tipoServidor and timer, and geraLog and notificaPorEmail read them, so
 * those two depend on it running first.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.interfaceDalGeral.ConcentradorCadastrosGeral;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.OperacaoEPParado;

import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class GarbageCollectionBaseProdutos extends OperacaoEPParado
{

    /**
     * Texts returned by getIdfOperacao, getMsgOperacaoOK and getMsgOperacaoNaoOK.
     */
    private static final String ID_OPERACAO_GC = "GC da Base de Produtos";

    private static final String OPERACAO_GC_OK = "GC da Base de Produtos realizado com sucesso.";

    private static final String OPERACAO_GC_NAO_OK = "GC da Base de Produtos OK realizado com erro.";
    
    private static final String EOL = System.getProperty("line.separator");
    
    private static final String NOME_ARQUIVO_LOG = "logGC.txt";
    
    private static final String DIR_BASE_PROD = "DIR_BASE_PROD";
    
    private static final String BASE_PROD_ODB = "produtosBd.odb";

    private static final String BASE_PROD_ODF = "produtosBd.odf";

    private static final String BASE_PROD_ODT = "produtosBd.odt";
    
    private static final String SUBJECT_NOTIFICACAO = "P2K - Log de execução do Garbage Collection da base de produtos.";

    private static final String EMAIL_NOTIFICACAO_GC = "EMAIL_NOTIFICACAO_GC";

    /**
     * Name passed to MensagensPorArquivo to read the keys TIPO_SERVIDOR, DIR_BASE_PROD and
     * EMAIL_NOTIFICACAO_GC.
     */
    private static final String ARQUIVO_CONFIGURACAO = "transResumoInitializer";

    /**
     * Reset at the start of realizaOperacaoEP. geraLog divides its elapsed milliseconds by 1000,
     * so the log shows whole seconds from the reset to log creation, including the concentrator
     * setup.
     */
    TimerSDI timer = new TimerSDI();

    private static final String CONSTANTE_EP = "EP";

    private static final String CONSTANTE_SP = "SP";
    
    private static final String TIPO_SERVIDOR = "TIPO_SERVIDOR";
    
    /**
     * Server type read from the configuration; it prefixes both the log line and the email
     * subject.
     */
    private String tipoServidor;
    
    public GarbageCollectionBaseProdutos(String nomePropTempoSleep,
            String nomePropHoraInic)
    {

        super(nomePropTempoSleep, nomePropHoraInic);
    }
    
    /**
     * Builds one entry: date and time, server type, seconds elapsed, and the size of each of the
     * three database files under DIR_BASE_PROD. Each size in bytes is divided by 1024*1024, so
     * 5242880 bytes gives 5.0, then handed as text with 2 to CSIBigDecimal. Any failure is
     * printed; size lines filled before it are kept and the rest stay empty.
     */
    private String geraLog()
    {
        String log = "";
        
        String tempoDecorrido = "Tempo total do garbage collection: " +  (timer.elapsed() / 1000L) + " segundos." + EOL;
        
        ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao();
        String dataHoraExecucao = paramsInt.dataToString(new Data()) + " " + paramsInt.horaToString(new Hora());
        
        String produtosBdOdb = "";
        String produtosBdOdf = "";
        String produtosBdOdt = "";
        try
        {
            MensagensPorArquivo arquivoMens = new MensagensPorArquivo(ARQUIVO_CONFIGURACAO);
            String caminhoBaseProd = arquivoMens.getDescricao(DIR_BASE_PROD);
            CSIBigDecimal odb = new CSIBigDecimal(ArquivoUtil.getTamanhoArquivo(caminhoBaseProd, BASE_PROD_ODB) / (1024.0 * 1024.0) + "", 2);
            produtosBdOdb = BASE_PROD_ODB + ": " + odb.toString() + " MBytes." + EOL;
            CSIBigDecimal odf = new CSIBigDecimal(ArquivoUtil.getTamanhoArquivo(caminhoBaseProd, BASE_PROD_ODF) / (1024.0 * 1024.0) + "", 2);
            produtosBdOdf = BASE_PROD_ODF + ": " + odf.toString() + " MBytes." + EOL;
            CSIBigDecimal odt = new CSIBigDecimal(ArquivoUtil.getTamanhoArquivo(caminhoBaseProd, BASE_PROD_ODT) / (1024.0 * 1024.0) + "", 2);
            produtosBdOdt = BASE_PROD_ODT + ": " + odt.toString() + " MBytes." + EOL;
        }
        catch (Throwable e)
        {
            System.out.println(e);
        }
        
        log += dataHoraExecucao + " - P2K " + tipoServidor + " - " + tempoDecorrido + produtosBdOdb + produtosBdOdf + produtosBdOdt;
        return log;
    }
    
    public String getIdfOperacao()
    {
        return ID_OPERACAO_GC;
    }

    public String getMsgOperacaoNaoOK()
    {
        return OPERACAO_GC_NAO_OK;
    }

    public String getMsgOperacaoOK()
    {
        return OPERACAO_GC_OK;
    }
    
    /**
     * Opens logGC.txt in the working directory in append mode and writes a line of equal signs
     * before each entry, so the runs stay apart.
     */
    private void logaArquivo(String log)
    {
        try
        {
            FileWriter arquivo = new FileWriter(NOME_ARQUIVO_LOG, true);
            arquivo.write("================================================================================" + EOL);
            arquivo.write(log + EOL);
            arquivo.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            System.out.println(e);
        }        
    }
    
    /**
     * Recipients come from EMAIL_NOTIFICACAO_GC split on semicolons, so a;b gives two addresses,
     * and the subject is the server type followed by SUBJECT_NOTIFICACAO. Any failure in reading
     * the key or sending is printed and swallowed, so the run still completes.
     */
    private void notificaPorEmail(String log)
    {
    	System.out.println("GarbageCollectionBaseProdutos.notificaPorEmail() - INICIO");
        try
        {
            MensagensPorArquivo arquivoMens = new MensagensPorArquivo(ARQUIVO_CONFIGURACAO);
            StringTokenizer emails = new StringTokenizer(arquivoMens.getDescricao(EMAIL_NOTIFICACAO_GC),";",false);
            String[] emailNotificacao = new String[emails.countTokens()];
            for(int i = 0; i < emailNotificacao.length ;i++)
                emailNotificacao[i] = emails.nextToken();
            
            System.out.println("GarbageCollectionBaseProdutos.notificaPorEmail() - Vai enviar e-mail...");
            ClienteEmail.enviaEmail(emailNotificacao, tipoServidor + " " + SUBJECT_NOTIFICACAO, log);
            System.out.println("GarbageCollectionBaseProdutos.notificaPorEmail() - e-mail enviado!");
        }
        catch (Throwable e)
        {
            System.out.println(e);
        }
        System.out.println("GarbageCollectionBaseProdutos.notificaPorEmail() - FIM");
    }

    public StatusExcecaoOperacao realizaOperacaoEP()
    {
        StatusExcecaoOperacao statusOperacao = null;
        try
        {
            System.out.println();System.out.println();System.out.println();System.out.println();System.out.println();
            System.out.println("***************************************************");
            System.out.println("Iniciando garbage collection da base de produtos...");
            System.out.println("***************************************************");
            System.out.println();System.out.println();System.out.println();System.out.println();System.out.println();
            
            // The timer starts here so geraLog can report the run time.
            timer.reset();
            
            ConcentradorCadastrosGeral concCad = null;
            MensagensPorArquivo mensArq = new MensagensPorArquivo(ARQUIVO_CONFIGURACAO);
            tipoServidor = mensArq.getDescricao(TIPO_SERVIDOR);
            System.out.println("Tipo de servidor para GC = " + tipoServidor);
            
            // Only EP and SP are handled; any other value leaves concCad null, so the call below
            // throws and the Throwable catch logs it.
            if (tipoServidor.equals(CONSTANTE_EP))
            {
                concCad = new ConcentradorCadastrosP2K();
                System.out.println("Instanciei um concentrador de cadastros P2K!");
            }
            else if (tipoServidor.equals(CONSTANTE_SP))
            {
                concCad = new ConcentradorCadastrosComponente();
                System.out.println("Instanciei um concentrador de cadastros de componente!");
            }
            concCad.getCadastroBancoProdutos().garbageCollection(); 
            
            // The log is built after garbageCollection returns, so the file sizes reflect the
            // collected database.
            String log = geraLog();
            System.out.println(log);
            logaArquivo(log);
            notificaPorEmail(log);
            
            statusOperacao = new StatusExcecaoOperacao(0);

            System.out.println();System.out.println();System.out.println();System.out.println();System.out.println();
            System.out.println("************************************************");
            System.out.println("Terminou garbage collection da base de produtos!");
            System.out.println("************************************************");
            System.out.println();System.out.println();System.out.println();System.out.println();System.out.println();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            CSIDebug.println(e);
            statusOperacao = new StatusExcecaoOperacao(0);
        }
        return statusOperacao;
    }

}
