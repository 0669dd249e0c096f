/*
 * Answers a due-date query with a reply holding an array of VencimentoOff. The constructor
 * registers two message classes through the inherited registration. trataMensagem picks the data
 * source by message type: a MensagemConsultaVencimentosOff reads the off repository and copies its
 * collection straight into an array, while any other type reads the card repository and converts
 * each VencimentoCartao field by field. The message classes are loaded by name once and cached in
 * static fields that every instance shares.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.vencimentoRotativoOff.MensagemConsultaVencimentosOff;
import com.fensaro.info.mensagens.vencimentoRotativoOff.RespostaConsultaVencimentosOff;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.vencimentoCartao.IntRepositorioVencimentoCartao;
import com.fensaro.services.dal.interfaces.vencimentoOff.IntRepositorioVencimentoOff;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;

public class TratadorMensagemConsultaVencimentosOff
   extends TratadorGenericoMensagensImediatas
{

   /**
    * Each ternary loads its class only while the static cache is still null, so later instances
    * reuse the cached Class object; a class that cannot be found surfaces as NoClassDefFoundError
    * from carregaClasse.
    */
   public TratadorMensagemConsultaVencimentosOff() throws ExcecaoTipoMensagemInvalido
   {
          //Instancia dos tipos de mensagens que o objeto trata
      incluiTipoDeMensagem((classeMensagemConsultaVencimentosOff == null ? (classeMensagemConsultaVencimentosOff = carregaClasse("com.fensaro.info.mensagens.vencimentoRotativoOff.MensagemConsultaVencimentosOff")) : classeMensagemConsultaVencimentosOff));
      incluiTipoDeMensagem((classeMensagemConsultaVencimentosOffNovo == null ? (classeMensagemConsultaVencimentosOffNovo = carregaClasse("com.fensaro.info.mensagens.vencimentoRotativoOff.MensagemConsultaVencimentosOffNovo")) : classeMensagemConsultaVencimentosOffNovo));
      com.fensaro.util.CSIDebug.println("Instacia TratadorConsultaVencimentosOff");
	  System.out.println("Instancia TratadorConsultaVencimentosOfff"); 
   }

   public Mensagem trataMensagem(Mensagem msg, Servico origem)
   {
	  // The outer catch prints any Throwable, including a failed cast in toArrayCartao or a
	  // runtime error from a repository, and rethrows it as a RuntimeException with no message and
	  // no cause.
	  try {    
		
		 
	  
      //Declara a mensagem-resposta
      RespostaConsultaVencimentosOff resposta = null;

      CSIDebug.println("Recebeu mensagem TratadorConsultaVencimentosOff");

      try
      {
         //Busca o cadastro de vencimentos
         Collection collectionVencimentosOff = null;
         VencimentoOff[] arrayVencimentosOff = null;
         // Any message that is not a MensagemConsultaVencimentosOff takes the card branch; the
         // only other type registered in the constructor is the Novo class.
         if (msg instanceof MensagemConsultaVencimentosOff)
         {
        	 IntRepositorioVencimentoOff repositorioVencimentoOff = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroVencimentoOff();
            collectionVencimentosOff = repositorioVencimentoOff.busca();
            arrayVencimentosOff = toArray(collectionVencimentosOff);
         }
         else
         {
        	 IntRepositorioVencimentoCartao repositorioVencimentoCartao = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP.getCadastroVencimentoCartao();
            collectionVencimentosOff = repositorioVencimentoCartao.busca();
            arrayVencimentosOff = toArrayCartao(collectionVencimentosOff);
         }
         //Instancia resposta
         resposta = new RespostaConsultaVencimentosOff(arrayVencimentosOff);
      }
      catch (ExcecaoErroCAD erro)
      {
         // On a repository error the method returns null instead of a reply object.
         resposta = null;
         erro.printStackTrace();
      }
      System.out.println("Recebeu mensagem TratadorConsultaVencimentosOff");
      return resposta;
	  } catch (Throwable t) {
		  t.printStackTrace();
		  throw new RuntimeException();
	  }
   }

   private VencimentoOff[] toArray(Collection colecao)
   {
      // The typed array passed to toArray fixes the runtime element type, and the cast relies on
      // that; an empty collection yields a zero-length array.
      VencimentoOff[] arrayVencimentosOff = (VencimentoOff[])colecao.toArray(new VencimentoOff[colecao.size()]);
      return arrayVencimentosOff;
   }

   private VencimentoOff[] toArrayCartao(Collection colecao)
   {
      VencimentoOff[] arrayVencimentosOff = new VencimentoOff[colecao.size()];
      // Copying into an ArrayList gives indexed access in the collection's iteration order; the
      // array above was sized from the same collection, so the indexes match.
      ArrayList arrayList = new ArrayList(colecao);

      VencimentoCartao vencimentoCartao = null;
      for (int n = 0; n < arrayList.size(); n++)
      {
         vencimentoCartao = (VencimentoCartao) arrayList.get(n);
         // A non-VencimentoCartao element throws ClassCastException here, which the outer catch
         // turns into a RuntimeException.
         arrayVencimentosOff[n] = new VencimentoOff(vencimentoCartao.getDiaVencimento(), vencimentoCartao.getDataInicialCompra(), vencimentoCartao.getDataFinalCompra(), vencimentoCartao.getDataVencimento(), vencimentoCartao.getTipoCartao());
      }

      return arrayVencimentosOff;
   }
   
   /**
    * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
    * only its message.
    */
   static Class carregaClasse(String nomeClasse)
   {
      try
      {
         return Class.forName(nomeClasse);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   /**
    * Filled lazily by the constructor and then read by every later instance.
    */
   static Class classeMensagemConsultaVencimentosOff;
   static Class classeMensagemConsultaVencimentosOffNovo;
}
