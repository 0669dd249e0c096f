package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Hashtable;

public class GerenciadorCMOS extends GerenciadorCMOSComponente {

  private Hashtable hashContratosDadosSeguro = new Hashtable();

  private boolean emPagtoPendente;

    private ChaveTransacao chaveTransOri;

    private VetorCSI vetorRespostasTEF = new VetorCSI();

  private String identificacaoCliente = "";

  private String modoIdentificacaoCliente = "";

  private String identificacaoClientePFRec = "";

  private String modoIdentificacaoClientePFRec = "";

  private String modoIdentificacaoClientePFIN = "";

  private int flagSerialNumber;

  public void atualizaPagamentos(boolean excecao) throws ExcecaoNaoLocal {

    try {

      // A forced call or one with no current transaction takes the same path as a full CMOS:
      // pending receipts are dropped and the debt is reset to the payment value.
      if (excecao || getChaveTransacao() == null) {

        throw new ExcecaoCMOSCheia();

      }

      // Remembers whether a transaction was already open, so that only the call which opened it
      // commits it further down.
      boolean ehBegin = fezBegin;

      if (!ehBegin) {
        beginTransaction();
      }

      boolean emTransacao = false;

      RespostaCTFCMOS resp = null;
      RespostaCTFCMOS respcc = null;
      Recebimento recebimento = null;
      Recebimento recebimentoCCB = null;
      RecebimentoTEF dadoRec = null;
      RecebimentoTEF dadoRecItemPag = null;
      ConjuntoDadosRecebimento conjDadosRec = null;
      DadosRecebimento datarec = null;
      int numrec = 0;

      for (int i = 0; i < vetorRespostasTEF.tamanho(); i++) {
        resp = (RespostaCTFCMOS) vetorRespostasTEF.buscaPelaPosicao(i);
        // respcc ends up holding the last response that carries a payment form; later responses
        // without one do not clear it.
        if (resp.getRespostaCTF().getFormaPagamento() != null)
          respcc = resp;
        numrec = resp.getCodigoRecebimento() - 1;

        // Response codes are 1-based and conjRecebimento is 0-based, so a code of 0 or one past
        // the last receipt is skipped silently instead of throwing.
        if (numrec >= 0 && numrec < conjRecebimento.tamanho()) {
          recebimento = conjRecebimento.buscaEm(numrec);
          if (recebimento instanceof RecebimentoAVista) {

            // Pega os dados do recebimento
            datarec = ((RecebimentoAVista) recebimento).getRecebimento();

            if (datarec instanceof RecebimentoTEF) {

              dadoRec = (RecebimentoTEF) datarec;
              dadoRec.setRespostaCTF(resp.getRespostaCTF());

            }
          }
          else {
            conjDadosRec = ((RecebimentoAPrazo) recebimento).getRecebimentos();

            for (Enumeration e = conjDadosRec.elementos(); e.hasMoreElements();) {
              // Pega o dadorec;
              datarec = (DadosRecebimento) e.nextElement();
              if (datarec instanceof RecebimentoTEF) {
                dadoRec = (RecebimentoTEF) datarec;
                dadoRec.setRespostaCTF(resp.getRespostaCTF());

              }
            }
          }
        }
      }

      if (getTotalOperacao() != null
          && getTotalOperacao().getTipoDeOperacao() != null
          && getTotalOperacao().getTipoDeOperacao().equals("PAGAMENTO_TITULO")) {
        // For title payments the responses are applied a second time, and recebimentoCCB keeps the
        // last matching cash receipt so it can become the payment item when no insurance or change
        // rule applies.
        for (int i = 0; i < vetorRespostasTEF.tamanho(); i++) {
          respcc = (RespostaCTFCMOS) vetorRespostasTEF.buscaPelaPosicao(i);

          numrec = respcc.getCodigoRecebimento() - 1;
          if (respcc.getRespostaCTF().getFormaPagamento() != null) {
            if (numrec >= 0 && numrec < conjRecebimento.tamanho()) {
              recebimentoCCB = conjRecebimento.buscaEm(numrec);
              if (recebimentoCCB instanceof RecebimentoAVista) {
                // Pega os dados do recebimento
                DadosRecebimento datarecCCB = ((RecebimentoAVista) recebimentoCCB).getRecebimento();

                if (datarecCCB instanceof RecebimentoTEF) {

                  dadoRecItemPag = (RecebimentoTEF) datarecCCB;
                  dadoRecItemPag.setRespostaCTF(respcc.getRespostaCTF());
                  ((RecebimentoAVista) recebimentoCCB).setRecebimento(
                      dadoRecItemPag);
                }
              }
            }
            else {
              conjDadosRec = ((RecebimentoAPrazo) recebimento).getRecebimentos();
              for (Enumeration e = conjDadosRec.elementos(); e.hasMoreElements();) {
                // Pega o dadorec;
                datarec = (DadosRecebimento) e.nextElement();
                if (datarec instanceof RecebimentoTEF) {
                  dadoRec = (RecebimentoTEF) datarec;
                  dadoRec.setRespostaCTF(resp.getRespostaCTF());
                }
              }

            }
          }
        }
      }

      // Variaveis usadas para obter o troco maximo a ser devolvido.
      CSIBigDecimal trcoNaoDevolvido = CSIBigDecimal.ZERO;
      boolean pagtoPendente = false;

      // Pega o troco nao devolvido da CMOS e atribui na variavel.
      if (!emPagtoPendente()) {
        if (getTrocoNaoDevolvido() != null) {
          if (getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO)) {
            trcoNaoDevolvido = getTrocoNaoDevolvido();
          }
        }
      }

      // Cria o conjunto de eventos de transacao
      ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();

      // Pega o numero de recebimentos.
      int indiceRecebimento = getNumRecebimento();

      /**
       * Percorre todos os recebimentos da CMOS e inclui o itempagamento do
       * recebimento no arquivo e no conjuntoEventoTransacao
       */
      for (int i = 1; i <= indiceRecebimento; i++) {
        // Caso o arquivo nao exista entao sai do loop
        if (!existeArquivo("rc" + i))
          break;

        int cont = getContadorEventoTransacao();
        Recebimento rec = getRecebimento(i);

        /**
         * Verifica se eh pagto pendente, e se o hash de pagamento nao eh nulo
         * ou vazio. Entao pega o troco nao devolvido e atribui na variavel
         * trcoNaoDevolvido
         */
        if (emPagtoPendente()
            && getHashTrocoEmPendente() != null
            && !getHashTrocoEmPendente().isEmpty()
            && getHashTrocoEmPendente().containsKey(
                new Integer(indiceRecebimento))) {
          trcoNaoDevolvido = CSIBigDecimal.ZERO;
          pagtoPendente = true;
          ObjetoOpcaoDeTroco troco = (ObjetoOpcaoDeTroco) getHashTrocoEmPendente().get(
              new Integer(i));
          if (troco != null
              && troco.getCodigoForma() != 1
              && (troco.getValorTrocoNaoDevolvido() != null && troco.getValorTrocoNaoDevolvido().greater(
                  CSIBigDecimal.ZERO))) {
            trcoNaoDevolvido = troco.getValorTrocoNaoDevolvido();
          }
        }

      /********************************************************************
       * Pega o numero do contrato do primeiro recebimento generico
       *******************************************************************/
      String numContrato = "";
      // Only the first generic entry of a credit receipt is examined; the loop breaks after it
      // whether or not it holds a contract number.
      RecebimentoAPrazo recap = null;
      if (rec instanceof RecebimentoAPrazo) {

        recap = (RecebimentoAPrazo) rec;
        String CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
        ConjuntoDadosRecebimento conjuntoDadosRecebimento = recap.getRecebimentos();
        Enumeration enumeration = conjuntoDadosRecebimento.elementos();
        while (enumeration.hasMoreElements()) {

          datarec = (DadosRecebimento) enumeration.nextElement();

          if (datarec instanceof RecebimentoGenerico) {

            RecebimentoGenerico rg = (RecebimentoGenerico) datarec;

            ConjuntoDadosGenericos cj = rg.getDadosGenericos();

            if (!cj.vazio() && cj.consulta(new ChaveString(CONTRATO))) {

              DadoGenerico DG = cj.busca(new ChaveString(CONTRATO));

              DadoString ds = (DadoString) DG.getConteudo();

              numContrato = ds.getValor();

            }

            break;
          }

        }
      }
      /***********************************************************************/

      DadosSeguro dadosSeguro = null;

      // An empty contract number is still used as a lookup key, so a matching entry under that key
      // wins over the default insurance data.
      if (hashContratosDadosSeguro != null
          && hashContratosDadosSeguro.containsKey(numContrato)) {

        dadosSeguro = (DadosSeguro) hashContratosDadosSeguro.get(numContrato);

      }
      else if (getDadosSeguro() != null) {

        dadosSeguro = getDadosSeguro();

      }

      CSIDebug.println(
          "GerenciadorCMOS :: atualizaPagamentos :: Troco Nao Devolvido :: "
          + trcoNaoDevolvido);

      CSIBigDecimal lclTrocoNaoDevolvido = CSIBigDecimal.ZERO;

      ItemPagamento pag;

      // Se existirem dados do seguro entao
      if (dadosSeguro != null) {

        // With insurance data present an extended item is always built, even when no change is
        // assigned to it.
        pag = new ItemPagamentoExtensivel(String.valueOf(cont), new Hora(),
            getRecebimento(i));

        ((ItemPagamentoExtensivel) pag).setCodigoSeguro(dadosSeguro.
            getCodigoSeguro());
        ((ItemPagamentoExtensivel) pag).setValorSeguro(dadosSeguro.
            getValorSeguro());
        ((ItemPagamentoExtensivel) pag).setVendedorSeguro(dadosSeguro.
            getVendedorSeguro());

        // Se ouver troco nao devolvido, e a forma de recebimento nao possuir
        // devolucao
        // de troco, entao o troco nao devolvido deve ser distribuido entre eles
        // sendo obedecido
        // o valor limite de troco.
        if (trcoNaoDevolvido != null
            && trcoNaoDevolvido.greater(CSIBigDecimal.ZERO)
            && rec.getFormaRecebimentoAssociada() != null
            && isFormaNaoDevolveTroco( ( (ChaveInteira) rec.
            getFormaRecebimentoAssociada()).getValor())) {

          // Se for pendente entao o maximo de troco eh aceito no recebimento,
          // o calculo eh feito no fim da finalizacao.
          if (pagtoPendente) {
            ( (ItemPagamentoExtensivel) pag).setTrocoRecebimento(
                trcoNaoDevolvido);

          }
          else {

            // Se o troco nao devolvido for maior ou igual ao valor do
            // reebimento
            // entao o troco nao devolvido eh igual ao valor de recebimento
            if (trcoNaoDevolvido.greaterOrEquals(rec.getValorBruto())) {

              // Example: 30 of change not returned against a gross value of 20 stores 20 here and
              // leaves 10 for the next receipt that returns no change.
              lclTrocoNaoDevolvido = rec.getValorBruto();

              // Atribui a diferenca entre o valor do recebimento e o troco
              // nao devolvido.
              trcoNaoDevolvido = trcoNaoDevolvido.subtract(rec.getValorBruto());
            }
            else {

              lclTrocoNaoDevolvido = trcoNaoDevolvido;

              // Zera o troco nao devolvido
              trcoNaoDevolvido = CSIBigDecimal.ZERO;

            }

            ( (ItemPagamentoExtensivel) pag).setTrocoRecebimento(
                lclTrocoNaoDevolvido);

          }

        }

      }
      /*
       * Se ouver troco nao devolvido, e a forma de recebimento nao possuir
       * devolucao de troco, entao o troco nao devolvido deve ser distribuido
       * entre eles sendo obedecido o valor limite do recebimentos.
       */
      else if (trcoNaoDevolvido != null
          && trcoNaoDevolvido.greater(CSIBigDecimal.ZERO)
          && rec.getFormaRecebimentoAssociada() != null
          && isFormaNaoDevolveTroco( ( (ChaveInteira) rec.
          getFormaRecebimentoAssociada()).getValor())) {

        pag = new ItemPagamentoExtensivel(String.valueOf(cont), new Hora(),
            getRecebimento(i));

        // Se for pendente entao o maximo de troco eh aceito no recebimento, o
        // calculo eh feito no fim da finalizacao.
        if (pagtoPendente) {
          ( (ItemPagamentoExtensivel) pag).setTrocoRecebimento(
              trcoNaoDevolvido);

        }
        else {

          // Se o troco nao devolvido for maior ou igual ao valor do reebimento
          // entao o troco nao devolvido eh igual ao valor de recebimento
          if (trcoNaoDevolvido.greaterOrEquals(rec.getValorBruto())) {

            // Same cap as in the insurance branch: 5 not returned against a gross value of 20
            // stores 5 and leaves zero.
            lclTrocoNaoDevolvido = rec.getValorBruto();

            // Atribui a diferenca entre o valor do recebimento e o troco
            // nao devolvido.
            trcoNaoDevolvido = trcoNaoDevolvido.subtract(rec.getValorBruto());
          }
          else {

            lclTrocoNaoDevolvido = trcoNaoDevolvido;

            // Zera o troco nao devolvido
            trcoNaoDevolvido = CSIBigDecimal.ZERO;

          }

          ( (ItemPagamentoExtensivel) pag).setTrocoRecebimento(
              lclTrocoNaoDevolvido);

        }

      }
      else if (recebimentoCCB != null
          && getTotalOperacao() != null
          && getTotalOperacao().getTipoDeOperacao() != null
          && getTotalOperacao().getTipoDeOperacao().equals("PAGAMENTO_TITULO")) {

        pag = new ItemPagamento(String.valueOf(cont), new Hora(),
            recebimentoCCB);

        /*
         * Se nao ouver troco nao devolvido, entao deve ser passado o item de
         * pagamento normal.
         */
      }
      else {

        pag = new ItemPagamento(String.valueOf(cont), new Hora(),
            getRecebimento(i));

      }

      try {
        // The item is added both to the CMOS event set and to the local set that is inserted in
        // the database; a duplicate is only logged, so a retry does not abort the loop.
        conjuntoEventoTransacao.inclui(pag);
      }
      catch (ExcecaoObjetoJaExistente e) {
        CSIDebug.println(
            "GerenciadorCMOS :: atualizaPagamentos :: conjuntoEventoTransacao.inclui(item) :: WARNING :: ExcecaoObjetoJaExistente");
      }

      // The counter is saved after every receipt, so the next item id continues from here even if
      // a later step fails.
      cont++;

      setContadorEventoTransacao(cont);

      // Tentativa de inclusao no conjunto de evento.
      try {
        conj.inclui(pag);

      }
      catch (ExcecaoObjetoJaExistente e) {
        CSIDebug.println(
            "GerenciadorCMOS :: atualizaPagamentos :: conj.inclui(item) :: WARNING :: ExcecaoObjetoJaExistente");
      }

    }

    // Inicia a transacao do banco para a insercao do pagamento
    try {

        // Se ja houver transacao em andamento ele cai nessa excecao
        // e a flag em transacao passa a true.

        concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
      }
      catch (ExcecaoCAD e) {
        // Any other ExcecaoCAD is ignored and emTransacao stays false, so this call also commits
        // the bank transaction at the end.
        if (e instanceof ExcecaoCADTransacaoEmAndamento) {
          // Se ouver a transa o em Andamento seta a flag em transacao a true.
          emTransacao = true;
        }

      }

      // Tentativa de inclusao do evento Pagamento.
      try {

        concentradorCadastros.getCadastroTransacoes().
            insereEventoPagamento(conj, getChaveTransacao());

      }
      catch (ExcecaoObjetoJaExistente e) {
        CSIDebug.println(
            "GerenciadorCMOS :: atualizaPagamentos :: concentradorCadastros.insereEventoPagamento :: WARNING :: ExcecaoObjetoJaExistente");
      }

      // Se o begin foi feito aqui, faz o commit dos pagamentos
      if (!ehBegin) {

        // The CMOS commit comes before the bank commit; on a full CMOS the helper clears the
        // receipts and commits again.
        commitTransactionPagamento();

      }

      // Se nao estiver em transacao, entao faz o commit
      if (!emTransacao) {

        // The bank commit runs only when this call opened the bank transaction; an existing one is
        // left to its owner.
        concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();

      }
    }
    catch (ExcecaoCMOSCheia e) {

        // Limpa pagamentos
        removeRecebimentos();
        // The event set, the counter and the receipt count are reset together, so the numbering
        // starts at 1 again for the next payment.
        limpaEventoTransacao();
        setContadorEventoTransacao(0);
        setNumRecebimento(0);
        setTotalDivida(getValorPagamento());

    }
    // Se for excecao local da CMOS, entao repassa uma excecao nao local.
    catch (ExcecaoLocal e) {

      try {
        // Rollback failures are swallowed so that the original exception is the one passed to the
        // caller.
        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
      }
      catch (Exception e2) {
      }
      throw new ExcecaoNaoLocal(e);
    }
    // Captura a ExcecaoNaoLocal Solicita o roolback da transacao e repassa a
    // excecao.
    catch (ExcecaoNaoLocal e) {

      try {
        concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
      }
      catch (Exception e2) {
      }

      throw e;
    }
  }

  private void commitTransactionPagamento() throws ExcecaoNaoLocal {
    try {

      super.commitTransaction();
    }
    // Se a CMOS estiver cheia, limpa os pagamentos e refaz o commit;
    // qualquer outra excecao eh repassada.
    catch (ExcecaoNaoLocal e) {

      // Only a full CMOS is handled: atualizaPagamentos(true) resets the payment state and the
      // commit is retried once; a second failure is passed on.
      if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia) {
        atualizaPagamentos(true);
        removeRecebimentos();
        super.commitTransaction();
      }
      else {
        throw e;
      }

    }
  }

  private boolean flagLimpaTlog;

  public boolean getFlagLimpaTlog() {
    return flagLimpaTlog;

  }

  /**
   * false is stored as null under "flt", so an unset flag and a false flag are stored the same
   * way.
   */
  public void setFlagLimpaTlog(boolean flag) throws ExcecaoNaoLocal {
    String valor = null;
    if (flag) {
      valor = flag + "";
    }
    colocaDados("flt", valor);
    this.flagLimpaTlog = flag;
  }

    private static String CODIGO_EXTERNO = "ce";
    private String codigoExterno = null;
    private static String VENDEDOR_PEDIDO = "ve";
    private ChaveString vendedorPedido;
    private static final String CHAVE_ULTIMA_TRANS_VENDA = "chaveUltimaTransVenda";
    private ChaveTransacao chaveUltimaTransacaoVenda;
    private static final String TEF_DIGITADO = "td";
    private boolean tefDigitado;
    private static final String VALIDADE_CARTAO = "vc";
    private String validadeCartao;
    private static final String FORMAS_VALIDAS = "formv";
    private String[] formasValidas;
    private static final String CHAVE_ULTIMA_TRANS_PAGAMENTO = "cutp";
    private ChaveTransacao chaveUltimaTransacaoPagamento;
    public static final String TIPO_SOLICITACAO_DADOS_CLIENTE = "tpSolDadCl";
    private String tipoSolicitacaoDadosCliente;
    public static final String ESN_UTILIZADOS = "esnutil";

    public String getCodigoExterno() {
        return codigoExterno;
    }

    public String getIdentificacaoCliente() {
        return identificacaoCliente;
    }

    public String getModoIdentificacaoCliente() {
        return modoIdentificacaoCliente;
    }

    public String getIdentificacaoClientePFRec() {
        return identificacaoClientePFRec;
    }

    public String getModoIdentificacaoClientePFIN() {
        return modoIdentificacaoClientePFIN;
    }

    public String getModoIdentificacaoClientePFRec() {
        return modoIdentificacaoClientePFRec;
    }

    public void setIdentificacaoCliente(String newCodigo) throws ExcecaoNaoLocal {
        // Each setter writes to CMOS before it updates the field, so if the write fails the
        // in-memory value is left unchanged.
        colocaDados("idCliente", newCodigo);
        identificacaoCliente = newCodigo;
    }

    public void setIdentificacaoClientePFRec(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("idClPFRec", newCodigo);
        identificacaoClientePFRec = newCodigo;
    }

    public void setModoIdentificacaoCliente(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("modIdClien", newCodigo);
        modoIdentificacaoCliente = newCodigo;
    }

    public void setModoIdentificacaoClientePFRec(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("modIdClPFR", newCodigo);
        modoIdentificacaoClientePFRec = newCodigo;
    }

    public void setModoIdentificacaoClientePFIN(String newCodigo) throws ExcecaoNaoLocal {
        colocaDados("idCliPfin", newCodigo);
        modoIdentificacaoClientePFIN = newCodigo;
    }

    public ChaveString getVendedorPedido() {
        return vendedorPedido;
    }

    /**
     * Define o codigo externo da venda
     * @param newValor
     */
    public void setCodigoExterno(String newValor) throws ExcecaoNaoLocal {
        colocaDados(CODIGO_EXTERNO, newValor);
        codigoExterno = newValor;
    }

    public void setVendedorPedido(ChaveString vendedor) throws ExcecaoNaoLocal {
        // A null vendor stores null under the "ve" key.
        String valor = null;
        if( vendedor != null )
            valor = vendedor.getValor();
        colocaDados(VENDEDOR_PEDIDO, valor);
        vendedorPedido = vendedor;
    }

    public ChaveTransacao getChaveTransOri() {
        return chaveTransOri;
    }

    /**
     * Define a chave transacao da transacao original
     * caso for cancelamento.
     */
    public void setChaveTransOri(ChaveTransacao chave) throws ExcecaoNaoLocal {
        // The key is stored as four strings in a fixed order: date, number, PDV code, store code.
        // Code that reads it back depends on this order, and a null key stores null.
        String str[] = null;
        if (chave != null)
            str = new String[] {
                chave.getData().toString(),
                String.valueOf(chave.getNumero()),
                chave.getCodigoPdv(),
                chave.getCodigoLoja()
            };
        colocaDados("chTransOri", str);
        this.chaveTransOri  = chave;
    }

  public ChaveTransacao getChaveUltimaTransacaoVenda() {
    return chaveUltimaTransacaoVenda;
  }

  /**
   * Define a chave transacao da ultima transacao de venda finalizada
   * pelo PDV.
   */
  public void setChaveUltimaTransacaoVenda(ChaveTransacao chave) throws
      ExcecaoNaoLocal {
    String str[] = null;
    if (chave != null)
      str = new String[] {
          chave.getData().toString(),
          String.valueOf(chave.getNumero()),
          chave.getCodigoPdv(),
          chave.getCodigoLoja()
      };
    // The literal matches CHAVE_ULTIMA_TRANS_VENDA, and both must stay equal for the stored value
    // to be found under that constant.
    colocaDados("chaveUltimaTransVenda", str);
    this.chaveUltimaTransacaoVenda  = chave;
  }

    public boolean getTefDigitado() {
        return tefDigitado;
    }

    public String getValidadeCartao() {
        return validadeCartao;
    }

    /**
     * Define se a venda foi digitada
     */
    public void setTefDigitado(boolean flag) throws ExcecaoNaoLocal {
        // As with the clear-log flag, false is stored as null under "td".
        String valor = null;
        if (flag)
            valor = flag+"";
        colocaDados(TEF_DIGITADO, valor);
        this.tefDigitado=flag;
    }

    /**
     * Define a validade do cartao
     */
    public void setValidadeCartao(String data) throws ExcecaoNaoLocal {
        colocaDados(VALIDADE_CARTAO, data);
        this.validadeCartao = data;
    }

    public int getFlagSerialNumber() {
        return flagSerialNumber;
    }
}
