/*
 * Registers groups of events and then grants, on selected menu options, the same functions for
 * each new event. criaAcessibilidadesOpcoesMenu takes a vector of String[][] groups, each row a
 * code and a description, plus a vector of menu options paired with those groups by position. It
 * first inserts every event, each in its own EP transaction. Then, for each option whose only
 * access entry has event code "0", it copies that entry's function codes onto new entries for
 * every event of the matching group and saves the option. main builds four groups and four options
 * in matching order.
 */
package com.fensaro.services.dal.relacional.qg;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class QGAtualizaAcessibilidadeOpcaoMenu {
    
    public void criaAcessibilidadesOpcoesMenu(Vector vetorConfiguracoesEventos, Vector vetorOpceosMenu){
        try{
            //Primeiro vamos cadastrar os eventos
            CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::INCLUIDO OS EVENTOS");
           for(int i = 0;i < vetorConfiguracoesEventos.size() ; i++ ){
               String [][] configEvento = (String[][])vetorConfiguracoesEventos.get(i);
               for(int j = 0; j < configEvento.length; j++){
                   // Each row is read as {code, description}. The event is valid from now, has
                   // version 0 and needs no limit; the same settings are rebuilt when the events
                   // are attached to menu options.
                   OperacaoSP evento = new OperacaoSP(configEvento[j][0], configEvento[j][1]);
                   evento.setDataInicioValidade(new Data());
                   evento.setDataUltimaAlteracao(new Data());
                   evento.setNumeroVersao(0);
                   evento.setPrecisaLimite(false);
                   
                   // Insert and commit run per event, so a duplicate rolls back only that insert
                   // and the loop goes on. Any other exception reaches the outer catch, which
                   // abandons the remaining events and every menu option.
                   try{
                       CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::INCLUIDO EVENTO: "  + evento.getCodigo()+ " - "  + evento.getDescricao());
                       FabricaDALEP.getBancoEP().beginTransaction(7);
                       FabricaDALEP.getCadastroEventos().inclui(evento);
                       FabricaDALEP.getBancoEP().commitTransaction();
                      
                   }catch(ExcecaoObjetoJaExistente e){
                       CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::EVENTO: "  + evento.getCodigo()+ " - "  + evento.getDescricao() + " JA CADASTRADO");
                       try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e2){}
                   }
               }
           }
           
           //Terminamos com a inclusao dos eventos e e hora de atualizar as opcoesMenu
           Iterator itOpcoesMenu = vetorOpceosMenu.iterator();
           // cada opcao de menu usa a configuracao de eventos de mesma posicao
           int posicaoEvento = 0;
           while(itOpcoesMenu.hasNext()){
               OpcaoMenu opMenu = (OpcaoMenu)itOpcoesMenu.next();
               
               // Created anew for each option, so function codes never carry over from the
               // previous option.
               Vector vetorCosFuncoesComAcessibilidade = new Vector();
               
               VetorCSI vetorAcessibilidade   =  opMenu.getAcessoOpcaoMenu();
               CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::opMenu: " + opMenu.getCodigo() + " - "+ opMenu.getDescricaoAcesso());
               CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::vetorAcessibilidade.tamanho(): " + vetorAcessibilidade.tamanho());
               // Only an option with exactly one access entry whose event code is "0" is changed.
               // Any other option is skipped but still advances posicaoEvento. That entry's event
               // has to be non-null, since its code is read here and in the log above.
               if(vetorAcessibilidade.tamanho()==1){
                AcessibilidadeEventos acessibilidadeEventos = (AcessibilidadeEventos)vetorAcessibilidade.elementos().nextElement();
                CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::acessibilidadeEventos.getEventos(): " + acessibilidadeEventos.getEventos());
                CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::acessibilidadeEventos.getEventos().getCodigo(): " + acessibilidadeEventos.getEventos().getCodigo());
                if(acessibilidadeEventos.getEventos().getCodigo().equals("0")){
                    Enumeration enuAcessosFuncoes = acessibilidadeEventos.getAcessibilidade().elementos();
                    while(enuAcessosFuncoes.hasMoreElements()){
                        AcessibilidadeOpcao acessOpcao = (AcessibilidadeOpcao)enuAcessosFuncoes.nextElement();
                        // These function codes, granted by the "0" entry, are copied onto every
                        // new event entry.
                        vetorCosFuncoesComAcessibilidade.add( acessOpcao.getFuncao() );
                    }
                    CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::vetorCosFuncoesComAcessibilidade " + vetorCosFuncoesComAcessibilidade);
                    if(!vetorCosFuncoesComAcessibilidade.isEmpty()){
                        Iterator itConfiguracoesEventos = vetorConfiguracoesEventos.iterator();

                        // Vector.get throws when there are more menu options than event groups,
                        // which ends the run through the outer catch.
                        String [][] codsNomesEventos = (String[][])vetorConfiguracoesEventos.get(posicaoEvento);
                        for(int e = 0; e < codsNomesEventos.length; e++){

                            // Example: a group of four rows and an option whose "0" entry grants
                            // two functions gives four appended entries, each enabling those two
                            // functions. The option ends with five entries, since the "0" entry is
                            // kept.
                            AcessibilidadeEventos acessAventos = new AcessibilidadeEventos();
                            
                            OperacaoSP evento = new OperacaoSP(codsNomesEventos[e][0], codsNomesEventos[e][1]);
                            evento.setDataInicioValidade(new Data());
                            evento.setDataUltimaAlteracao(new Data());
                            evento.setNumeroVersao(0);
                            evento.setPrecisaLimite(false);
                            acessAventos.setEventos(evento);
                            
                            for(int f = 0; f < vetorCosFuncoesComAcessibilidade.size(); f++){
                                String codFuncao = (String)vetorCosFuncoesComAcessibilidade.get(f);
                                acessAventos.habilitaFuncao(codFuncao);
                            }
                            
                            // Appended to the option's own access vector, so atualiza below saves
                            // the original entry together with the new ones.
                            opMenu.getAcessoOpcaoMenu().incluiElemento(acessAventos);
                        }
                        
                        // Each option is saved in its own transaction. A failure rolls back only
                        // that option, is not logged, and the loop moves on to the next one.
                        try{
                            FabricaDALEP.getBancoEP().beginTransaction(7);
                            CSIDebug.println("QGAtualizaAcessibilidadeOpcaoMenu::ATUALIZA OPCAO MENU");
                            imprimeOpcaoMenu(opMenu);
                            FabricaDALEP.getCadastroOpcaoMenu().atualiza(opMenu,"P2K","QGAtualizaAcessibilidadeOpcaoMenu",null,null);                       
                            FabricaDALEP.getBancoEP().commitTransaction(); 
                        }catch(Exception e){
                            try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception e2){}
                        }
                    }
                }
               }
               
               // Incremented for every option, changed or not, to keep options and groups aligned
               // by position.
               posicaoEvento ++;
           }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Logs each access entry with a running index, its event code and description (null when the
     * entry has no event), and the function codes it enables. It is called just before saving, so
     * the log shows what gets written.
     */
    public void imprimeOpcaoMenu(OpcaoMenu opMenu){
        VetorCSI vetorAcessibilidade   =  opMenu.getAcessoOpcaoMenu();
        Enumeration enumAcessibilidades = vetorAcessibilidade.elementos();
        
        CSIDebug.println("---------- ACESSIBILIDADES OPCAO MENU: " + opMenu.getCodigo() + " - " + opMenu.getDescricaoAcesso());
        int cont = 0;
        while(enumAcessibilidades.hasMoreElements()){
            AcessibilidadeEventos acessibilidadeEventos = (AcessibilidadeEventos)enumAcessibilidades.nextElement();
            CSIDebug.println("----- ACESSIBLIDADE ("+cont+")    EVENTO: "+(acessibilidadeEventos.getEventos()==null?null:acessibilidadeEventos.getEventos().getCodigo() + "- "+acessibilidadeEventos.getEventos().getDescricao()));
            
            
            
            Enumeration enuAcessosFuncoes = acessibilidadeEventos.getAcessibilidade().elementos();
            Vector vetorCosFuncoesComAcessibilidade = new Vector();
            while(enuAcessosFuncoes.hasMoreElements()){
                AcessibilidadeOpcao acessOpcao = (AcessibilidadeOpcao)enuAcessosFuncoes.nextElement();
                vetorCosFuncoesComAcessibilidade.add( acessOpcao.getFuncao() );
            }
            CSIDebug.println("----- ACESSIBLIDADE ("+cont+")   FUNCOES: " + vetorCosFuncoesComAcessibilidade);
            cont++;
        }
    }
    public static void main(String[] args) {
        try{
            // Each array is one group of four events described as Incluir, Excluir, Alterar and
            // Buscar. The groups are added in the same order as the menu options looked up below,
            // and that order is what pairs them.
            String[][] codEventoNomeEventoTransVenda = {{"00000100010000088","Incluir"},{"00000100020000088","Excluir"},{"00000100030000088","Alterar"},{"00000100040000088","Buscar"}};
            String[][] codEventoNomeEventoTransFX = {{"00000100010000120","Incluir"},{"00000100020000120","Excluir"},{"00000100030000120","Alterar"},{"00000100040000120","Buscar"}};
            String[][] codEventoNomeEventoTransFZ = {{"00000100010000089","Incluir"},{"00000100020000089","Excluir"},{"00000100030000089","Alterar"},{"00000100040000089","Buscar"}};
            String[][] codEventoNomeEventoTransPagto = {{"00000100010000146","Incluir"},{"00000100020000146","Excluir"},{"00000100030000146","Alterar"},{"00000100040000146","Buscar"}};
            
            Vector    vetorConfiguracoesEventos = new Vector();
            vetorConfiguracoesEventos.add(codEventoNomeEventoTransVenda);
            vetorConfiguracoesEventos.add(codEventoNomeEventoTransFX);
            vetorConfiguracoesEventos.add(codEventoNomeEventoTransFZ);
            vetorConfiguracoesEventos.add(codEventoNomeEventoTransPagto);
            
            OpcaoMenu opTransVenda = FabricaDALEP.getCadastroOpcaoMenu().busca(new ChaveString("SPMn4.4.1"));
            OpcaoMenu opTransFX    = FabricaDALEP.getCadastroOpcaoMenu().busca(new ChaveString("SPMn4.4.2"));
            OpcaoMenu opTransFZ    = FabricaDALEP.getCadastroOpcaoMenu().busca(new ChaveString("SPMn4.4.3"));
            OpcaoMenu opTransPagto = FabricaDALEP.getCadastroOpcaoMenu().busca(new ChaveString("SPMn4.4.7"));
            
          
            Vector  vetorOpceosMenu = new Vector();
            vetorOpceosMenu.add(opTransVenda);
            vetorOpceosMenu.add(opTransFX);
            vetorOpceosMenu.add(opTransFZ);
            vetorOpceosMenu.add(opTransPagto);
            
            QGAtualizaAcessibilidadeOpcaoMenu qg = new QGAtualizaAcessibilidadeOpcaoMenu();
            qg.criaAcessibilidadesOpcoesMenu(vetorConfiguracoesEventos,vetorOpceosMenu);
        }catch(Exception e){
            CSIDebug.println(e);
        }
    }
}
