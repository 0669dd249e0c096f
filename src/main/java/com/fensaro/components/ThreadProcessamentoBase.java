/*
 * Runs an endless loop that takes carga-de-base messages from the shared Componente, makes sure
 * the base file for each message's InfoBase has been fetched over FTP, and then asks the
 * component's state machine to load it through a CARREGA_BASE_AUTO event. downloadBase checks the
 * CMOS FTP record and the downloadsEmCurso map, keyed by ulgComponente, so a base already fetched,
 * or being fetched, is not transferred again. Event generation is guarded by the component's
 * emProcessamentoParalelo flag, which is held true only while eventoOcorrido runs. A download
 * failure clears the in-progress entry and marks the last lote as not processed in CMOS. For one
 * specific download error it also reports the error, requests the base again and deletes the
 * base's CMOS records.
 */
package com.fensaro.components;

import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.erro.TransacaoErroCargaDeBase;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.io.File;

/**
 * <p>Title: ThreadProcessamentoBase</p>
 * <p>Description: Thread com a lógica do processamento do lote.</p>
 */
public class ThreadProcessamentoBase implements Runnable, GeradorEventoTransicaoEstado{

  /**
   * Shared component that supplies the messages, the CMOS peripheral, the configuration and the
   * state machine; it is set once by the constructor.
   */
  private Componente componente;

  public void run() {
    // Loops forever, handling one message per pass; every caught exception ends only the current
    // pass, so one failing base does not stop the thread.
    while(true){
    	CSIDebug.println("** ThreadProcessamentoBase: run(): vou pegar a mensagem");
        // Takes the next MensagemCargaDeBase from the component; the whole pass works on the
        // InfoBase it carries.
        MensagemCargaDeBase mensagem = componente.getMensagem();
        CSIDebug.println("** ThreadProcessamentoBase: run(): peguei a mensagem");
        InfoBase infoBase = mensagem.getInfoBase();

        // compara o ULG e o nro do Lote. Verifica se ja nao e repetido.
        CSIDebug.println("** ThreadProcessamentoBase: run(): comparando ulg e base com a cmos");
        // An ExcecaoNaoLocal from downloadBase skips event generation for this message, so a base
        // is offered to the state machine only after its file has been fetched or is already
        // recorded as fetched in CMOS.
        try {
            // faz o download. O download somente ira acontecer se ainda nao existir na cmos...
            downloadBase(infoBase);
            // Ja criou infoBase. Nesse momento ocorre um jogo de evento transicao de estado abaixo.
            CSIDebug.println(
                    "** TratadorDeMensagensCargaDeBase: run(): estou em processamento paralelo? " +
                    componente.getEmProcessamentoParalelo());
            CSIDebug.println(
                    "** TratadorDeMensagensCargaDeBase: run(): estou em transicao de estado ? " +
                    componente.getProcessandoEventoTransicao());
            // Fires the event only when neither a parallel load nor a state-transition event is
            // already running in the component; otherwise the loop moves on, and the FTP record
            // written by downloadBase stays in CMOS.
            if(!componente.getEmProcessamentoParalelo() && !componente.getProcessandoEventoTransicao() ){
                    try {
                        CSIDebug.println("** ThreadProcessamentoBase: run(): vou gerar o evento");
                        geraEventoTransicaoEstado(infoBase);
                    } catch (ExcecaoLocal e) {
                        CSIDebug.println("** ThreadProcessamentoBase: run(): Nao posso processar a base agora, vou esperar...");
                        // ExcecaoLocal here means the state machine refused the event or a
                        // parallel load started after the check above; the exception is only
                        // printed.
                        e.printStackTrace();
                    }
                }
        } catch (ExcecaoNaoLocal e) {
            try {
                CSIDebug.println(
                        "** TratadorDeMensagensCargaDeBase: run(): Erro no download do lote");

                // The entry has to be removed here because a failing getConfArq leaves
                // downloadBase before its own removal; a leftover entry would make
                // checaDownloadEmCurso reject every later message for this ulgComponente.
                downloadsEmCurso.remove(new Integer(infoBase.getUlgComponente()));
                CSIDebug.println(
                        "** TratadorDeMensagensCargaDeBase: run(): retirei download em curso");
                // seta o flag da cmos, indicando que nao recebeu o ultimo lote
                componente.getPerifericos().getCmos().setProcessouUltimoLote(false);
                // trata a excecao do download
                trataExcecaoDownloadFTP(infoBase, e);

            } catch (ExcecaoNaoLocal ex) {
                // An ExcecaoNaoLocal raised while clearing the entry or the CMOS flag is printed,
                // and the loop continues with the next message.
                ex.printStackTrace();
            }
        }
    }
  }

    /**
     * Acts only on an ExcecaoDeDownload whose complemento is "FTP20"; any other download failure
     * gets only the cleanup already done in run.
     */
    private void trataExcecaoDownloadFTP(InfoBase infoBase, ExcecaoNaoLocal e)  {
      if ((e.getExcecaoOriginal() != null)
            && (e.getExcecaoOriginal() instanceof ExcecaoDeDownload)
            &&(e.getExcecaoOriginal().getComplemento()!= null)
            && e.getExcecaoOriginal().getComplemento().equals("FTP20") ){
        ExcecaoP2k excecao = e.getExcecaoOriginal();
        // Wraps the single failure in a report set made of the exception's class name, its code,
        // its detail information and the current Hora.
        ConjuntoInformeExcecao conjInfoEx = new ConjuntoInformeExcecao();
            InformeExcecao informe = new InformeExcecao(
                excecao.getClass().getName(),
                excecao.getCodigo(),
                excecao.getInformacoesDetalhe(),
                new Hora()
            );
            conjInfoEx.inclui(informe);
            // trata a excecao relacionada ao erro de download de arquivo
            CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): criando transacao de erro de carga de base.");
            // Builds the carga-de-base error transaction from the original exception, the
            // component's current transaction number, its component number, its store code and the
            // report set.
            TransacaoErroCargaDeBase transacaoErro =
              TransacaoErroCargaDeBase.getTransacao(
                e.getExcecaoOriginal(),
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja(),
                conjInfoEx);

            // Hands the error transaction to the component, with false as the second argument,
            // before a new load of the same base is requested.
            componente.trataExcecaoMic(transacaoErro, false);
            // solicita carga de base devido a erro na carga de base anterior
            solicitaCargaBase("" + infoBase.getBase());
            // apaga referencias a CMOS
            try{
              // Removes, in one CMOS transaction, the InfoBase, FTP and service records for this
              // ulgComponente and base, which are the records the handler and downloadBase wrote
              // for this pair.
              componente.getPerifericos().getCmos().beginTransaction();
              componente.getPerifericos().getCmos().apagaInfoBase(infoBase.getUlgComponente(),infoBase.getBase());
              componente.getPerifericos().getCmos().apagaFtpInfoBase(infoBase.getUlgComponente(),infoBase.getBase());
              componente.getPerifericos().getCmos().apagaServicoInfoBase(infoBase.getUlgComponente(),infoBase.getBase());
              componente.getPerifericos().getCmos().commitTransaction();
            }catch (Exception e2) {
              // A CMOS failure during the deletion is only logged; the error transaction and the
              // reload request already issued remain in effect.
              CSIDebug.println(e2);
            }
        }
    }

    /**
     * Maps the base code to its logical bank name and asks the component to request that base; for
     * example, base 7 arrives as "7", is parsed back to 7 and is passed to
     * IntConstantesLote.getCodigoToNomeBancoLogico.
     */
    private void solicitaCargaBase(String codigo) {
        try {
            CSIDebug.println("** ThreadProcessamentoBase: solicitando a base");
            String banco = IntConstantesLote.getCodigoToNomeBancoLogico(Integer.parseInt(codigo));
            componente.solicitaCargaDeBase(banco);
            CSIDebug.println("** ThreadProcessamentoBase: base solicitada");
        }
        catch (ExcecaoLocal e) {
            // ExcecaoLocal from the request becomes a communication error transaction that carries
            // the macro-operation state and this class name, and it is handed to the component.
            CSIDebug.println("** ThreadProcessamentoBase: erro na solicitacao da base");
            CSIDebug.println(e);
            TransacaoErroComunicacao transacaoErro =
            TransacaoErroComunicacao.getTransacao(
                "Erro de comunicação",
                e,
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }
        catch (Exception e) {
            // Any other exception, including a code that does not parse as an integer, is only
            // logged.
            CSIDebug.println("** ThreadProcessamentoBase: erro na solicitacao da base");
            CSIDebug.println(e);
        }
    }

    private void setComponente(Componente newComponente) {
        componente = newComponente;
    }

    /**
     * Gera o evento de carga automatica da base, se nao estiver em processamento paralelo.
     * @param infoBase
     * @throws ExcecaoLocal se a base nao puder ser carregada agora
     */
    private void geraEventoTransicaoEstado(InfoBase infoBase) throws ExcecaoLocal {
      CSIDebug.println(
        "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): estou em processamento paralelo? ->" +
        componente.getEmProcessamentoParalelo());
      // The flag is read again here because it may have changed since run checked it; if it is
      // already set, ExcecaoLocal is thrown and the flag is left as it is.
      if (!componente.getEmProcessamentoParalelo()) {
        CSIDebug.println("** ThreadProcessamentoBase: geraEventoTransicaoEstado(): NAO NAO NAO");
        // Set before the event, so that code reading getEmProcessamentoParalelo sees a load in
        // progress while eventoOcorrido runs.
        componente.setEmProcessamentoParalelo(true);
        CSIDebug.println(
          "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): agora estou em processamento paralelo...");

        // The event has this object as its source and the InfoBase as its payload, under the name
        // CARREGA_BASE_AUTO.
        EventoTransicaoEstado ev =
          new EventoTransicaoEstado(this, "CARREGA_BASE_AUTO",infoBase);
        CSIDebug.println("** ThreadProcessamentoBase: geraEventoTransicaoEstado(): vou tentar carregar a base...");
        // A false return means the state machine did not accept the event; the flag is cleared
        // before throwing so it does not block later messages.
        if (!componente.eventoOcorrido(ev)) {
          CSIDebug.println(
            "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): nao posso carregar a base agora, vou esperar");
          CSIDebug.println(
            "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): vou sair do processamento paralelo");
          componente.setEmProcessamentoParalelo(false);
          throw new ExcecaoLocal("");
        }
        CSIDebug.println(
          "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): estou em processamento paralelo? ->" +
          componente.getEmProcessamentoParalelo());
        // On success the flag is cleared only after eventoOcorrido has returned; the default
        // message and the frame title are then reset.
        componente.setEmProcessamentoParalelo(false);
        CSIDebug.println(
          "** ThreadProcessamentoBase: geraEventoTransicaoEstado(): saindo do processamento paralelo");
        componente.setMensagemPadrao(MensagensPDV.getDescricao("LBL_BASE"));
        componente.ajustaTituloFrame(null);
      } else {
        CSIDebug.println("** ThreadProcessamentoBase: geraEventoTransicaoEstado(): SIM SIM SIM");
        throw new ExcecaoLocal("");
      }

    }


    /**
     * Fetches the base file unless CMOS already has an FTP record for this ulgComponente and base;
     * a null record means not yet fetched, and any non-null value counts as done.
     */
    private void downloadBase(InfoBase infoBase) throws ExcecaoNaoLocal{
        CSIDebug.println("** ThreadProcessamentoBase: downloadBase(): verificando se download ja foi feito...");
        Boolean ftpEfetuado = componente.getPerifericos().getCmos().getFtpInfoBase(
          infoBase.getUlgComponente(),infoBase.getBase());
        if (ftpEfetuado==null){
          CSIDebug.println("** ThreadProcessamentoBase: downloadBase(): download ainda nao foi feito...");
          // If a download for the same ulgComponente is registered in downloadsEmCurso, it throws
          // an ExcecaoNaoLocal wrapping an ExcecaoLocal, which sends run into its failure branch
          // for this message.
          if (checaDownloadEmCurso(infoBase.getUlgComponente())){
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
          }
            // Gathers everything the transfer needs from the communication configuration and the
            // InfoBase; the port is parsed from the service's identificadorServico, so an
            // identifier "21" gives port 21.
            ConfComunicacao conf = componente.getConfComunicacao();
            Arquivo arquivo = infoBase.getArquivo();
            String caminhoOrigem = arquivo.getCaminhoOrigem();
            String diretorioBase = ArquivoUtil.preparaDiretorio(conf.getDiretorioBases());
            String diretorioOrigem = ArquivoUtil.preparaDiretorio(caminhoOrigem,'/');
            String nomeArquivo = arquivo.getNomeArquivo();

            //garante se o diretorio de bases existe, se nao, cria
            File dirBases = new File(diretorioBase);
            // The return value of mkdirs is ignored; a directory that already exists is left as it
            // is.
            dirBases.mkdirs();

            // pega a uri do servicoFTP
            String host = infoBase.getServico().getHost().getEndereco();
            // a porta vem do identificador do servico
            int porta = Integer.parseInt(infoBase.getServico().getIdentificadorServico());
            String login = infoBase.getLogin();
            String senha = infoBase.getSenha();

            // The password is printed here only as a fixed mask.
            CSIDebug.println(
              "** ThreadProcessamentoBase: downloadBase(): atributos de download:" +
              "\n diretorioBase=" + diretorioBase +
              "\n hostFTP      =" + host +
              "\n portaFTP     =" + porta +
              "\n loginFTP     =" + login +
              "\n senhaFTP     =" + "****" +
              "\n nomeTarget   =" + nomeArquivo +
              "\n dirTarget    =" + diretorioOrigem
              );
            CSIDebug.println(
                  "** TratadorDeMensagensCargaDeBase: run(): colocando download em curso na hash");
            // Registers the download by ulgComponente before it starts, so checaDownloadEmCurso
            // reports it as in progress until one of the removals runs.
            downloadsEmCurso.put(new Integer(infoBase.getUlgComponente()), new Boolean(true));
            CSIDebug.println(
                  "** TratadorDeMensagensCargaDeBase: run(): coloquei download em curso na hash");
            // Receives the bases directory, host, port, login, password, file name and origin
            // directory; an ExcecaoNaoLocal from this call skips the removal and the CMOS update
            // below.
            Componente.getConfArq(
                diretorioBase,host,porta,login,senha,nomeArquivo,diretorioOrigem,false);
            CSIDebug.println(
                  "** TratadorDeMensagensCargaDeBase: run(): removendo download em curso da hash -> " + downloadsEmCurso.size());
            downloadsEmCurso.remove(new Integer(infoBase.getUlgComponente()));
            CSIDebug.println(
                  "** TratadorDeMensagensCargaDeBase: run(): download removido da hash -> " + downloadsEmCurso.size());
            // Writes the FTP record that the null check at the top of this method reads for this
            // ulgComponente and base.
            componente.getPerifericos().getCmos().incluiFtpInfoBase(
                new Boolean(true),
                infoBase.getUlgComponente(),
                infoBase.getBase()
              );

        }else{
          CSIDebug.println("** ThreadProcessamentoBase: downloadBase(): download ja efetuado");
        }
    }

  /**
   * Downloads in progress, keyed by ulgComponente as an Integer; only the presence of a key
   * matters, and the shown code stores only true as the value.
   */
  private CSIHashMap downloadsEmCurso = new CSIHashMap();
  /**
   * Returns true when a download for the InfoBase's ulgComponente is registered in
   * downloadsEmCurso.
   */
  public boolean checaCargaDeBase(InfoBase infoBase, Servico servico) throws ExcecaoLocal{
    CSIDebug.println("** ThreadProcessamentoBase: checaCargaDeBase(): vai comparar o infoBase");
        CSIDebug.println("** ThreadProcessamentoBase: checaCargaDeBase(): infoBase nao eh repetido");
        // retorna true se o download dessa carga estiver em curso
        CSIDebug.println("** ThreadProcessamentoBase: checaCargaDeBase(): vou checar se o download ta sendo feito");
        return checaDownloadEmCurso(infoBase.getUlgComponente());
    }

    private boolean checaDownloadEmCurso(int numInfoBase){
      boolean retorno = false;
      // Any non-null value means a download is in progress; a key that is missing, or was removed
      // after a download, gives false.
      Boolean ftpEmCurso = (Boolean) downloadsEmCurso.get(new Integer(numInfoBase));
      if (ftpEmCurso != null) {
        // tem download e ta rolando...
        retorno = true;
      }
      CSIDebug.println(
          "** ThreadProcessamentoBase: checaDownloadEmCurso(): downaload em curso -> "+retorno);

      return retorno;
    }

    /**
     * Stores the component; run dereferences it on every pass, so it must not be null when run
     * starts.
     */
    public ThreadProcessamentoBase(Componente comp) {
        super();
        setComponente(comp);
    }

}
