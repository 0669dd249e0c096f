/*
 * Rebuilds the stored keyboard key events from a peripheral configuration. monta first deletes
 * every event in cadEvento whose type is 1. It then walks the configured keys, and each key
 * flagged finalizadora gets a new Tecla with the state-macro transitions its numeric params name,
 * which is then included in cadEvento. Type 15 transitions are swapped for copies carrying the
 * plan and form codes given in the param. Missing states, duplicate entries and events already
 * gone are logged or skipped, so the rebuild goes on past them.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MontaConfPeriferico
{

    /**
     * Holds the CadastroTecla given to the constructor; monta reads, deletes and includes key
     * events through it.
     */
    CadastroTecla cadEvento;
    CadastroEstadosMacroOperacoes cadEstMac;
    CadastroEstadosPDV cadEstPDV;
    CadastroEventos cadMac;
    CadastroPlanoPagamento cadPlano;
    CadastroFormasRecebimento cadForma;
    
    public MontaConfPeriferico(CadastroTecla novoCadTecla, CadastroEstadosMacroOperacoes novoCadEstMac, 
                                   CadastroEstadosPDV novoCadEstPDV, CadastroEventos novoCadEvento, CadastroPlanoPagamento novoCadPlano, CadastroFormasRecebimento novoCadForma )
    {
        cadEvento = novoCadTecla;
        cadEstMac = novoCadEstMac;
        cadEstPDV = novoCadEstPDV;
        cadMac = novoCadEvento;
        cadForma = novoCadForma;
        cadPlano = novoCadPlano;
    }
    /**
     * The argument must be a ConfTeclado: otherwise confTeclado stays null when the key array is
     * read below. Missing and repeated entries are handled per item, so one bad entry does not
     * stop the others.
     */
    public void monta (ConfPeriferico confPerif) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
        ConfTeclado confTeclado=null;
        ChaveString chave= new ChaveString(" ");

        System.out.println("Vou Gravar Configuração no servidor");
        if(confPerif instanceof ConfTeclado)
              confTeclado = (ConfTeclado) confPerif;
        
        //excluo todos eventos de tecla
        Collection c=cadEvento.busca();
        Iterator it=c.iterator();
        Tecla evento;
        System.out.println("Removendo eventos");
        while(it.hasNext())
        {
            evento=(Tecla)it.next();
            // Only type 1 events are deleted, cast to TeclaPressionada to get their key; each new
            // Tecla below is built with 1 as its second argument, so earlier key events are
            // cleared before they are rebuilt.
            if(evento.getTipo()==1)
            {
                chave = new ChaveString (((TeclaPressionada)evento).getChaveString());
                try
                {
                   cadEvento.exclui(chave);
                   System.out.println("Removi evento:"+(Object)chave);
                }
                catch(ExcecaoObjetoInexistente o)
                {
                    // An event that is already gone is logged and skipped rather than ending the
                    // rebuild.
                    System.out.println("Nao Removi evento:"+(Object)chave);
                }
            }
        }
        
         com.fensaro.devices.config.Tecla[] confTeclas = ((ConfiguracaoTeclado)confTeclado).getArrayTeclas();
         Tecla eventoInc;
         // Each configured key gets a fresh Tecla from its numeric code, but only keys flagged
         // finalizadora are filled and stored; the others stay absent after the deletion above.
         for (int i=0; i<confTeclas.length; i++)
         {  
            System.out.println("Configuração da tecla: "+i);
            //Recupero configuração para tecla
          ConfTecla tecla=(ConfTecla)confTeclas[i];
//Incluo tecla        
          eventoInc=new Tecla(((com.fensaro.devices.config.Tecla)tecla).getCodigoNumerico(), 1);
          System.out.println("+++++==========Vou tentar incluir nova tecla:"+((com.fensaro.devices.config.Tecla)tecla).getCodigo());
          
           if(((com.fensaro.devices.config.Tecla)tecla).getFinalizadoraNumerico() == true)
           {
               System.out.println("E finalizadora");
           
           //incluo estado macro operacoes de cada tecla           
           Enumeration paramsNumerico  = tecla.getParamsNumerico();
           
           // Each numeric param names a state macro; if cadEstMac has no such key,
           // ExcecaoObjetoInexistente is caught at the end of this loop body and the param adds
           // nothing.
           while(paramsNumerico.hasMoreElements())
           {
                EstadoMacroOperacao estMacro;
                ParamConfTecla param=(ParamConfTecla)paramsNumerico.nextElement();
                System.out.println("Estado Macro operacoes:"+param);
                System.out.println("tipo:"+param.getTipoMac());
                try
                {
                     System.out.println("Vou buscar Estado mac: "+param.getChaveEstadoMacro());
                     estMacro= cadEstMac.busca(param.getChaveEstadoMacro());
                     System.out.println("Capturei estado mac ");
                     // Type 15 is logged as a receiving macro; its state is replaced by a copy
                     // carrying the plan and form chosen for this key.
                     if(param.getTipoMac()==15)
                     {
                         MacroOperacao macPlanoForma;
                         System.out.println("Mac e de Recebimento");
                         Enumeration params=param.getParams();
                         // The first two param elements are read as plan and form codes outside
                         // the inner try, so a param without two Integers ends monta with an
                         // exception.
                         Integer codPlano=(Integer)params.nextElement();
                         Integer codForma=(Integer)params.nextElement();
                         ChaveInteira plano=null;
                         ChaveInteira forma=null;
                         // A null or negative code leaves its key null; for example, plan 3 and
                         // form -1 give plano = ChaveInteira(3) and forma = null.
                         if(codPlano!=null && codPlano.intValue()>=0)
                             plano=new ChaveInteira(codPlano.intValue());
                        
                         if(codForma!=null && codForma.intValue()>=0)
                             forma=new ChaveInteira(codForma.intValue());
                         
                         macPlanoForma=estMacro.getMacroOperacao();
                         
                         try
                         {
                            // Currency and flow start and end come from the macro's current
                            // parameter; if that is not a ParametroMacroPlanoRecMoeda, or any step
                            // throws, the catch keeps the original estMacro unchanged.
                            ParametroMacroPlanoRecMoeda paramAux=(ParametroMacroPlanoRecMoeda)macPlanoForma.getParametroMacroOperacao();
                            ParametroMacroOperacao parametro= new ParametroMacroPlanoRecMoeda(false,"Recebimento com Moeda Selecionada",
                                                                                                plano, forma,
                                                                                                paramAux.getMoeda(),
                                                                                                ((ParametroMacroProcessosRecebimento)paramAux).getFluxoInicio(),
                                                                                                ((ParametroMacroProcessosRecebimento)paramAux).getFluxoFim());
                            MacroOperacao macPlanoFormaCopia= new MacroOperacao("0",
                                                                                ((ParametroMacroProcessosRecebimento)paramAux).getFluxoInicio(),
                                                                                parametro,
                                                                                15);
                            // The copy keeps the original current and next states, so only the
                            // attached macro differs; the object returned by busca is not altered
                            // here.
                            estMacro = new EstadoMacroOperacao(estMacro.getEstadoAtual(),estMacro.getProximoEstado(),macPlanoFormaCopia) ;
                         }
                         catch(Exception e)
                         {
                         //ignora a macro 
                         }
                         
                     }
                     else
                        System.out.println("Nao e Mac de Recebimento");
                 // A transition already present on this Tecla is ignored, so repeated params do
                 // not abort the key.
                 try
                 {
                     eventoInc.incluiFluxoEstado(estMacro);
                 }
                 catch(ExcecaoObjetoJaExistente o)
                 {
                     //ignora
                 }
                }
                catch(ExcecaoObjetoInexistente o)
                {
                 //ignora
                }
           }
           // Inclusion happens once per finalizadora key, after all its transitions are attached;
           // a key that is already present is logged and not stored again.
           try
           {
               cadEvento.inclui(eventoInc);
               System.out.println("Incluiu evento");
           }
           catch(ExcecaoObjetoJaExistente o)
           {
               System.out.println("Nao Incluiu evento");
           }

           }
         }

    }
}
