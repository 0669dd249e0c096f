/*
 * Converts DadosTransacaoErroRN input into TransacaoErroRN objects and sends create, update, query
 * and delete requests to a TLog store. monta builds a new object from a fixed set of required
 * fields. altera fetches the stored object by the key from getChave and copies over only the
 * fields whose Dado is flagged for change. inclui and atualiza wrap those two, set the processed
 * flag to true and persist the result. Exception-report entries are built by montaInformeExcecao
 * and edited in place by alteraInformeExcecao.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;
import java.util.Vector;


/**
 * Implements IntManutencaoDados for error transactions. Its only state is the TLog passed to the
 * constructor, which every persistence call goes through.
 */
public class MontaTransacaoErroRN implements IntManutencaoDados {

  /**
   * Store used for busca, consulta, inclui, atualiza and exclui. It is assigned once in the
   * constructor.
   */
  TLog tLog;

  public MontaTransacaoErroRN(TLog newTLog) {
    tLog = newTLog;
  }

  /**
   * Loads the stored transaction and applies the requested changes to it in memory. It does not
   * persist anything; atualiza does that after this method returns.
   */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
    
    // Every public entry point starts with this guard: a null argument, or any DadosGerais that is
    // not a DadosTransacaoErroRN, is rejected with TG40.
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }
    DadosTransacaoErroRN dadosTransacaoErroRN = (DadosTransacaoErroRN) dado;
    TransacaoErroRN transacaoErroRN = null;
    // An update needs a start-of-validity date that is present and flagged for change. Otherwise
    // control falls to the TR35 branch at the end.
    if ((dadosTransacaoErroRN.getDataInicioValidade() != null) && (dadosTransacaoErroRN.getDataInicioValidade().getAltera())) {
      dadosTransacaoErroRN.getDataInicioValidade().getValor();
      // The lookup key is built from the incoming date, PDV, transaction number and store code.
      // Those values must therefore still identify the stored transaction, even when the same
      // request also changes them further down.
      transacaoErroRN = (TransacaoErroRN) tLog.busca((ChaveTransacao) getChave(dado));
      // Rejects the request with TR129 when depoisSemHora reports the supplied start date as later
      // than the stored one.
      if (dadosTransacaoErroRN.getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro) transacaoErroRN).getDataInicioValidade
         ())) {
        throw new ExcecaoDadoInvalido("TR129");
      }

      // With checaVersao false the check always passes. With it true the version numbers must
      // match exactly; for example, stored 4 and supplied 3 leads to ExcecaoVersaoIncorreta below.
      if (((!checaVersao) || ((((ObjetoCadastro) transacaoErroRN).getNumeroVersao()) ==
          (dadosTransacaoErroRN.getNumeroVersao()))) || (!checaVersao)) {

        // Each field follows the same rule: it is copied only when its Dado exists and its altera
        // flag is set. Unflagged fields keep their stored values.
        if ((((DadosTransacao) dadosTransacaoErroRN).getNumeroTransacao() != null) &&
            (((((DadosTransacao) dadosTransacaoErroRN).getNumeroTransacao()).getAltera()))) {

          ((Transacao) transacaoErroRN).setNumero(((DadosTransacao)
            dadosTransacaoErroRN).getNumeroTransacao().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getStatus() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getStatus()).getAltera()))) {

          // The status setter validates the string, and a rejection is rethrown as
          // ExcecaoDadoInvalido so the method keeps its declared exceptions.
          try {
            ((Transacao) transacaoErroRN).setStatus(((DadosTransacao)
              dadosTransacaoErroRN).getStatus().getValor());
          }
          catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getNumeroPDV() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getNumeroPDV()).getAltera()))) {

          ((Transacao) transacaoErroRN).setNumeroPDV(((DadosTransacao)
            dadosTransacaoErroRN).getNumeroPDV().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja()).getAltera()))) {

          try {
            ((Transacao) transacaoErroRN).setCodigoLoja(((DadosTransacao)
              dadosTransacaoErroRN).getCodigoLoja().getValor());
          }
          catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getData() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getData()).getAltera()))) {

          (((Transacao) transacaoErroRN)).setData(((DadosTransacao)
            dadosTransacaoErroRN).getData().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getDataAbertura() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getDataAbertura()).getAltera()))) {

          ((Transacao) transacaoErroRN).setDataAbertura(((DadosTransacao)
            dadosTransacaoErroRN).getDataAbertura().getValor());
        }

        // Edits the stored exception-report set entry by entry, according to each entry's
        // tipoOperacao.
        if ((((DadosTransacao) dadosTransacaoErroRN).getInformeExcecao() != null) &&
            (((DadosTransacao) dadosTransacaoErroRN).getInformeExcecao().getAltera())) {

          // Starts from the set already on the stored transaction. If that set is null, one is
          // created lazily on the first inclusion.
          ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)
            transacaoErroRN).getInformeExcecao();
          InformeExcecao informeExcecao = null;

          Enumeration enumInformeExcecao = ((DadosTransacao)
            dadosTransacaoErroRN).getInformeExcecao().getValor().elements();
          while (enumInformeExcecao.hasMoreElements()) {

            DadoOpcaoVetorInformeExcecao elementoInformeExcecao =
              (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

            // Only the operations "inclusao", "exclusao" and "alteracao" are handled. An entry
            // with any other operation string is skipped without an error.
            if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {

              DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
              informeExcecao = montaInformeExcecao(dadoInformeExcecao);

              if (conjuntoInformeExcecao == null) {
                conjuntoInformeExcecao = new ConjuntoInformeExcecao();
              }
              conjuntoInformeExcecao.inclui(informeExcecao);
            }
            else if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().
                     equals("exclusao")) {

              // A removal builds a new InformeExcecao from the entry data. Deciding which stored
              // report matches it is left to deleta.
              conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
            }

            else if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().
                     equals("alteracao")) {

              // An alteration scans every stored report. Each report whose key matches is updated
              // in place, so duplicate keys are all updated.
              Enumeration enumeration = conjuntoInformeExcecao.elementos();
              Chave chaveDadoInfo = null;
              Chave chaveInfo = null;
              if (enumeration != null) {
                while (enumeration.hasMoreElements()) {

                  InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                  chaveInfo = (ChaveString) infoExcecao.getChave();

                  // The comparison key is the entry's exception name followed directly by
                  // horaToString() of its hour. It is rebuilt on each pass, but it is the same for
                  // the whole scan.
                  chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()
                    + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                  if (chaveInfo.equals(chaveDadoInfo)) {
                    alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                  }
                }
              }
            }
          }
          ((Transacao) transacaoErroRN).setInformeExcecao(conjuntoInformeExcecao);
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getProcessadoSP() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getProcessadoSP()).getAltera()))) {

          (((Transacao) transacaoErroRN)).setProcessadoSP(((DadosTransacao)
            dadosTransacaoErroRN).
            getProcessadoSP().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getOrigemTransacao() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getOrigemTransacao()).getAltera()))) {

          (((Transacao) transacaoErroRN)).setOrigemTransacao(((DadosTransacao)
            dadosTransacaoErroRN).
            getOrigemTransacao().getValor());
        }

        // An invalid last-change date from the setter is wrapped as ExcecaoDadoInvalido.
        if ((((DadosGerais) dadosTransacaoErroRN).getDataUltimaAlteracao() != null) &&
            ((((Dado) ((DadosGerais) dadosTransacaoErroRN).getDataUltimaAlteracao()).getAltera()))) {

          try {
            ((ObjetoCadastro) transacaoErroRN).setDataUltimaAlteracao(((DadosGerais)
              dadosTransacaoErroRN).
              getDataUltimaAlteracao().getValor());
          }
          catch (ExcecaoDataInvalida e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
      }
      else {
        throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
      }
    }
    else {
      // Missing or unflagged start date. monta reports the same case with code TR34.
      throw new ExcecaoDadoInvalido("TR35", null, "Data de in\u00edcio de validade n\u00e3o informada.");
    }

    // The returned object is the same instance tLog.busca returned, now carrying the changes.
    return transacaoErroRN;

  }

  /**
   * Applies an "alteracao" entry to one stored report. It can replace the complement and append
   * detail strings; existing details are never removed here.
   */
  private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws
      ExcecaoDadoInvalido {

    String[] newDetalhes;
    String[] detalhesOriginal;
    // The complement is replaced only when it has a non-null value and is flagged for change.
    if ((dadoInformeExcecao.getComplemento() != null) &&
        (dadoInformeExcecao.getComplemento().getValor() != null) &&
        (((Dado) (dadoInformeExcecao.getComplemento())).getAltera())) {

      infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
    }
    // Detail entries are processed only when the detail vector is present, non-null and flagged.
    // Entries whose operation is not "inclusao" are ignored.
    if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
        (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) &&
        (dadoInformeExcecao.getInformacoesDetalhe().getAltera())) {

      Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();

      // newDetalhes starts as the stored array. If no inclusion occurs, that same array is set
      // back unchanged.
      detalhesOriginal = infoExcecao.getInformacoesDetalhe();
      newDetalhes = detalhesOriginal;
      for (int i = 0; i < detalhes.size(); i++) {

        DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

        if ((detalhe != null) && (detalhe.getValor() != null) && (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao"))) {

          // um vetor com uma unica posicao vazia e reaproveitado em vez de crescer
          if (!((newDetalhes.length == 1) && (newDetalhes[0] == null))) {
            // Each inclusion allocates an array one slot longer than the current one.
            newDetalhes = new String[newDetalhes.length + 1];
          }

          // Copies every slot except the last. Example: stored {"a","b"} plus inclusion "c" gives
          // a length-3 array, copies slots 0 and 1, then puts "c" in slot 2. When the
          // single-null-slot array is reused, this loop copies nothing.
          for (int j = 0; j < (newDetalhes.length - 1); j++) {
            newDetalhes[j] = detalhesOriginal[j];
          }

          newDetalhes[newDetalhes.length - 1] = detalhe.getValor();

          // The next inclusion then builds on the array that already holds this value.
          detalhesOriginal = newDetalhes;
        }
      }

      infoExcecao.setInformacoesDetalhe(newDetalhes);
    }
  }

  /**
   * Applies the changes with altera and then persists the object. The processed flag is forced to
   * true, overriding any processadoSP value that altera copied.
   */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }

    // Any lookup, version or field error from altera stops the call before tLog.atualiza runs.
    TransacaoErroRN transacaoErroRN = (TransacaoErroRN) altera(dado, checaVersao);
    ((Transacao) transacaoErroRN).setProcessadoSP(true);
    tLog.atualiza(transacaoErroRN);
  }

  /**
   * Reports whether the store holds a transaction under the key built from the data.
   */
  public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }
    ChaveTransacao chave = (ChaveTransacao) getChave(dado);
    return tLog.consulta(chave);

  }

  /**
   * Deletes the stored transaction under the key built from the data. Errors such as a missing
   * object come from tLog.exclui.
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }
    ChaveTransacao chave = (ChaveTransacao) getChave(dado);
    tLog.exclui(chave);
  }

  /**
   * Builds the transaction key from four fields in this order: date, PDV number, transaction
   * number and store code. Their altera flags are not checked here, and none of the four is tested
   * for null before getValor is called.
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }
    ChaveTransacao chave = new ChaveTransacao((((DadosTransacao)
      dado).getData().getValor()),
      (((DadosTransacao) dado).getNumeroPDV().getValor()),
      (((DadosTransacao) dado).getNumeroTransacao().getValor()),
      (((DadosTransacao) dado).getCodigoLoja().getValor()));
    return chave;
  }

  /**
   * Builds a new object with monta, sets processadoSP to true (overriding any supplied value) and
   * stores it.
   */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }

    TransacaoErroRN transacaoErroRN = (TransacaoErroRN) monta(dado);
    ((Transacao) transacaoErroRN).setProcessadoSP(true);
    tLog.inclui(transacaoErroRN);
  }

  /**
   * Builds a new TransacaoErroRN in memory. Five values are required, each with its own error
   * code: start date TR34, transaction number TR147, PDV TR146, date TR148, store TR95. The
   * exception name is optional.
   */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    if ((dado == null) || !(dado instanceof DadosTransacaoErroRN)) {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoErroRN", null);
    }

    DadosTransacaoErroRN dadosTransacaoErroRN = (DadosTransacaoErroRN) dado;
    TransacaoErroRN transacaoErroRN = null;

    Data dataInicioValidade = null;

    // The initial value is 0, but it is always overwritten or replaced by the TR147 exception
    // before it is used.
    int numeroTransacao = 0;
    String numeroPDV = null;
    Data data = null;
    String loja = null;
    String excecao = null;

    // Each required field must be both present and flagged for change. A present field with altera
    // false counts as missing.
    if ((((DadosGerais) dadosTransacaoErroRN).getDataInicioValidade() != null) &&
        ((((Dado) ((DadosGerais) dadosTransacaoErroRN).getDataInicioValidade()).getAltera()))) {

      dataInicioValidade = ((DadosGerais) dadosTransacaoErroRN).getDataInicioValidade().getValor();

      if ((((DadosTransacao) dadosTransacaoErroRN).getNumeroTransacao() != null) &&
          (((((DadosTransacao) dadosTransacaoErroRN).getNumeroTransacao()).getAltera()))) {

        numeroTransacao = ((DadosTransacao) dadosTransacaoErroRN).getNumeroTransacao().getValor();
      }
      else {
        throw new ExcecaoDadoInvalido("TR147");
      }

      if ((((DadosTransacao) dadosTransacaoErroRN).getNumeroPDV() != null) &&
          (((((DadosTransacao) dadosTransacaoErroRN).getNumeroPDV()).getAltera()))) {

        numeroPDV = ((DadosTransacao) dadosTransacaoErroRN).getNumeroPDV().getValor();
      }
      else {
        throw new ExcecaoDadoInvalido("TR146");
      }

      if ((((DadosTransacao) dadosTransacaoErroRN).getData() != null) &&
          (((((DadosTransacao) dadosTransacaoErroRN).getData()).getAltera()))) {

        data = ((DadosTransacao) dadosTransacaoErroRN).getData().getValor();
      }
      else {
        throw new ExcecaoDadoInvalido("TR148");
      }

      if ((((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja() != null) &&
          (((((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja()).getAltera()))) {

        loja = ((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja().getValor();
      }
      else {
        throw new ExcecaoDadoInvalido("TR95");
      }

      // Without a flagged exception name, null is passed to the constructor.
      if ((((DadosTransacaoErro) dadosTransacaoErroRN).getExcecao() != null) &&
          (((((DadosTransacaoErro) dadosTransacaoErroRN).getExcecao()).getAltera()))) {

        excecao = ((DadosTransacaoErro) dadosTransacaoErroRN).getExcecao().getValor();
      }

      try {

        // The constructor may reject the date or a string. Both failures are rethrown as
        // ExcecaoDadoInvalido.
        transacaoErroRN = new TransacaoErroRN(numeroTransacao, numeroPDV, data, loja, excecao);
      }
      catch (ExcecaoDataInvalida d) {
        throw new ExcecaoDadoInvalido(d);
      }
      catch (ExcecaoStringInvalido s) {
        throw (new ExcecaoDadoInvalido(s));
      }

      // The start date is set after construction, and an invalid date is wrapped the same way.
      try {
        ((ObjetoCadastro) transacaoErroRN).setDataInicioValidade(dataInicioValidade);
      }
      catch (ExcecaoDataInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      }

      // The optional fields below follow the same present-and-flagged rule that altera uses.
      if ((((DadosTransacao) dadosTransacaoErroRN).getStatus() != null) &&
          ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getStatus()).getAltera()))) {

        try {
          ((Transacao) transacaoErroRN).setStatus(((DadosTransacao)
            dadosTransacaoErroRN).getStatus().getValor());
        }
        catch (ExcecaoStringInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }

      // The store code was already required above, so this condition holds here. The store code is
      // set again through its validating setter, and every remaining optional field is nested
      // inside this block.
      if ((((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja() != null) &&
          ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getCodigoLoja()).getAltera()))) {

        try {
          ((Transacao) transacaoErroRN).setCodigoLoja(((DadosTransacao)
            dadosTransacaoErroRN).getCodigoLoja().getValor());
        }
        catch (ExcecaoStringInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getDataAbertura() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getDataAbertura
           ()).
              getAltera()))) {

          ((Transacao) transacaoErroRN).setDataAbertura(((DadosTransacao)
            dadosTransacaoErroRN).getDataAbertura().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getInformeExcecao() != null) &&
            (((DadosTransacao) dadosTransacaoErroRN).getInformeExcecao().getAltera
           
            ())) {

          // A new object has no stored reports, so every entry is included whatever its
          // tipoOperacao says.
          ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
          InformeExcecao infoExcecao = null;

          Enumeration enumInformeExcecao = ((DadosTransacao)
            dadosTransacaoErroRN).getInformeExcecao
           ().
              getValor().elements();
          while (enumInformeExcecao.hasMoreElements()) {

            DadoOpcaoVetorInformeExcecao elementoInformeExcecao =
              (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
            infoExcecao = montaInformeExcecao(dadoInformeExcecao);

            informeExcecao.inclui(infoExcecao);
          }
          ((Transacao) transacaoErroRN).setInformeExcecao(informeExcecao);
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getProcessadoSP() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getProcessadoSP()).
              getAltera()))) {

          ((Transacao) transacaoErroRN).setProcessadoSP(((DadosTransacao)
            dadosTransacaoErroRN).getProcessadoSP().getValor());
        }

        if ((((DadosTransacao) dadosTransacaoErroRN).getOrigemTransacao() != null) &&
            ((((Dado) ((DadosTransacao) dadosTransacaoErroRN).getOrigemTransacao()).
              getAltera()))) {

          ((Transacao) transacaoErroRN).setOrigemTransacao(((DadosTransacao)
            dadosTransacaoErroRN).getOrigemTransacao().getValor());
        }

        if ((((DadosGerais) dadosTransacaoErroRN).getDataUltimaAlteracao() != null) &&
            ((((Dado) ((DadosGerais) dadosTransacaoErroRN).getDataUltimaAlteracao()).
              getAltera()))) {

          try {
            ((ObjetoCadastro) transacaoErroRN).setDataUltimaAlteracao(((DadosGerais)
              dadosTransacaoErroRN).getDataUltimaAlteracao().getValor());
          }
          catch (ExcecaoDataInvalida e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
      }
      else {
        throw new ExcecaoDadoInvalido("TR145");
      }

    }
    else {
      throw new ExcecaoDadoInvalido("TR34", null, "Data de in\u00edcio de validade n\u00e3o informada.");
    }
    return transacaoErroRN;
  }

  /**
   * Converts one report entry into an InformeExcecao. The name, message code and hour must all be
   * non-null, or a bare ExcecaoDadoInvalido is thrown.
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
    
    if ((dadoInformeExcecao.getNomeExcecao() != null) && (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
        (dadoInformeExcecao.getCodigoMensagem() != null) && (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
        (dadoInformeExcecao.getHora() != null) && (dadoInformeExcecao.getHora().getValor() != null)) {

      String complemento;

      Vector vDetalhes = null;
      String[] detalhes = null;

      if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
          (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {

        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();

        // The detail array is sized to match the vector. For example, a vector of two entries
        // gives a two-slot array that is filled by value in vector order, ignoring each entry's
        // operation type.
        detalhes = new String[vDetalhes.size()];

      }
      // The complement defaults to the empty string. Details stay null when no detail vector was
      // supplied.
      complemento = "";
      if (detalhes != null) {
        for (int i = 0; i < detalhes.length; i++) {
          detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
        }
      }

      // A supplied non-null complement replaces the empty default.
      if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null)) {
        complemento = dadoInformeExcecao.getComplemento().getValor();
      }

      return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
                                dadoInformeExcecao.getCodigoMensagem().getValor(),
                                detalhes, dadoInformeExcecao.getHora().getValor(),
                                complemento);
    }
    throw new ExcecaoDadoInvalido();
  }

  /**
   * Maps an operation code to the single TipoTransacaoBanco it uses. Codes 1, 2 and 3 map to (103,
   * 7). Codes 6, 1005, 1006 and 1007 map to (103, 6). Any other code throws
   * ExcecaoParametroInvalido.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
    TipoTransacaoBanco[] retorno;
    switch (operacao) {
      case 1:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 2:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 3:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 6:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;

      case 1005:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      case 1006:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      case 1007:
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      // Unlisted operation codes, including 4 and 5, end up here.
      default:
        throw new ExcecaoParametroInvalido();
    }
    return retorno;
  }

}
