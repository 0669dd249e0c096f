/*
 * Creates, changes, looks up and deletes peripheral-error transactions stored through a TLog,
 * turning generic DadosGerais input into TransacaoErroPerifericos objects and TLog calls. inclui
 * builds a new object with monta, and atualiza loads and patches a stored one with altera. Both
 * then force processadoSP to true before handing the object to TLog, so monta and altera on their
 * own only produce an object in memory. consulta and exclui only derive the ChaveTransacao with
 * getChave (date, PDV number, transaction number, store code) and delegate. Input fields are
 * applied only when their wrapper is non-null and its getAltera flag is true, and each public
 * method except getBancosUtilizados first rejects null or wrongly typed input with error TG40.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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
 * Holds no state besides the TLog given at construction, and every persistence call in this class
 * goes through that one instance.
 */
public class MontaTransacaoErroPerifericos implements IntManutencaoDados {
        /**
         * Package-visible and assigned only by the constructor; busca, atualiza, consulta, exclui
         * and inclui are all called on it.
         */
        TLog tLog;

        public MontaTransacaoErroPerifericos(TLog newTLog) {
                tLog = newTLog;
        }


        /**
         * Loads the stored transaction under the key built from the input and applies each changed
         * field onto it, returning the modified object without saving it; atualiza is what
         * persists. Start of validity must be supplied and marked as changed (TR27), though here
         * it is only compared with the stored value and not written.
         */
        public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
                throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

                /* valida o dado recebido, onde, se invalido, as excecoes sao geradas */
                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                DadosTransacaoErroPerifericos dadosTransacaoErroPerifericos =
                        (DadosTransacaoErroPerifericos)dado;
                TransacaoErroPerifericos transacaoErroPerifericos       = null;

                /*********************************************************************/
                /* Alteracao de transacao para tratar data de inicio de              */
                /* vigencia.                                                         */
                /*********************************************************************/

                if (dadosTransacaoErroPerifericos.getDataInicioValidade() == null ||
                    dadosTransacaoErroPerifericos.getDataInicioValidade().getAltera() == false)
                    throw new ExcecaoDadoInvalido(
                        "TR27",
                        null,
                        "Data de início de validade não informada."
                    );

                dadosTransacaoErroPerifericos.getDataInicioValidade().getValor();
                // getChave reads the input's date, PDV, transaction number and store code, so
                // those four values must identify the stored record; the setters below then write
                // the same input values back when they are marked as changed.
                transacaoErroPerifericos = (TransacaoErroPerifericos)tLog.busca(
                            (ChaveTransacao)getChave(dado)
                );
                // The requested start of validity may equal or precede the stored one but may not
                // follow it, as judged by depoisSemHora. For example, a stored start on one day
                // and a requested start on the next day raises TR127, while the same day or an
                // earlier one passes.
                if (dadosTransacaoErroPerifericos.getDataInicioValidade().getValor()
                        .depoisSemHora(transacaoErroPerifericos.getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido("TR127");

                // The version check runs only when the caller asks for it. Any difference between
                // the stored and supplied version numbers stops the method before any field is
                // touched, reported as ExcecaoDadoInvalido wrapping ExcecaoVersaoIncorreta.
                if (checaVersao && transacaoErroPerifericos.getNumeroVersao() != dadosTransacaoErroPerifericos.getNumeroVersao())
                        throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );

                /* setamos todos os atributos do objeto do tipo Transacao */
                if (dadosTransacaoErroPerifericos.getNumeroTransacao() != null
                            && dadosTransacaoErroPerifericos.getNumeroTransacao().getAltera())
                    ((Transacao)transacaoErroPerifericos).setNumero(dadosTransacaoErroPerifericos.getNumeroTransacao().getValor());

                // setStatus can reject the string with ExcecaoStringInvalido, which altera does
                // not declare, so it is rewrapped as ExcecaoDadoInvalido.
                if (dadosTransacaoErroPerifericos.getStatus() != null
                            && dadosTransacaoErroPerifericos.getStatus().getAltera())
                    try         
                    {
                        ((Transacao)transacaoErroPerifericos).setStatus(
                                    ((DadosTransacao)dadosTransacaoErroPerifericos).getStatus().getValor()
                        );
                    }
                    catch (ExcecaoStringInvalido exception)
                    {
                        throw new ExcecaoDadoInvalido(exception);
                    }

                // The transaction-number, PDV, store-code and date setters write the same input
                // values that getChave used for the lookup, and only when each is marked as
                // changed.
                if (dadosTransacaoErroPerifericos.getNumeroPDV() != null
                            && dadosTransacaoErroPerifericos.getNumeroPDV().getAltera())
                    ((Transacao)transacaoErroPerifericos).setNumeroPDV(dadosTransacaoErroPerifericos.getNumeroPDV().getValor());

                // Same rewrapping as for status: an invalid store code rejected by setCodigoLoja
                // surfaces as ExcecaoDadoInvalido.
                if (dadosTransacaoErroPerifericos.getCodigoLoja() != null
                            && dadosTransacaoErroPerifericos.getCodigoLoja().getAltera()) {
                    try
                    {
                        ((Transacao)transacaoErroPerifericos).setCodigoLoja(
                                    ((DadosTransacao)dadosTransacaoErroPerifericos).getCodigoLoja().getValor()
                        );
                    }
                    catch (ExcecaoStringInvalido exception)
                    {
                        throw new ExcecaoDadoInvalido(exception);
                    }

                }

                if (dadosTransacaoErroPerifericos.getData() != null
                            && dadosTransacaoErroPerifericos.getData().getAltera())
                    ((Transacao)transacaoErroPerifericos).setData(dadosTransacaoErroPerifericos.getData().getValor());

                if (dadosTransacaoErroPerifericos.getDataAbertura() != null
                            && dadosTransacaoErroPerifericos.getDataAbertura().getAltera())
                    ((Transacao)transacaoErroPerifericos).setDataAbertura(
                                dadosTransacaoErroPerifericos.getDataAbertura().getValor()
                    );

                // The exception-report list is edited item by item rather than replaced: each
                // element carries an operation type, and types other than inclusao, exclusao or
                // alteracao are skipped without error.
                if (dadosTransacaoErroPerifericos.getInformeExcecao() != null
                            && dadosTransacaoErroPerifericos.getInformeExcecao().getAltera())
                {
                    // Starts from the set the transaction already holds, which may be null when it
                    // has no reports yet; only the inclusao branch creates a set in that case.
                    ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoErroPerifericos).getInformeExcecao();

                    for ( Enumeration enumInformeExcecao = dadosTransacaoErroPerifericos.getInformeExcecao().getValor().elements();
                                  enumInformeExcecao.hasMoreElements(); )
                    {
                        DadoOpcaoVetorInformeExcecao elementoInformeExcecao =
                                (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

                        // Novo informe
                        if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
                            DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
                            // montaInformeExcecao requires name, message code and hour to be
                            // present and throws ExcecaoDadoInvalido otherwise, before anything is
                            // added to the set.
                            InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                            if (conjuntoInformeExcecao == null) {
                                conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                            }
                            conjuntoInformeExcecao.inclui(informeExcecao);
                        }
                        // Exclusão de informe
                        else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
                            // Removal builds a fresh InformeExcecao from the element, so the entry
                            // removed is whichever one ConjuntoInformeExcecao.deleta matches
                            // against it; the same mandatory fields as for inclusion are required.
                            conjuntoInformeExcecao.deleta(
                                    montaInformeExcecao((DadoInformeExcecao)elementoInformeExcecao.getValor())
                            );
                        }
                        // Alteração de informe
                        else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
                            // Alteration scans every existing report instead of looking one up and
                            // patches each one whose key matches; a null enumeration leaves the
                            // set as it is.
                            Enumeration enumeration = conjuntoInformeExcecao.elementos();
                            if (enumeration != null) {

                                for (; enumeration.hasMoreElements();) {

                                    InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
                                    ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                                    // The comparison key is the incoming exception name
                                    // immediately followed by the text of horaToString, with no
                                    // separator: a name N and hour text H give the string NH. It
                                    // depends only on the incoming element but is rebuilt for each
                                    // stored report.
                                    ChaveString  chaveDadoInfo = new ChaveString(
                                            ((elementoInformeExcecao.getValor()).getNomeExcecao().getValor()) +
                                            ((elementoInformeExcecao.getValor()).getHora().getValor()).horaToString()
                                    );
                                    if (chaveInfo.equals(chaveDadoInfo)) {
                                        // Only the complement and detail list of the matching
                                        // report change; its name, message code and hour, and
                                        // therefore its key, stay the same.
                                        alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                                    }
                                }
                            }
                        }
                    }
                    ((Transacao)transacaoErroPerifericos).setInformeExcecao(conjuntoInformeExcecao);
                }

                // Whatever processadoSP value the input carries here, atualiza overwrites it with
                // true after altera returns.
                if (dadosTransacaoErroPerifericos.getProcessadoSP() != null
                            && dadosTransacaoErroPerifericos.getProcessadoSP().getAltera())
                    ((Transacao)transacaoErroPerifericos).setProcessadoSP(dadosTransacaoErroPerifericos.getProcessadoSP().getValor());

                if (dadosTransacaoErroPerifericos.getOrigemTransacao() != null
                            && dadosTransacaoErroPerifericos.getOrigemTransacao().getAltera())
                    ((Transacao)transacaoErroPerifericos).setOrigemTransacao(
                                dadosTransacaoErroPerifericos.getOrigemTransacao().getValor()
                    );

                /*********************************************************************/
                /* Alteracao de transacao para tratar data de 'última alteração'     */
                /*********************************************************************/

                if (dadosTransacaoErroPerifericos.getDataUltimaAlteracao() != null
                    && dadosTransacaoErroPerifericos.getDataUltimaAlteracao().getAltera())
                    try
                    {
                        ((ObjetoCadastro)transacaoErroPerifericos).setDataUltimaAlteracao
                            (dadosTransacaoErroPerifericos.getDataUltimaAlteracao().getValor());
                    }
                    catch (ExcecaoDataInvalida exception)
                    {
                        // A last-change date that the object rejects is rewrapped like the other
                        // setter failures, after all earlier fields have already been applied to
                        // the loaded object.
                        throw new ExcecaoDadoInvalido(exception);
                    }

                /* retorna este objeto, do tipo Transacao */
                return transacaoErroPerifericos;
        }
        
        /**
         * Patches one existing report in place: the complement is replaced, and detail strings
         * marked inclusao are appended to the end of the current detail array. Other operation
         * types on details are ignored. Each change needs the wrapper, its value and its getAltera
         * flag all present.
         */
        private void alteraInformeExcecao (InformeExcecao infoExcecao,
                        DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
                if (dadoInformeExcecao.getComplemento() != null &&
                        dadoInformeExcecao.getComplemento().getValor() != null &&
                        dadoInformeExcecao.getComplemento().getAltera()) {
                        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
                }

                if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
                        dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
                        dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
                        // Each vector entry is cast to DadoOpcaoVetorValorString; entries that are
                        // null, have a null value, or are not marked inclusao are passed over.
                        Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
                        String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
                        // newDetalhes starts as the existing array, so when nothing is appended
                        // the same array is stored back by the setter below.
                        String[] newDetalhes = detalhesOriginal;
                        for (int i=0; i<detalhes.size(); i++) {
                                DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                                if (detalhe != null && detalhe.getValor() != null &&
                                ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) {
                                        // um vetor com um unico elemento nulo e reaproveitado em vez de crescer
                                        if (newDetalhes.length != 1 || newDetalhes[0] != null) {
                                                // Each appended detail allocates an array one slot
                                                // longer and copies the earlier contents into it.
                                                // For example, existing {a, b} plus an inclusao of c
                                                // gives a length-3 array holding {a, b, c}.
                                                newDetalhes = new String[newDetalhes.length+1];
                                        }
                                        // In the reused single-null case the array keeps length 1,
                                        // this loop copies nothing, and the new value takes slot
                                        // 0: {null} plus c becomes {c}.
                                        for (int j=0; j< newDetalhes.length-1; j++) {
                                                newDetalhes[j] = detalhesOriginal[j];
                                        }
                                        newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
                                        // Advancing detalhesOriginal to the grown array makes the
                                        // next inclusion copy from it rather than from the array
                                        // that existed before this step.
                                        detalhesOriginal = newDetalhes;
                                }
                        }
                        // Called even when no detail was appended, in which case the original
                        // array is set back unchanged.
                        infoExcecao.setInformacoesDetalhe(newDetalhes);
                }
        }

        /**
         * Atualiza uma transacao de erro de perifericos
         *
         * @param dado uma transacao de erro
         * @exception ExcecaoErroCAD erro no CAD
         * @exception ExcecaoObjetoInexistente transacao inexistente
         */
        public void atualiza (DadosGerais dado, boolean checaVersao)
                throws  ExcecaoErroCAD,
                        ExcecaoObjetoInexistente,
                        ExcecaoDadoInvalido {

                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                // processadoSP is set after altera so it overrides any value taken from the input,
                // and before tLog.atualiza so the record passed to the log carries true.
                TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos)altera(dado, checaVersao);
                ((Transacao)transacaoErroPerifericos).setProcessadoSP(true);
                tLog.atualiza(transacaoErroPerifericos);
        }




        /**
         * Returns TLog.consulta's answer for the key built from the input; apart from the four key
         * fields, nothing in the input is read.
         */
        public boolean consulta(DadosGerais dado)
                throws ExcecaoErroCAD, ExcecaoDadoInvalido {

                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                ChaveTransacao chave = (ChaveTransacao)getChave(dado);
                return tLog.consulta(chave);
        }



        /**
         * Deletes by key alone: the version number and all non-key fields of the input are
         * ignored, so no version check happens on this path.
         */
        public void exclui (DadosGerais dado)
                throws  ExcecaoIntegridadeReferencial,
                        ExcecaoErroCAD,
                        ExcecaoObjetoInexistente,
                        ExcecaoDadoInvalido{

                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                ChaveTransacao chave = (ChaveTransacao)getChave(dado);
                tLog.exclui(chave);
        }



        /**
         * Retorna a chave para o objeto do tipo Transacao
         *
         * @param dado uma transacao de erro
         * @return uma chave do tipo valor
         */
        public Chave getChave (DadosGerais dado)
            throws  ExcecaoDadoInvalido {

                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                // Precondition: the date, PDV, transaction-number and store-code wrappers must all
                // be non-null, as their values are read directly. getAltera is not consulted, so a
                // value not marked as changed still goes into the key.
                ChaveTransacao chave = new ChaveTransacao(
                               ((DadosTransacaoErroPerifericos)dado).getData().getValor(),
                               ((DadosTransacaoErroPerifericos)dado).getNumeroPDV().getValor(),
                               ((DadosTransacaoErroPerifericos)dado).getNumeroTransacao().getValor(),
                               ((DadosTransacaoErroPerifericos)dado).getCodigoLoja().getValor());

                return chave;
        }



        /**
         * Inclui uma transacao de erro de perifericos
         *
         * @param dado uma transacao de erro de perifericos
         * @exception ExcecaoErroCAD
         * @exception ExcecaoObjetoJaExistente
         */
        public void inclui(DadosGerais dado)
                throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                /* obtem o objeto do tipo Transacao */
                TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos)monta(dado);
                ((Transacao)transacaoErroPerifericos).setProcessadoSP(true);
                // As in atualiza, processadoSP is forced to true after monta has built the object
                // and before it reaches tLog.inclui.
                tLog.inclui(transacaoErroPerifericos);
        }



        /**
         * Monta um tipo Transacao a partir dos dados genericos passados
         *
         * @param dado uma transacao de erro
         * @return uma transacao do tipo valor
         */
        public ObjetoCadastro monta (DadosGerais dado)
                throws ExcecaoErroCAD, ExcecaoDadoInvalido  {

                // Builds a new transaction entirely from the input, validating mandatory fields
                // first and applying optional ones after construction; nothing is read from or
                // written to the log here.
                if (dado==null || !(dado instanceof DadosTransacaoErroPerifericos))
                       throw new ExcecaoDadoInvalido("TG40",
                                                     "TransacaoErroPerifericos",
                                                     null);

                /*******************************************************************/
                /* Obtendo e validando os dados obrigatorios                       */
                /*******************************************************************/

                DadosTransacaoErroPerifericos dadosTransacaoErroPerifericos =
                        (DadosTransacaoErroPerifericos)dado;
                TransacaoErroPerifericos transacaoErroPerifericos       = null;
                int numeroTransacao = 0;;
                String numeroPDV    = null;
                Data data                       = null;
                String excecao          = null;

                /*********************************************************************/
                /* Alteracao de transacao para tratar data de inicio de              */
                /* vigencia.                                                         */
                /*********************************************************************/

                Data dataInicioValidade = null;
                String loja = null;
                // Start of validity is mandatory on creation, raising TR26 where altera raises
                // TR27; its value is kept aside and applied only after the constructor has run.
                if (dadosTransacaoErroPerifericos.getDataInicioValidade() == null ||
                    dadosTransacaoErroPerifericos.getDataInicioValidade().getAltera() == false)
                    throw new ExcecaoDadoInvalido(
                        "TR26",
                        null,
                        "Data de início de validade não informada."
                        );
                else
                    dataInicioValidade = dadosTransacaoErroPerifericos.getDataInicioValidade().getValor();

                // The four key fields are mandatory, each with its own error code, and are checked
                // in the order transaction number, PDV, date, store code, so the first missing one
                // decides which code is raised.
                if (dadosTransacaoErroPerifericos.getNumeroTransacao() == null
                        || !dadosTransacaoErroPerifericos.getNumeroTransacao().getAltera())
                        throw new ExcecaoDadoInvalido("TR147");
                else
                        numeroTransacao = dadosTransacaoErroPerifericos.getNumeroTransacao().getValor();
                if (dadosTransacaoErroPerifericos.getNumeroPDV() == null
                        || !dadosTransacaoErroPerifericos.getNumeroPDV().getAltera())
                        throw new ExcecaoDadoInvalido("TR146");
                else
                        numeroPDV = dadosTransacaoErroPerifericos.getNumeroPDV().getValor();

                if (dadosTransacaoErroPerifericos.getData() == null
                        || !dadosTransacaoErroPerifericos.getData().getAltera())
                        throw new ExcecaoDadoInvalido("TR148");
                else
                        data = dadosTransacaoErroPerifericos.getData().getValor();

                if (dadosTransacaoErroPerifericos.getCodigoLoja() == null
                        || !dadosTransacaoErroPerifericos.getCodigoLoja().getAltera())
                        throw new ExcecaoDadoInvalido("TR95");
                else
                        loja = dadosTransacaoErroPerifericos.getCodigoLoja().getValor();

                // The excecao string is optional and stays null when absent or not marked as
                // changed; the constructor receives it as it is.
                if (dadosTransacaoErroPerifericos.getExcecao() != null
                        && dadosTransacaoErroPerifericos.getExcecao().getAltera())
                        excecao = dadosTransacaoErroPerifericos.getExcecao().getValor();

                /* setamos todos os atributos do objeto do tipo Transacao */
                try     {
                        // The constructor can reject the date or a string; both failures are
                        // rewrapped so callers of monta see ExcecaoDadoInvalido for bad input.
                        transacaoErroPerifericos = new TransacaoErroPerifericos(
                                        numeroTransacao,
                                        numeroPDV,
                                        data,
                                        loja,
                                        excecao);
                }
                catch (ExcecaoDataInvalida exception)   {
                        throw new ExcecaoDadoInvalido(exception);
                }
                catch (ExcecaoStringInvalido exception) {
                        throw new ExcecaoDadoInvalido(exception);
                }
                

                // Set after construction because the constructor takes no start-of-validity
                // argument; a date the object rejects is rewrapped.
                try     {
                    ((ObjetoCadastro)transacaoErroPerifericos).setDataInicioValidade
                        (dataInicioValidade);
                }
                catch (ExcecaoDataInvalida exception)
                {
                    throw new ExcecaoDadoInvalido(exception);
                }
                
                /* Ocorre que, na inclusao de um Objeto, os seus atributos opcionais, 
                        / que nao estao representados no Value Object como atributos 
                        / obrigatorios,
                        / serao trabalhados 'depois' de chamar o construtor */    

                if (dadosTransacaoErroPerifericos.getStatus() != null
                            && dadosTransacaoErroPerifericos.getStatus().getAltera())
                    try
                    {
                        ((Transacao)transacaoErroPerifericos).setStatus(
                                    ((DadosTransacao)dadosTransacaoErroPerifericos).getStatus().getValor()
                        );
                    }
                    catch (ExcecaoStringInvalido exception)
                    {
                        throw new ExcecaoDadoInvalido(exception);
                    }

            // The store code was already required above and passed to the constructor; here it is
            // applied again through setCodigoLoja, and the remaining optional fields are set only
            // inside this branch.
            if (dadosTransacaoErroPerifericos.getCodigoLoja() != null
                                && dadosTransacaoErroPerifericos.getCodigoLoja().getAltera()) {
                        try {
                            ((Transacao)transacaoErroPerifericos).setCodigoLoja(
                                ((DadosTransacao)dadosTransacaoErroPerifericos).getCodigoLoja().getValor());
                        } catch (ExcecaoStringInvalido exception) {
                            throw new ExcecaoDadoInvalido(exception);
                        }


                        if (dadosTransacaoErroPerifericos.getDataAbertura() != null
                                    && dadosTransacaoErroPerifericos.getDataAbertura().getAltera())
                            ((Transacao)transacaoErroPerifericos).setDataAbertura(
                                        dadosTransacaoErroPerifericos.getDataAbertura().getValor()
                            );

                        if (dadosTransacaoErroPerifericos.getInformeExcecao() != null
                                    && dadosTransacaoErroPerifericos.getInformeExcecao().getAltera())
                        {
                            // Creation always starts from a new set and includes every element
                            // whatever its tipoOperacao, so an element marked exclusao or
                            // alteracao is added as a report too.
                            ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

                            for ( Enumeration enumInformeExcecao = dadosTransacaoErroPerifericos.getInformeExcecao().getValor().elements();
                                          enumInformeExcecao.hasMoreElements(); )
                            {
                                /* o item em que o enumeration esta posicionado e um */
                                /* dadoOpcaoVetorInformeExcecao                            */
                                DadoOpcaoVetorInformeExcecao elementoInformeExcecao =
                                        (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

                                InformeExcecao infoExcecao = null;
                                DadoInformeExcecao  dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
                                // Each element must carry name, message code and hour, or
                                // montaInformeExcecao throws and the whole creation is abandoned.
                                infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                                informeExcecao.inclui(infoExcecao);
                            }
                            ((Transacao)transacaoErroPerifericos).setInformeExcecao(informeExcecao);
                        }

                        // Any processadoSP value set here is overwritten with true by inclui
                        // before the object is stored.
                        if (dadosTransacaoErroPerifericos.getProcessadoSP() != null
                                    && dadosTransacaoErroPerifericos.getProcessadoSP().getAltera())
                            ((Transacao)transacaoErroPerifericos).setProcessadoSP(dadosTransacaoErroPerifericos.getProcessadoSP().getValor());

                        if (dadosTransacaoErroPerifericos.getOrigemTransacao() != null
                                    && dadosTransacaoErroPerifericos.getOrigemTransacao().getAltera())
                            ((Transacao)transacaoErroPerifericos).setOrigemTransacao(
                                        dadosTransacaoErroPerifericos.getOrigemTransacao().getValor()
                            );

                        /*********************************************************************/
                        /* Alteracao de transacao para tratar data de 'última alteração'     */
                        /*********************************************************************/

                        if (dadosTransacaoErroPerifericos.getDataUltimaAlteracao() != null
                            && dadosTransacaoErroPerifericos.getDataUltimaAlteracao().getAltera())
                            try
                            {
                                ((ObjetoCadastro)transacaoErroPerifericos).setDataUltimaAlteracao
                                    (dadosTransacaoErroPerifericos.getDataUltimaAlteracao().getValor());
                            }
                            catch (ExcecaoDataInvalida exception)
                            {
                                throw new ExcecaoDadoInvalido(exception);
                            }

                        return transacaoErroPerifericos;
            }
            throw new ExcecaoDadoInvalido("TR145");
        }

    /**
     * Builds a report from its data object, requiring the name, message code and hour wrappers and
     * their values to be non-null and throwing a bare ExcecaoDadoInvalido otherwise. Unlike the
     * other conversions, it reads values regardless of getAltera. Details stay null when not
     * supplied, and the complement defaults to an empty string.
     */
    private  InformeExcecao montaInformeExcecao(
        DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {


            // verificação de dados básicos
            if (!(
                (dadoInformeExcecao.getNomeExcecao() != null) &&
                (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
                (dadoInformeExcecao.getCodigoMensagem() != null) &&
                (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
                (dadoInformeExcecao.getHora() != null) &&
                (dadoInformeExcecao.getHora().getValor() != null)
            )) {
                throw new ExcecaoDadoInvalido();
            }


            // Em princípio, não existirão detalhes (InformacoesDetalhe)
            Vector vDetalhes = null;
            String[] detalhes = null;

            if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
                dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {

                vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();

                // The array gets one slot per vector entry, whatever each entry's operation type;
                // a three-entry vector gives three strings in vector order.
                detalhes = new String[vDetalhes.size()];
            }

            String complemento  = "";


            if ( detalhes != null) {
                for (int i = 0; i < detalhes.length; i++)
                {
                        // Each entry is cast to DadoOpcaoVetorValorString, and a null value inside
                        // an entry is copied into the array as null.
                        detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
                }
            }
            if (dadoInformeExcecao.getComplemento() != null &&
                dadoInformeExcecao.getComplemento().getValor() != null) {

                // Only replaces the empty-string default when both the wrapper and its value are
                // present.
                complemento = dadoInformeExcecao.getComplemento().getValor();

            }

            return (new InformeExcecao(
                dadoInformeExcecao.getNomeExcecao().getValor(),
                dadoInformeExcecao.getCodigoMensagem().getValor(),
                detalhes,
                dadoInformeExcecao.getHora().getValor(),
                complemento
            ));
    }

   /**
     * Recupera os bancos utilizados nos processos de manutencao.
     *
     * @param operacao um tipo de operacao de manutencao.
     * @param dados um objeto do tipo DadosGerais.
     *
     * @return Um array de objetos do tipo TipoTransacaoBanco.
     */
    public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dados) throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;

        // Every accepted operation yields a one-element array: operations 1, 2 and 3 map to
        // TipoTransacaoBanco(103, 7), while 6, 1005, 1006 and 1007 map to (103, 6). The dados
        // argument is not read, so the result depends only on the operation code.
        switch (operacao)
        {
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
            // Any operation code not listed above, such as 4 or 5, raises ExcecaoParametroInvalido
            // instead of returning an empty array.
            default:
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }
}
