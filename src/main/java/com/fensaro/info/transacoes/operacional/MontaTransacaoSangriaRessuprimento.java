/*
 * Builds, changes, stores and removes sangria/ressuprimento transactions held in a TLog, and tells
 * the SpProcTransacao processor which transaction keys need processing or reprocessing. Each
 * public entry point first checks that the incoming DadosGerais is a
 * DadosTransacaoSangriaRessuprimento and otherwise throws ExcecaoDadoInvalido with code TG40.
 * inclui builds a new object through monta, stores it and queues it for processing. atualiza
 * queues the old key for reprocessing, applies changes through altera, stores the result and
 * queues it again for processing. exclui marks the stored transaction with status "excluida" and
 * queues it for reprocessing. getChave derives the lookup key from date, PDV number, transaction
 * number and store code, so every operation that touches the log needs those four values filled
 * in.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.components.sp.SpProcTransacao;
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
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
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
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
* Classe que contituir&aacute a nova transa&ccedil;&atilde;o de Sangria ou Ressuprimento
*/

public class MontaTransacaoSangriaRessuprimento implements IntManutencaoDados {

  /**
   * Transaction log supplied by the constructor; every lookup, insert and update in this class
   * goes through it.
   */
  TLog tLog;
  /**
   * Processor that receives transaction keys for processing or reprocessing after the log has been
   * changed.
   */
  SpProcTransacao processadorTransacoes;

  /**
  * Construtor.
  * Recebe como argumento a instncia do {@link TLog}
  */ 
  public MontaTransacaoSangriaRessuprimento(TLog newTLog) {
    tLog = newTLog;
    // Taken from SpProcTransacao.getInstance() when the object is built, not passed in by the
    // caller.
    processadorTransacoes = SpProcTransacao.getInstance();
  }

  /**
  * Altera uma transa&ccedil;&atilde;o do {@link TLog}
  * @param dado os dados da transa&ccedil;&atilde;o a ser alterada
  * @return a transa&ccedil;&atilde;o alterada
  * @exception ExcecaoErroCAD erro no Cad
  * @exception ExcecaoDadoInvalido o bojeto dado &eacute; 
  * inv&aacute;lido ou inconsistente
  * @exception ExcecaoObjetoInexistente o dado fornecido (como 
  * par&acirc;metro) para procura n&atilde;o est&aacute; no Cad.
  */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
                  throws ExcecaoErroCAD,
                         ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
    // Any other DadosGerais type, or null, skips the whole update and ends in the TG40 error in
    // the final else.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      DadosTransacaoSangriaRessuprimento dadosTransacaoSangriaRessuprimento =
          (DadosTransacaoSangriaRessuprimento) dado;
      TransacaoSangriaRessuprimento transacaoSangriaRessuprimento = null;
      // A start-of-validity date must be present and flagged for change before anything is looked
      // up; without it the call fails with TR115 and nothing is changed.
      if(((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade() != null && ((Dado) ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade()).getAltera()) {
        ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade().getValor();

        // Finds the stored transaction with the key built by getChave from the same data, so date,
        // PDV, number and store code must identify a transaction already in the log.
        transacaoSangriaRessuprimento = (TransacaoSangriaRessuprimento) tLog.busca((ChaveTransacao) getChave(dado));
        // A supplied start-of-validity date that depoisSemHora reports as later than the stored
        // one rejects the whole change with TR116 before any field is touched.
        if (((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro) transacaoSangriaRessuprimento).getDataInicioValidade()))
          throw new ExcecaoDadoInvalido("TR116");
        else {
          // When checaVersao is false the version numbers are not compared; when true the stored
          // and supplied version numbers must be equal, otherwise the else branch wraps an
          // ExcecaoVersaoIncorreta in ExcecaoDadoInvalido.
          if((!checaVersao || ((ObjetoCadastro) transacaoSangriaRessuprimento).getNumeroVersao() == ((DadosGerais) dadosTransacaoSangriaRessuprimento).getNumeroVersao())|| (!checaVersao)) {
            // From here on each field follows one pattern: it is copied only when its Dado wrapper
            // is non-null and getAltera() is true, and is left as stored otherwise.
            if(dadosTransacaoSangriaRessuprimento.getTipo() != null && ((Dado) dadosTransacaoSangriaRessuprimento.getTipo()).getAltera()) {
              try {
                // An ExcecaoTipoInvalido raised by the setter is rethrown as ExcecaoDadoInvalido
                // so callers only deal with the declared exceptions.
                transacaoSangriaRessuprimento.setTipo(dadosTransacaoSangriaRessuprimento.getTipo().getValor());
              } catch (ExcecaoTipoInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            } // fim if alteracao Tipo
            // Applies a list of per-item edits to the stored set of totals instead of replacing it
            // wholesale; each item carries its own operation type.
            if(dadosTransacaoSangriaRessuprimento.getTotaisSangrados() != null && dadosTransacaoSangriaRessuprimento.getTotaisSangrados().getAltera()) {
              try {
                ConjuntoTotalRecebimento conjuntoTotalRecebimento = transacaoSangriaRessuprimento.getConjuntoTotalRecebimento();
                Enumeration enumTotalRecebimento = dadosTransacaoSangriaRessuprimento.getTotaisSangrados().getValor().elements();
                while (enumTotalRecebimento.hasMoreElements()) {
                  DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento.nextElement();
                  // Both "exclusao" and "alteracao" first remove the entry with the same key, so
                  // an "alteracao" works as delete followed by insert.
                  if (((DadoOpcaoVetorGeral) elementoTotalRecebimento).getTipoOperacao().equals("exclusao") ||
                      ((DadoOpcaoVetorGeral) elementoTotalRecebimento).getTipoOperacao().equals("alteracao")) {
                    try {
                      // Deleting a key that is not in the set is an input error and is reported as
                      // ExcecaoDadoInvalido.
                      conjuntoTotalRecebimento.deleta(elementoTotalRecebimento.getValor().getChave());
                    } catch (ExcecaoObjetoInexistente e) {
                      throw new ExcecaoDadoInvalido(e);
                    }
                  }
                  // "inclusao" and the second half of "alteracao" add the supplied
                  // TotalRecebimento; an operation type matching none of the three strings is
                  // passed over.
                  if (((DadoOpcaoVetorGeral) elementoTotalRecebimento).getTipoOperacao().equals("inclusao") ||
                      ((DadoOpcaoVetorGeral) elementoTotalRecebimento).getTipoOperacao().equals("alteracao")) {
                    TotalRecebimento totalRecebimento = elementoTotalRecebimento.getValor();
                    // A transaction stored without totals gets a new empty set here, so the first
                    // inclusion on it still works.
                    if (conjuntoTotalRecebimento == null) {
                      conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
                    }
                    try {
                      // If the set already holds an entry with the same key,
                      // ExcecaoObjetoJaExistente is caught and the item is left out without an
                      // error.
                      conjuntoTotalRecebimento.inclui(totalRecebimento);
                    } catch (ExcecaoObjetoJaExistente e) {}
                  }
                } // while (enumTotalRecebimento.hasMoreElements()) {
                // Writes the edited set back; if the setter rejects it with
                // ExcecaoConjuntoTotalRecebimentoInvalido the change fails as ExcecaoDadoInvalido.
                transacaoSangriaRessuprimento.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
              } catch (ExcecaoConjuntoTotalRecebimentoInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            } // fim if alterar totais sangrados

            // Operator key, authorization user and authorization event are optional and are only
            // replaced when flagged.
            if (((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador()).getAltera())
              ((TransacaoComOperador) transacaoSangriaRessuprimento).setChaveOperador(((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador().getValor());

            if (((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao()).getAltera())
              ((TransacaoComAutorizacao) transacaoSangriaRessuprimento).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao().getValor());

            if (((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao()).getAltera())
              ((TransacaoComAutorizacao) transacaoSangriaRessuprimento).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao().getValor());

            // Number, PDV, store code and date are the same values getChave read for the lookup,
            // so setting them here writes the values that located this transaction.
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setNumero(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao().getValor());

            // Status and store code setters can raise ExcecaoStringInvalido; both are rethrown as
            // ExcecaoDadoInvalido.
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus()).getAltera()){
              try {
                ((Transacao) transacaoSangriaRessuprimento).setStatus(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus().getValor());
              } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }

            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setNumeroPDV(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV().getValor());

            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja()).getAltera()){
              try {
                ((Transacao) transacaoSangriaRessuprimento).setCodigoLoja(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja().getValor());
              } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setData(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData().getValor());

            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setDataAbertura(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura().getValor());

            // Exception reports are edited item by item like the totals, but with three separate
            // branches instead of delete-then-insert.
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao().getAltera()) {
              // Starts from the set already attached to the stored transaction; it may be null
              // until the first inclusion creates one.
              ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoSangriaRessuprimento).getInformeExcecao();

              Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao().getValor().elements();
              while (enumInformeExcecao.hasMoreElements()) {
                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
                // "inclusao" builds a full InformeExcecao from the data through
                // montaInformeExcecao, which throws if name, message code or hour is missing.
                if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
                  DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                  CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                  InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                  CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
	          if(conjuntoInformeExcecao == null) 
                    conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                  conjuntoInformeExcecao.inclui(informeExcecao);
                }
                else if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
                  // "exclusao" builds an InformeExcecao from the data and asks the set to delete
                  // it, so the data must carry the same identifying values as the stored report.
                  conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                }
                else if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
                  // "alteracao" scans every stored report and edits in place each one whose key
                  // equals the key rebuilt from the data.
                  Enumeration enumeration = conjuntoInformeExcecao.elementos();
                  if (enumeration != null) {
                    CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                    while(enumeration.hasMoreElements()) {
                      InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                      ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
                      // The comparison key is the exception name followed directly by the hour
                      // text from horaToString, with no separator; for name N and hour text H the
                      // key string is N followed by H.
                      ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                      CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                      CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                      CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                      if (chaveInfo.equals(chaveDadoInfo)) {
                        CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                        CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                        // Only complement and detail lines are changed by alteraInformeExcecao;
                        // name, message code and hour keep their stored values.
                        alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                        CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                      } // if (chaveInfo.equals(chaveDadoInfo)) {
                      CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                    } // while(enumeration.hasMoreElements()) {
                  } // if (enumeration != null) {
                } // fim else if (((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
              } // fim while (enumInformeExcecao.hasMoreElements())
              ((Transacao) transacaoSangriaRessuprimento).setInformeExcecao(conjuntoInformeExcecao);
            } // fim if alterar excecoes 

            // Processed flag, origin and last-change date are copied last, after all other fields.
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setProcessadoSP(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP().getValor());

            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao()).getAltera())
              ((Transacao) transacaoSangriaRessuprimento).setOrigemTransacao(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao().getValor());

            // An ExcecaoDataInvalida from the last-change date setter is rethrown as
            // ExcecaoDadoInvalido.
            if (((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao()).getAltera()){
              try {
                ((ObjetoCadastro) transacaoSangriaRessuprimento).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao().getValor());
              } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
            // The changed object is returned without being written back; altera itself makes no
            // call that stores it in the log, and atualiza does that step.
            return transacaoSangriaRessuprimento;
          }
          else {
            // Reached only when checaVersao is true and the version numbers differ.
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
          }
        }
      }
      else {
        // Missing or unflagged start-of-validity date on change.
        throw new ExcecaoDadoInvalido("TR115", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  } // fim altera

  /**
  * Altera o {@link InformeExcecao}
  * @param infoExcecao o objeto {@link InformeExcecao}
  * @param dadoInformeExcecao o objeto {@link DadoInformeExcecao}
  * @exception ExcecaoDadoInvalido o objeto dado &eacute; 
  * inv&aacute;lido ou inconsistente
  */
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
      // The complement is replaced only when present, non-null and flagged; an absent complement
      // leaves the stored one unchanged.
      if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && ((Dado) dadoInformeExcecao.getComplemento()).getAltera()) {
        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
      }
      // Detail lines can only be appended here; entries whose operation type is not "inclusao" are
      // not applied.
      if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
        Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        // detalhesOriginal always points at the latest array, so each appended line copies
        // everything added before it.
        String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
        String [] newDetalhes = detalhesOriginal;
        DadoOpcaoVetorValorString detalhe;

        for (int i=0; i < detalhes.size(); i++) {
          detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
          // A null entry, or one with a null value, is passed over without changing the array.
          if (detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral) detalhe).getTipoOperacao().equals("inclusao")) {
            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
            // An array of length one holding null is treated as empty and reused, so the first
            // real line fills slot zero without growing the array.
            if (newDetalhes.length == 1 && newDetalhes[0] == null) {
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
            }
            else {
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
              // Otherwise a new array one slot longer is made; for stored lines {"a"} and one
              // added line "b" the result is {"a", "b"}.
              newDetalhes = new String[newDetalhes.length + 1];
            }
            // Copies every old element into the new array, leaving only the last slot for the new
            // value; in the reused case the loop runs zero times.
            for (int j=0; j < (newDetalhes.length - 1); j++) {
              CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
              newDetalhes[j] = detalhesOriginal[j];
            }
            // The new detail always goes into the last slot of the array.
            newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
		    detalhesOriginal = newDetalhes;
          }
        }
        // The stored report receives the final array only after every entry has been processed.
        infoExcecao.setInformacoesDetalhe(newDetalhes);
      }
    }
    
  /**
  * Atualiza uma transa&ccedil;&atilde;o no {@link TLog} e a envia para reprocessamento
  * 
  * @param dado objeto com dados para atualiza&ccedil;&atilde;o
  * @param checaVersao true verifica versao do registro a ser atualizado. Caso seja diferente
  * da versao do objeto atual lanca uma excecao. False a checagem nao e realizada 
  * @exception ExcecaoObjetoInexistente n&atilde;o h&aacute; um objeto no Cad com a mesma 
  * chave
  * @exception ExcecaoDadoInvalido o objeto dado &eacute; 
  * inv&aacute;lido ou inconsistente
  * @exception ExcecaoErroCAD erro no Cad
  */
  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
      ExcecaoDadoInvalido {

    // A null or wrongly typed dado goes straight to the TG40 error, before any request is sent to
    // the processor.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      // The key is built from the incoming data before any change, so the reprocessing request
      // names the transaction as the data identifies it.
      ChaveTransacao chave = (ChaveTransacao) getChave(dado);

      CSIDebug.println("MontaTransacaoSangriaRessuprimento::atualiza->vai REPROCESSAR a transacao.");
      // The reprocessing request is sent before altera runs; if altera then throws, the request
      // has already gone out and the log is not updated.
      processadorTransacoes.recebeTransacaoParaReprocessamento(chave);
      CSIDebug.println("MontaTransacaoSangriaRessuprimento::atualiza->REPROCESSOU a transacao.");

      // Passes checaVersao straight to altera, so version checking follows the caller's choice.
      TransacaoSangriaRessuprimento transacaoSangriaRessuprimento = (TransacaoSangriaRessuprimento) altera(dado, checaVersao);
      ((Transacao) transacaoSangriaRessuprimento).setProcessadoSP(false);

      // Writes the changed transaction back to the log; the processed flag was cleared just
      // before, whatever the data asked for.
      tLog.atualiza(transacaoSangriaRessuprimento);


      CSIDebug.println("MontaTransacaoSangriaRessuprimento::atualiza->vai chamar o PROC_TRANSACOES.");
      // After the log holds the new state, the same key is queued for normal processing with false
      // as the second argument, as inclui does.
      processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao) getChave(dado), false);
      CSIDebug.println("MontaTransacaoSangriaRessuprimento::atualiza->saiu do PROC_TRANSACOES.");
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  }

  /**
  * Realiza consulta em {@link TLog} para verificar a exist&ecirc;ncia da transa&ccedil;&atilde;o
  * @param dado os dados da transa&ccedil;&atilde;o a ser localizada
  * @return {@code true} casa exista a transa&ccedil;&atilde;o
  * @exception ExcecaoErroCAD erro no CAD
  * @exception ExcecaoDadoInvalido
  */
  public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    // A null or wrongly typed dado fails with TG40 instead of returning false.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      ChaveTransacao chave = (ChaveTransacao) getChave(dado);
      // Returns whatever TLog.consulta answers for the key built from date, PDV, number and store
      // code; no other field of dado is used.
      return tLog.consulta(chave);
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  }

  /**
   * Exclui uma transa&ccedil;&atilde;o do {@link TLog}.
   * @param dado os dados da transa&ccedil;&atilde;o a ser excluida
   * @exception ExcecaoIntegridadeReferencial
   * @exception ExcecaoErroCAD erro no CAD
   * @exception ExcecaoDadoInvalido objeto dado inv&aacute;lido ou inconsistente
   * @exception ExcecaoObjetoInexistente se a transa&ccedil;&atilde;o passada
   * n&atilde;o for localizada
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente,
                                                                  ExcecaoDadoInvalido {
    // A null or wrongly typed dado fails with TG40 before the log is read.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      ChaveTransacao chave = (ChaveTransacao) getChave(dado);
      // Loads the stored transaction by key; exclusion is done by changing its status, not by
      // removing it from the log.
      TransacaoSangriaRessuprimento transBuscada = (TransacaoSangriaRessuprimento) tLog.busca(chave);

      // Any exception from setting status "excluida" is caught and dropped, so the transaction is
      // still written back to the log afterwards.
      try {
        CSIDebug.println("MontaTransacaoSangriaRessuprimento::exclui->setando o estado para EXCLUIDO.");
        ((Transacao) transBuscada).setStatus("excluida");
      }
      catch (Exception e) {}
      CSIDebug.println("MontaTransacaoSangriaRessuprimento::exclui->vai atualizar no BD.");
      // Persists the status change before the processor is told, so reprocessing reads the record
      // as excluded.
      tLog.atualiza(transBuscada);

      CSIDebug.println("MontaTransAberturaCaixa::exclui->vai reprocessar a TRANSACAO. chave->" + chave);

      // Unlike inclui and atualiza, exclusion only queues reprocessing and does not queue normal
      // processing.
      processadorTransacoes.recebeTransacaoParaReprocessamento(chave);
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  }

  /**
  * Cria uma chave para uma transa&ccedil;&atilde;o
  * @param dado os dados para a cria&ccedil;&atilde;o da chave
  * @return a chave para a transa&ccedil;&atilde;o
  * @see ChaveTransacao
  * @exception ExcecaoDadoInvalido
  */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
    // A null or wrongly typed dado fails with TG40; the key cannot be built from anything else.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      // Reads the values of date, PDV, transaction number and store code without checking
      // getAltera, so they count even when not flagged for change; a null wrapper raises
      // NullPointerException.
      ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoSangriaRessuprimento) dado).getData().getValor(),
                                                ((DadosTransacaoSangriaRessuprimento) dado).getNumeroPDV().getValor(),
                                                ((DadosTransacaoSangriaRessuprimento) dado).getNumeroTransacao().getValor(),
                                                ((DadosTransacaoSangriaRessuprimento) dado).getCodigoLoja().getValor());
      return chave;
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  }

  /**
  * Insere uma nova transa&ccedil;&atilde;o no {@link TLog} e a envia para processamento.
  * @param dado os dados da transa&ccedil;&atilde;o
  * @exception ExcecaoErroCAD erro do CAD
  * @exception ExcecaoDadoInvalido objeto dado inv&aacute;lido ou inconsistente
  * @exception ExcecaoObjetoJaExistente a transa&ccedil;&atilde;o fornecida j&aacute; 
  * existe no banco de dados.
  */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
    // A null or wrongly typed dado fails with TG40 and nothing reaches the log or the processor.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      // monta checks every required field and throws before anything is stored, so a rejected
      // input leaves the log untouched.
      TransacaoSangriaRessuprimento transacaoSangriaRessuprimento = (TransacaoSangriaRessuprimento) monta(dado);

      ((Transacao) transacaoSangriaRessuprimento).setProcessadoSP(false);

      // Inserting a transaction whose key is already in the log surfaces as
      // ExcecaoObjetoJaExistente.
      tLog.inclui(transacaoSangriaRessuprimento);

      CSIDebug.println("MontaTransacaoSangriaRessuprimento::inclui->vai chamar o PROC_TRANSACOES.");
      // The key is rebuilt from the data only after the insert, then queued for processing with
      // the same false argument used by atualiza.
      processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao) getChave(dado), false);
      CSIDebug.println("MontaTransacaoSangriaRessuprimento::inclui->depois da chamada ao PROC_TRANSACOES.");
    }
    else
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
  }

  /**
  * Consistindo as informa&ccedil;&otilde;es da transa&ccedil;&atilde;o passa:
  * <ul>
  * <li>Valida data de in&iacute;cio de validade
  * <li>Valida n&uacute;mero da transa&ccedil;&atilde;o, PDV e data
  * <li>Valida tipo e totais sangrados
  * <li>Valida c&oacute;digo da loja
  * @param dado os dados da transa&ccedil;&atilde;o
  * @see #inclui(DadosGerais)
  * @exception ExcecaoErroCAD o bloqueio da consist&ecirc;ncia pode gerar esta exce&ccedil;&atilde;o
  * @exception ExcecaoDadoInvalido objeto dado inv&aacute;lido ou inconsistente
  */
  public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    // Any other DadosGerais type, or null, ends in the TG40 error in the final else.
    if (dado != null && dado instanceof DadosTransacaoSangriaRessuprimento) {
      DadosTransacaoSangriaRessuprimento dadosTransacaoSangriaRessuprimento = (DadosTransacaoSangriaRessuprimento) dado;
      TransacaoSangriaRessuprimento transacaoSangriaRessuprimento = null;

      // These locals hold the values gathered by the nested checks; required ones are all set
      // before the constructor runs.
      int numeroTransacao = 0;
      String numeroPDV = null;
      Data data = null;

      // The operator key is the only field in the required chain that may stay null: it is read
      // when flagged but its absence raises no error.
      Chave chaveOperador = null;
      String tipo = null;
      ConjuntoTotalRecebimento totaisSangrados = null;
      String codigoLoja = null;

      Data dataInicioValidade = null;

      // Required fields are checked in this order, and the first missing or unflagged one decides
      // the error: start-of-validity TR114, number TR147, PDV TR146, date TR148, type TROP16,
      // totals TROP17, store code TR145.
      if(((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade() != null && ((Dado) ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade()).getAltera()) {
        dataInicioValidade = ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataInicioValidade().getValor();
        if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao()).getAltera()) {
          numeroTransacao = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroTransacao().getValor();
          if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV()).getAltera()) {
            numeroPDV = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getNumeroPDV().getValor();
            if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData()).getAltera()) {
              data = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getData().getValor();
              if (((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador() != null && ((Dado) ((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador()).getAltera()) {
                chaveOperador = ((DadosTransacaoComOperador) dadosTransacaoSangriaRessuprimento).getChaveOperador().getValor();
              }
              if (dadosTransacaoSangriaRessuprimento.getTipo() != null && ((Dado) dadosTransacaoSangriaRessuprimento.getTipo()).getAltera()) {
                tipo = dadosTransacaoSangriaRessuprimento.getTipo().getValor();
                if (dadosTransacaoSangriaRessuprimento.getTotaisSangrados() != null && dadosTransacaoSangriaRessuprimento.getTotaisSangrados().getAltera()) {
                  // Totals always start from an empty set here; every item in the list is added
                  // whatever its operation type says.
                  totaisSangrados = new ConjuntoTotalRecebimento();
                  Enumeration enumTotalRecebimento = dadosTransacaoSangriaRessuprimento.getTotaisSangrados().getValor().elements(); 
                  while(enumTotalRecebimento.hasMoreElements()) {
                    DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento)enumTotalRecebimento.nextElement();
                    
                    TotalRecebimento totalRecebimento = null;
                    totalRecebimento = elementoTotalRecebimento.getValor();

                    try {
                      // Unlike altera, a duplicate key in the supplied totals is an error here and
                      // is rethrown as ExcecaoDadoInvalido.
                      totaisSangrados.inclui(totalRecebimento);
                    } catch (ExcecaoObjetoJaExistente e) {
                      throw new ExcecaoDadoInvalido(e);
                    }
                  } // while
                  if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja()).getAltera()) {
                    codigoLoja = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getCodigoLoja().getValor();

                    try {
                      // The constructor validates strings, date, type and totals; each of its
                      // checked exceptions is rewrapped as ExcecaoDadoInvalido.
                      transacaoSangriaRessuprimento = new TransacaoSangriaRessuprimento(numeroTransacao, numeroPDV, data, chaveOperador, tipo, totaisSangrados, codigoLoja);
                    } catch (ExcecaoStringInvalido e) {
                      throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoDataInvalida e) {
                      throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoTipoInvalido e) {
                      throw new ExcecaoDadoInvalido(e);
                    } catch (ExcecaoConjuntoTotalRecebimentoInvalido e) {
                      throw new ExcecaoDadoInvalido(e);
                    }

                    // The start-of-validity date is set after construction; an ExcecaoDataInvalida
                    // from it is rethrown as ExcecaoDadoInvalido.
                    try {
                      ((ObjetoCadastro) transacaoSangriaRessuprimento).setDataInicioValidade(dataInicioValidade);
                    } catch (ExcecaoDataInvalida e) {
                      throw new ExcecaoDadoInvalido(e);
                    }
                    // From here on the fields are optional: authorization user and event, status,
                    // opening date, exception reports, processed flag, origin and last-change date
                    // are set only when present and flagged.
                    if (((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao()).getAltera()) {
                      ((TransacaoComAutorizacao) transacaoSangriaRessuprimento).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getUsuarioAutorizacao().getValor());
                    }

                    if (((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao() != null && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao()).getAltera()) {
                      ((TransacaoComAutorizacao) transacaoSangriaRessuprimento).setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransacaoSangriaRessuprimento).getEventoAutorizacao().getValor());
                    }

                    if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus()).getAltera()){
                      try {
                        ((Transacao) transacaoSangriaRessuprimento).setStatus(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getStatus().getValor());
                      } catch (ExcecaoStringInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                      }
                    }
                    if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura()).getAltera()) {
                      ((Transacao) transacaoSangriaRessuprimento).setDataAbertura(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getDataAbertura().getValor());
                    }
                    if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao() != null && ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao().getAltera()) {
                      // Exception reports are built into a new set; every item is added through
                      // montaInformeExcecao whatever its operation type says.
                      ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                      Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getInformeExcecao().getValor().elements(); 

                      while(enumInformeExcecao.hasMoreElements()) {
                        DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                        InformeExcecao infoExcecao = null;

                        DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                        // A report missing name, message code or hour makes montaInformeExcecao
                        // throw, which aborts the whole build.
                        infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                        informeExcecao.inclui(infoExcecao);
                      } // fim while
                      ((Transacao) transacaoSangriaRessuprimento).setInformeExcecao(informeExcecao);
                    }
                    // A processed flag set here is overwritten with false by inclui right after
                    // monta returns.
                    if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP()).getAltera()){
                      ((Transacao) transacaoSangriaRessuprimento).setProcessadoSP(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getProcessadoSP().getValor());
                    }

                    if (((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao() != null && ((Dado) ((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao()).getAltera()){
                      ((Transacao) transacaoSangriaRessuprimento).setOrigemTransacao(((DadosTransacao) dadosTransacaoSangriaRessuprimento).getOrigemTransacao().getValor());
                    }

                    if (((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao() != null && ((Dado) ((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao()).getAltera()){
                      try {
                        ((ObjetoCadastro) transacaoSangriaRessuprimento).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoSangriaRessuprimento).getDataUltimaAlteracao().getValor());
                      } catch (ExcecaoDataInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                      }
                    }
                    // Returns the built object without storing it; inclui stores it in the log.
                    return transacaoSangriaRessuprimento;
                  }
                  else {
                    // Store code missing or unflagged.
                    throw new ExcecaoDadoInvalido("TR145");
                  }
                }
                else {
                  // Totals list missing or unflagged.
                  throw new ExcecaoDadoInvalido("TROP17");
                }
              }
              else {
                // Type missing or unflagged.
                throw new ExcecaoDadoInvalido("TROP16");
              }
            }
            else {
              // Transaction date missing or unflagged.
              throw new ExcecaoDadoInvalido("TR148");
            }
          }
          else {
            // PDV number missing or unflagged.
            throw new ExcecaoDadoInvalido("TR146");
          }
        }
        else {
          // Transaction number missing or unflagged.
          throw new ExcecaoDadoInvalido("TR147");
        }
      }
      else {
        // Start-of-validity date missing or unflagged on creation.
        throw new ExcecaoDadoInvalido("TR114", null, "Data de in\u00edcio de validade n\u00e3o informada.");
      }
    }
    else {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoSangriaRessuprimento", null);
    }
  } // fim monta

  /**
  * Monta o {@link InformeExcecao}
  * @param dadoInformeExcecao os dados para serem configurados no {@link InformeExcecao}
  * @return o objeto {@code {@link InformeExcecao}}
  * @exception ExcecaoDadoInvalido objeto dado inv&aacute;lido ou inconsistente
  */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
      // Converts one exception-report data object into an InformeExcecao; it reads values without
      // checking getAltera flags.
      CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
      // Name, message code and hour are required, both as wrappers and as values; if any one is
      // null the method throws ExcecaoDadoInvalido with no arguments.
      if (    dadoInformeExcecao.getNomeExcecao() == null ||
           dadoInformeExcecao.getNomeExcecao().getValor() == null ||
              dadoInformeExcecao.getCodigoMensagem() == null ||
           dadoInformeExcecao.getCodigoMensagem().getValor() == null ||
                        dadoInformeExcecao.getHora() == null ||
                     dadoInformeExcecao.getHora().getValor() == null) {
        throw new ExcecaoDadoInvalido();
      }
      else { 
        Vector vDetalhes = null;
        String [] detalhes = null;
        // Details are optional: with no wrapper or a null vector the array stays null and null is
        // passed to the constructor.
        if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null){
          vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
          detalhes = new String[vDetalhes.size()];
        }

        // The complement defaults to the empty string when absent, so the constructor never
        // receives null for it.
        String complemento = "";
        if (detalhes != null){
          // Copies each detail value in vector order, ignoring its operation type; a vector of
          // three entries gives a three-element array.
          for (int i=0; i<detalhes.length; i++){
            detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
          }
        }
        if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null){
          complemento = dadoInformeExcecao.getComplemento().getValor();
        }

        // The InformeExcecao is built with name, message code, detail array, hour and complement
        // in that order.
        return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
                                  dadoInformeExcecao.getCodigoMensagem().getValor(),
                                  detalhes,
                                  dadoInformeExcecao.getHora().getValor(),
                                  complemento);
      }
  }

  /** Bancos e tabelas utilizados por cada opera&ccedil;&atilde;o */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
    // Maps an operation code to a one-element array of TipoTransacaoBanco describing which bank
    // and table that operation uses.
    TipoTransacaoBanco[] retorno;

    // Operations 1, 2 and 3 give TipoTransacaoBanco(103, 7); operations 6, 1005, 1006 and 1007
    // give TipoTransacaoBanco(103, 6).
    switch (operacao) {
      case 1 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 2 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 3 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 7);
        break;
      case 6 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      case 1005 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      case 1006 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      case 1007 :
        retorno = new TipoTransacaoBanco[1];
        retorno[0] = new TipoTransacaoBanco(103, 6);
        break;
      // Any other operation code is rejected with ExcecaoParametroInvalido rather than returning
      // an empty or null array.
      default : {
        throw new ExcecaoParametroInvalido();
      }
    }
    // Every accepted code returns a new array of exactly one element, so callers may read index
    // zero directly.
    return retorno;
  }
}
