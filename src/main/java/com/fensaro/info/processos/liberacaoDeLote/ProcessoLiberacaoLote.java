/*
 * Builds the lot-release process and stores it in the P2K event registry, replacing any earlier
 * copy with the same key. insereProcessoBD creates one micro-process per step and wraps each in a
 * flow that points to the next. It then hands the first flow to a new ProcessoLiberacaoLote keyed
 * "LIBERACAO_LOTES", so the chain runs process entries, compact lot, increment ULG, include
 * released lot, notify components. The class adds no persisted state of its own, so its
 * persistence hooks and its ClassInfo constructor only delegate to Processo.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.Processo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/*
 * Fabrica de processos de liberacao de lotes.
 * Esta classe define as propriedades comuns dos processos de liberacao de lotes.
 *
 */
public class ProcessoLiberacaoLote extends Processo
{
  /**
   * Parameter names published as static strings whose values equal their own names; they are not
   * final, so any code can reassign them.
   */
  public static String PARAM_LOJAS      = "PARAM_LOJAS";
  public static String PARAM_SPLIBERA   = "PARAM_SPLIBERA";
  public static String PARAM_BANCO      = "PARAM_BANCO";
  public static String PARAM_HOJE       = "PARAM_HOJE";
  /**
   * The looked-up name equals this class's full name, the same name ProcessoLiberacaoLoteClassInfo
   * loads in getClassDescriptor.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.ProcessoLiberacaoLote");


  /*
   * Construtor da classe ProcessoLiberacaoLote
   */
  public ProcessoLiberacaoLote( String chave,
                                Fluxo   fluxoInicial
                              ) throws ExcecaoStringInvalido
  {
    // Key and first flow go straight to Processo, so an ExcecaoStringInvalido for a rejected key
    // comes from there.
    super( chave, fluxoInicial );
  }

  public ProcessoLiberacaoLote( String chave,
                                Fluxo   fluxoInicial,
                                boolean concorrente
                                ) throws ExcecaoStringInvalido
  {
    // Same as above plus the concurrency flag; insereProcessoBD uses the two-argument form and
    // sets the flag afterwards with setConcorrente instead.
    super( chave, fluxoInicial, concorrente );
  }

  /**
   * Cria e insere um processo de liberacao de lotes no banco de dados do P2K
   */
  public static void insereProcessoBD()  {
    // Every exception in the body is caught at the end and only printed, so callers such as main
    // get no failure signal and no result to check.
    try {
      CSIDebug.println("insereProcessoBD :: Inicia Concentrador");
      ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
      concentrador.setDirRaiz(concentrador.getDirRaiz());
      ProcessoLiberacaoLote novoProcesso = null;

      CSIDebug.println("insereProcesoBD :: Cria Micro de processamento das entradas");
      MicroProcProcessaEntradas microProcessaEntradas = new MicroProcProcessaEntradas("MicroProcProcessaEntradas");
      CSIDebug.println("insereProcesoBD :: Cria Micro de compactacao de arquivos");
      MicroProcCompactaLote microCompactaLote = new MicroProcCompactaLote("MicroProcCompactaLote");
      CSIDebug.println("insereProcesoBD :: Cria Micro que incrementa o ULG");
      MicroProcIncrementaULG microIncrementaULG = new MicroProcIncrementaULG("MicroProcIncrementaULG");
      CSIDebug.println("insereProcesoBD :: Cria Micro que marça o lote como liberado");
      MicroProcIncluiLoteLiberado microIncluiLoteLiberado = new MicroProcIncluiLoteLiberado("MicroProcIncluiLoteLiberado");
      CSIDebug.println("insereProcesoBD :: Cria Micro que notifica os componentes");
      MicroProcNotificaComponentes microNotificaComponentes = new MicroProcNotificaComponentes("MicroProcNotificaComponentes");

      // Cria os fluxos
      CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
      // Flows are built from last to first because each constructor takes its successor: the
      // notify flow gets null as the end of the chain, and each earlier flow receives the one
      // created just before it.
      FluxoNotificaComponente fluxoNotificaComponentes = new FluxoNotificaComponente("FluxoNotificaComponente", microNotificaComponentes , null);
      CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
      FluxoIncluiLoteLiberado fluxoLoteLiberado = new FluxoIncluiLoteLiberado("FluxoIncluiLoteLiberado", microIncluiLoteLiberado, fluxoNotificaComponentes);
      CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
      FluxoIncrementaULG fluxoIncrementaULG = new FluxoIncrementaULG("FluxoIncrementaULG", microIncrementaULG, fluxoLoteLiberado);
      CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
      FluxoCompactaLote fluxoCompactaLote = new FluxoCompactaLote("FluxoCompactaLote", microCompactaLote, fluxoIncrementaULG);
      CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
      FluxoProcessaEntradas fluxoProcessaEntradas = new FluxoProcessaEntradas("FluxoProcessaEntradas", microProcessaEntradas, fluxoCompactaLote);

      CSIDebug.println("insereProcesoBD :: Cria Processo de Abertura");
      // The head of the chain becomes the process's initial flow; the fixed key LIBERACAO_LOTES is
      // what a second run collides with.
      novoProcesso = new ProcessoLiberacaoLote("LIBERACAO_LOTES" , fluxoProcessaEntradas);
      novoProcesso.setConcorrente(false); // Nao admite entradas concorrentes
      CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco");

      CadastroEventos cadProcessos = concentrador.getCadastroEventos();

      // The insert, and the delete on a duplicate, both happen between this beginTransaction and
      // the commitTransaction below on the operations database.
      concentrador.getCadastroBancoOperacoes().beginTransaction(7);
      try
      {
        cadProcessos.inclui(novoProcesso);
      }
      catch (ExcecaoObjetoJaExistente e)
      {
        // A process with this key already exists, so it is removed by its ChaveString key and the
        // new one inserted; running the method twice leaves one current copy rather than failing.
        cadProcessos.exclui((ChaveString)((Eventos)novoProcesso).getChave());
        cadProcessos.inclui(novoProcesso);
      }
      concentrador.getCadastroBancoOperacoes().commitTransaction();
      CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco OK");
    }

    catch(Exception e) {
      CSIDebug.println(e);
    }
  }

  public static void main( String[] args )
  {
    // Entry point that only runs insereProcessoBD; failures show up only as printed debug output.
    insereProcessoBD();
  }

  /**
   * The companion ClassInfo declares an empty field list, so these three hooks only load, save or
   * clear the fields handled by Processo.
   */
  public void initializeContents( GenericObject object )
  {
    super.initializeContents( object );
  }

  public void flushContents( GenericObject object )
  {
    super.flushContents( object );
  }

  public void clearContents()
  {
    super.clearContents();
  }

  public ProcessoLiberacaoLote( ClassInfo info )
  {
    // Used by ProcessoLiberacaoLoteClassInfo.create to build an instance for the persistence
    // layer.
    super( info );
  }
}
