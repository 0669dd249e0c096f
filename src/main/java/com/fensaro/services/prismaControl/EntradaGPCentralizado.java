package com.fensaro.services.prismaControl;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.interfacesSpComponentes.AtuCacheComponentesLegados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.odi.ExcecaoCADTimeout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.prismaControl.dados.DadosServerPrisma;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoDadosServerPrisma;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Entry point of the centralised PRISMA gateway service. It loads the component cache from the
 * database, keeps one message queue and one "AMA" queue per cached component, keeps one
 * ServerComponenteVirtual per component, and exposes itself over RMI as "servicoAtuCache" so
 * components can be added, changed or removed at run time.
 */
public class EntradaGPCentralizado extends EntradaComponentePrisma
    implements AtuCacheComponentesLegados
{
  /**
   * Construtor
   *@throws ExcecaoNaoLocal Exceção genérica do serviço.
   */
  public EntradaGPCentralizado() throws Exception
  {
    // --
    // ## setCaminhoRTCL
    // --
    try
    {
      // This must run first. Every server built later in this constructor, from the cache load or
      // from the batch server, receives caminhoRTCL, so it has to be set before them. A failure is
      // logged with GWPR0109 and then rethrown, so construction stops here.
      setCaminhoRTCL( getParametrosGP().getCaminhoArqCtrlPrisma() );
    } catch ( ExcecaoDadoInvalido edi )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "setCaminhoRTCL()",
                                  "EntradaGPCentralizado()",
                                  this.getClass().getName(),
                                  "GWPR0109",
                                  "",
                                  edi);

      throw edi;
    }

    // Registra o objeto no registro RMI
    try
    {
      // A failure to register in RMI is logged with GWPR0046 but not rethrown. The service still
      // loads the cache and starts, but it cannot be reached through "servicoAtuCache".
      inicializa();
    } catch ( ExcecaoLocal el )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "inicializa()",
                                  "EntradaGPCentralizado()",
                                  this.getClass().getName(),
                                  "GWPR0046",
                                  "",
                                  el);
    }
    CSIDebug.println(
        "** EntradaGPCentralizado: construtor(): servico inicializado OK",
        Integer.MAX_VALUE);
    // --
    // FIM Registra o objeto no registro RMI
    // --

    // --
    // ## Início carrega cache de componentes
    // --
    CSIDebug.println(
        "** EntradaGPCentralizado: construtor: vai carregar cache de componente",
        Integer.MAX_VALUE);
    try
    {
      // This creates confsComp. atualizaFilas, VerificadorStatusPrisma, ControleLogsPRISMA and
      // ControleIntegracaoNF all read that set, so this call must stay ahead of them.
      carregaCacheComponentes();
    } catch ( ExcecaoNaoLocal enl )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "carregaCacheComponentes()",
                                  "EntradaGPCentralizado()",
                                  this.getClass().getName(),
                                  "GWPR0129",
                                  "",
                                  enl);

      throw enl;
    }
    CSIDebug.println(
        "** EntradaGPCentralizado: construtor: carga de cache de componente realizada com sucesso",
        Integer.MAX_VALUE);
    // --
    // FIM da carga do cache de componentes
    // --

    // --
    // Início atualização de filas
    // --
    CSIDebug.println(
        "** EntradaGPCentralizado: construtor: vai inicializar filas de mensagens",
        Integer.MAX_VALUE);
    try
    {
      // This runs after the cache load because it compares the database queues with confsComp. A
      // failure is logged with GWPR0130 and rethrown, so the service does not come up with queues
      // out of step.
      atualizaFilas();
    } catch ( ExcecaoNaoLocal enl )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "atualizaFilas()",
                                  "EntradaGPCentralizado()",
                                  this.getClass().getName(),
                                  "GWPR0130",
                                  "",
                                  enl);

      throw enl;
    }
    CSIDebug.println(
        "** EntradaGPCentralizado: construtor: filas de mensagens inicializadas com sucesso",
        Integer.MAX_VALUE);
    // --
    // FIM atualização de filas
    // --

    CSIDebug.println(
        "** EntradaGPCentralizado: construtor: Servico principal do PRISMA no ar",
        Integer.MAX_VALUE);

    // --
    // ## inicializaServidorLotes
    // --
    if ( getParametrosGP().getInicializaLotes() )
    {
      try
      {
        // The flag is checked before the call. When the flag is false, no batch processor is set
        // on tratadorMensagensGP.
        inicializaServidorLotes();
      } catch ( ExcecaoInicializacaoServico eis )
      {
        System.out.println("__________________________________________________");
        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
        System.out.println("__________________________________________________");
        getErroListener().gravaErro("999",
                                    "inicializaServidorLotes()",
                                    "EntradaComponentePrisma()",
                                    this.getClass().getName(),
                                    "GWPR0133",
                                    "",
                                    eis);

        throw eis;
      }
    }
    // --
    // FIM inicializaServidorLotes
    // --
    try
    {
      // Executa a classe de verificação de status dos componentes do PRISMA
      CSIDebug.println(
          "** EntradaComponentePrisma: construtor: vai inicializar serviço de verificação de status",
          Integer.MAX_VALUE);
      VerificadorStatusPrisma sp = null;
      // The checker receives the set returned by getConfsComp(). This step must follow
      // carregaCacheComponentes, or the checker would receive null. An initialisation failure is
      // logged with GWPR0131 and construction goes on without the checker.
      sp = new VerificadorStatusPrisma(getDataMovimento(),
                                       getConfsComp(),
                                       getParametrosGP().getTSleepStatusComponente(),
                                       getParametrosGP().getCaminhoArqCtrlPrisma(),
                                       getConfComponenteGP().getConfComunicacao() );
      sp.setErroListener(getErroListener());
      sp.start();
    } catch ( ExcecaoInicializacaoServico eis2 )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "VerificadorStatusPrisma()",
                                  "EntradaGPCentralizado()",
                                  this.getClass().getName(),
                                  "GWPR0131",
                                  "",
                                  eis2);

    }
    CSIDebug.println(
        "** EntradaComponentePrisma: construtor: inicializa Controle de Logs do Prisma?? -> " +
        getParametrosGP().getInicializaLogs(), Integer.MAX_VALUE);
    // --
    // ## Início da instância do controlador de logs
    // --
    if ( getParametrosGP().getInicializaLogs() )
    {
      try
      {
        // controleLogsPrisma is assigned only here, after the cache was loaded. During the initial
        // load it is still null, so atualizaServer does not notify it for those components. A
        // failure is logged with GWPR0135, and the field is left without a started controller.
        controleLogsPrisma = new ControleLogsPRISMA(getParametrosGP(),
            confsComp, true);
        controleLogsPrisma.setErroListener(getErroListener());

        controleLogsPrisma.start();

      } catch ( ExcecaoInicializacaoServico eis3 )
      {
        System.out.println("__________________________________________________");
        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
        System.out.println("__________________________________________________");
        getErroListener().gravaErro("999",
                                    "ControleLogsPRISMA()",
                                    "EntradaComponentePrisma()",
                                    this.getClass().getName(),
                                    "GWPR0135",
                                    "",
                                    eis3);

      }

      CSIDebug.println(
          "** EntradaComponentePrisma: construtor: Controle de Logs do Prisma inicializado com sucesso",
          Integer.MAX_VALUE);
    }
    // --
    // ## FIM da instância do controlador de logs
    // --

    CSIDebug.println(
        "** EntradaComponentePrisma: construtor: inicializa Controle de Integração NF?? "
        + getParametrosGP().getInicializaNota(), Integer.MAX_VALUE);
    // --
    // ## Início da instância do controlador de notas fiscais
    // --
    if ( getParametrosGP().getInicializaNota() )
    {
      try
      {
        // The NF integration controller is not kept in a field, so nothing in this class stops or
        // reaches it after start. A failure is logged with GWPR0136 and construction continues.
        ControleIntegracaoNF contIntNF = new ControleIntegracaoNF(confsComp,
            getParametrosGP());
        contIntNF.setErroListener(getErroListener());
        contIntNF.start();

      } catch ( ExcecaoInicializacaoServico eis3 )
      {
        System.out.println("__________________________________________________");
        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
        System.out.println("__________________________________________________");
        getErroListener().gravaErro("999",
                                    "ControleIntegracaoNF()",
                                    "EntradaComponentePrisma()",
                                    this.getClass().getName(),
                                    "GWPR0136",
                                    "",
                                    eis3);

      }

      CSIDebug.println(
          "** EntradaComponentePrisma: construtor: Controle de Integração NF",
          Integer.MAX_VALUE);
    }
    // --
    // ## FIM da instância do controlador de notas fiscais
    // --
  }

  /**
   * Tabela Hash mantendo uma coleção com as instâncias dos servidores de
   * componentes do PRISMA.
   */
  private Hashtable listaServersComp = new Hashtable();
  /**
   * Caminho para o arquivo de controle do PRISMA (RTCL)
   */
  private String caminhoRTCL;
  /**
   * Referência para o controlador de logs do PRISMA.
   */
  private ControleLogsPRISMA controleLogsPrisma;
  /**
   * Indicador de final de arquivo (leitura de arquivos).
   */
  private static final String INDICADOR_EOF = "EOF";
  /**
   * Coleção de componentes do PRISMA.
   */
  private ConjuntoConfComponente confsComp;

  /**
   * Adiciona um componente ao serviço do PRISMA, colocando sua descrição na memória e criando um server com seu
   * serviço.
   *@param c Descrição do componente adicionado
   *@throws ExcecaoConfiguracaoInvalida Problemas na descrição do componente
   *@throws ExcecaoNaoLocal Exceção genérica do serviço.
   */
  public synchronized void adicionaComponente(ConfComponente c) throws
      ExcecaoConfiguracaoInvalida, ExcecaoNaoLocal
  {
    // The steps run in this order: cache, then the two queues in one transaction of the
    // communication bank, then the server. On a queue failure only the database work is rolled
    // back. The component added to confsComp above stays in the cache, and no server is created
    // for it.
    CSIDebug.println("** EntradaGPCentralizado: adicionaComponente(): Inicio",
                     Integer.MAX_VALUE);
    // Verifica a integridade da informação
    if ( c == null )
    {
      throw new ExcecaoConfiguracaoInvalida("GWPR0116");
    }

    // Adiciona o componente na cache
    CSIDebug.println(
        "** EntradaGPCentralizado: adicionaComponente(): Vai adicionar componente na cache: " +
        c.getChaveString(), Integer.MAX_VALUE);
    try
    {
      // A key that is already cached is reported as ExcecaoNaoLocal with GWPR0115, before any
      // database work starts.
      confsComp.inclui(c);
    } catch ( ExcecaoObjetoJaExistente oje )
    {
      throw new ExcecaoNaoLocal(oje, "GWPR0115");
    }

    // Adiciona as filas de mensagens do componente.
    CSIDebug.println(
        "** EntradaGPCentralizado: adicionaComponente(): Componente adicionado, vai incluir nova fila",
        Integer.MAX_VALUE);
    try
    {
      // Inicia a transação
      getBancoComunicacao().beginTransaction(7);

      // Each component owns two queues: one named by its own key, and one named "AMA" plus its
      // key, which is the queue that enables the audit file. Both are inserted in the same
      // transaction, so either both exist or neither does.
      FilaObjetosEnviadosComponentes fp = new FilaObjetosEnviadosComponentes(c.
          getChaveString());
      // Inclui a fila de mensagens enviadas ao componente
      getCadastroMensagens().inclui(fp);

      // Inclui a fila habilitadora para abertura do arquivo de auditoria
      ChaveString chaveAma = new ChaveString("AMA" + c.getChave().toString());
      FilaObjetosEnviadosComponentes f = new FilaObjetosEnviadosComponentes(
          chaveAma.toString());
      getCadastroMensagens().inclui(f);
      // Comita as operações
      getBancoComunicacao().commitTransaction();

      CSIDebug.println(
          "** EntradaGPCentralizado: adicionaComponente(): Fila incluida com sucesso",
          Integer.MAX_VALUE);

    } catch ( ExcecaoDadoInvalido ede )
    {
      // Coloca uma mensagem de log
      CSIDebug.println(
          "** EntradaGPCentralizado: adicionaComponente(): Erro na inclusão da fila (FILA EXISTENTE): " +
          ede, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ede, "GWPR0114");
    } catch ( ExcecaoObjetoJaExistente oje )
    {
      // Coloca uma mensagem de log
      CSIDebug.println(
          "** EntradaGPCentralizado: adicionaComponente(): Erro na inclusão da fila (FILA EXISTENTE): " +
          oje, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(oje, "GWPR0113");
    } catch ( ExcecaoCADTransacaoEmAndamento ecte )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecte, "GWPR0041");
    } catch ( ExcecaoCADTimeout e )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: Erro na carga de cache componentes: " +
          e, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0043");
    } catch ( ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecnhtea, "GWPR0044");
    } catch ( ExcecaoCADOpcaoInvalida ecoi )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecoi, "GWPR0042");
    } catch ( ExcecaoCADFatal ecf )
    {
      // Coloca uma mensagem de log
      CSIDebug.println(
          "** EntradaGPCentralizado: adicionaComponente(): Erro Exception na inclusão da fila: " +
          ecf, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecf, "GWPR0025");
    }

    // The new component goes through INCLUSAO, so a new server is created for it and the log
    // controller, if running, is told about it.
    atualizaServer(c, INCLUSAO);

  }

  /**
   * Atualiza um componente do serviço, substituindo a cópia em memória e reinicializando o server
   * referente a ele.
   *@param c Descrição do componente atualizado
   *@throws ExcecaoConfiguracaoInvalida Problemas na descrição do componente
   *@throws ExcecaoNaoLocal Exceção genérica do serviço.
   */
  public synchronized void atualizaComponente(ConfComponente c) throws
      ExcecaoConfiguracaoInvalida, ExcecaoNaoLocal
  {
    // Verifica a integridade da informação
    if ( c == null )
    {
      throw new ExcecaoConfiguracaoInvalida("GWPR0116");
    }

    // Atualiza o componente na cache
    try
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaComponente: Vai atualizar componente: " +
          c.getChaveString(), Integer.MAX_VALUE);
      // An update is done as a delete followed by an include of the new description. If the key is
      // not cached, the delete fails with GWPR0112 and nothing changes. The queues are not touched
      // because the key stays the same.
      confsComp.deleta( (ChaveString) c.getChave());
      confsComp.inclui(c);

      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaComponente: Componente atualizado com sucesso",
          Integer.MAX_VALUE);

    } catch ( ExcecaoObjetoJaExistente oje )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaComponente: Erro na atualizacao do componente (INCOSISTENCIA): " +
          oje, Integer.MAX_VALUE);
      throw new ExcecaoNaoLocal(oje, "GWPR0113");
    } catch ( ExcecaoObjetoInexistente oie )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaComponente: Erro na atualizacao do componente (INCOSISTENCIA): " +
          oie, Integer.MAX_VALUE);
      throw new ExcecaoNaoLocal(oie, "GWPR0112");
    }

    // ALTERACAO reuses the existing server. It swaps in the new communication configuration and
    // calls inicializa on it, and it does not create a new instance.
    atualizaServer(c, ALTERACAO);
  }

  /**
   * Método para atualização das filas de mensagens
   */
  private void atualizaFilas() throws ExcecaoNaoLocal
  {
    // With an empty cache nothing is reconciled, and queues of components that no longer exist
    // stay in the database.
    if ( !confsComp.vazio())
    {
      Enumeration enumeration = confsComp.elementos();
      try
      {
        // Inicia a transação
        getBancoComunicacao().beginTransaction(7);

        // Phase 1 deletes from the database every queue whose key is not in the cache, together
        // with its "AMA" companion. The loop walks all rows returned by busca(), and "AMA" rows
        // are looked up in the cache too.
        try
        {
          // Recolhe todas as filas de mensagens cadastradas
          Collection filas = getCadastroMensagens().busca();
          // Percorre a lista de filas cadastradas no banco e exclui aquelas cujos componentes
          // não existem mais
          for ( Iterator it = filas.iterator(); it.hasNext(); )
          {
            FilaObjetosEnviadosComponentes fila =
                (FilaObjetosEnviadosComponentes) it.next();
            ChaveString chave = (ChaveString) fila.getChave();

            if ( !confsComp.consulta(chave))
            {
              ChaveString chaveAma = new ChaveString("AMA" + chave.toString());
              getCadastroMensagens().exclui(chave);
              getCadastroMensagens().exclui(chaveAma);
            }
          }

        } catch ( ExcecaoObjetoInexistente oie )
        {
        } catch ( ExcecaoErroCAD e )
        {
          CSIDebug.println("** EntradaGPCentralizado: atualizaFilas: Erro na inclusão da fila: " +
                           e, Integer.MAX_VALUE);
          rollbackComunicacao();
          throw e;
        }

        // Percorre a lista de componentes e cria uma fila no banco, caso não exista
        while ( enumeration.hasMoreElements()) {
          ConfComponente conf = (ConfComponente) enumeration.nextElement();

          if ( !getCadastroMensagens().consulta( (ChaveString) conf.getChave()))
          {
            FilaObjetosEnviadosComponentes fp =
                new FilaObjetosEnviadosComponentes(conf.getChaveString());
            // Inclui a fila de mensagens do componente
            getCadastroMensagens().inclui(fp);
          }

          // Inclui a fila habilitadora para abertura do arquivo de auditoria
          ChaveString chaveAma = new ChaveString("AMA" + conf.getChave().
              toString());
          if ( !getCadastroMensagens().consulta(chaveAma))
          {
            FilaObjetosEnviadosComponentes f =
                new FilaObjetosEnviadosComponentes(chaveAma.toString());
            getCadastroMensagens().inclui(f);
          }

        }

        // Comita as operações
        getBancoComunicacao().commitTransaction();

      } catch ( ExcecaoDadoInvalido ede )
      {
        // Coloca uma mensagem de log
        CSIDebug.println(
            "** EntradaGPCentralizado: atualizaFilas: Erro na inclusão da fila (FILA EXISTENTE): " +
            ede, Integer.MAX_VALUE);
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(ede, "GWPR0120");
      } catch ( ExcecaoCADOpcaoInvalida ecoi )
      {
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(ecoi, "GWPR0042");
      } catch ( ExcecaoCADTransacaoEmAndamento ecte )
      {
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(ecte, "GWPR0041");
      } catch ( ExcecaoObjetoJaExistente oje )
      {
        // Coloca uma mensagem de log
        CSIDebug.println(
            "** EntradaGPCentralizado: atualizaFilas: Erro na inclusão da fila (FILA EXISTENTE): " +
            oje, Integer.MAX_VALUE);
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(oje, "GWPR0121");
      } catch ( ExcecaoCADTimeout e )
      {
        CSIDebug.println(
            "** EntradaGPCentralizado: carregaCacheComponentes: Erro na carga de cache componentes: " +
            e, Integer.MAX_VALUE);
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(e, "GWPR0043");
      } catch ( ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea )
      {
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(ecnhtea, "GWPR0044");
      } catch ( ExcecaoCADFatal ecf )
      {
        // Coloca uma mensagem de log
        CSIDebug.println(
            "** EntradaGPCentralizado: adicionaComponente: Erro Exception na inclusão da fila: " +
            ecf, Integer.MAX_VALUE);
        rollbackComunicacao();
        throw new ExcecaoNaoLocal(ecf, "GWPR0025");
      }

    }
  }

  /**
   * Método para atualização do servidor
   */
  private void atualizaServer(ConfComponente c, int operacao) throws
      ExcecaoNaoLocal
  {
    // The operation code picks the action. INCLUSAO and INICIALIZACAO build a new server and put
    // it in the table. EXCLUSAO finalizes the server and removes it. Any other code, such as
    // ALTERACAO, reinitialises the server that already exists.
    if ( operacao != INCLUSAO && operacao != INICIALIZACAO)
    {
      if ( operacao == EXCLUSAO)
      {
        try
        {
          // Procura o server de componente associado
          ServerComponenteVirtual serverComp =
              (ServerComponenteVirtual) listaServersComp.get(c.getChaveString());
          if ( serverComp == null)
          {
            // A missing server is thrown here, but the catch below wraps it again. The caller
            // always sees a new ExcecaoComunicacaoComServidor, without the original cause.
            throw new ExcecaoNaoLocal(new ExcecaoComunicacaoComServidor());
          }

          serverComp.finalizaServico();
          listaServersComp.remove(c.getChaveString());

        } catch ( Exception e )
        {
          CSIDebug.println(
              "** EntradaGPCentralizado: deletaComponente: erro ao desativar servico referente a componente " +
              e, Integer.MAX_VALUE);
          throw new ExcecaoNaoLocal(new ExcecaoComunicacaoComServidor());
        }

      } else
      {
        // Reinicializa o server referente a esse componente
        try
        {
          CSIDebug.println(
              "** EntradaGPCentralizado: atualizaComponente: vai reinicializar server referente ao componente " +
              c.getChaveString(), Integer.MAX_VALUE);
          ServerComponenteVirtual serverComp =
              (ServerComponenteVirtual) listaServersComp.get(c.getChaveString());
          if ( serverComp == null)
          {
            // A component with no registered server cannot be reinitialised. This ends up wrapped
            // as GWPR0111 by the general catch below.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("GWPR0118") );
          }

          serverComp.setConfComm(c.getConfComunicacao());
          serverComp.inicializa();

        } catch ( ExcecaoDadoInvalido e )
        {
          CSIDebug.println(
              "** EntradaGPCentralizado: atualizaComponente: erro na reinicializacao do server referente ao componente " +
              e, Integer.MAX_VALUE);
          throw new ExcecaoNaoLocal(e, "GWPR0119");

        } catch ( Exception e )
        {
          CSIDebug.println(
              "** EntradaGPCentralizado: atualizaComponente: erro na reinicializacao do server referente ao componente " +
              e, Integer.MAX_VALUE);
          throw new ExcecaoNaoLocal(new ExcecaoLocal("GWPR0111", e), "GWPR0111");
        }
        CSIDebug.println(
            "** EntradaGPCentralizado: atualizaComponente: reinicializacao do server referente ao componente " +
            c.getChaveString() + " realizada com sucesso", Integer.MAX_VALUE);
      }

    } else
    {
      // Inicializa a descrição do componente e inicializa um Server para ele
      ServerComponenteVirtual serverComp = null;
      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaServer(): vai criar server referente ao componente " +
          c.getChaveString(), Integer.MAX_VALUE);

      try
      {
        serverComp =
            new ServerComponenteVirtual(caminhoRTCL, c, getDataMovimento() );
      } catch ( ExcecaoInicializacaoServico eis )
      {
        CSIDebug.println(
            "** EntradaGPCentralizado: atualizaServer(): erro na criacao do server referente ao componente " +
            eis, Integer.MAX_VALUE);
        eis.printStackTrace();
        throw new ExcecaoNaoLocal(eis, "GWPR0111");

      } catch ( Exception e )
      {
        CSIDebug.println(
            "** EntradaGPCentralizado: atualizaServer(): erro na criacao do server referente ao componente " +
            e, Integer.MAX_VALUE);
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("GWPR0111", e), "GWPR0111");
      }
      CSIDebug.println(
          "** EntradaGPCentralizado: atualizaServer(): server referente ao componente " +
          c.getChaveString() + " criado com sucesso", Integer.MAX_VALUE);
      // Inclui o server de componente na tabela
      listaServersComp.put(c.getChaveString(), serverComp);
      // Atualiza o log, caso o controlador de logs tenha sido inicializado
      if ( operacao == INCLUSAO && controleLogsPrisma != null)
      {
        try
        {
          controleLogsPrisma.atualizaLista(c);
        } catch ( ExcecaoLocal el )
        {
          // Não trata a exceção local
        }

      }

    }
  }

  /**
   * Carrega o cache de componentes em memória a partir do banco de dados.
   *
   */
  private void carregaCacheComponentes() throws ExcecaoNaoLocal
  {
    try
    {
      Iterator it;
      Collection confComp;
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: inicio",
          Integer.MAX_VALUE);
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: vai criar conjunto",
          Integer.MAX_VALUE);
      // The set is rebuilt from scratch each time, so anything cached earlier is discarded.
      confsComp = new ConjuntoConfComponente();
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: vai ler componentes do bd BT",
          Integer.MAX_VALUE);
      // Inicia a transação
      getBancoComponentes().beginTransaction(6);
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: vai fazer busca dos componentes",
          Integer.MAX_VALUE);
      // The read is done in its own transaction on the components bank and committed before the
      // loop. The rollbacks in the catches below only help when the failure happens before that
      // commit.
      confComp = getCadastroConfComponente().busca();
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: vai dar commit",
          Integer.MAX_VALUE);
      // Comita a transação
      getBancoComponentes().commitTransaction();
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: vai percorrer lista dos componentes",
          Integer.MAX_VALUE);

      for ( it = confComp.iterator(); it.hasNext(); )
      {
        ConfComponente conf = (ConfComponente) it.next();
        // Coloca o componente na cache caso não esteja desativado
        if (conf != null && conf.getAtivo())
        {

          CSIDebug.println(
              "** EntradaGPCentralizado: carregaCacheComponentes: vai incluir na cache",
              Integer.MAX_VALUE);

          // Seta a porta da chave de comunicação de acordo com os parâmetros do Gateway
          conf.getConfComunicacao().setPortaComponente(getParametrosGP().
              getPortaServicoGP());
          confsComp.inclui(conf);
        }
        // This runs for every row, active or not, so inactive components also get a server in
        // listaServersComp even though they are not in confsComp.
        atualizaServer(conf, INICIALIZACAO);
      }
    } catch ( ExcecaoObjetoInexistente oie )
    {
      // Rollback no cadastro de componentes
      rollbackComponentes();

      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: EXCECAO OBJ INEXISTENTE NO carregaCache",
          Integer.MAX_VALUE);
      throw new ExcecaoNaoLocal(oie, "GWPR0112");

    } catch ( ExcecaoObjetoJaExistente oje )
    {
      rollbackComponentes();
      throw new ExcecaoNaoLocal(oje, "GWPR0113");

    } catch ( ExcecaoCADTransacaoEmAndamento ecte )
    {
      rollbackComponentes();
      throw new ExcecaoNaoLocal(ecte, "GWPR0041");

    } catch ( ExcecaoCADTimeout e )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: Erro na carga de cache componentes: " +
          e, Integer.MAX_VALUE);
      rollbackComponentes();
      throw new ExcecaoNaoLocal(e, "GWPR0043");

    } catch ( ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea )
    {
      rollbackComponentes();
      throw new ExcecaoNaoLocal(ecnhtea, "GWPR0044");

    } catch ( ExcecaoCADOpcaoInvalida ecoi )
    {
      rollbackComponentes();
      throw new ExcecaoNaoLocal(ecoi, "GWPR0042");

    } catch ( ExcecaoCADFatal ecf )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: carregaCacheComponentes: Erro na carga de cache componentes: " +
          ecf, Integer.MAX_VALUE);
      rollbackComponentes();
      throw new ExcecaoNaoLocal(ecf, "GWPR0025");

    }

    CSIDebug.println("** EntradaGPCentralizado: carregaCacheComponentes: fim",
                     Integer.MAX_VALUE);
  }

  /**
   * Deleta um componente da cache.
   *@param s Referência para o componente.
   *@throws ExcecaoDadoInvalido Descrição ou chave do componente nula.
   *@throws ExcecaoNaoLocal Exceção genérica do serviço.
   */
  public synchronized void deletaComponente(ChaveString s) throws
      ExcecaoDadoInvalido, ExcecaoNaoLocal
  {
    ConfComponente c = null;

    // Testa a validade da chave
    if ( s == null)
    {
      throw new ExcecaoDadoInvalido("GWPR0122");
    }

    // Remove o componente da lista de componentes na memória
    CSIDebug.println(
        "** EntradaGPCentralizado: deletaComponente: Exclusão de componente da lista: " +
        s.toString(), Integer.MAX_VALUE);

    try
    {
      // Copia o componente para inicializar a exclusão do servidor referente a ele
      c = confsComp.busca(s);
      // The cache entry is removed before the queues. If the queue transaction fails, the
      // component stays out of the cache while its queues and server remain.
      confsComp.deleta(s);
    } catch ( ExcecaoObjetoInexistente oie )
    {
      throw new ExcecaoNaoLocal(oie, "GWPR0112");
    }

    CSIDebug.println(
        "** EntradaGPCentralizado: deletaComponente: Exclusão de componente da lista OK. Vai excluir fila: ",
        Integer.MAX_VALUE);
    try
    {
      // Inicia a transação
      getBancoComunicacao().beginTransaction(7);

      // Exclui a fila do componente
      getCadastroMensagens().exclui(s);

      // Exclui a fila de auditoria do componente
      ChaveString chaveAma = new ChaveString("AMA" + s.toString());
      // The "AMA" queue is deleted in the same transaction as the main queue. If it is missing,
      // the main deletion is rolled back too, with GWPR0112.
      getCadastroMensagens().exclui(chaveAma);

      // Comita as operações
      getBancoComunicacao().commitTransaction();

      CSIDebug.println(
          "** EntradaGPCentralizado: deletaComponente: Fila excluida com sucesso: ",
          Integer.MAX_VALUE);

    } catch ( ExcecaoObjetoInexistente oie )
    {
      // Coloca uma mensagem de log
      CSIDebug.println(
          "** EntradaGPCentralizado: deletaComponente: Erro na exclusão da fila (FILA INEXISTENTE): " +
          oie, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(oie, "GWPR0112");
    } catch ( ExcecaoCADFatal ecf )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: deletaComponente: Erro na exclusao da fila: " +
          ecf, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecf, "GWPR0025");

    } catch ( ExcecaoCADTransacaoEmAndamento ecte )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecte, "GWPR0041");

    } catch ( ExcecaoCADTimeout e )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: deletaComponente: Erro na carga de cache componentes: " +
          e, Integer.MAX_VALUE);
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0043");

    } catch ( ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecnhtea, "GWPR0044");

    } catch ( ExcecaoCADOpcaoInvalida ecoi )
    {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(ecoi, "GWPR0042");

    }

    CSIDebug.println(
        "** EntradaGPCentralizado: deletaComponente: vai desativar servico referente a componente " +
        s.toString(), Integer.MAX_VALUE);

    // Finaliza o servidor referente a esse componente
    if (c != null)
    {
      atualizaServer(c, EXCLUSAO);
    }

  }

  // ------------------------------ Acesso à cache --------------------------

  /**
   * Retorna a referência para o conjunto de componentes do PRISMA.
   */
  ConjuntoConfComponente getConfsComp()
  {
    return confsComp;
  }

  // -------------------------------- Inicialização -------------------------

  /**
   * Método de inicialização do serviço. Realiza o rebind no registro RMI.
   * @throws ExcecaoLocal Exceção genérica do serviço.
   */
  private void inicializa() throws ExcecaoLocal
  {
    try
    {
      CSIDebug.println("** EntradaGPCentralizado: inicializa: vai dar rebind",
                       Integer.MAX_VALUE);
      // The binding uses the first address of the local host, the default RMI registry port 1099
      // and the name "servicoAtuCache". Clients must use the same host address, port and name.
      InetAddress ia = InetAddress.getLocalHost();
      CSIDebug.println(
          "** EntradaGPCentralizado: inicializa: IP/Porta/Servico: " +
          ia.getHostAddress() + ":" + 1099 + "/" +
          "servicoAtuCache", Integer.MAX_VALUE);
      // A security manager is installed only when none is present, so an existing one set by the
      // JVM or the launcher is kept.
      if (System.getSecurityManager() == null)
      {
        // Habilita o security manager para o RMI
        System.setSecurityManager(new RMISecurityManager());
      }
      // rebind replaces any object already bound under this name instead of failing, so a restart
      // takes over the old binding.
      Naming.rebind("//" + ia.getHostAddress() + ":" + 1099 + "/" +
                    "servicoAtuCache", this);
      CSIDebug.println("** EntradaGPCentralizado: inicializa: rebind OK",
                       Integer.MAX_VALUE);
    } catch ( UnknownHostException uhe )
    {
      throw new ExcecaoLocal("GWPR0074", uhe);
    } catch ( RemoteException re )
    {
      throw new ExcecaoLocal("GWPR0046", re);
    } catch ( MalformedURLException mue )
    {
      throw new ExcecaoLocal("GWPR0006", mue);
    }
  }

  /**
   * Método para inicialização do servidor de logs
   * @throws ExcecaoInicializacaoServico Falha na inicialização do servidor
   */
  private void inicializaServidorLogs() throws ExcecaoInicializacaoServico
  {
  }

  /**
   * Método para inicialização do servidor de lotes do Prisma
   * @throws ExcecaoInicializacaoServico Falha na inicialização do servidor
   */
  private void inicializaServidorLotes() throws ExcecaoInicializacaoServico
  {
    // Adquire somente uma vez o componente
    ConfComponente conf = getConfComponenteGP();

    CSIDebug.println(
        "** EntradaGPCentralizado: construtor(): servico de lotes do Gateway sendo inicializado",
        Integer.MAX_VALUE);
    ServerComponenteGP serverGP;

    try
    {
      // Define a porta a ser utilizada pro serviço de Feeds de SP para GP a partir dos parâmetros do Gateway
      CSIDebug.println(
          "** EntradaComponentePrisma: construtor(): setando porta do confComponente",
          Integer.MAX_VALUE);
      // The batch server uses the SP service port. This differs from the GP port set on cached
      // components in carregaCacheComponentes.
      conf.getConfComunicacao().setPortaComponente(getParametrosGP().
          getPortaServicoSP());

      // Cria o server repassando o componente GP, o número do gateway e o caminho RTCL
      CSIDebug.println("** EntradaComponentePrisma: construtor(): criando ServerGP...",
                       Integer.MAX_VALUE);

      // getNumeroGateway() is passed both as text and parsed as an int. A value that is not
      // numeric throws NumberFormatException, which the general catch below handles.
      serverGP = new ServerComponenteGP(getParametrosGP().getNumeroGateway(),
                                        Integer.parseInt(getParametrosGP().
          getNumeroGateway()), "09", caminhoRTCL, conf, getDataMovimento(), getParametrosGP() );

      // Define o listener para a classe de controle de erros
      serverGP.setErroListener(getErroListener());
      CSIDebug.println("** EntradaComponentePrisma: construtor(): ServerGP criado!",
                       Integer.MAX_VALUE);

      // Cria a instancia da classe de geração de bases do PRISMA
      CSIDebug.println(
          "** EntradaComponentePrisma: construtor(): criando GeradorBasesPrisma...",
          Integer.MAX_VALUE);
      GeradorBasesPrismaCentralizado gerBase = new GeradorBasesPrismaCentralizado(getParametrosGP());

      // Seta o listener de erros no gerador de bases
      gerBase.setErroListener(getErroListener());

      CSIDebug.println(
          "** EntradaComponentePrisma: construtor(): criando Processador de Lotes...",
          Integer.MAX_VALUE);
      ProcessadorLotesGPCentralizado gerLote = new ProcessadorLotesGPCentralizado(getParametrosGP().getNumeroGateway(),
          conf.getConfComunicacao(), getDataMovimento(), gerBase,
          this.getErroListener());

      CSIDebug.println(
          "** EntradaComponentePrisma: construtor(): Processador de lotes criado! ",
          Integer.MAX_VALUE);

      // Define o processador de lotes no tratador de mensagens do Gateway
      tratadorMensagensGP.setProcessador(gerLote);

    } catch ( ExcecaoInicializacaoServico eis )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "ServerComponenteGP()",
                                  "EntradaComponentePrisma()",
                                  this.getClass().getName(),
                                  "GWPR0134",
                                  "",
                                  eis);

    } catch ( Exception e )
    {
      System.out.println("__________________________________________________");
      System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
      System.out.println("__________________________________________________");
      getErroListener().gravaErro("999",
                                  "ServerComponenteGP()",
                                  "EntradaComponentePrisma()",
                                  this.getClass().getName(),
                                  "GWPR0134",
                                  "",
                                  e);
    }

    CSIDebug.println(
        "** EntradaComponentePrisma: construtor: servidor de componentes do Gateway inicializado com sucesso",
        Integer.MAX_VALUE);
  }

  /**
   * Método para inicialização do servidor de geração de notas fiscais.
   * @throws ExcecaoInicializacaoServico Falha na inicialização do servidor.
   */
  private void inicializaServidorNota() throws ExcecaoInicializacaoServico
  {
  }

  /**
   * Rotina principal do serviço.
   */
  public static void main(String[] args)
  {
    try
    {
      // Instancia o serviço
      new EntradaGPCentralizado();
    } catch ( Exception e )
    {
      System.out.println(
          "**************************** ERRO DE INICIALIZAÇÃO NA CLASSE PRINCIPAL DO GATEWAY PRISMA  ****************************");
      System.out.println("* Erro: [[ --> " + e.getMessage() + " <-- ]] - " + e);
      System.out.println("* Detalhe do Erro: ");
      e.printStackTrace();
      System.out.println(
          "*****************************************************************************************************************************************");
      // The process ends with status 0 even after a startup failure, so an outside monitor cannot
      // tell the two apart by exit code.
      System.exit(0);
    }
  }

  /**
   * Processa o arquivo RTCL000 referente ao serviço do PRISMA.
   * @return Dados do serviço lidos no arquivo RTCL000
   * @throws ExcecaoAcessoRtcl Falha no acesso ao RTCL000.
   */
  private DadosServerPrisma processaRtcl000() throws ExcecaoAcessoRtcl
  {
    CSIDebug.println(
        "** EntradaGPCentralizado: processaRtcl000: Recebendo solicitacao de dados do RTCL000",
        Integer.MAX_VALUE);
    String linha = null;
    DadosServerPrisma dsp = null;

    FileReader fr = null;
    BufferedReader br = null;
    try
    {
      // Abre o arquivo de controle do PRISMA
      fr = new FileReader(caminhoRTCL + "\\rtcl000");
      br = new BufferedReader(fr);
      // Lê a primeira linha do arquivo
      linha = br.readLine();
      // Verifica a consistência da linha lida
      if (!validaLinha(linha))
      {
        CSIDebug.println(
            "** EntradaGPCentralizado: processaRtcl000: ERRO DE CONSISTENCIA NA LEITURA DO RTCL000",
            Integer.MAX_VALUE);
        throw new ExcecaoAcessoRtcl("GWPR0028");
      }

      // Processa a linha obtida a partir do arquivo
      dsp = DadosServerPrisma.montaDadosServerPrisma(linha);

      return dsp;

    } catch ( FileNotFoundException fnfe )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: processaRtcl000: ERRO NA ABERTURA DO RTCL000");
      // The codes tell the failures apart: GWPR0123 for a missing file, GWPR0124 for a read error
      // and GWPR0125 for a line that cannot be parsed. Each is tagged "000" for the file.
      throw new ExcecaoAcessoRtcl("GWPR0123", "000", fnfe);
    } catch ( IOException ioe )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: processaRtcl000: ERRO NA ABERTURA DO RTCL000");
      throw new ExcecaoAcessoRtcl("GWPR0124", "000", ioe);
    } catch ( ExcecaoConstrucaoDadosServerPrisma ecdsp )
    {
      CSIDebug.println(
          "** EntradaGPCentralizado: processaRtcl000: ERRO NA ABERTURA DO RTCL000");
      throw new ExcecaoAcessoRtcl("GWPR0125", "000", ecdsp);
    }

  }

  // ------------------------------------ Acesso ao RTCL ---------------------

  /**
   * Define o caminho para o RTCL
   * @param valor Caminho para o arquivo RTCL
   * @throws ExcecaoDadoInvalido Dados referentes ao caminho do RTCL nulos.
   */
  private void setCaminhoRTCL(String valor) throws ExcecaoDadoInvalido
  {
    if ( ( valor == null) && (valor.trim().equals("")))
    {
      throw new ExcecaoDadoInvalido("GWPR0051");
    } else
    {
      this.caminhoRTCL = valor;
    }
  }

  // -------------------- Métodos para validação de transferências de dados ------------------

  /**
   * Verifica se a linha lida do arquivo é válida.
   */
  private boolean validaLinha(String linha)
  {
    // A line is valid if it exists, is not empty and is not the end-of-file marker. Its content is
    // checked later by DadosServerPrisma.
    if ( (linha == null) || (linha.equals(INDICADOR_EOF)) ||
        (linha.equals("")))
    {
      return false;
    }
    return true;
  }

}
