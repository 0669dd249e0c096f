package com.fensaro.util;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Fila persistente em arquivo serial. </p>
 * 
 */
public class FilaPersistenteArquivoSerial
{
   /**
    * Atributo de tamanho da fila
    */
   private int tamFila;

   /**
    * Atributo do tempo de waiting para pegar o proximo registro quando a fila estiver vazia(miliseg). O valor padrao
    * e' 120000 (2 min)
    */
   public long waitingTime;

   /**
    * Atributo de endereco onde os arquivos de armazenamento so guardados
    */
   private String endereco;

   /*
    * Extensao dos arquivos dessa classe.
    */
   private static final String EXT = ".dat";

   /**
    * Remove o objeto de seu local atual, isto e', atualiza o indice da fila.
    */
   public synchronized void remove()
   {
      // The count drops only if the file is gone, so a failed delete leaves size unchanged while
      // waiters are still woken.
      boolean deletou = deletaArquivo();

      if ((tamFila > 0) && (deletou == true))
      {
         tamFila--;
      }

      notifyAll();
   }

   /**
    * Retorna o tamanho da fila
    * 
    * @return tamanho da fila gerenciada
    */
   public synchronized int size()
   {
      return tamFila;
   }

   /**
    * Aguarda o tempo padrao para desbloquear
    */
   public synchronized void emWait()
   {
      try
      {
         wait(waitingTime);
      }
      catch (InterruptedException e)
      {
         // nada faz
      }
   }

   // indices para gerencia dos arquivos
   private int indEntrada = 0;
   private int indSaida = 0;

   /**
    * Este metodo remove o arquivo da proxima mensagem e atualiza o indice de Saida
    * 
    * @return se o arquivo foi removido
    */
   private boolean deletaArquivo()
   {
      boolean retorno = false;

      File arq = new File(endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(indSaida, 6) + EXT);

      // remove o arquivo da mensagem
      retorno = arq.delete();
      // The delete is tried twice; success also counts if the file no longer exists, so a missing
      // file still advances the output index.
      retorno = arq.delete();
      retorno = retorno || (!arq.exists());

      if (retorno)
      {
         indSaida++;
      }
      // reinicia os indices quando a fila ficou vazia
      if (indSaida == indEntrada)
      {
         indSaida = 0;
         indEntrada = 0;
      }
      return retorno;
   }

   /**
    * Atributo de quantidade de instancias dessa classe
    */
   private static int qtdInst = 0;

   /**
    * Diretoria padrao para arquivamento das mensagens
    */
   private static final String DIR_PADRAO_BUFFER = ".\\dirFilas\\";

   /**
    * Tempo de espera padrao dos waituimgtime
    */
   private static final long WAITING_TIME_DEF = 2 * 60 * 1000;

   /* Prefixo das mensagens, de acordo com a fila */
   private static final String NOME_PREF_ARQ_FILA = "MENS";

   private int qtdInserts;

   private int qtdMaxInserts;

   /**
    * Construtor normal
    * 
    * @param pEndereco
    *           diretoria padrao de buferizacao
    * @param pWaitingTime
    *           Tempo de waiting para pegar o proximo registro quando a fila estiver vazia (miliegundos). Valor padrao :
    *           2 min.
    */
   public FilaPersistenteArquivoSerial(String pEndereco, long pWaitingTime)
   {
      // A queue built this way notifies on every insert through insertWakeQty, since the maximum
      // is 1.
      this(pEndereco, pWaitingTime, 1);
   }

   /**
    * Cria o arquivo com o objeto informado
    * 
    * @param mensagem
    *           Objeto a ser gravado
    */
   private void criaArquivo(Object mensagem) throws ExcecaoLocal
   {
      File file = new File(this.endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(this.indEntrada, 6)
            + ".dat");

      FileOutputStream fileOut = null;
      ObjectOutputStream objFile = null;

      try
      {
         // inicializa a serializacao
         fileOut = new FileOutputStream(file);
         objFile = new ObjectOutputStream(fileOut);
         // faz gravacao do objeto
         objFile.writeObject(mensagem);
         // atualiza o indice de gravacao
         indEntrada++;
         objFile.flush();
         fileOut.flush();
      }
      catch (IOException e)
      {
         throw new ExcecaoLocal("SP001", e);
      }
      finally
      {
         // Fecha o arquivo de serializacao
         try
         {
            // Streams are closed only if both opened; a failed ObjectOutputStream leaves fileOut
            // open.
            if ((objFile != null) && (fileOut != null))
            {
               objFile.close();
               fileOut.close();
            }
         }
         catch (IOException e)
         {
            throw new ExcecaoLocal("SP001", e);
         }

      }
   }

   /**
    * Aguarda um tempo especifico.
    * 
    * @param timeout
    *           tempo de espera em milisegundos
    */
   public synchronized void emWaitComTimeout(long timeout)
   {
      try
      {
         // A timeout of zero or less waits with no limit until notified.
         if (timeout <= 0)
         {
            wait();
         }
         else
         {
            wait(timeout);
         }
      }
      catch (InterruptedException e)
      {
         // nada faz
      }
   }

   /**
    * Adiciona um objeto na fila, atualizando as informacoes de controle.
    * 
    * @param chave
    *           Objeto a ser incluido na fila
    */
   public synchronized void insert(Object chave) throws ExcecaoLocal
   {
      wrappedInsert(chave, true);
   }

   /**
    * Retorna o proximo objeto nao serializado da fila de serializacao. Se nao houver mensagens a serem processadas na
    * fila, aguarda pela chegada de uma mensagem.
    * 
    * @return Mensagem a ser serializada
    */
   public synchronized Object read() throws ExcecaoLocal
   {
      // Blocks until tamFila is nonzero; interrupts are swallowed and the wait resumes.
      while (tamFila == 0)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
         {
            // nada faz
         }
      }

      Object mens = null; // objeto a ser lido.

      // Reads the head file without removing it; the caller must call remove to advance.
      File file = new File(this.endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(this.indSaida, 6) + EXT);

      if (file.exists())
      {

         FileInputStream fileIn = null;
         ObjectInputStream objFile = null;
         try
         {
            // inicializa a serializacao
            fileIn = new FileInputStream(file);
            objFile = new ObjectInputStream(fileIn);
            // faz leitura do objeto
            mens = objFile.readObject();

         }
         catch (IOException e)
         {
            throw new ExcecaoLocal("SP001", e);
         }
         catch (ClassNotFoundException e)
         {
            throw new ExcecaoLocal("SP001", e);
         }
         finally
         {
            // Fecha o arquivo de serializacao
            try
            {
               if ((objFile != null) && (fileIn != null))
               {
                  objFile.close();
                  fileIn.close();
               }
            }
            catch (IOException e)
            {
               throw new ExcecaoLocal("SP001", e);
            }

         }

         return mens;
      }
      else
      {
         throw new ExcecaoObjetoInexistente(endereco + NOME_PREF_ARQ_FILA
               + StringUtil.completeNumberZERO(this.indSaida, 6) + EXT);
      }
   }

   /**
    * Retorna o proximo objeto, da fila de serializacao, que nao esteja em processo de serializacao. Mas nao o deleta da
    * fila. Se nao houver mensagem para ser processada nao aguarda tempo pois a chamada nao e bloqueante.
    * 
    * @return Mensagem a ser serializada
    */
   public synchronized Object readBlockless() throws ExcecaoLocal
   {
      Object mens = wrappedReadFromDir(0);
      notifyAll();
      return mens;
   }

   /**
    * Este metodo remove uma mensagem da fila, disparando excecao se a fila nao estiver vazia e o arquivo nao puder
    * ser removido.
    * 
    * @throws Exception
    *            Excecao de erro ao remover
    */
   public synchronized void removeEx() throws Exception
   {
      boolean deletou = deletaArquivo();

      if (tamFila > 0)
      {
         if (!deletou)
         {
            notifyAll();

            throw new Exception("FilaPersistenteArquivoSerial : ERROR REMOVING MESSAGE FROM QUEUE");
         }

         tamFila--;
         notifyAll();
      }
      else
      {
         notifyAll();
      }
   }

   /**
    * Construtor completo
    * 
    * @param pEndereco
    *           diretoria padrao de buferizacao
    * @param pWaitingTime
    *           Tempo de waiting para pegar o proximo registro quando a fila estiver vazia (miliegundos). Valor padrao :
    *           2 min.
    * @param qtdMaxInserts
    *           Quantidade de insercoes para descarte de objetos
    */
   public FilaPersistenteArquivoSerial(String pEndereco, long pWaitingTime, int qtdMaxInserts)
   {
      super();

      qtdInst++;

      // Definicao do endereco dos arquivos de armazenamento
      if (pEndereco == null)
      {
         // With no address given, files go to the root separator directory.
         this.endereco = System.getProperty("file.separator");
      }
      else
      {
         this.endereco = pEndereco;
      }

      if (pWaitingTime <= 0)
      {
         this.waitingTime = WAITING_TIME_DEF;
      }
      else
      {
         this.waitingTime = pWaitingTime;
      }

      indSaida = 0;

      // verifica se o diretorio existe senao cria
      File arq = new File(this.endereco);
      // Existing files are rescanned so a restart resumes the queue left on disk.
      if (arq.exists())
      {
         // obtem os nomes das entradas
         String[] listaArquivo = arq.list();

         // se diretorio vazio indices iniciais
         if (listaArquivo.length == 0)
         {
            tamFila = 0;
            indEntrada = 0;
         }
         else
         {
            // atualiza os indices com base no nome
            atualizaInds(listaArquivo);
         }
      }
      else
      {
         // cria a estrutura de diretorios
         arq.mkdirs();
      }

      // Values below 1 become 1 so insertWakeQty always notifies at least every insert.
      this.qtdMaxInserts = qtdMaxInserts > 0 ? qtdMaxInserts : 1;
      this.qtdInserts = 0;
   }

   /**
    * Metodo para atualizar o indice da fila com base nos nomes dos arquivos
    */
   private void atualizaInds(String[] arquivos)
   {
      int numeroArq = 0;
      int maiorNum = 0;
      int menorNum = Integer.MAX_VALUE;

      // contador de arquivos validos
      int qtdArqs = 0;

      // Only names like MENS plus six digits plus .dat count; e.g. "MENS000012.dat" is 14
      // characters.
      int tamArq = NOME_PREF_ARQ_FILA.length() + 6 + EXT.length();

      for (int i = 0; i < arquivos.length; i++)
      {

         // apenas avalia o nome com o prefixo e tamanho fixo se conforme
         if (arquivos[i].length() == tamArq)
         {
            // prefixo do arquivo
            String prefArq = arquivos[i].substring(0, NOME_PREF_ARQ_FILA.length());
            if (prefArq.equals(NOME_PREF_ARQ_FILA))
            {
               try
               {
                  // Non-numeric suffixes are skipped without counting toward the queue size.
                  numeroArq = Integer.valueOf((arquivos[i].substring(NOME_PREF_ARQ_FILA.length(), tamArq
                        - EXT.length())));

                  if (numeroArq < menorNum)
                  {
                     menorNum = numeroArq;
                  }

                  if (numeroArq > maiorNum)
                  {
                     maiorNum = numeroArq;
                  }
                  // atualiza a quantidade de arquivos validos
                  qtdArqs++;
               }
               catch (Exception eNum)
               {
                  // caso nao valido nao faz alteracoes
               }
            }
         }
      }

      // determina a quantidade de arquivos baixados
      tamFila = qtdArqs;

      // atualiza os novos indices das saidas
      if (qtdArqs > 0)
      {
         // Assumes files between the lowest and highest numbers are contiguous; gaps still count
         // in tamFila only by real files found.
         indEntrada = maiorNum + 1;
         indSaida = menorNum;
      }
      else
      {
         // indices iniciais
         indEntrada = 0;
         indSaida = 0;
      }

   }

   /**
    * Recebe como parametro o endereco (determinado pelo servico) para gravar o proximo elemento.
    * 
    * @param destino
    *           endereco onde o objetoe sera' gravado
    * @return boolean - se a operacao foi realizada
    */
   public boolean backupNextElement(String destino)
   {
      boolean retorno = false;
      CSIDebug.println("FilaPersistenteArquivoSerial : backupNextElement : Arqu = " + this.endereco + NOME_PREF_ARQ_FILA
            + StringUtil.completeNumberZERO(this.indSaida, 6) + EXT);

      // checa/cria o diretorio de BackUp
      File dirDestino = new File(destino);
      // Created if missing; a failed mkdirs is not checked before the rename.
      if ((dirDestino.exists() == false) || (!dirDestino.isDirectory()))
      {
         dirDestino.mkdirs();
      }

      // atualiza a Data do arquivo para diferenciar arquivos com mesmo nome
      Data dtAgora = new Data();
      // pega a String datahora
      String dtString = dtAgora.dataToString() + dtAgora.getHora().horaToString();

      // obtem referencia a mensagem corrente
      File arq = new File(this.endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(this.indSaida, 6) + EXT);

      String nomeArqBakup = destino + File.separator + NOME_PREF_ARQ_FILA
            + StringUtil.completeNumberZERO(this.indSaida, 6) + "_" + dtString + EXT;
      CSIDebug.println("FilaPersistenteArquivoSerial : backupNextElement : bkp = " + nomeArqBakup);
      File backup = new File(nomeArqBakup);
      try
      {
         // move a mensagem para o diretorio de backup
         arq.renameTo(backup);

         // remove essa mensagem da fila
         this.remove();

         retorno = true;
      }
      catch (SecurityException e)
      {
         e.printStackTrace();
         CSIDebug.println("FilaPersistenteArquivoSerial : backupNextElement : " + e);
      }

      return retorno;

   }

   /**
    * Adiciona um objeto na fila, atualizando as informacoes de controle, sem realizar notificacao de mudanca dos estados
    * dos filtros aguardando por CSIDatagram(s).
    * 
    * @param chave
    *           Objeto a ser incluido na fila
    */
   public synchronized void insertWakeness(Object chave) throws ExcecaoLocal
   {
      wrappedInsert(chave, false);
   }

   /**
    * Adiciona um objeto na fila, atualizando as informacoes de controle, realizando a notificacao apenas quando a
    * quantidade maxima de insercoes for atingida.
    * 
    * @param chave
    *           Objeto a ser incluido na fila
    */
   public synchronized void insertWakeQty(Object chave) throws ExcecaoLocal
   {
      // Notifies only on every qtdMaxInserts-th call; e.g. with 3, calls 1 and 2 are silent and
      // call 3 wakes waiters.
      if (this.qtdInserts < this.qtdMaxInserts - 1)
      {
         insertWakeness(chave);
      }
      else
      {
         insert(chave);
         // Reset after insert, since wrappedInsert incremented the counter.
         this.qtdInserts = 0;
      }
   }

   /**
    * Retorna o proximo objeto, da fila de serializacao, que nao esteja em processo de serializacao. Mas nao o deleta da
    * fila. Se nao houver mensagem para ser processada nao aguarda tempo pois a chamada nao e bloqueante.
    * 
    * @param indiceFila
    *           Indice da mensagem a ser lida.
    * @return Mensagem a ser serializada
    */
   public synchronized Object readBlockless(int indiceFila) throws ExcecaoLocal
   {
      int indFilaOri = 0;
      if (indiceFila <= 0)
      {
         throw new ExcecaoDadoInvalido("Invalid index");
      }
      // The public index is 1-based; 1 reads the head of the queue.
      indFilaOri = indiceFila - 1;
      try
      {
         Object mens = wrappedReadFromDir(indFilaOri);

         return mens;
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
         return null;
      }
   }

   private void wrappedInsert(Object chave, boolean wake) throws ExcecaoLocal
   {
      try
      {
         criaArquivo(chave);
      }
      catch (ExcecaoLocal e)
      {
         e.printStackTrace();
      }

      // Size grows even when writing the file failed, so a later read can find no file and throw
      // ExcecaoObjetoInexistente.
      this.tamFila++;
      qtdInserts++;
      if (wake)
      {
         notifyAll();
      }
   }

   private Object wrappedReadFromDir(int index) throws ExcecaoLocal
   {
      Object mens = null;

      // Index equal to size passes this check and points one past the last file, which then
      // throws.
      if ((size() <= 0) || (size() < index))
      {
         mens = null;
      }
      else
      {
         File file = new File(this.endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(this.indSaida + index, 6)
               + EXT);

         if (file.exists() == false)
         {
            throw new ExcecaoObjetoInexistente(endereco + NOME_PREF_ARQ_FILA
                  + StringUtil.completeNumberZERO(this.indSaida + index, 6) + EXT);
         }
         else
         {
            FileInputStream fileIn = null;
            ObjectInputStream objFile = null;
            try
            {
               // inicializa a serializacao
               fileIn = new FileInputStream(file);
               objFile = new ObjectInputStream(fileIn);
               // faz leitura do objeto
               mens = objFile.readObject();
            }
            catch (IOException e)
            {
               throw new ExcecaoLocal("SP001", e);
            }
            catch (ClassNotFoundException e)
            {
               throw new ExcecaoLocal("SP001", e);
            }
            finally
            {
               // Fecha o arquivo de serializacao
               try
               {
                  if ((objFile != null) && (fileIn != null))
                  {
                     objFile.close();
                     fileIn.close();
                  }
               }
               catch (IOException e)
               {
                  throw new ExcecaoLocal("SP001", e);
               }
            }
         }
      }
      return mens;
   }
   
   /**
    * Este metodo remove uma mensagem da fila salvando o arquivo com novo nome
    * 
    */
   public synchronized void removeComBkp()
   {
      boolean deletou = renomeiaArquivo();

      if ((tamFila > 0) && (deletou == true))
      {
         tamFila--;
      }

      notifyAll();
   }


   private boolean renomeiaArquivo()
   {
      boolean retorno = false;

      String nomeArq = this.endereco + NOME_PREF_ARQ_FILA + StringUtil.completeNumberZERO(this.indSaida, 6);

      // The renamed file has no .dat suffix, so atualizaInds will not count it on restart.
      String novoNome = nomeArq + "-" + new Data().toString();
      String nomeComExt = nomeArq + EXT;

      File novoArq = new File(novoNome);
      File arq = new File(nomeComExt);

      new Data();

      retorno = arq.renameTo(novoArq);
      retorno = retorno || (!arq.exists());

      if (retorno)
      {
         indSaida++;
      }
      // reinicia os indices quando a fila ficou vazia
      if (indSaida == indEntrada)
      {
         indSaida = 0;
         indEntrada = 0;
      }
      return retorno;
   }
}
