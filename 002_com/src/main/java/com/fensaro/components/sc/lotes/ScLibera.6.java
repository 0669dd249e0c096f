package com.fensaro.components.sc.lotes;

import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.mensagens.MensagemStatusCargaDeBaseSp;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class ScLibera implements IntMonitorDownloadFtp {

  /////////////////////////////////////////////////////////////////////////////////////////////
  // ATRIBUTOS DA CLASSE
  /////////////////////////////////////////////////////////////////////////////////////////////

  //Flag que informa se a liberacao de um componente deve ser cancelada.
  private static boolean cancelarLiberacao = false;

  /**
   * Esse eh o objeto de sincronizacao usado na liberacao de lotes/bases SOB DEMANDA,
   * relativos a um componente em especifico.
   * Pois se existir o cancelamento de uma liberacao de bases, o objeto de sincronizacao
   * sera usado na verificacao da liberacao do processamento.
   */
  private static Object liberandoBase = new Object();

  //Nome do cabecalho do lote.
  private String HEADERLOTE = "lt-";

  private static boolean cancelarProcessamentoBaseEpSp = false;

  private static ControladorDeMensagens contMsg = null;

  private static List cadastrosCargaBase;

  private static FileFilter ooFilter;

  /**
   * Esse metodo sera usado pelo controlador de numero de lotes para deletar
   * arquivos de lotes com numero de lote menores que o informado
   * @param lote
   */
  private void deletaLotesAnteriores(int lote) {
    // Files are compared by name with String.compareTo, not by number. The file for lote-1 is the
    // one kept, and only lt- files whose names sort before it are deleted. A lote of 0 or less
    // deletes nothing.
    logger("deletaLotesAnteriores(" + lote + ") -> INICIO");
    String pathDirLote = this.getDirLotesFtp();
    File filePrefixo = new File(pathDirLote + File.separator);
    if (lote > 0) {
      String arquivoUltimoLote =
        this.getNomeArquivoLote(geraIdLotes(lote - 1)) + ".zip";
      logger(
        "deletaLotesAnteriores("
          + lote
          + ") -> arquivoUltimoLote a ser mantido: "
          + arquivoUltimoLote);
      logger(
        "deletaLotesAnteriores("
          + lote
          + ") -> filePrefixo: "
          + filePrefixo.getPath());

      FileFilter ff = new FileFilter() {

        public boolean accept(File file) {

          String name = file.getName();
          boolean ehMenor = false;

          if (name != null) {
            // A positive result means the name sorts strictly before the kept name. The kept file
            // itself gives 0, so it is never deleted here.
            ehMenor = arquivoUltimoLote.compareTo(name) > 0;
            ehMenor = ehMenor && (name.startsWith(HEADERLOTE));
          }

          return ehMenor;
        };
      };
      // listFiles returns null when the directory is missing or cannot be read, so that case is
      // tested below.
      File[] arqlotesMenores = filePrefixo.listFiles(ff);
      if (arqlotesMenores != null && arqlotesMenores.length > 0) {
        logger(
          "deletaLotesAnteriores("
            + lote
            + ") -> arqlotesMenores.length: "
            + arqlotesMenores.length);
        boolean deletou;
        for (int i = 0; i < arqlotesMenores.length; i++) {
          // A failed delete is only logged. The file stays and is offered again on the next
          // cleanup.
          deletou = arqlotesMenores[i].delete();
          logger(
            "deletaLotesAnteriores("
              + lote
              + ") -> "
              + arqlotesMenores[i]
              + " APAGADO: "
              + deletou);
        }

      }

    }
    logger("deletaLotesAnteriores(" + lote + ") -> FIM");
  }

  /**
   * Metodo que notifica o EP que o lote foi processado pelo SC.
   */
  public void notificaEP(
    ResultadoProcessamento[] resultadoProcLote,
    ConjuntoLoja conjLoja,
    long ulg,
    int banco)
    throws ExcecaoErroCAD {
    logger("notificaEP() -> INICIO");
    // Always true here. The EP is told the lot was processed whatever resultadoProcLote holds.
    boolean processou = true;
    String idLote = geraIdLotes(ulg);
    // The lot number is narrowed from long to int for the response.
    RespostaProcessamentoLote respostaProc =
      new RespostaProcessamentoLote(idLote, (int) ulg, banco, getData(true), null);
    respostaProc.setLoteProcessado(processou);
    logger("notificaEP() -> envia mensagem ao EP");
    this.enviaMensagemAssincronaEP(respostaProc);
    logger("notificaEP() -> FIM");
  }

  //------------------------------------------------------------------------------------
  // METODOS PARA LIMPEZA


  private String getDirBasesFtp() {
    return this.getParametros().getDirBaseComponentesFtp();
  }

  private String getDirLotesFtp() {
    return this.getParametros().getDirLoteComponentesFtp();
  }

  /**
   * Busca o menor ulg entre todos os componentes ativos e desativos ou
   * busca a menor ulg desses componentes, considerando o banco informado
   * @param tipoBusca ver byte a baixo:
   * 0 -> ULG menor de todos componentes ATIVOS e DESATIVOS
   * 1 -> ULG menor desses componentes, considerando o banco informado
   * default -> retorna -1;
   * @param banco o banco a ser considerado
   * @return -1 se nao existir componentes
   * <p>
   * ULG do componente, caso neste banco seu status nao seja BASEPENDENTE
   * <p>
   * menor ulg caso o status, neste banco, seja BASEPENDENTE 
   */
  private int buscaMenorUlgComponentes(int tipoBusca, int banco) {
    /////////////////////////
    // Recupera os componentes
    /////////////////////////
    Enumeration enumeration = buscaTodosComponentes();
    int minUla = -1;

    int ula = -1;

    ConfComponente comp;

    switch (tipoBusca) {

      case 0 :
        // Em caso de MONAR algum componente novo, coloque abaixo outro case entre
        // case 0 e o default. E troque o case 1 para o log faça sentido.

        while (enumeration.hasMoreElements()) {
          comp = (ConfComponente) enumeration.nextElement();

          // Busca o ULA para o componente
          try {
            ula =
              getControladorNumeroLote().getULA(
                (ChaveString) comp.getChave(),
                true);
          } catch (Exception e) {
            // Componente nao gerou nenhum lote ainda
            ula = -1;
          }

          // Calcula o menor ULA
          minUla = minUla != -1 ? Math.min(minUla, ula) : ula;
        }
        break;
      // In this branch every component that is not BASEPENDENTE on the bank is given the bank's
      // base lot number instead of its own ULA.
      case 1 :
        //Essa variavel armazenara a ULA da base
        //Todos os componentes, das loja que receberam a base, irao possuir essa ULA
        int ulaBanco = -1;
        // If the base lookup fails, ulaBanco stays -1 and each component's own ULA, or -1, is used
        // below.
        try {
          String base = IntConstantesLote.getCodigoToNomeBancoLogico(banco); 
          ulaBanco = getControladorNumeroLote().getUltimoLoteGeradoParaBase(base);
          logger("buscaMenorUlgComponentes() -> base = " + base);
          logger("buscaMenorUlgComponentes() -> ULA = " + ula);
        } catch (Exception e) {
          // Base nao classificada com LOTEMONAR nenhum componente enviou lote ainda?
          ulaBanco = -1;
          e.printStackTrace();
        }
        
        /**
         * ATENCAO: para evitar o calculo errado da menor ulg entre todos componentes
         * eh necessario iterar sobre os componentes so apos calcular o
         * numero do lote da base, analizando o banco base. 
         * Pois se nao, todos lotes anteriores do comp, com numero menor que o da base
         * serao apagados. Ao reenviar o comp, ele ira mandar a base, OLHA QUE PROBLEMA!
         */
        while (enumeration.hasMoreElements()) {
          comp = (ConfComponente) enumeration.nextElement();
          logger("buscaMenorUlgComponentes() -> COMP ["+comp.getNumeroComponente()+"]");
          // Busca o ULA para o componente
          try {
            ula =
              getControladorNumeroLote().getULA(
                (ChaveString) comp.getChave(),
                true);
            //O componente so devera possuir o mesmo do numero do lote da base,
            //se ele estiver relacionado com este banco.
            if (!comp.getBancoStatus(banco).equals("BASEPENDENTE")){
              logger("buscaMenorUlgComponentes() -> BASE ESTA = ["+comp.getBancoStatus(banco)+"]");
              ula = ulaBanco;
            }
              
          } catch (Exception e) {
            // Componente nao gerou nenhum lote ainda
            ula = -1;
          }
          logger("buscaMenorUlgComponentes() -> ULA = " + ula);
          // Calcula o menor ULA
          minUla = ulaBanco != -1 ? Math.min(ulaBanco, ula) : ula;
        }
        break;
      default :
        minUla = -1;
    }

    logger("buscaMenorUlgComponentes() -> menor ULA = " + minUla);

    return minUla;
  }

  private void deletaBaseAnteriores(int lote, String base) {
    // This keeps the base file two numbers back. For example, lote 10 keeps the file named for 8,
    // and only files starting with the base name that sort before it are deleted.
    logger("deletaBaseAnteriores(" + lote + "," + base + ") -> INICIO");
    String path = this.getDirBasesFtp();
    File filePrefixo = new File(path + File.separator);
    if (lote > 0) {
      String arquivoUltimaBase = this.getNomeArquivoBase(base, lote - 2) + ".zip";
      logger(
        "deletaBaseAnteriores() -> arquivoUltimaBase: a ser mantida "
          + arquivoUltimaBase);
      logger("deletaBaseAnteriores() -> filePrefixo: " + filePrefixo.getPath());

      FileFilter ff = new FileFilter() {

        public boolean accept(File file) {

          String name = file.getName();
          boolean ehMenor = false;

          if (name != null) {
            // The name comparison is by string, as for lots, so the order comes from the names
            // produced by getNomeArquivoBase.
            ehMenor = arquivoUltimaBase.compareTo(name) > 0;
            ehMenor = ehMenor && (name.startsWith(base));
          }

          return ehMenor;
        };
      };
      File[] arqBasesMenores = filePrefixo.listFiles(ff);
      if (arqBasesMenores != null && arqBasesMenores.length > 0) {
        logger(
          "deletaBaseAnteriores() -> arqBasesMenores.length: "
            + arqBasesMenores.length);
        boolean deletou;
        for (int i = 0; i < arqBasesMenores.length; i++) {
          deletou = arqBasesMenores[i].delete();
          logger(
            "deletaBaseAnteriores() -> "
              + arqBasesMenores[i]
              + " APAGADO: "
              + deletou);
        }

      }

    }
    logger("deletaBaseAnteriores(" + lote + "," + base + ") -> FIM");
  }

  /**
   * Metodo usado para limpar bases do banco de dados encerp no dir FTP
   * das
   *
   */
  public void limpaBases() {
    // A base is cleaned per transmissible bank, using that bank's minimum ULA.
    int[] bancos = IntConstantesLote.getBancosTransmissiveis();

    // One try wraps the whole loop. An exception on one bank skips the banks after it, and it is
    // not reported.
    try {
      for (int i = 0; i < bancos.length; i++) {
        // Busca o menor ULA de todos os componentes
        int minUla = buscaMenorUlgComponentes(1, bancos[i]);
        String base = IntConstantesLote.getCodigoToNomeBancoLogico(bancos[i]);

        logger("limpaBases() -> minUla = [" + minUla + "]");
        // -1 means no component or no lot was found, so nothing is deleted for this bank.
        if (minUla != -1) {
          // Se existe algum componente ativo ou dosativo
          logger(
            "limpaBases() -> deletando bases menores que ["
              + minUla
              + "] para o banco ["+base+"]");
          deletaBaseAnteriores(minUla, base);
        }
      }
    } catch (Exception e) {
      // Erros na limpeza sao ignorados
    }
  }

  /**
   * Metodo usado para limpar lotes do banco de dados encerp no dir FTP
   * das
   *
   */
  public void limpaLotes() {
    // Busca o menor ULA de todos os componentes
    int minUla = -1, minUlaBase = -1;

    // Both searches run. The smaller result is used so that lots needed by either rule are not
    // removed.
    minUla = buscaMenorUlgComponentes(0, 0);
    minUlaBase = buscaMenorUlgComponentes(1, 0);

    // Example: 12 and 9 give 9. If either search gives -1, the result is -1 and no lot is deleted.
    minUla = minUla < minUlaBase ? minUla : minUlaBase;

    logger("limpaLotes() -> minUla = [" + minUla + "]");
    if (minUla != -1) {
      // Se existe algum componente ativo ou dosativo
      logger(
        "limpaLotes() -> deletando lotes menores que [" + minUla + "]");

      deletaLotesAnteriores(minUla);
    }

  }

  
  /**
  * Esse metodo realiza a consulta do ulg no bd.
  * <p>Esse metodo eh usado na limpeza dos lotes e bases do servidor ftp.
  * @param chaveComponente
  * @return -1 se ocorrer alguma erro.
  */
  public int recuperaUlgComponente(ChaveString chaveComponente) {
    try {
      logger(
        "recuperaUlgComponente() -> buscando ULA do componente "
          + chaveComponente);
      // Any failure, including a missing component, is turned into -1 for the caller.
      return getControladorNumeroLote().getULA(chaveComponente, true);
    } catch (Exception e) {
      logger(
        "recuperaUlgComponente() -> erro na busca da ULA do componente "
          + chaveComponente);
      e.printStackTrace();
      return -1;
    }

  }

  
  /**
   * <p>
   * Metodo para interromper a liberacao de um componente.  
   */
  public static void cancelaLiberacaoBase() {
    //Inicia o atributo para que, caso a liberacao esteja em execucao,
    //ela seja interrompida.
    cancelarLiberacao = true;

    //Essa parte do codido serve para aguardar a liberacao do grupo de componentes
    //ser cancelada.
    synchronized (ScLibera.liberandoBase) {
    }
  }

  /**
   * Metodo usado para descompatar o processamento em area temporaria.
   * @param infoBase Informacao da base de dados, transmitida para tal loja.
   * @param newdirBaseTemp
   * @param newdirBaseFtp
   * @return 1 em caso de sucesso, 6 em erro na descompactacao,
   * 3 se o processamento foi cancelado
   */
  private int descompactaBaseEmAreaTemporaria(
    InfoCargaBase infoBase,
    String newdirBaseTemp,
    String newdirBaseFtp) {
    try {
      // substring from lastIndexOf keeps the leading separator, so appending to newdirBaseFtp
      // forms a path. A path with no separator gives an index of -1, the substring throws, and the
      // method returns 6.
      String arquivo =
        infoBase.getArquivoBase().substring(
          infoBase.getArquivoBase().lastIndexOf(File.separator));
      FormatoCompressao zip =
        FachadaCompressao.getFormatoCompressao(newdirBaseFtp + arquivo);

      zip.setDiretorioDescompactacao(newdirBaseTemp);
      zip.descompacta();
    } catch (Exception e) {
      return 6;
    }
    // Cancellation is checked only after decompression has finished, so a cancel during decompress
    // still extracts the whole file.
    if (cancelarProcessamentoBaseEpSp) {
      return 3;
    }

    return 1;
  }

  private void notificaStatusEP(
    Servico origem,
    final int status,
    final InfoCargaBase infoCargaBase) {
    MensagemStatusCargaDeBaseSp resp = new MensagemStatusCargaDeBaseSp(infoCargaBase, status);

    // With no message controller the status is dropped silently, and the EP gets nothing.
    if (contMsg == null) {
      logger("notificaStatusEP() -> sem ControladorDeMensagens!");
      return;
    }
    try {
      // Send failures are logged and not rethrown, so the caller goes on as if notified.
      contMsg.enviaMensagem(resp, origem);
    } catch (ExcecaoLocal e1) {
      logger(
        "notificaStatusEP() -> erro notificando status ("
          + status
          + ") de processamento da base "
          + infoCargaBase.getUlg());
      logger(e1);
    }
  }

  public void monitorarDownload(
    Ftp cliente,
    String arquivo,
    long bytesTotal,
    long bytesRecebidos) {

    // Called during FTP downloads. Setting the flag stops the current download, and any error from
    // the client is ignored.
    if (cancelarProcessamentoBaseEpSp) {
      try {
        cliente.setContinuarDownload(false);
      } catch (Throwable e) {
        //		Objeto nao ira fazer nada e ira ignorar o downlock atual.
      }

    }
  }

  /**
   * Compacta todos os arquivos do dir da base de dados do SERVI_COMPONENTES.
   * @param pathCompleto Caminho completo, inclusive com o nome, do arquivo compactado. <p>OBS: Nao incluir a extensao do arquivo.    
   * @param dirBase
   *  
   */
  private String compactaBaseEpSp(String pathCompleto, String dirBase) {
    String nomeArquivo = null;
    try {
      FormatoCompressao zip = FachadaCompressao.getFormatoCompressao();
      File f = new File(dirBase);
      // listFiles gives null for a missing dirBase. The exception that follows is caught, and null
      // is returned as the file name.
      File[] list = f.listFiles(ooFilter);
      String[] arqs = new String[list.length];
      for (int i = 0; i < list.length; i++) {
        arqs[i] = list[i].getPath();
      }
      // An empty list means a full backup. Otherwise the file is named as partial and gets the
      // cadastro suffix. The name has no extension, as the compressor receives it.
      if (cadastrosCargaBase.isEmpty()) {
        nomeArquivo =
          pathCompleto
            + "backupBase_"
            + new SimpleDateFormat("yyyyMMdd_hhmmss")
              .format(new Data().toDate());
      } else {
        nomeArquivo =
          pathCompleto
            + "backupBaseParcial_"
            + new SimpleDateFormat("yyyyMMdd_hhmmss")
              .format(new Data().toDate())
            + montaSufixoNomeArquivoBase();
      }
      zip.compacta(arqs, nomeArquivo);
    } catch (Exception e) {
      e.printStackTrace();
      logger("compactaBase()-> erro na compactacao da base antiga");
    }

    return nomeArquivo;
  }

  /**
   * Metodo responsavel por montar o sufixo do arquivo zipado do SERVI_COMPONENTES.<p>
   * O sulfixo eh utilizado apenas quando os arquivos a serem transmitidos sao referentes<p>
   * a uma carga parcial de dados. Exemplo: -U (Usuario), -C (Configuracao), -G (Grupos),
   * -E (Estabilizacao) ou -V (Vasilhame) ou -D (Departamento). Atualmente, o recurso eh usado <p>
   * no upload de cadastros especificos, entao, caso seja solicitado o upload de todas as
   * informacoes, o arquivo sera referente a TODAS as tabelas do SERVI_COMPONENTES.  
   */
  private static String montaSufixoNomeArquivoBase() {
    // Example: cadastros [5, 158] give "-UG". Unknown codes are skipped, and an empty list gives
    // just "-".
    Iterator iteCadastro = cadastrosCargaBase.iterator();
    String sufixo = "-";
    while (iteCadastro.hasNext()) {
      Integer codigoCadastro = (Integer) iteCadastro.next();
      switch (codigoCadastro.intValue()) {
        case 5 :
          sufixo = sufixo + "U";
          break;
        case 150 :
          sufixo = sufixo + "C";
          break;
        case 158 :
          sufixo = sufixo + "G";
          break;
        case 155 :
          sufixo = sufixo + "E";
          break;
        case 159 :
          sufixo = sufixo + "V";
          break;
        case 161 :
          sufixo = sufixo + "D";
          break;
      }
    }
    return sufixo;
  }

 
}
