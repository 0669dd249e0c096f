/*
 * Standalone driver that builds the whole service object graph and submits one lot-release process
 * described by a hardcoded XML string to a MonitorLiberacaoLote. The SP server configuration is
 * read first and shared by the notification control, the general services helper and component
 * support. Two GerenciadorDados instances, one backed by DAL and one by XML, feed the entry
 * managers. SpSuporteComponentes supplies the object the monitor is built from.
 * recuperaParametrosExecucao turns the XML into a ParametrosExecucao that heads a linked chain of
 * ParametrosProcesso, each heading its own linked chain of ElementoParametrosProcesso name/value
 * pairs, and main then polls the monitor every two seconds without end.
 */
package com.fensaro.services.monitor;

import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gerenciadorEntradas.impl.GerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.impl.GerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds only static code: main, which wires and runs the monitor, and the XML parsing helper it
 * calls once.
 */
public class TesteMonitorLiberacaoLote {

  /**
   * Each object is passed into the constructor of a later one, so the steps must stay in this
   * order. Any exception thrown during setup, XML parsing or executaProcesso goes to the outer
   * catch, where it is printed and main returns. Exceptions raised while polling are caught inside
   * the loop and do not stop it.
   */
  public static void main(String[] args) {
    //Configuração dos servidores SP
    //=======================
    try {
      TemplateConfSpServers template = new TemplateConfSpServers();
      // This single configuration object is handed to ControleNotificacao, SpServicosGerais and
      // SpSuporteComponentes, so all three work from the same server settings.
      ConfSpServers confSpServers = template.readConfSpServers();
      

      //Outros serviços
      //=======================
      //Obtém o servico de controle de notificacao
      ControleNotificacao controleNotificacao = ControleNotificacao.getInstancia();
      // The configuration is set on the instance returned by getInstancia before that instance is
      // passed to SpServicosGerais below.
      controleNotificacao.setConfiguracaoSp(confSpServers);
      
      //Cria o repositorio de componentes
      CADBancoConfComponente bancoConfComponente = new CADBancoConfComponente();
      
      //Cria o cadastro de componentes
      CADComponentes repositorioComponentes = new CADComponentes(bancoConfComponente);
      // bancoConfComponente is shared: it backs both the component repository and the component
      // group repository, and it is also passed directly to SpServicosGerais.
      CadastroConfComponentes cadastroComponentes = new CadastroConfComponentes(repositorioComponentes);
      
      //Cria o repositorio de grupo de componentes
      CADGrupoComponentes repositorioGrupoComponentes = new CADGrupoComponentes(bancoConfComponente);
      
      //Cria o cadastro de grupo de componentes
      CadastroGrupoComponentes cadastroGrupoComponentes = new CadastroGrupoComponentes(repositorioGrupoComponentes);
      
      
      
      //Recupera gerenciadores de entrada P2K
      //=======================================
      //Cria a classe com a lógica de instanciação da montas P2K
      InstanciadorMontasP2k instanciador = new InstanciadorMontasP2k();
      
      //Cria o gerenciado da MONTA P2K através do banco de dados
      IntGerenciadorDados gerenciadorDAL = new GerenciadorDados(
                                                     instanciador,
                                                     true,
                                                     ManipuladorEntradasDAL.getManipuladorEntradas(),
                                                     new InstanciadorBancosRelacionalGeral());
      
      //Cria o gerenciador da MONTA P2K através de arquivos XML
      IntGerenciadorDados gerenciadorXML = new GerenciadorDados(
              instanciador,
              true,
              ManipuladorEntradasXML.getManipuladorEntradas(),
              new InstanciadorBancosRelacionalGeral());
      
      //Cria o mapeamento de chaves x indices
      MapeamentoBancoCadastro mapBancoCadastro = new MapeamentoBancoCadastro();
      
      //Cria o gerenciador de entradas
      GerenciadorEntradas gerenciadorEntradas = new GerenciadorEntradas(gerenciadorDAL,gerenciadorXML, mapBancoCadastro);
      
      //Cria o gerenciador de entradas para blocos
      GerenciadorEntradasBloco gerenciadorEntradasBloco = new GerenciadorEntradasBloco(gerenciadorDAL,mapBancoCadastro);
            
      //Cria o assistente de serviços gerais
      SpServicosGerais spServicosGerais = new SpServicosGerais(gerenciadorEntradas, gerenciadorEntradasBloco, confSpServers, cadastroComponentes, bancoConfComponente, cadastroGrupoComponentes, controleNotificacao);

      
      
      //Suporte a componentes
      //=========================
      SpSuporteComponentes spSuporte = new SpSuporteComponentes("00",confSpServers,spServicosGerais);

      
      
      //Monitor do lote, responsável pela parte de execução dos lotes
      //=========================
      MonitorLiberacaoLote monitor = new MonitorLiberacaoLote(spSuporte.getSpLibera());
      
      //=========================
      //MANDA EXECUTAR UM PROCESSO DE LIBERAÇÃO DE LOTE
      //=========================
      String xmlParamsProcesso = "<MP_PARAMETROS_MP> "+
                                  "<id_processo>LIBERACAO_LOTES</id_processo>"+
                                  "<powerOff>true</powerOff>"+
                                  "<MP_PARAMETROS_PROCESSO>"+
                                  "<id_processo>LIBERACAO_LOTES</id_processo>"+
                                     "<MP_ELEMENTO_PARAM_PROCESSO>"+
                                       "<MP_NOME_CAMPO>PARAM_LOJAS</MP_NOME_CAMPO>"+
                                       "<MP_VALOR_CAMPO>,0001</MP_VALOR_CAMPO>"+
                                    "</MP_ELEMENTO_PARAM_PROCESSO>"+
                                    "<MP_ELEMENTO_PARAM_PROCESSO>"+
                                       "<MP_NOME_CAMPO>PARAM_HOJE</MP_NOME_CAMPO>"+
                                       "<MP_VALOR_CAMPO>true</MP_VALOR_CAMPO>"+
                                    "</MP_ELEMENTO_PARAM_PROCESSO>"+
                                    "<MP_ELEMENTO_PARAM_PROCESSO>"+
                                    "<MP_NOME_CAMPO>PARAM_BANCO</MP_NOME_CAMPO>"+
                                    "<MP_VALOR_CAMPO>Comercial</MP_VALOR_CAMPO>"+
                                 "</MP_ELEMENTO_PARAM_PROCESSO>"+
                                 "</MP_PARAMETROS_PROCESSO>"+
                                 "</MP_PARAMETROS_MP>";

      //Recupera os parâmetros de execução
      ParametrosExecucao paramsExecu = recuperaParametrosExecucao(xmlParamsProcesso);
      
      //Executa o processo
      monitor.executaProcesso(paramsExecu);
      
      // executaProcesso has already returned when polling starts. The loop has no exit condition,
      // so the program runs until the JVM is stopped or an exception escapes the inner try.
      while (true){
        // InterruptedException from sleep is outside the inner try, so an interrupt ends the loop
        // through the outer catch and main returns.
        Thread.sleep(2000);

        try {
            // A failure while reading the in-progress process id is printed, and polling goes on
            // with the next two-second cycle.
            CSIDebug.println("ID PROCESSO EM ANDAMENTO: " + monitor.getIdProcessoEmAndamento());

        } catch (Exception e) {
          e.printStackTrace();
        }
        
      }
      
      
    } catch (Exception e) {
      // Reached on any setup or submission failure, and on an interrupt during sleep; after
      // printing, main simply returns.
      e.printStackTrace();
    }
  }
  
  //###########################################################################
  //Recupera os parâmetros de execução
  private static ParametrosExecucao recuperaParametrosExecucao(String parametrosMP) throws ExcecaoParametroInvalido, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor{
    // Expects a root element with an optional id_execucao, a required powerOff, a required
    // id_processo, and zero or more MP_PARAMETROS_PROCESSO blocks. Each block needs its own
    // id_processo, and each of its MP_ELEMENTO_PARAM_PROCESSO entries needs MP_NOME_CAMPO and
    // MP_VALOR_CAMPO. If a required element is missing, ExcecaoParametroInvalido is thrown and
    // propagates unchanged. The remaining caught exceptions are wrapped in ExcecaoNaoLocal with
    // code PR005.
    ParametrosExecucao paramExecucao = null;
    try{
            
      CSIDebug.println("#########################################################");
      CSIDebug.println("MontadorTemplate :: recuperaParametrosProcesso -> INICIO");
        
        //=================================================================
        //Recupera a String que possui a String (XML) que indica os parâmetros da máquina de processos
        CSIDebug.println("Recupera a String que possui a String (XML) que indica os parâmetros da máquina de processos: " +
        						"parametrosMP:" + parametrosMP);


        //Imprime os dados da String
        CSIDebug.println(parametrosMP);
        //=================================================================

        //Recupera o builder
        SAXBuilder saxBuilder = new SAXBuilder();
        
        //Obtém o StringReader
        CSIDebug.println("Obtém o root do documento...");
        // The XML is parsed from memory. Malformed input makes build throw JDOMException, which
        // the catch below wraps.
        StringReader reader = new StringReader(parametrosMP);
        
        //Obtém o documento
        Document document = saxBuilder.build(reader);
        
        //Obtém o elemento RAIZ do XML mapeado
        Element element = document.getRootElement();
        
        //==========================================================================
        //Recupera o atributo ID_EXECUCAO
        CSIDebug.println("Id de Execucao");
        // getChild returns the first direct child with this name, or null if there is none. The
        // sample XML has no id_execucao, so the constructor without an execution id is chosen
        // further down.
        Element idExecucao = element.getChild("id_execucao");
        if(idExecucao!=null){
          CSIDebug.println(idExecucao.getText());
        }
        

        //==========================================================================
        //Recupera o parâmetro de powerOff
        CSIDebug.println("power off");
        // Its text is converted with new Boolean, which yields true only for "true" in any letter
        // case; any other text, including an empty one, gives false.
        Element powerOff = element.getChild("powerOff");
        if(powerOff==null){
          throw new ExcecaoParametroInvalido("PR005","Parametro de powerOff nulo");
        }
        else{
        	CSIDebug.println(powerOff.getText());
        }

        //==========================================================================
        //Recupera o atributo ID_PROCESSO
        CSIDebug.println("Id do processo");
        // This root-level id_processo becomes the process id of ParametrosExecucao. It is separate
        // from the id_processo inside each MP_PARAMETROS_PROCESSO block.
        Element idProcesso = element.getChild("id_processo");
        if(idProcesso==null){
          throw new ExcecaoParametroInvalido("PR005","Parametro de identificador de processo nulo");
        }
        else{
        	CSIDebug.println(idProcesso.getText());
        }
        //==============================================================================
        
        //Cria o vetor de parâmetros processo
        ArrayList paramProcTemp = new ArrayList();

        //==============================================================================
        //Recupera um iterator para os parâmetros processo
        CSIDebug.println("Recupera a lista dos parâmetros processo2...");
        // getChildren returns only direct children with this name, in document order. If there are
        // none, the loop is skipped and primeiroParametro stays null. The sample has exactly one
        // block.
        Iterator listaParamProcesso = element.getChildren("MP_PARAMETROS_PROCESSO").iterator();
        CSIDebug.println("Não existe elementos? "+element.getChildren("MP_PARAMETROS_PROCESSO").isEmpty());

                
        //==============================================================================
        while(listaParamProcesso.hasNext()){
          
          //==============================================================================
          //Recupera o elemento (parâmetro processo)
          Element paramProcesso = (Element) listaParamProcesso.next();
          
          if(paramProcesso==null){
            throw new ExcecaoParametroInvalido("PR005","Parametro de um elemento parametro processo nulo");
          }
          else{
          	// getText returns only the element's own text and not its children's, so for this
          	// container it logs little or nothing.
          	CSIDebug.println(paramProcesso.getText());
          }

          //==============================================================================
          //Recupera o atributo id_processo
          CSIDebug.println("Parâmetro processo referente ao processo:");
          // Each block must carry its own id_processo, which becomes the id of the
          // ParametrosProcesso built for that block.
          Element idParamProc = paramProcesso.getChild("id_processo");
          if (idParamProc == null) {
            throw new ExcecaoParametroInvalido("PR005", "Parametro do identificador de processo nulo");
          }
          else{
            
          	CSIDebug.println(idParamProc.getText());
          }

          //==============================================================================
          
          //Recupera um iterator para os elementos de parâmetros processo
          CSIDebug.println("Recupera a lista de Elementos Parâmetros Processo...");
          // Document order of the entries is preserved and becomes the order of the linked element
          // chain.
          Iterator listaElementProc = paramProcesso.getChildren("MP_ELEMENTO_PARAM_PROCESSO").iterator();
          
          //===========================================================================
          //Cria a lista temporária de elementos de parâmetro de processo
          ArrayList elementParamProcTemp = new ArrayList();
          
          // Each entry is converted into one ElementoParametrosProcesso, and the full list is
          // collected before any links are set.
          while(listaElementProc.hasNext()){
            
            //Recupera o elemento
            Element elementProcesso = (Element) listaElementProc.next();
            
            if(elementProcesso==null){
              throw new ExcecaoParametroInvalido("PR005", "Elemento de parametro de processo nulo");
            }
            else{
              
            	CSIDebug.println(elementProcesso.getText());
            }

            //===========================================================================
            //Recupera o nome do campo
            CSIDebug.println("Nome do campo:");
            // A missing name aborts the whole parse, and no partial result is returned.
            Element nomeCampo = elementProcesso.getChild("MP_NOME_CAMPO");
            if(nomeCampo==null){
              throw new ExcecaoParametroInvalido("PR005", "Parametro do nome do campo de parametro de processo nulo");
            }
            else{
              
            	CSIDebug.println(nomeCampo.getText());
            }
            

            //===========================================================================
            //Recupera o Valor do campo
            CSIDebug.println(nomeCampo.getText());
            CSIDebug.println("Valor do campo:");
            // Only absence is rejected; empty text is accepted. Values are kept exactly as
            // written, so PARAM_LOJAS keeps ",0001" with its leading comma.
            Element valorCampo = elementProcesso.getChild("MP_VALOR_CAMPO");
            if(valorCampo==null){
              // The field name is included in the message so the failing entry can be identified.
              throw new ExcecaoParametroInvalido("PR005", "Parametro do valor do campo["+nomeCampo.getText()+"] de parametro de processo nulo");
            }
            else{
              
            	CSIDebug.println(valorCampo.getText());
            }
            
            //===========================================================================
            //Cria o objeto ElementoParametrosProcesso
            ElementoParametrosProcesso elementoParamProc = new ElementoParametrosProcesso(nomeCampo.getText(), valorCampo.getText(), null);
            // Each element is created unlinked; the links are added only after the whole list for
            // this block is known.
            elementParamProcTemp.add(elementoParamProc);
          }
          
          //==============================================================================
          //Interliga os parâmetros Processo
          CSIDebug.println("Interliga os parâmetros Processo");
          // A block with no entries produces no ParametrosProcesso and is dropped, even though its
          // id_processo was still required above.
          if(elementParamProcTemp.size()>0){
            int i=0;
            // Links each element to the one after it; the last keeps the link given by its
            // constructor. With the three sample entries, i runs 0 and 1, giving PARAM_LOJAS to
            // PARAM_HOJE to PARAM_BANCO.
            for(i = 0; i<elementParamProcTemp.size()-1;i++){
              ((ElementoParametrosProcesso)elementParamProcTemp.get(i)).setProxElemento((ElementoParametrosProcesso)elementParamProcTemp.get(i+1));
            }
                        
            //==============================================================================
            //Cria o parâmetro Processo
            CSIDebug.println("Cria o parâmetro Processo");
            // Only the head of the chain is stored; the other elements are reached through
            // setProxElemento links.
            ParametrosProcesso parametroProcesso = new ParametrosProcesso(idParamProc.getText(), (ElementoParametrosProcesso)elementParamProcTemp.get(0), null);
            paramProcTemp.add(parametroProcesso);
          }
        }        

        //==============================================================================
        //Interliga os Parâmetros Processo
        CSIDebug.println("Interliga os Parâmetros Processo");
        // Blocks are chained the same way as elements. With the single sample block the condition
        // is false and nothing is linked.
        if(paramProcTemp.size()>1){
          for(int j = 0; j< paramProcTemp.size()-1;j++){
            ((ParametrosProcesso)paramProcTemp.get(j)).setProxParametro((ParametrosProcesso)paramProcTemp.get(j+1));
          }
        }
      
        //==============================================================================
        
        //Cria o parâmetro de execução
        CSIDebug.println("Cria o parâmetro de execução");
        ParametrosProcesso primeiroParametro = null;
        // Stays null when no block produced any elements, and a null head is then passed to
        // ParametrosExecucao.
        if(paramProcTemp.size()>0){
          primeiroParametro = (ParametrosProcesso)paramProcTemp.get(0);
        }
        
        //Caso exista id_execucao, cria-se o parâmetros de acordo com o padrão
        if ((idExecucao != null) && (!idExecucao.getText().equals(""))) {
          // An id_execucao that is present and not empty selects the constructor that also takes
          // the execution id. An absent or empty id_execucao selects the shorter one.
          paramExecucao = new ParametrosExecucao(idExecucao.getText(), idProcesso.getText(), new Boolean(powerOff.getText()).booleanValue(), null, primeiroParametro);
        } else {
          paramExecucao = new ParametrosExecucao(idProcesso.getText(), new Boolean(powerOff.getText()).booleanValue(), null, primeiroParametro);
        }
        
        //Retorna o parâmetro de execução
        return paramExecucao;
        
      }catch (ExcecaoProcessoInvalido e) {
        // ExcecaoProcessoInvalido and ExcecaoStringInvalido are wrapped with the original as
        // cause, so callers see one exception type with code PR005.
        e.printStackTrace();
        throw new ExcecaoNaoLocal(e, "PR005", "", "Erro na recuperação dos parâmetros de " +
                "entrada do servlet encarregado de executar os processos");
      }catch (ExcecaoStringInvalido e) {
        e.printStackTrace();
        throw new ExcecaoNaoLocal(e, "PR005", "", "Erro na recuperação dos parâmetros de " +
                "entrada do servlet encarregado de executar os processos");
      }catch (JDOMException e) {
        // Unlike the first two handlers, this one wraps a new ExcecaoLocal("PR005") rather than
        // the parser exception, so the original detail survives only in the printed stack trace.
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("PR005"), "PR005", "", "Erro na recuperação dos parâmetros de " +
                "entrada do servlet encarregado de executar os processos");
      }catch (IOException e) {
        // I/O failures from reading the in-memory string are handled like parse failures, with the
        // same code and message.
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("PR005"), "PR005", "", "Erro na recuperação dos parâmetros de " +
                "entrada do servlet encarregado de executar os processos");
      }
      
    }

}
