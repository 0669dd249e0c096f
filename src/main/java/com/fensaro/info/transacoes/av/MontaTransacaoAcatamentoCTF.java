/*
 * Builds TransacaoAcatamentoCTF objects from partial field bundles and sends create, update, query
 * and delete requests through the injected TLog. inclui builds a fresh object with monta and hands
 * it to tLog.inclui. atualiza first runs altera, which loads the stored transaction by key, checks
 * the validity date and the version, and copies every flagged field onto it, then passes the
 * result to tLog.atualiza. consulta and exclui only build a ChaveTransacao with getChave and
 * delegate. An incoming field is applied only when its wrapper is present and its getAltera flag
 * is set, and two private helpers build or edit the InformeExcecao reports attached to a
 * transaction.
 */
package com.fensaro.info.transacoes.av;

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
 * Classe que monta para TransacaoAcatamentoCTF.
 */

public class MontaTransacaoAcatamentoCTF
        implements IntManutencaoDados {

    /**
     * Controla as classes DAO responsáveis pela persistencia do Log de Transacao
     */
    TLog tLog;

    /**
     * Construtor
     */
    public MontaTransacaoAcatamentoCTF(TLog newTLog) {
        // Every other method reads and writes stored transactions only through this TLog, so the
        // instance works on whatever log this object was given at construction.
        tLog = newTLog;
    }

    /**
     * Applies a partial update to the stored transaction and returns the modified object without
     * saving it; atualiza is the caller that persists it. With checaVersao false the version
     * comparison is skipped, so the update is applied whatever version is stored.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido,
                   ExcecaoObjetoInexistente {
        // Any input that is not a DadosTransacaoAcatamentoCTF, including null, ends in the TG40
        // error naming TransacaoAcatamentoCTF at the bottom of the method.
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            DadosTransacaoAcatamentoCTF dadosTransacaoAcatamentoCTF
                    = (DadosTransacaoAcatamentoCTF) dado;
            // Stays null until the stored transaction is fetched; every path that reaches the
            // return has assigned it from tLog.busca.
            TransacaoAcatamentoCTF transacaoAcatamentoCTF = null;

            // Altera os dados de ObjetoCadastro
            if (dadosTransacaoAcatamentoCTF.getDataInicioValidade()
                    != null
                    && dadosTransacaoAcatamentoCTF.getDataInicioValidade()
                            .getAltera()) {
                dadosTransacaoAcatamentoCTF.getDataInicioValidade()
                        .getValor();
                // The lookup key comes from getChave, which reads the data, PDV number,
                // transaction number and store code from the input without null checks, so those
                // four wrappers must be filled even for an update.
                transacaoAcatamentoCTF
                        = (TransacaoAcatamentoCTF) tLog
                                .busca((ChaveTransacao) getChave(dado));
                // Only when depoisSemHora reports the supplied start-of-validity date as after the
                // stored one is the update refused with TR134; otherwise control moves on to the
                // version check, and no field has been changed yet at this point.
                if (dadosTransacaoAcatamentoCTF.getDataInicioValidade()
                        .getValor().depoisSemHora(
                                transacaoAcatamentoCTF.getDataInicioValidade()
                        )) {
                    throw new ExcecaoDadoInvalido("TR134");
                } else if (!checaVersao
                        || (transacaoAcatamentoCTF.getNumeroVersao()
                                == dadosTransacaoAcatamentoCTF.getNumeroVersao()
                        )) {
                    // From here each field follows the same rule: it is copied only when its
                    // wrapper is non-null and getAltera is true, so absent or unflagged fields
                    // keep their stored values. Message is the first field written, so a rejection
                    // here leaves the object unchanged.
                    if (dadosTransacaoAcatamentoCTF.getMensagem() != null
                            && dadosTransacaoAcatamentoCTF.getMensagem()
                                    .getAltera()) {
                        // setMensagem can reject the string; the failure is rethrown as
                        // ExcecaoDadoInvalido so callers only deal with the exceptions this method
                        // declares.
                        try {
                            transacaoAcatamentoCTF
                                    .setMensagem(dadosTransacaoAcatamentoCTF
                                                 .getMensagem().getValor());
                        } catch (ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }

                    // The operator key is optional, and it is written only when the input carries
                    // it with its change flag set.
                    if (((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                            .getChaveOperador()
                            != null
                            && ((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                                    .getChaveOperador().getAltera()) {
                        ((TransacaoComOperador) transacaoAcatamentoCTF)
                                .setChaveOperador(
                                ((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                                .getChaveOperador().getValor());
                    }

                    // The user and the event of the authorization are checked separately, so
                    // either can change without the other.
                    if (((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                            .getUsuarioAutorizacao() != null
                            && ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                                    .getUsuarioAutorizacao().getAltera()) {
                        ((TransacaoComAutorizacao) transacaoAcatamentoCTF)
                                .setUsuarioAutorizacao(
                                ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                                .getUsuarioAutorizacao().getValor());
                    }

                    if (((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                            .getEventoAutorizacao() != null
                            && ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                                    .getEventoAutorizacao().getAltera()) {
                        ((TransacaoComAutorizacao) transacaoAcatamentoCTF)
                                .setEventoAutorizacao(
                                ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                                .getEventoAutorizacao().getValor());
                    }

                    //Alterando a transacao
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getNumeroTransacao() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getNumeroTransacao().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setNumero(
                                ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getNumeroTransacao().getValor());
                    }
                    // If setStatus rejects the value, the fields applied before it, such as
                    // message, operator and authorization, are already changed on the in-memory
                    // object. atualiza will not save it, because the exception escapes from altera
                    // first.
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getStatus() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getStatus().getAltera()) {
                        try {
                            ((Transacao) transacaoAcatamentoCTF)
                                    .setStatus(
                                    ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getStatus().getValor());
                        } catch (ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    // The transaction number, PDV, store code and date written in this block are
                    // the same input values getChave used for the lookup, so flagging them writes
                    // back the values the record was found by.
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getNumeroPDV() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getNumeroPDV().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setNumeroPDV(
                                ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getNumeroPDV().getValor());
                    }
                    // The store code can be rejected by setCodigoLoja, and the failure is wrapped
                    // the same way as for message and status.
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getCodigoLoja() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getCodigoLoja().getAltera()) {
                        try {
                            ((Transacao) transacaoAcatamentoCTF)
                                    .setCodigoLoja(
                                    ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getCodigoLoja().getValor());
                        } catch (ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF).getData()
                            != null
                            && (
                            (DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getData().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setData(((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                         .getData().getValor());
                    }
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getDataAbertura() != null
                            && (
                            (DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getDataAbertura().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setDataAbertura(
                                ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getDataAbertura().getValor());
                    }
                    // Reports are edited one element at a time. Each element of the input vector
                    // carries an operation string, and only inclusao, exclusao and alteracao have
                    // an effect; any other string is skipped without error.
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getInformeExcecao() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getInformeExcecao().getAltera()) {
                        // Starts from the set already attached to the stored transaction, which is
                        // null when the transaction has none yet. The set is written back with
                        // setInformeExcecao after all elements are processed, and that step is
                        // what attaches a newly created set.
                        ConjuntoInformeExcecao conjuntoInformeExcecao
                                = ((Transacao) transacaoAcatamentoCTF)
                                        .getInformeExcecao();
                        Enumeration enumInformeExcecao
                                = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                        .getInformeExcecao()
                                        .getValor()
                                        .elements();
                        // Elements are handled in vector order. An inclusion followed by an
                        // alteration of the same report in one request therefore edits the element
                        // that was just added.
                        while (enumInformeExcecao.hasMoreElements()) {
                            DadoOpcaoVetorInformeExcecao elementoInformeExcecao
                                    = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
                                            .nextElement();
                            if (elementoInformeExcecao.getTipoOperacao()
                                    .equals("inclusao")) {
                                DadoInformeExcecao dadoInformeExcecao
                                        = (DadoInformeExcecao) elementoInformeExcecao
                                                .getValor();
                                InformeExcecao informeExcecao = null;
                                CSIDebug.println(
                                        "MontaTransConsultaProduto"
                                        + "::altera - vai chamar o montaInformeExcecao...");
                                // montaInformeExcecao rejects an entry that lacks a name, message
                                // code or hour with ExcecaoDadoInvalido, which aborts the whole
                                // update.
                                informeExcecao
                                        = montaInformeExcecao(
                                                dadoInformeExcecao);
                                CSIDebug.println(
                                        "MontaTransConsultaProduto"
                                        + "::altera - saiu do montaInformeExcecao... OK");
                                // A transaction without reports gets a new set on its first
                                // inclusion. The exclusion and alteration branches read the set
                                // without creating it, so they require a set to exist already.
                                if (conjuntoInformeExcecao == null) {
                                    conjuntoInformeExcecao
                                            = new ConjuntoInformeExcecao();
                                }
                                conjuntoInformeExcecao.inclui(informeExcecao);
                            } else if (elementoInformeExcecao.getTipoOperacao()
                                    .equals("exclusao")) {
                                // Removal passes a freshly built InformeExcecao instead of the
                                // stored element, so finding the matching stored entry is left to
                                // ConjuntoInformeExcecao.deleta.
                                conjuntoInformeExcecao
                                        .deleta(montaInformeExcecao(
                                                (DadoInformeExcecao) elementoInformeExcecao
                                                        .getValor()));
                            } else if (elementoInformeExcecao.getTipoOperacao()
                                    .equals("alteracao")) {
                                InformeExcecao informeExcecao = null;
                                // Alteration walks the current set and edits matching elements in
                                // place; no element is added or removed.
                                Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                // A null enumeration means there is nothing to compare against,
                                // and the alteration request is dropped without error.
                                if (enumeration != null) {
                                    CSIDebug.println(
                                            "MontaTransConsultaProduto"
                                            + "::altera - "
                                            + "Vai alterar os detalhes "
                                            + "da InformeExcecao...");
                                    while (enumeration.hasMoreElements()) {
                                        informeExcecao
                                                = (InformeExcecao) enumeration
                                                        .nextElement();
                                        ChaveString chaveInfo
                                                = (ChaveString) informeExcecao
                                                        .getChave();
                                        // The comparison key is the exception name followed
                                        // directly by the text from horaToString, with no
                                        // separator: for name X and hour text H it is XH. A stored
                                        // element matches only if its own ChaveString holds the
                                        // same text.
                                        ChaveString chaveDadoInfo
                                                = new ChaveString(
                                                        (elementoInformeExcecao
                                                        .getValor())
                                                        .getNomeExcecao()
                                                        .getValor() +
                                                        ((elementoInformeExcecao.
                                                        getValor())
                                                        .getHora()).getValor().horaToString());
                                        CSIDebug.println(
                                                "MontaTransConsultaProduto"
                                                + "::altera - Vai comparar "
                                                + "as chaves...");
                                        CSIDebug.println(
                                                "MontaTransConsultaProduto"
                                                + "::altera - "
                                                + "chaveInfo.getValor() = " + 
                                                chaveInfo.getValor());
                                        CSIDebug.println(
                                                "MontaTransConsultaProduto"
                                                + "::altera - "
                                                + "chaveDadoInfo.getValor() = " +
                                                chaveDadoInfo.getValor());
                                        // Scanning does not stop at a match, so every element
                                        // whose key equals the built key is altered with the same
                                        // data.
                                        if (chaveInfo.equals(chaveDadoInfo)) {
                                            CSIDebug.println(
                                                    "MontaTransConsultaProduto"
                                                    + "::altera - "
                                                    + "Chaves iguais!!!");
                                            CSIDebug.println(
                                                    "MontaTransConsultaProduto"
                                                    + "::altera - vai chamar "
                                                    + "o alteraInformeExcecao..."
                                            );
                                            // alteraInformeExcecao changes only the complement and
                                            // details. The name and hour that make up the key are
                                            // left as they are, so the element keeps its identity.
                                            alteraInformeExcecao(informeExcecao,
                                                    (DadoInformeExcecao) elementoInformeExcecao
                                                            .getValor());
                                            CSIDebug.println(
                                                    "MontaTransConsultaProduto"
                                                    + "::altera - "
                                                    + "saiu do "
                                                    + "alteraInformeExcecao... OK");
                                        }
                                        CSIDebug.println(
                                                "MontaTransConsultaProduto"
                                                + "::altera - "
                                                + "Alterou os detalhes "
                                                + "da InformeExcecao...");
                                    }
                                }

                            }
                        }
                        ((Transacao) transacaoAcatamentoCTF)
                                .setInformeExcecao(conjuntoInformeExcecao);
                    }

                    // The processed flag and the origin follow the same present-and-flagged rule
                    // as the other transaction fields.
                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getProcessadoSP() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getProcessadoSP().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setProcessadoSP(
                                ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getProcessadoSP().getValor());
                    }

                    if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getOrigemTransacao() != null
                            && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                    .getOrigemTransacao().getAltera()) {
                        ((Transacao) transacaoAcatamentoCTF)
                                .setOrigemTransacao(
                                ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getOrigemTransacao().getValor());
                    }
                    //Fim da alteracao da transacao

                    if (((DadosGerais) dadosTransacaoAcatamentoCTF)
                            .getDataUltimaAlteracao() != null
                            && ((DadosGerais) dadosTransacaoAcatamentoCTF)
                                    .getDataUltimaAlteracao().getAltera()) {
                        // setDataUltimaAlteracao can reject the date with ExcecaoDataInvalida,
                        // which is wrapped here. This is the last step, so a failure at this point
                        // still leaves every earlier change on the in-memory object.
                        try {
                            ((ObjetoCadastro) transacaoAcatamentoCTF)
                                    .setDataUltimaAlteracao(
                                    ((DadosGerais) dadosTransacaoAcatamentoCTF)
                                    .getDataUltimaAlteracao().getValor());
                        } catch (ExcecaoDataInvalida e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                } else {
                    // Reached only when checaVersao is true and the stored version number differs
                    // from the one supplied; nothing has been modified at this point.
                    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
                }
            } else {
                // An update requires an explicit start-of-validity date. Its absence is reported
                // here as TR133, while monta reports the same absence as TR132.
                throw new ExcecaoDadoInvalido("TR133", null,
                        "Data de início de validade não informada.");
            }
            return transacaoAcatamentoCTF;
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF",
                    null);
        }

    }

    /**
     * Parâmetros:
     * InformeExcecao infoExcecao: Objeto InformeExcecao sendo
     *                                    alterado.
     * DadoInformeExcecao dadoInformeExcecao: Dado InformeExcecao usado em alteração
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao,
            DadoInformeExcecao dadoInformeExcecao)
            throws ExcecaoDadoInvalido {

        // The complement is replaced only when the wrapper, its value and its change flag are all
        // set, so a null value never clears the stored complement.
        if (dadoInformeExcecao.getComplemento() != null
                && dadoInformeExcecao.getComplemento().getValor() != null
                && dadoInformeExcecao.getComplemento().getAltera()) {
            infoExcecao.setComplemento(
                    dadoInformeExcecao.getComplemento().getValor());
        }
        // Details are only appended, never removed or replaced. Entries whose value is null or
        // whose operation is not inclusao are skipped.
        if (dadoInformeExcecao.getInformacoesDetalhe() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getValor()
                        != null
                && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {

            CSIDebug.println("MontaTransConsultaProduto"
                    + "::alteraInformeExcecao - "
                    + "Vamos alterar os detalhes...");
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe()
                    .getValor();
            // newDetalhes starts as the stored array itself, so when no entry is included the same
            // array is passed back to setInformacoesDetalhe.
            String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
            String[] newDetalhes = detalhesOriginal;
            for (int i = 0; i < detalhes.size(); i++) {
                DadoOpcaoVetorValorString dadoOpcao
                        = (DadoOpcaoVetorValorString) detalhes.get(i);
                CSIDebug.println("MontaTransConsultaProduto"
                        + "::alteraInformeExcecao - "
                        + "Detalhe " + i + "");

                if (dadoOpcao != null
                        && dadoOpcao.getValor()
                                != null
                        && ((DadoOpcaoVetorGeral) dadoOpcao).getTipoOperacao()
                                .equals("inclusao")) {
                    // The slot-reuse test that follows looks at the array built so far, so after
                    // the first inclusion fills a single empty slot, the next inclusion grows the
                    // array normally.
                    CSIDebug.println("MontaTransConsultaProduto"
                            + "::alteraInformeExcecao - Inclusao de detalhe");
                    // Um array com uma unica posicao vazia e reaproveitado
                    if (newDetalhes.length == 1 && newDetalhes[0] == null) {
                        CSIDebug.println("MontaTransConsultaProduto"
                                + "::alteraInformeExcecao - "
                                + "Nao precisa redimensionar o array");
                    } else {
                        CSIDebug.println("MontaTransConsultaProduto"
                                + "::alteraInformeExcecao - "
                                + "Redimensionando array");
                        // The array grows by one slot per inclusion. Stored [a, b] plus inclusion
                        // c gives a new length-3 array; the loop copies a and b into indexes 0 and
                        // 1, and c lands at index 2. detalhesOriginal then points at the grown
                        // array, so a further inclusion d copies a, b and c and puts d at index 3.
                        newDetalhes
                                = new String[newDetalhes.length + 1];
                    }
                    // In the reused one-slot case the bound length minus one is 0, so the copy
                    // loop runs zero times and the new value goes into index 0.
                    for (int j = 0;
                            j < newDetalhes.length - 1; j++) {
                        CSIDebug.println("MontaTransConsultaProduto"
                                + "::alteraInformeExcecao - "
                                + "Recebendo elemento " + j + " do array original");
                        newDetalhes[j] = detalhesOriginal[j];
                    }

                    newDetalhes[newDetalhes.length - 1]
                            = dadoOpcao.getValor();
                    detalhesOriginal = newDetalhes;
                }
            }

            // The array is written back once, after all entries are processed, with inclusions in
            // the order they appear in the vector.
            infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
    }

    /**
     * altera does the validation and field copying, and the modified object reaches tLog.atualiza
     * only if altera returns without an exception; any failure there means tLog.atualiza is never
     * called.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
                   ExcecaoDadoInvalido {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            TransacaoAcatamentoCTF transacaoAcatamentoCTF
                    = (TransacaoAcatamentoCTF) altera(dado, checaVersao);
            tLog.atualiza(transacaoAcatamentoCTF);
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }
    }

    /**
     * Returns whatever tLog.consulta reports for the key built from the input's data, PDV number,
     * transaction number and store code; no other input field is read.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
                                                     ExcecaoDadoInvalido {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            ChaveTransacao chave = (ChaveTransacao) getChave(dado);
            return tLog.consulta(chave);
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }
    }

    /**
     * Deletion needs only the four key fields. A record that does not exist is reported through
     * the exceptions that tLog.exclui throws.
     */
    public void exclui(DadosGerais dado)
            throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
                   ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            ChaveTransacao chave = (ChaveTransacao) getChave(dado);
            tLog.exclui(chave);
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }
    }

    /**
     * Builds the composite key from date, PDV number, transaction number and store code, in that
     * argument order. Each wrapper is dereferenced with no null or getAltera check, so all four
     * must be present even when their change flags are false.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            ChaveTransacao chave
                    = new ChaveTransacao(((DadosTransacaoAcatamentoCTF) dado)
                        .getData()
                        .getValor(),
                            ((DadosTransacaoAcatamentoCTF) dado)
                            .getNumeroPDV()
                            .getValor(),
                            ((DadosTransacaoAcatamentoCTF) dado)
                            .getNumeroTransacao()
                            .getValor(),
                            ((DadosTransacaoAcatamentoCTF) dado)
                            .getCodigoLoja()
                            .getValor());
            return chave;
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }
    }

    /**
     * Creation path: monta validates the input and builds the new object, then tLog.inclui stores
     * it. An existing record with the same key surfaces as ExcecaoObjetoJaExistente from tLog.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
                                                ExcecaoDadoInvalido,
                                                ExcecaoObjetoJaExistente {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            tLog.inclui((TransacaoAcatamentoCTF) monta(dado));
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }
    }

    /**
     * Builds a new transaction from the input, unlike altera, which edits a stored one. Required
     * fields are checked in a fixed order, so when several are missing the first one decides the
     * error: start-of-validity date TR132, transaction number TR147, PDV TR146, date TR148, store
     * code TR145, message TR135.
     */
    public ObjetoCadastro monta(DadosGerais dado)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        if (dado != null && dado instanceof DadosTransacaoAcatamentoCTF) {
            DadosTransacaoAcatamentoCTF dadosTransacaoAcatamentoCTF
                    = (DadosTransacaoAcatamentoCTF) dado;
            TransacaoAcatamentoCTF transacaoAcatamentoCTF = null;
            // Dados de Transacao

            int numeroTransacao = 0;
            String numeroPDV = null,
                    codigoLoja = null,
                    mensagem = null;
            // sucesso defaults to false and chaveOperador to null when their fields are absent or
            // unflagged; they are the only constructor arguments that may be left out.
            boolean sucesso = false;
            Data data = null,
                    dataInicioValidade = null;
            Chave chaveOperador = null;

            // Trata os dados de ObjetoCadastro
            if (((DadosGerais) dadosTransacaoAcatamentoCTF)
                    .getDataInicioValidade() != null
                    && ((DadosGerais) dadosTransacaoAcatamentoCTF)
                            .getDataInicioValidade().getAltera()) {
                dataInicioValidade
                        = ((DadosGerais) dadosTransacaoAcatamentoCTF)
                                .getDataInicioValidade().getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR132", null,
                        "Data de início de validade não informada.");
            }

            // Trata os dados de Transacao
            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getNumeroTransacao() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getNumeroTransacao().getAltera()) {
                numeroTransacao = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getNumeroTransacao().getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR147");
            }

            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getNumeroPDV() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getNumeroPDV().getAltera()) {
                numeroPDV = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getNumeroPDV().getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR146");
            }

            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getData() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getData().getAltera()) {
                data = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getData().getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR148");
            }

            if (((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                    .getChaveOperador() != null
                    && ((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                            .getChaveOperador().getAltera()) {
                chaveOperador
                        = ((DadosTransacaoComOperador) dadosTransacaoAcatamentoCTF)
                                .getChaveOperador().getValor();
            }

            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getCodigoLoja() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getCodigoLoja().getAltera()) {
                codigoLoja = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getCodigoLoja().getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR145");
            }

            if (dadosTransacaoAcatamentoCTF.getMensagem() != null
                    && dadosTransacaoAcatamentoCTF.getMensagem().getAltera()) {
                mensagem = dadosTransacaoAcatamentoCTF.getMensagem()
                        .getValor();
            } else {
                throw new ExcecaoDadoInvalido("TR135");
            }

            if (dadosTransacaoAcatamentoCTF.getSucesso() != null
                    && dadosTransacaoAcatamentoCTF.getSucesso().getAltera()) {
                sucesso = dadosTransacaoAcatamentoCTF.getSucesso().getValor();
            }

            try {
                // The constructor can reject the date or a string argument, and both failures are
                // wrapped so callers see only ExcecaoDadoInvalido.
                transacaoAcatamentoCTF = new TransacaoAcatamentoCTF(
                        numeroTransacao, numeroPDV, data, chaveOperador,
                        codigoLoja, mensagem, sucesso);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
            // The start-of-validity date is not a constructor argument, so it is set right after
            // construction. Like the constructor, this setter can reject the date.
            try {
                ((ObjetoCadastro) transacaoAcatamentoCTF)
                        .setDataInicioValidade(dataInicioValidade);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }

            
            // Everything from here on is optional and follows the same present-and-flagged rule
            // used in altera.
            if (((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                    .getUsuarioAutorizacao() != null
                    && ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                            .getUsuarioAutorizacao().getAltera()) {
                ((TransacaoComAutorizacao) transacaoAcatamentoCTF)
                        .setUsuarioAutorizacao(
                        ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                        .getUsuarioAutorizacao().getValor());
            }

            if (((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                    .getEventoAutorizacao() != null
                    && ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                            .getEventoAutorizacao().getAltera()) {
                ((TransacaoComAutorizacao) transacaoAcatamentoCTF)
                        .setEventoAutorizacao(
                        ((DadosTransacaoComAutorizacao) dadosTransacaoAcatamentoCTF)
                        .getEventoAutorizacao().getValor());
            }

            if (((DadosTransacao) dadosTransacaoAcatamentoCTF).getStatus()
                    != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getStatus().getAltera()) {
                try {
                    ((Transacao) transacaoAcatamentoCTF).setStatus(
                            ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getStatus().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            if (((DadosTransacao) dadosTransacaoAcatamentoCTF).getDataAbertura()
                    != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getDataAbertura().getAltera()) {
                ((Transacao) transacaoAcatamentoCTF).setDataAbertura(
                        ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getDataAbertura().getValor());
            }
            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getInformeExcecao() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getInformeExcecao().getAltera()) {
                // A new transaction gets a fresh set holding one InformeExcecao per input element.
                // The operation string of each element is not checked, so an exclusao or alteracao
                // entry is added as well.
                ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                Enumeration enumInformeExcecao
                        = ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                                .getInformeExcecao()
                                .getValor()
                                .elements();
                while (enumInformeExcecao.hasMoreElements()) {
                    DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao
                            .nextElement();
                    InformeExcecao infoExcecao = null;
                    DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
                            .getValor();
                    // An element that lacks a name, message code or hour makes montaInformeExcecao
                    // throw, and the transaction is not created.
                    infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                    informeExcecao.inclui(infoExcecao);
                }
                ((Transacao) transacaoAcatamentoCTF).setInformeExcecao(
                        informeExcecao);
            }
            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getProcessadoSP() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getProcessadoSP().getAltera()) {
                ((Transacao) transacaoAcatamentoCTF).setProcessadoSP(
                        ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getProcessadoSP().getValor());
            }
            if (((DadosTransacao) dadosTransacaoAcatamentoCTF)
                    .getOrigemTransacao() != null
                    && ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                            .getOrigemTransacao().getAltera()) {
                ((Transacao) transacaoAcatamentoCTF).setOrigemTransacao(
                        ((DadosTransacao) dadosTransacaoAcatamentoCTF)
                        .getOrigemTransacao().getValor());
            }

            if (((DadosGerais) dadosTransacaoAcatamentoCTF)
                    .getDataUltimaAlteracao() != null
                    && ((DadosGerais) dadosTransacaoAcatamentoCTF)
                            .getDataUltimaAlteracao().getAltera()) {
                try {
                    ((ObjetoCadastro) transacaoAcatamentoCTF)
                            .setDataUltimaAlteracao(
                            ((DadosGerais) dadosTransacaoAcatamentoCTF)
                            .getDataUltimaAlteracao().getValor());
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            // The object is returned unsaved; inclui is the method that stores it.
            return transacaoAcatamentoCTF;
        } else {
            throw new ExcecaoDadoInvalido("TG40",
                    "TransacaoAcatamentoCTF", null);
        }

    }

    /**
     * Monta InformeExcecao.
     *
     * @param dadoInformeExcecao DadoInformeExcecao
     * @return InformeExcecao
     * @throws ExcecaoDadoInvalido Exceção de dado inválido
     */
    private InformeExcecao montaInformeExcecao(
            DadoInformeExcecao dadoInformeExcecao)
            throws ExcecaoDadoInvalido {
        // Only the name, message code and hour are mandatory, and each needs both a wrapper and a
        // value; details and complement are optional.
        InformeExcecao excecao = null;
        Vector vDetalhes = null;
        String[] detalhes = null;
        String complemento = "";

        CSIDebug.println( 
                "MontaTransConsultaProduto"
                + "::montaInformeExcecao - INICIO" );
        if (dadoInformeExcecao.getNomeExcecao() != null
                && dadoInformeExcecao.getNomeExcecao().getValor()
                        != null
                && dadoInformeExcecao.getCodigoMensagem() != null
                && dadoInformeExcecao.getCodigoMensagem().getValor()
                        != null
                && dadoInformeExcecao.getHora() != null
                && dadoInformeExcecao.getHora().getValor() != null) {

            if (dadoInformeExcecao.getInformacoesDetalhe() != null
                    && dadoInformeExcecao.getInformacoesDetalhe()
                            .getValor() != null) {
                vDetalhes = dadoInformeExcecao.getInformacoesDetalhe()
                        .getValor();
                // The detail array has exactly the size of the vector and keeps its order. When
                // there are no details it stays null instead of becoming an empty array.
                detalhes = new String[vDetalhes.size()];
            }

            if (detalhes != null) {
                for (int i = 0; i < detalhes.length; i++) {
                    // Each detail's operation string is ignored here, so every entry in the vector
                    // becomes a detail.
                    detalhes[i] = (
                            (DadoOpcaoVetorValorString) vDetalhes.get(i))
                            .getValor();
                }
            }

            // The complement defaults to the empty string, so the new InformeExcecao is never
            // given a null complement.
            if (dadoInformeExcecao.getComplemento() != null
                    && dadoInformeExcecao.getComplemento().getValor()
                            != null) {
                complemento = dadoInformeExcecao.getComplemento().getValor();
            }

            excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao()
                    .getValor(),
                    dadoInformeExcecao.getCodigoMensagem().getValor(),
                    detalhes,
                    dadoInformeExcecao.getHora().getValor(),
                    complemento);
        } else {
            CSIDebug.println( 
                    "MontaTransConsultaProduto"
                    + "::montaInformeExcecao - ExcecaoDadoInvalido!!!" );
            CSIDebug.println( 
                    "MontaTransConsultaProduto"
                    + "::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " +
                    dadoInformeExcecao.getNomeExcecao() );
            CSIDebug.println( 
                    "MontaTransConsultaProduto"
                    + "::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " +
                    dadoInformeExcecao.getCodigoMensagem() );
            // The error carries no code; the debug lines above print the name and message-code
            // wrappers to help see which one was missing.
            throw new ExcecaoDadoInvalido();
        }
        CSIDebug.println( 
                "MontaTransConsultaProduto"
                + "::montaInformeExcecao - FIM" );
        return excecao;

    }

    /**
     * Retorna os Bancos que serão utilizados na Operação passada como
     * parâmetro.
     *
     * @param operacao int
     * @param dado DadosGerais
     * @throws ExcecaoParametroInvalido Exceção de dado inválido
     * @return TipoTransacaoBanco[]
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
            throws ExcecaoParametroInvalido {

        // Each accepted operation code yields a one-element array. Codes 1, 2 and 3 give
        // TipoTransacaoBanco(103, 7), and codes 6, 1005, 1006 and 1007 give
        // TipoTransacaoBanco(103, 6); for example, operacao 1006 returns an array holding
        // TipoTransacaoBanco(103, 6).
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
            default:
                // Any other code, such as 0, 4 or 5, is rejected with ExcecaoParametroInvalido, so
                // a new operation needs its own case before it can be used here.
                throw new ExcecaoParametroInvalido();
        }
        return retorno;

    }

}
