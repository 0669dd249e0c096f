/*
 * Drives a pinpad from the command line through the BibliotecaCompartilhada singleton. It opens
 * the serial port named by the first argument and reads device info, then runs a card read, a PIN
 * entry and a key press in that order, and closes. Each asynchronous step calls a PP_Start
 * function and then polls its companion call while the return code reports the operation as
 * pending, sending PP_Abort once a time limit passes. Failures in open, info or the table
 * timestamp end the process with exit status 1; later failures are only printed.
 */
package com.fensaro.devices.emv.bibComp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TesteBibComp implements ConstantesBibliotecaCompartilhada
{

   public static void main( String[] args )
   {
      BibliotecaCompartilhada bc = BibliotecaCompartilhada.getInstance();
      
      
      // Without a port argument the program stops before args[0] is read.
      if ( args.length < 1 )
      {
         System.out.println("Especifique a porta serial!");
         System.exit(1);
      }
      
      System.out.println("Chamando PP_Open...");
      SaidaBibliotecaCompartilhada sbc = bc.PP_Open(args[0]);
      // Return code 14 is accepted together with 0, so the run continues in both cases.
      if( sbc.retCode != 0 && sbc.retCode != 14)
      {
         System.out.println("Erro em PP_Open(): " + sbc.retCode);
         System.exit(1);
      }
      else
         System.out.println("OK");
      
      System.out.println("Chamando PP_GetInfo...");
      sbc = bc.PP_GetInfo("00");
      if( sbc.retCode == 0 )   
         System.out.println("Informacoes do pinpad = \"" + sbc.output + "\"");
      else
      {
         System.out.println("Erro em PP_GetInfo(): " + sbc.retCode);
         System.exit(1);
      }
      
      // Each test prints its own outcome, so main goes on to the next test and to PP_Close
      // whatever the previous one returned.
      sbc = testeCartao(bc);
      sbc = testePin(bc);
      sbc = testeTecla(bc);
      
      System.out.println("Chamando PP_Close()...");
      sbc = bc.PP_Close("Empresa Exemplo");
      if( sbc.retCode == 0 )
         System.out.println("OK");
      else
         System.out.println("Erro em PP_Close(): " + sbc.retCode);
   }

   /**
    * Shows a prompt, starts an asynchronous key read and polls PP_GetKey until it stops returning
    * 1, then turns the final code into a key name.
    */
   private static SaidaBibliotecaCompartilhada testeTecla(BibliotecaCompartilhada bc)
   {
      bc.PP_Display("PRESSIONE UMA   TECLA...");
      System.out.println("Chamando PP_StartGetKey()...");
      SaidaBibliotecaCompartilhada sbc = bc.PP_StartGetKey();
		if( sbc.retCode == 0 )
		   System.out.println("OK");
		else 
		   System.out.println("Erro em PP_StartGetKey(): " + sbc.retCode);
      // Starts the 10000 ms limit. After it passes, PP_Abort is sent on every further poll, and
      // the loop still ends only when PP_GetKey returns something other than 1.
      long marcador = System.currentTimeMillis();
      boolean naoPronto = true;
      do
      {
		   sbc = bc.PP_GetKey();
	      naoPronto = ( sbc.retCode == 1 );
	      if( naoPronto && (System.currentTimeMillis() - marcador) > 10000 )
	      {
	         System.out.println("Cancelando por timeout...");
	         bc.PP_Abort();
	      }     
      } while( naoPronto );
      String tecla = null;
      // Only codes 0, 4 to 8 and 13 have names; any other code, for example 9, leaves tecla null,
      // and the raw code is printed instead.
      switch( sbc.retCode )
      {
		   case 0:
		      tecla = "ENTRA";
		      break;
		   case 8:
		      tecla = "LIMPA";
		      break;
		   case 4:
		      tecla = "F1";
		      break;
		   case 5:
		      tecla = "F2";
		      break;
		   case 6:
		      tecla = "F3";
		      break;
		   case 7:
		      tecla = "F4";
		      break;
		   case 13:
		      tecla = "CANCELA";
		      break;
      }
      if( tecla != null )
         System.out.println("Tecla pressionada: " + tecla);
      else
         System.out.println("Saida de PP_GetKey() = " + sbc.retCode);
      return(sbc);
   }

   /**
    * Reads the pinpad table timestamp, starts a card read that uses it, and polls PP_GetCard. It
    * then asks for card removal with a message chosen from the read result, and returns the
    * card-read result rather than the removal result.
    */
   private static SaidaBibliotecaCompartilhada testeCartao(BibliotecaCompartilhada bc)
   {
      System.out.println("Chamando PP_GetTimeStamp...");
      SaidaBibliotecaCompartilhada sbc = bc.PP_GetTimeStamp("00");
      if( sbc.retCode == 0 )   
         System.out.println("Timestamp das tabelas do pinpad = \"" + sbc.output + "\"");
      else
      {
         System.out.println("Erro em PP_GetTimeStamp(): " + sbc.retCode);
         // The process exits here because the timestamp is a required part of the PP_StartGetCard
         // parameter built below.
         System.exit(1);
      }
      
      String timeStamp = sbc.output;
      
      System.out.println("Chamando PP_StartGetCard()...");
		// The parameter is built from concatenated fields in this order: "00", "01", twelve zeros,
		// the current local time as twelve digits in yyMMddHHmmss, the timestamp text exactly as
		// returned, and a final "00".
		SimpleDateFormat fData = new SimpleDateFormat("yyMMddHHmmss");
		String param = "00";
	   param += "01";
	   param += "000000000000";
	   param += fData.format(new Date());
	   param += timeStamp;
	   param += "00";
	   sbc = bc.PP_StartGetCard(param);
      // Codes 1 and 2 from the start call also lead into polling. Code 2 carries a notify text,
      // which is printed before the next poll.
      if( sbc.retCode == 0 || sbc.retCode == 1 || sbc.retCode == 2 )
      {
         long marcador = System.currentTimeMillis();
         boolean naoPronto = true;
         do
         {
            if ( sbc.retCode == 2 )
               System.out.println("Mensagem de notificacao do pinpad: \"" + sbc.notify + "\"");
         	sbc = bc.PP_GetCard();
            naoPronto = ( sbc.retCode == 1 || sbc.retCode == 2 );
            // Uses the same abort rule as the key test, but with a 30000 ms limit.
            if( naoPronto && (System.currentTimeMillis() - marcador) > 30000 )
            {
               System.out.println("Cancelando por timeout...");
               bc.PP_Abort();
            }     
         } while( naoPronto );
	         switch( sbc.retCode )
	         {
	         	case 0:   
	         		System.out.println("OK");
	            	System.out.println(sbc.output);
	         		break;
	         	default:
	         	   System.out.println("Erro em PP_GetCard(): " + sbc.retCode);
	         		break;
	         }
      }
      else
         System.out.println("Erro em PP_StartGetCard(): " + sbc.retCode);
      // The card-read result is kept here because sbc is reused for the removal calls.
      SaidaBibliotecaCompartilhada retorno = sbc;
      System.out.println("Chamando PP_StartRemoveCard()...");
      String msgRC;
      // A 0 result gives an empty message and 13 gives "CANCELADO" padded with leading spaces.
      // Anything else, including a failed start, gives the padded "ERRO".
      switch( sbc.retCode )
      {
      	case 0:
      		msgRC = "";
      		break;
      	case 13:
      	   msgRC = "   CANCELADO";
      		break;
      	default:
      		msgRC = "      ERRO";
      }
      sbc = bc.PP_StartRemoveCard( msgRC );
      if( sbc.retCode == 0 )
         System.out.println("OK");
	  else if( sbc.retCode == 1 || sbc.retCode == 2 )
	  {
		 // The removal loop has no time limit; it polls until PP_RemoveCard returns neither 1 nor
		 // 2.
		 boolean naoPronto = true;
		 do
		 {
			if ( sbc.retCode == 2 )
			   System.out.println("Mensagem de notificacao do pinpad: \"" + sbc.notify + "\"");
			System.out.println("Chamando PP_RemoveCard()...");
			 sbc = bc.PP_RemoveCard();
		     naoPronto = ( sbc.retCode == 1 || sbc.retCode == 2 );
		  } while( naoPronto );
		  if( sbc.retCode == 0 )
			 System.out.println("OK");
		  else
			 System.out.println("Erro em PP_RemoveCard(): " + sbc.retCode);
		}
	  else
         System.out.println("Erro em PP_StartRemoveCard(): " + sbc.retCode);
	  return(retorno);
   }

   /**
    * Starts PIN entry with a fixed parameter string and polls PP_GetPin. It uses the same pending
    * codes and 30000 ms abort rule as the card read, and prints the output when the final code is
    * 0.
    */
   private static SaidaBibliotecaCompartilhada testePin(BibliotecaCompartilhada bc)
   {
	  System.out.println("Chamando PP_StartGetPin()...");
	  // No separators are inserted between fields, so changing the length of any literal shifts
	  // every field after it, including the prompt text and the blank sixteen-character line.
	  String param = "0";
	  param += "00";
	  param += "96D0028878D58C89";
	  param += "0000000000000000";
	  param += "11";
	  param += "00000000000        ";
	  param += "1";
	  param += "04";
	  param += "12";
	  param += "DIGITE SUA SENHA";
	  param += "                ";
      SaidaBibliotecaCompartilhada sbc = bc.PP_StartGePin(param);
      if( sbc.retCode == 0 || sbc.retCode == 1 || sbc.retCode == 2 )
      {
         long marcador = System.currentTimeMillis();
         boolean naoPronto = true;
         do
         {
            if ( sbc.retCode == 2 )
               System.out.println("Mensagem de notificacao do pinpad: \"" + sbc.notify + "\"");
         	sbc = bc.PP_GetPin();
            naoPronto = ( sbc.retCode == 1 || sbc.retCode == 2 );
            if( naoPronto && (System.currentTimeMillis() - marcador) > 30000 )
            {
               System.out.println("Cancelando por timeout...");
               bc.PP_Abort();
            }     
         } while( naoPronto );
	         switch( sbc.retCode )
	         {
	         	case 0:   
	         		System.out.println("OK");
	            	System.out.println(sbc.output);
	         		break;
	         	default:
	         	   System.out.println("Erro em PP_GetPin(): " + sbc.retCode);
	         		break;
	         }
      }
      else
         System.out.println("Erro em PP_StartGetPin(): " + sbc.retCode);
      return(sbc);
   }
}
