/*
 * Writes SQL commands and their failures to a trace log and, for failures, queues a throttled
 * notification email that a background thread delivers. The static initializer reads the log
 * level, mail switch, sender, recipients, subject and timing settings from the DALRelacional
 * properties, falls back to built-in defaults for each, then creates the persistent file queue and
 * starts one sender thread. The public log methods are synchronized on the class; they build the
 * log text, write it through LogTrace and, when an exception is given, call sendEmail. sendEmail
 * builds the whole message, stack trace included, on the caller's thread and inserts it into the
 * queue. AssincMailSender reads the head of the queue, sends it and removes it only after a
 * successful send or once it has expired.
 */
package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class LogComandosSQL
{
  // controle do objeto que envia emails
  private static final String ASSUNTO_EMAIL 						 = "ASSUNTO_EMAIL";
  /**
   * Subject used when mail is enabled but the ASSUNTO_EMAIL property is missing.
   */
  private static final String ASSUNTO_EMAIL_DEF 			 = "JDBC Driver P2K - Erro de execucao de comando SQL";
  private static String assuntoEmail 							 = null;

  /**
   * Relative directory (./filaEmailsJDBC/) that holds the persisted email queue, so it depends on
   * the process working directory.
   */
  private static final String DIR_FILA_EMAILS = new StringBuffer(".").append(File.separator).append("filaEmailsJDBC").
                                                                                      append(File.separator).toString();
  private static final String ENTER = System.getProperty("line.separator");

  private static final String TEMPO_ENVIO_ERROS				 = "TEMPO_ENVIO_ERROS";
  /**
   * Minimum gap, in milliseconds as compared with currentTimeMillis differences, between two
   * queued emails; 1800000 ms is 30 minutes.
   */
  private static final long   TEMPO_ENVIO_ERROS_DEF		 = 1800000;
  private static final String TEMPO_EXP_MSG_MAIL			   = "TEMPO_EXP_MSG_MAIL";
  private static final long TEMPO_EXP_MSG_MAIL_DEF		   = 21600000; // 6 horas
  private static final String TEMPO_SLEEP_ERRO_ENVIO_MAIL  = "TEMPO_SLEEP_ERRO_ENVIO_MAIL";
  /**
   * Pause in milliseconds after a failed queue read or a failed send before the sender thread
   * tries again.
   */
  private static final long TEMPO_SLEEP_ERRO_ENVIO_MAIL_DEF  = 600000;
  
  /**
   * Time in milliseconds of the last email actually queued; -1 means none yet, which lets the
   * first error through the throttle. Read and written only through the synchronized getter and
   * setter.
   */
  private static long ultHoraEnviada  = -1;
  private static long tempoEnvioErros  = 0;
  private static long tempoExpMsgMail     = 0;
  private static long tempoSleepErroEnvioMail = 0;

  // parametros para o envio de mails  
  // configure as contas de emails de clientes que notificam os erros de execucao aqui
  private static final String[] EMAILS_DEF = { "suporte1@empresa.example",
                                               "suporte2@empresa.example" };
  
  /**
   * Prefix of property codes that name recipients, so any code starting with EMAIL_ other than
   * EMAIL_SENDER adds one address.
   */
  private static final String   EMAILS_ERRO  = "EMAIL_";
  private static final String   EMAIL_SENDER_DEF  = "remetente@empresa.example";
  private static final String   EMAIL_SENDER = "EMAIL_SENDER";
  
	// nome da conta de email do sender da notificacao
  private static String   emailSender = null;  
	// emails de clientes que recebem a notificacao
  private static Vector emailsNotif = null;
  /**
   * Array copy of emailsNotif passed to each send; it stays null when mail is disabled, because
   * only the mail branch of the initializer fills it.
   */
  private static String[] emailsNotifArr = null;
  
	// indicador de envio de mensagem de email para os clientes em caso de erro de execucao de comando sql
	private static final boolean IND_ENV_MAIL_DEF = true;	
  private static final String   IND_ENV_MAIL = "IND_ENV_MAIL";
  
  /**
   * Property value S (any case) turns mail on, any other value turns it off, and a missing
   * property leaves it on.
   */
  private static boolean        enviaEmailEmErro = IND_ENV_MAIL_DEF;
  
  // fila de mensagens
  private static FilaPersistenteArquivoSerial filaMails = null;  
  
   // PROPRIEDADE PARA O NIVEL DE LOG
  static final String NOME_PROP_DAL_R   = "DALRelacional";
  // NOME PARA O LOG
  private static final String NOME_ARQ_LOG             = "lgComandosSQL_";
  private static final String NOME_DIR_LOG             = "lgComandosSQL";
  private static final String NIVEL_LOG                = "NIVEL_LOG";
  public static final String LOG_SO_ERROS_SQL   = "LOG_SO_ERROS_SQL";
  public static final String LOG_TODOS_COMANDOS_SQL   = "LOG_TODOS_COMANDOS_SQL";
  public static final String SEM_LOG_COMANDOS = "SEM_LOG_COMANDOS";
  /**
   * Always one of the three public level constants after static initialization; unknown or missing
   * values become LOG_SO_ERROS_SQL.
   */
  private static String nivelLog = null;
  
  // Construtor privado evita instancia do Objeto 
  private LogComandosSQL()
  {
  }
  
  /**
   * Only exposes the level; the log methods here write regardless of it, so callers decide whether
   * to log.
   */
  public static String getNivelLog()
  {
    return nivelLog;
  }
  
  // Logar execucao de comando SQL que teve erro (quando for prepared statement ou o comando nao puder
  // ser logado no metodo logComandoBatch (ex. pool de conexoes)
  public static synchronized void logComando(String comando, String infExcecao, Exception excecao)
  {
    try
    {
      // Yields text such as "select 1; -- timeout"; String.valueOf turns a null command into the
      // text "null" instead of failing.
      String msg = new StringBuffer(String.valueOf(comando)).append("; -- ").append(infExcecao).toString();
      // Only a call with an exception logs the stack trace and may queue an email; without one the
      // command is just written to the log.
      if (excecao != null)
      {
        LogTrace.logTrace(NOME_DIR_LOG, NOME_ARQ_LOG, msg, excecao, true);
        sendEmail(msg, excecao);
      }
      else
      {
        LogTrace.logTrace(NOME_DIR_LOG, NOME_ARQ_LOG, msg, true);
      }  
    }  
    catch (Throwable excec)
    {
      // Any failure while logging is swallowed here so logging never breaks the SQL call that
      // triggered it.
      System.out.println("ERRO AO LOGAR OCORRENCIAS JDBC x SQL");
    }
  }
    
	/**
	 * Line separator used inside log messages; ENTER holds the same value and is used for email
	 * bodies.
	 */
	private static String enter = System.getProperty("line.separator"); 
  
  // Inicializacao de propriedades
  static
  {
    // Each setting is read in its own try block, so one missing or malformed property only resets
    // that setting to its default.
    MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_PROP_DAL_R);
    try
    {
      nivelLog = mensArq.getConstante(NIVEL_LOG).getDescricao();
      // Also catches a null description, since the equals calls then throw and the catch below
      // picks the default level.
      if ((!nivelLog.equals(LOG_SO_ERROS_SQL)) && (!nivelLog.equals(SEM_LOG_COMANDOS)) && 
         (!nivelLog.equals(LOG_TODOS_COMANDOS_SQL)))
        nivelLog = LOG_SO_ERROS_SQL;
    }
    catch (Throwable excec)
    {
      nivelLog = LOG_SO_ERROS_SQL;
    }
    
    // indicador de envio de mensagem por email... 
    try
    {
      enviaEmailEmErro = mensArq.getConstante(IND_ENV_MAIL).getDescricao().equalsIgnoreCase("S");
    }  
    catch (Throwable excec)
    {
      enviaEmailEmErro = IND_ENV_MAIL_DEF;
    }
    
    emailsNotif = new Vector();
    int i;
    // Sender, recipients, subject and times are loaded only when mail is on; otherwise they keep
    // their initial null or zero values.
    if (enviaEmailEmErro)
    {
      try
      {
        emailSender = mensArq.getConstante(EMAIL_SENDER).getDescricao();
      } 
      catch (Throwable excec)
      {
        emailSender = EMAIL_SENDER_DEF;
      }  
      
      boolean emailsOk=false;
      try
      {
        Constante[] consts = mensArq.getConstantes();
        if ((consts != null)&&(consts.length>0))
        {
          String codigo;
          for(i=0;i<consts.length;i++)
          {
            codigo = consts[i].getCodigo();
            // If an exception stops this loop partway, the addresses already collected are kept
            // because emailsOk is already true.
            if (codigo.startsWith(EMAILS_ERRO)&&(!codigo.equals(EMAIL_SENDER)))
            {
              emailsNotif.addElement(consts[i].getDescricao());
              emailsOk = true;
            }
          }
        }
      }  
      catch (Throwable excec)
      {
        // nao faz nada, tera q colocar os emails default...
      }
      
      // Default recipients are used only when no EMAIL_ property was found at all.
      if (!emailsOk)
      {
        for(i=0;i<EMAILS_DEF.length;i++)
          emailsNotif.addElement(EMAILS_DEF[i]);
      }
      
      // copia no array de emails para ganhar tempo
      emailsNotifArr = new String[emailsNotif.size()];
      // Copying once here avoids walking the Vector on every send in the sender thread.
      for(int k=0;k<emailsNotif.size();k++)
        emailsNotifArr[k] = (String)emailsNotif.elementAt(k);
   
      try
      {
        tempoEnvioErros = Long.parseLong(mensArq.getConstante(TEMPO_ENVIO_ERROS).getDescricao());   
      } 
      catch (Throwable excec)
      {
        tempoEnvioErros = TEMPO_ENVIO_ERROS_DEF;
      }  
      
      try
      {
        assuntoEmail = mensArq.getConstante(ASSUNTO_EMAIL).getDescricao();   
      } 
      catch (Throwable excec)
      {
        assuntoEmail = ASSUNTO_EMAIL_DEF;
      }  
      
      try
      {
        tempoExpMsgMail = Long.parseLong(mensArq.getConstante(TEMPO_EXP_MSG_MAIL).getDescricao());   
      } 
      catch (Throwable excec)
      {
        tempoExpMsgMail = TEMPO_EXP_MSG_MAIL_DEF;
      }  
      
      try
      {
        tempoSleepErroEnvioMail = Long.parseLong(mensArq.getConstante(TEMPO_SLEEP_ERRO_ENVIO_MAIL).getDescricao());   
      } 
      catch (Throwable excec)
      {
        tempoSleepErroEnvioMail = TEMPO_SLEEP_ERRO_ENVIO_MAIL_DEF;
      }  
      
      
    }  
	  
    // The queue and its reader thread are created even when mail is off, so the thread runs for
    // the whole life of the process.
    filaMails = new FilaPersistenteArquivoSerial(DIR_FILA_EMAILS, 10000);
    new Thread(new AssincMailSender(filaMails)).start();
  }  
    
  // Logar execucao de comandos SQL que nao compoem o batch de comandos (ex. string preparada)
  public static synchronized void logComando(String template, 
                                             TreeMap parametros,                                              
                                             String  infExcecao, 
                                             Exception excecao)
  {
    try
    {  
      String comando = new StringBuffer(String.valueOf(template)).append("; --").toString();
      int qtdValores = 0;
      // Number of '?' markers in the template as counted by StringUtil; it sizes the array of
      // values to substitute.
      int qtdParametros = StringUtil.count('?',template);
      // Slots for positions with no value set stay null in this array when it is handed to the
      // template filler.
      String[] parametrosArray = new String[qtdParametros];
      Vector msgsAdic = new Vector();
      String msgAx = "";
      if (parametros != null && parametros.size() > 0)
      {
        qtdValores = parametros.size();
        int posicao = 0;
        try
        {
          Collection col = parametros.values();
          InfParametroJDBC infPar = null;
          Iterator it = col.iterator();
          while (it.hasNext())
          {
            // TreeMap values come back in key order; the slot each value goes into comes from its
            // own stored position, not from that order.
            infPar = (InfParametroJDBC)it.next();
            if (infPar != null)
            {             
              posicao = infPar.getPosParametro();
              // Positions are 1-based: with two markers, positions 1 and 2 fill slots 0 and 1,
              // while position 3 only adds a note. A position below 1 raises an index exception,
              // which the generic catch below turns into the unfilled-template text.
              if ( posicao <= qtdParametros)
                parametrosArray[posicao-1] = infPar.toString();
              else  
                msgsAdic.addElement(new StringBuffer("A posicao ").append(posicao).append(" setada no prepared " +
                                                                         "statement nao existe no template").toString());
              
              // One line per non-null value is collected here; it appears in the log only when an
              // exception was given.
              msgAx = new StringBuffer(msgAx).append("VALOR: ")
                                             .append(infPar.getParametro())
                                             .append(", NA POSICAO ")
                                             .append(infPar.getPosParametro())
                                             .append(", INFO: ")
                                             .append(infPar.getInformacoes())
                                             .append(enter).toString();
                                             
            }    
          }
          
          // On success the result reads like "select ... where a=5 and b='x'  ### qtd parametros =
          // 2, qtd valores = 2", letting a count mismatch show at a glance.
          String tempPreenchido = GerenciadorTemplateStatement.preencheTemplateDireto(template, "?", parametrosArray, true);
          comando = new StringBuffer(String.valueOf(tempPreenchido)).append("  ### qtd parametros = ")
                                                    .append(qtdParametros).append(", qtd valores = ")
                                                    .append(qtdValores).toString();
        }
        catch(ExcecaoErroPreenchimentoTemplate excec)
        {
          // When filling fails, the exception still carries the partly filled template, which is
          // logged with the counts.
          comando = new StringBuffer(String.valueOf(excec.getTemplatePreenchido())).append(", qtd parametros: ")
                                                                   .append(qtdParametros)
                                                                   .append(", qtd valores: ")
                                                                   .append(qtdValores).toString();
        } 
        catch(Exception excec)
        {
          // Any other failure loses the command text; only the counts remain in the log line.
          comando = new StringBuffer("TEMPLATE NAO FOI PREENCHIDO, qtd parametros: ")
                                  .append(qtdParametros).append(", qtd valores: ")
                                  .append(qtdValores).toString();  
        }
      }  
      else
      {
        // With no values, the raw template is logged followed by the counts, e.g. one marker and
        // zero values.
        comando = new StringBuffer(comando).append(", NAO HA VALORES A SEREM ASSOCIADOS AO TEMPLATE. ")
                                           .append("qtd parametros = ").append(qtdParametros)
                                           .append(", qtd valores = ").append(qtdValores).toString();
      }                                     
      
      String msg = new StringBuffer(enter).append(comando)
                                          .append(" # ")
                                          .append(infExcecao).toString();
      
      // The original template, the per-value lines and the position notes are added only on error,
      // which keeps log lines for successful commands short.
      if (excecao != null)
      {
        msg = new StringBuffer(msg).append(enter).append("TEMPLATE: ").append(template).append(enter)
                                        .append(msgAx).toString();
        
        if (msgsAdic.size() != 0)
        {
          msg = new StringBuffer(msg).append(enter).toString();
          for(int k=0;k<msgsAdic.size();k++)
             msg = new StringBuffer(msg).append(msgsAdic.elementAt(k)).append(enter).toString();
        }             
								
        LogTrace.logTrace(NOME_DIR_LOG, NOME_ARQ_LOG, msg, excecao, true);
        sendEmail(msg, excecao);
      }
      else
      {
        LogTrace.logTrace(NOME_DIR_LOG, NOME_ARQ_LOG, msg, true);
      }  
    }  
    catch (Throwable excec)
    {
      System.out.println("ERRO AO LOGAR OCORRENCIAS JDBC x SQL");
    }
  }	   
	
  // Logar execucao de comandos SQL que sao comandos nao parametrizaveis que sao submetidos em batch
  public static synchronized void logComandosBatch(Vector comandosBatch, 
                                                   String infExcecao, 
                                                   Exception excecao)
  {
    try
    {  
      // A null or empty batch writes nothing.
      if ((comandosBatch == null) || (comandosBatch.size()<=0))
        return;
                                                      
      // Every command is logged with the same exception, so each may try to queue an email, but
      // the sendEmail throttle lets at most one through per TEMPO_ENVIO_ERROS window.
      for(int i=0;i<comandosBatch.size();i++)
      {
        // loga cada comando do batch individualmente
        logComando((String)comandosBatch.elementAt(i), infExcecao, excecao);        
      }  
    }  
    catch (Throwable excec)
    {
      System.out.println("ERRO AO LOGAR OCORRENCIAS JDBC x SQL");
    }
  }	       
  
  /**
   * Serializable so the persistent file queue can store it; the exception travels with it and
   * therefore must serialize too.
   */
  private static class DadosMsgMail implements Serializable
  {
    String    infExcecao;
    Data        dataHora;
    Throwable excecao;
    long dataHoraMilisseg;
  
    DadosMsgMail()
    {
    }
  }

  /**
   * Single consumer of the email queue, started once by the static initializer and looping for as
   * long as the process runs.
   */
  private static class AssincMailSender implements Runnable
  {
    private FilaPersistenteArquivoSerial filaMails;
    
    public AssincMailSender(FilaPersistenteArquivoSerial pFilaMails)
    {
      filaMails = pFilaMails;
    }
    
    /**
     * The head is read but removed only after it is handled, so a failed send keeps the message at
     * the head and it is retried after the sleep, preserving order.
     */
    public void run()
    {
      Object obj=null;
      DadosMsgMail dmm;
      for(;;)
      {
        obj=null;
        try
        {
          obj = filaMails.read();
        }
        catch(Exception excec)
        {
          // A failed read leaves obj null, so after the sleep the null branch below removes the
          // head entry.
          CSIDebug.println(new StringBuffer("LogComandosSQL::excecao na leitura da fila de envio de mensagens: " ).append(excec).toString());
          // provavelmente a fila estah vazia... mando dormir...
          try
          {  
            Thread.sleep(tempoSleepErroEnvioMail);
          } 
          catch (Exception exc){}
        }
        
        // A null read result, or an object that is not DadosMsgMail, is removed so a bad entry
        // cannot block the queue forever.
        if (obj != null)
        {
          if (obj instanceof DadosMsgMail)
          {
            dmm = (DadosMsgMail)obj;
            // Age is measured from the moment sendEmail queued the message; with the 6-hour
            // default, an entry queued 7 hours ago is dropped without sending.
            long dataHoraAtu = System.currentTimeMillis();

            // mensagens que estao ha varias horas sem sucesso no envio pode ser descartada... 
            if ((dataHoraAtu - dmm.dataHoraMilisseg) >= tempoExpMsgMail)
            {
              CSIDebug.println("LogComandosSQL::MENSAGEM EXPIRADA");
              filaMails.remove();
            }
            else
            {
              try
              {
                // Any failure here, including the mail server being unreachable, lands in the
                // catch below and the message stays queued.
                sendEmailAsinc(dmm.dataHora, dmm.infExcecao, dmm.excecao);
                filaMails.remove();
              }  
              catch(Throwable excec)
              {
                CSIDebug.println(new StringBuffer("LogComandosSQL::excecao no envio de email: ").append(excec).toString());
                // dorme para dar uma chance de o servidor mandou emails voltar...
                try
                {  
                  Thread.sleep(tempoSleepErroEnvioMail);
                } 
                catch (Exception exc){}
              }  
            }  
          }  
          else
          {
            // objeto nao suportado, logo eh lixo, muito problema, pode dar pau de memoria insana
            filaMails.remove();
          }  
        }
        else
        {
          // consistencia da fila... talvez objeto deletado e indexado entao tem q remove-lo de la...
          filaMails.remove();
        }  
      }  
    }
  }  

  /**
   * Prints the stack trace into memory, then reads it back line by line so every line ends in
   * "\n", wrapping the result between fixed header and footer lines.
   */
  private static String getStackTrace(Throwable tb)
  {
    ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
    PrintWriter printWriter = new PrintWriter(byteArrayOut);
    tb.printStackTrace(printWriter);
    printWriter.close();

    // printWriter.close above flushes the writer, so the byte buffer holds the complete trace
    // before it is read back.
    ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
    InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
    LineNumberReader lineReader = new LineNumberReader(inputReader);
    StringBuffer linhas = new StringBuffer();

    linhas.append("Exception Info:\n");
    try
    {
      String linha = lineReader.readLine();
      while(linha != null)
      {
        linhas.append(linha);
        linhas.append("\n");
        linha = lineReader.readLine();
      }
    }
    catch(Exception excec)
    {
    }

    linhas.append("\nEnd of Exception Info.\n");

    return linhas.toString();
  }

  /**
   * Synchronized on the class, the same lock as the public log methods and setUltHoraEnviada, so
   * the throttle time is seen consistently.
   */
  private static synchronized long getUltHoraEnviada()
  {
    return ultHoraEnviada;
  }

  public static void main(String[] args)
  {    
  }

  
  // envio de email
  private static void sendEmail(String infExcecao, Throwable erro)
  {
    // Returns silently when mail is off or no error is given; the log entry has already been
    // written by the caller either way.
    if (enviaEmailEmErro && (erro != null))
    {  
      long horaAtu = System.currentTimeMillis();
      long ultHoraEnviadaaX = getUltHoraEnviada();
        
      // With the 30-minute default, errors at 0 and 31 minutes are queued while one at 10 minutes
      // is only logged.
      if ((ultHoraEnviadaaX == -1) || ((horaAtu - ultHoraEnviadaaX) >= tempoEnvioErros))
      {        
        DadosMsgMail dmm = new DadosMsgMail();
        dmm.dataHora = new Data();
        try
        {  
          dmm.dataHora.setHora(new Hora());
        }
        catch(Exception excc)
        {          
        }  
        dmm.excecao = erro;
        dmm.dataHoraMilisseg = horaAtu;
        // TEM Q FAZER A MENSAGEM AQUI PARA NAO ALTERAR A STACKTRACE DA EXCECAO NA THREAD DO POOL
        // JA QUE A ENVIO DE EMAIL EH ASSINCRONO E ESTAH EM OUTRA THREAD.
        
        String stackTracce = null;
        
        if (erro != null)
          stackTracce = getStackTrace(erro);
        
        // Placeholder kept in the email header if formatting the date fails.
        String dataHoraStr = "00/00/0000 00:00:00";
        try
        {  
          dataHoraStr = FormatadorDataHora.formataData(dmm.dataHora,"dd/mm/aaaa hh:mm:ss");
        }
        catch(Exception excc)
        {          
        }  
        
        String mensagemCompl = new StringBuffer("EXCECAO NO JDBC - P2K EM ").append(dataHoraStr).append(ENTER).append(ENTER).toString();
        mensagemCompl = new StringBuffer(mensagemCompl).append(infExcecao).append(ENTER).append(ENTER).toString();
        if (stackTracce != null)
          mensagemCompl = new StringBuffer(mensagemCompl).append("STACK TRACE DA EXCECAO ABAIXO").append(ENTER)
                                                         .append(ENTER).append(stackTracce).toString();
        
        dmm.infExcecao = mensagemCompl;
          
        // The throttle time moves forward only after a successful insert, so a failed insert lets
        // the next error try again at once.
        try
        {
          filaMails.insert(dmm);
          ultHoraEnviadaaX = horaAtu;
          setUltHoraEnviada(ultHoraEnviadaaX);
        }  
        catch(Exception excec)
        {
          CSIDebug.println(new StringBuffer("LogComandosSQL::sendEmail()::ERRO AO INSERIR OBJETO NA FILA DE MENSAGENS: ").append(excec).toString());
        }  
      }  
    }
  }

  // a mensagem ja chega montada com a pilha de execucao; dataHora e erro nao sao usados
  private static void sendEmailAsinc(Data dataHora,
                                     String infExcecao,
                                     Throwable erro) throws Exception
  {
    // One call sends the prepared text to all recipients with the configured sender and subject; a
    // thrown exception propagates to the sender loop, which keeps the message for a retry.
    ClienteEmail.enviaEmail(emailSender, emailsNotifArr, assuntoEmail, infExcecao);
  }

  /**
   * Called only after a successful queue insert, under the same class lock as the getter.
   */
  private static synchronized void setUltHoraEnviada(long valor)
  {
    ultHoraEnviada = valor;
  }
}
