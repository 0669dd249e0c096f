/*
 * Turns GUI event codes into EventoTransicaoEstado objects and delivers them to the registered
 * state-transition listeners. The one-argument notificaEvento wraps the code in default
 * parameters, and both forms end in the same loop over listenersTransicaoEstado. Listeners must be
 * added through addTransicaoEstadoListener before events are sent, or those events reach no one. A
 * null code or parameter stops the whole process.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.Vector;

public class AVMapeadorEventos implements GeradorEventoTransicaoEstado,AVGuiListener
{


   /**
    * Event codes passed as codEvento; listeners receive the string value, not the constant name.
    */
   public static final String EV_VENDA = "EV_VENDA";
   public static final String EV_PEDIDOS = "EV_PEDIDOS";
   public static final String EV_TROCA = "EV_TROCA";
   public static final String EV_CANCELA_PEDIDO = "EV_CANCELA_PEDIDO";
   public static final String EV_APROVA_CREDITO = "EV_APROVA_CREDITO";
   public static final String EV_LIBERA_CHEQUE = "EV_LIBERA_CHEQUE";
   public static final String EV_ABERTURA = "EV_ABERTURA";
   public static final String EV_FECHAMENTO = "EV_FECHAMENTO";
   public static final String EV_CARGA_BASE = "EV_CARGA_BASE";
   public static final String EV_OK_LOGIN = "EV_OK_LOGIN";
   public static final String EV_OK_LOGIN_SUPERIOR = "EV_OK_LOGIN_SUPERIOR";
   public static final String EV_CANCELA_LOGIN = "EV_CANCELA_LOGIN";
   public static final String EV_NOVO_SEL_PEDIDO = "EV_NOVO_SEL_PEDIDO";
   public static final String EV_ACESSO_SEL_PEDIDO = "EV_ACESSO_SEL_PEDIDO";
   public static final String EV_CANCELA_SEL_PEDIDO = "EV_CANCELA_SEL_PEDIDO";
   public static final String EV_OK_SEL_VENDEDORES = "EV_OK_SEL_VENDEDORES";
   public static final String EV_CANCEL_SEL_VENDEDORES = "EV_CANCEL_SEL_VENDEDORES";
   public static final String EV_OK_INFOMA_CLIENTE = "EV_OK_INFOMA_CLIENTE";
   public static final String EV_CANCEL_INFOMA_CLIENTE = "EV_CANCEL_INFOMA_CLIENTE";
   public static final String EV_VENDA_EXPRESSA = "EV_VENDA_EXPRESSA";
   public static final String EV_VENDA_VISTA = "EV_VENDA_VISTA";
   public static final String EV_VENDA_PRAZO = "EV_VENDA_PRAZO";
   public static final String EV_CANCEL_SEL_PRODUTO = "EV_CANCEL_SEL_PRODUTO";
   public static final String EV_SALVA_PEDIDO_TEMPORARIO = "EV_SALVA_PEDIDO_TEMPORARIO";
   public static final String EV_OK_FORMAPGTO = "EV_OK_FORMAPGTO";
   public static final String EV_CANCEL_FORMAPGTO = "EV_CANCEL_FORMAPGTO";
   public static final String EV_OK_CADASTRO_CLIENTE = "EV_OK_CADASTRO_CLIENTE";
   public static final String EV_CANCEL_CADASTRO_CLIENTE = "EV_CANCEL_CADASTRO_CLIENTE";
   public static final String EV_OK_SELECAO_MEIOS_ENTREGA = "EV_OK_SELECAO_MEIOS_ENTREGA";
   public static final String EV_CANCEL_SELECAO_MEIOS_ENTREGA = "EV_CANCEL_SELECAO_MEIOS_ENTREGA";
   public static final String EV_CONFIRMAR_CANC_PEDIDO = "EV_CONFIRMAR_CANC_PEDIDO";
   public static final String EV_CANCEL_CANC_PEDIDO = "EV_CANCEL_CANC_PEDIDO";
   public static final String EV_OK_VENDA_PRAZO = "EV_OK_VENDA_PRAZO";
   public static final String EV_CANCELA_VENDA_PRAZO = "EV_CANCELA_VENDA_PRAZO";
   /**
    * The value differs from the constant name: listeners see EV_OK_SELECAO_VENDA_PRAZO_ENTRADA,
    * and the next constant follows the same pattern with PARCELA.
    */
   public static final String EV_PROCESSA_SELECAO_VENDA_PRAZO_ENTRADA = "EV_OK_SELECAO_VENDA_PRAZO_ENTRADA";
   public static final String EV_PROCESSA_SELECAO_VENDA_PRAZO_PARCELA = "EV_OK_SELECAO_VENDA_PRAZO_PARCELA";
   public static final String EV_CANCELA_SELECAO_VENDA_PRAZO = "EV_CANCELA_SELECAO_VENDA_PRAZO";
   public static final String EV_OK_SELECAO_VENDA_PRAZO = "EV_OK_SELECAO_VENDA_PRAZO";
   public static final String EV_OK_APROVA_CREDITO = "EV_OK_APROVA_CREDITO";
   public static final String EV_OK_LIBERA_CHEQUE = "EV_OK_LIBERA_CHEQUE";
   public static final String EV_CANCELA_APROVA_LIBERA = "EV_CANCELA_APROVA_LIBERA";
   public static final String EV_ABEND = "EV_ABEND";
   public static final String EV_ABEND_PEDIDO = "EV_ABEND_PEDIDO";
   
   public static final String EV_PROC = "EV_PROC";
   public static final String EV_PROC_CHEQUE = "EV_PROC_CHEQUE";
   public static final String EV_PROC_CARTAO = "EV_PROC_CARTAO";
   public static final String EV_PROC_DINHEIRO = "EV_PROC_DINHEIRO";
   public static final String EV_PROC_BONUS = "EV_PROC_BONUS";
   public static final String EV_PROC_GENERICA_SEM_DADOS = "EV_PROC_GENERICA_SEM_DADOS";
   public static final String EV_PROC_GENERICA_COM_DADOS = "EV_PROC_GENERICA_COM_DADOS";
   public static final String EV_CANC_PROC = "EV_CANC_PROC";



   /**
    * Set only by the checked constructor, and null when the no-argument constructor is used; no
    * method here reads it.
    */
   public AssistenteVendas av;

   /**
    * Created on the first addTransicaoEstadoListener call; while it is null, notifications reach
    * no one.
    */
   public Vector listenersTransicaoEstado = null;


   public AVMapeadorEventos()
   {
   }


   /**
    * Rejects a null assistant with ExcecaoDadoInvalido.
    */
   public AVMapeadorEventos(AssistenteVendas paramAv) throws ExcecaoDadoInvalido
   {
      if (paramAv == null)
      {
         throw new ExcecaoDadoInvalido();
      }
      av = paramAv;
   }


   /**
    * Creates the vector even when l is null, skips a null listener and does not check for
    * duplicates, so a listener added twice is notified twice for each event.
    */
   public void addTransicaoEstadoListener(TransicaoEstadoListener l)
   {
      if (listenersTransicaoEstado == null)
      {
         listenersTransicaoEstado = new Vector();
      }
      if (l != null)
      {
         listenersTransicaoEstado.addElement(l);
      }
   }


   /**
    * Sends the default parameters {codEvento, "1"}; a String array is Serializable. A null code
    * throws NullPointerException at the String copy, before it reaches the null check of the other
    * form.
    */
   public void notificaEvento(String codEvento)
   {
      String args[] = new String[2];
      args[0] = new String(codEvento);
      args[1] = new String("1");
      notificaEvento(codEvento, args);
   }


   /**
    * Delivers a new EventoTransicaoEstado to each listener, with this mapper as the source, in the
    * order the listeners were added and on the caller's thread; an exception from one listener
    * stops the ones after it.
    */
   public void notificaEvento(String codEvento, java.io.Serializable parametros)
   {
      if( (codEvento != null) && (parametros != null))
      {
         if (listenersTransicaoEstado != null)
         {
            for (int i = 0; i < listenersTransicaoEstado.size(); i++)
            {
               ( (TransicaoEstadoListener) listenersTransicaoEstado.elementAt(i)).
                   eventoOcorrido(new EventoTransicaoEstado(this,
                   codEvento, parametros));
            }
         }
      }  
      else
      {
        CSIDebug.println("AVMapeadorEventos.notificaEvento(St,Ser)->NULLPOINTEREXCEPTION\n cogigo ="+codEvento+"\nparam ="+parametros);
        // A null code or parameter is logged, and then the JVM ends with status 0 instead of
        // throwing.
        System.exit(0);
      }
   }


}
