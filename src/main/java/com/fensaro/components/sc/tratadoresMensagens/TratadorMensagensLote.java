/*
 * Handles queued, non-immediate batch-release messages. trataMensagem refuses work while a base is
 * being processed, logs each InfoLote, and then asks the facade to release the batches. It returns
 * normally only after a successful release; every other outcome throws ExcecaoTratadorOcupado. The
 * constructor registers MensagemProcessamentoLote, with its Class cached statically.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.lotes.ScLibera;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

/** Classe que trata mensagens de liberacao de lote
 */
public class TratadorMensagensLote extends TratadorMensagensAssincronasSC
{
static Class classeMensagemProcessamentoLote;

public TratadorMensagensLote()
{
  try
  {
	  // Only ExcecaoTipoMensagemInvalido is caught here. A missing class escapes as
	  // NoClassDefFoundError.
	  incluiTipoDeMensagem((classeMensagemProcessamentoLote == null
	            ? classeMensagemProcessamentoLote =
	              carregaClasse ("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote")
	            : classeMensagemProcessamentoLote));

  }
  catch (ExcecaoTipoMensagemInvalido e)
  {
    CSIDebug.println("** TratadorMensagensLote: construtor(): erro na inclusao do tipo de mensagem");
  }

}

public void trataMensagem(Mensagem msg, Servico servicoOrigem) throws ExcecaoTratadorOcupado
{
  // A new Logger is created on every call, always with the same arguments.
  Logger logger = Logger.createLogger(new String[]{"lotes", }, new String[]{"log",}, true);

  MensagemProcessamentoLote msgLote;
  boolean sucessoLiberacao = false;

  CSIDebug.println("****************************************");
  CSIDebug.println("**TratadorMensagesLote: trataMensagem(): recebi uma mensagem...");
  logger.log("TratadorMensagemLote:: trataMensagem():: - recebi mensagem de lote ");

    // Checked before the type test, so every message, matching or not, is refused while ScLibera
    // reports a base in progress.
    if(ScLibera.isProcessandoBase())
    {
     logger.log("TratadorMensagemLote:: trataMensagem():: - Base sendo processada!");
     throw new ExcecaoTratadorOcupado("Existe uma base sendo processada!");
    }


  if(msg instanceof MensagemProcessamentoLote)
  {
    msgLote = (MensagemProcessamentoLote)msg;
    InfoLote[] infoLotes = msgLote.getInfoLotes();
    // The null check guards only the logging loop. The facade still receives the array as
    // returned, null included.
    if(infoLotes!=null)
    {
      for(int i=0;i< infoLotes.length;i++)
      {
        logger.log("TratadorMensagemLote:: trataMensagem():: - infoLotes["+i+"]: " + infoLotes[i]);
      }
    }
    logger.log("TratadorMensagemLote:: trataMensagem():: - vai executar a liberacao de lotes");
    sucessoLiberacao = getFachada().liberaLote(msgLote.getInfoLotes());
    logger.log("TratadorMensagemLote:: trataMensagem():: - resultado da liberacao : " + sucessoLiberacao);
    CSIDebug.println("** TratadorMensagesLote: trataMensagem(): - voltou da liberacao de lotes!!!");
  }
  // A message of another type never sets sucessoLiberacao, so it also reaches this throw.
  if(!sucessoLiberacao)//se nao liberou os dados, lanco excecao de tratador ocupado para que a mensagem seja colocada de volta na fila.
  {
    throw new ExcecaoTratadorOcupado("");// a mensagem nao sera' SENT ao host de origem e sera' colocada de volta na fila
  }
  logger.log("TratadorMensagemLote:: trataMensagem()::  mensagem sera' removida da fila");
  CSIDebug.println("** TratadorMensagesLote: trataMensagem(): mensagem tratada sera' removida da fila...");
  CSIDebug.println("**TratadorMensagesLote: trataMensagem(): FIM...");
  CSIDebug.println("\n****************************************");
}//fim metodo trataMensagem();

/**
 * Converts ClassNotFoundException into NoClassDefFoundError, which the constructor's catch of
 * ExcecaoTipoMensagemInvalido does not handle.
 */
static Class carregaClasse(String nome)
{
  try
  {
    return Class.forName(nome);
  }
  catch(ClassNotFoundException e)
  {
    throw new NoClassDefFoundError(e.getMessage());
  }
}
	
}
