package com.fensaro.info.transacoes.av;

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
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoChaveInvalida;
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
 * Validates DadosTransacaoLogin data and turns it into TransacaoLogin objects that are stored
 * through the given TLog. Every public entry point rejects null data or data of any other type
 * with TG40.
 */
public class MontaTransacaoLogin implements IntManutencaoDados {

    TLog tLog;

    /**
     * All reads and writes for inclusion, alteration, query and deletion go through this log.
     */
    public MontaTransacaoLogin(TLog newTLog) {
        tLog = newTLog;
    }

    /**
     * Faz todas as verificações de validade dos dados passados para a altera-ção da transação, retorna um objeto TransacaoLogin montado.
     *
     * @param dado         Valores do registro a ser alterado (deve ser passado com o controle de atualização marcado)
     * @param checaVersao  Se o parâmetro estiver como true indica que é para
     *                     verificar a versão do registro passado por parâmetro, com o registro existente. Se o número de versões for diferente indica que houve alteração por outro usuário antes da gravação.
     * @throws ExcecaoErroCAD        Não foi possível localizar o registro.
     * @throws ExcecaoDadoInvalido   Dados com valores considerados inválidos.
     * @throws ExcecaoObjetoInexistente      A transação solicitada não existe/não foi incluída no banco de dados.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // Verifica se a transação foi preenchida corretamente.
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }
        DadosTransacaoLogin dadosTransacaoLogin = (DadosTransacaoLogin)dado;

        //Cria o TransacaoLogin
        TransacaoLogin transacaoLogin = null;

        //Data de inicio de validade
        if ((dadosTransacaoLogin.getDataInicioValidade()!=null) && (dadosTransacaoLogin.getDataInicioValidade().getAltera())){
            // A validity start date flagged for change is required here. Unlike monta, this method
            // throws TR167 when the date is missing.
            dadosTransacaoLogin.getDataInicioValidade().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR167", null, "Data de início de validade não informada.");
        }

        // The stored transaction is loaded with the key built from the data, so the key fields
        // (date, PDV, transaction number and store) must be filled in even in an alteration. Both
        // the version check and the date check compare against this stored record.
        transacaoLogin = (TransacaoLogin)tLog.busca((ChaveTransacao)getChave(dado));

        //Data de inicio validade
        if (dadosTransacaoLogin.getDataInicioValidade().
            getValor().depoisSemHora(transacaoLogin.getDataInicioValidade())) {
            throw new ExcecaoDadoInvalido("TR168");
        }

        //Número de versão para controle de alterações
        if ((checaVersao && transacaoLogin.getNumeroVersao() == dadosTransacaoLogin.getNumeroVersao())
             || !checaVersao) {

            // Altera a chave do gerente
            try {
                // Only fields whose holder is present and flagged with getAltera() are copied.
                // Everything else keeps the value loaded from the store.
                if ((dadosTransacaoLogin.getChaveGerente()!=null) && (dadosTransacaoLogin.getChaveGerente().getAltera())){
                    transacaoLogin.setChaveGerente(
                        dadosTransacaoLogin.getChaveGerente().getValor());
                }
            } catch (ExcecaoChaveInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }

            //Altera a chave do operador do PDV
            if ((((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador()!=null) && (((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador().getAltera())){
                ((TransacaoComOperador)transacaoLogin).setChaveOperador(
                        ((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador().getValor());
            }

            //Usuário usado para autorizar os eventos que exigem autorização especial
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao()!=null) && (((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao().getAltera())){
                ((TransacaoComAutorizacao)transacaoLogin).setUsuarioAutorizacao(
                    ((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao().getValor());
            }

            //Evento no PDV que necessitou autorização especial
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao()!=null) && (((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao().getAltera())){
                ((TransacaoComAutorizacao)transacaoLogin).setEventoAutorizacao(
                    ((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao().getValor());
            }

            //Número da transação
            if ((((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao().getAltera())){
                ((Transacao)transacaoLogin).setNumero(
                    ((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao().getValor());
            }

            //OK/ER...
            if ((((DadosTransacao)dadosTransacaoLogin).getStatus()!=null) && (((DadosTransacao)dadosTransacaoLogin).getStatus().getAltera())){
                try {
                    ((Transacao)transacaoLogin).setStatus(
                        ((DadosTransacao)dadosTransacaoLogin).getStatus().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            //Número do PDV no qual a transação foi feita
            if ((((DadosTransacao)dadosTransacaoLogin).getNumeroPDV()!=null) && (((DadosTransacao)dadosTransacaoLogin).getNumeroPDV().getAltera())){
                ((Transacao)transacaoLogin).setNumeroPDV(
                    ((DadosTransacao)dadosTransacaoLogin).getNumeroPDV().getValor());
            }

            //Loja na qual foi localizado o PDV
            if ((((DadosTransacao)dadosTransacaoLogin).getCodigoLoja()!=null) && (((DadosTransacao)dadosTransacaoLogin).getCodigoLoja().getAltera())){
                try {
                    ((Transacao)transacaoLogin).setCodigoLoja(
                        ((DadosTransacao)dadosTransacaoLogin).getCodigoLoja().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            //Data que foi feita a transação
            if ((((DadosTransacao)dadosTransacaoLogin).getData()!=null) && (((DadosTransacao)dadosTransacaoLogin).getData().getAltera())){
                ((Transacao)transacaoLogin).setData(
                    ((DadosTransacao)dadosTransacaoLogin).getData().getValor());
            }

            //Data de abertura da transaçao
            if ((((DadosTransacao)dadosTransacaoLogin).getDataAbertura()!=null) && (((DadosTransacao)dadosTransacaoLogin).getDataAbertura().getAltera())){
                ((Transacao)transacaoLogin).setDataAbertura(
                ((DadosTransacao)dadosTransacaoLogin).getDataAbertura().getValor());
            }

            //Conjunto de exceção que ocorreram durante a transação
            if ((((DadosTransacao)dadosTransacaoLogin).getInformeExcecao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getInformeExcecao().getAltera())){
                ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoLogin).getInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = null;
                Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoLogin).getInformeExcecao().getValor().elements();
                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
                InformeExcecao infoExcecao = null;

                while (enumInformeExcecao.hasMoreElements()) {
                    elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                    // Each item in the incoming vector says how to apply it: "inclusao" adds a
                    // newly built item, "exclusao" removes the item built from the data, and
                    // "alteracao" edits matching stored items in place. Any other operation text
                    // is ignored.
                    if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
                        //Inclusao
                        dadoInformeExcecao = elementoInformeExcecao.getValor();

CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                        InformeExcecao informeExcecao = montaInformeExcecao (dadoInformeExcecao);
CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");

                        // A transaction loaded without exception reports gets a new set on its
                        // first inclusion, so the set is created only when something is actually
                        // added.
                        if (conjuntoInformeExcecao == null) {
                            conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                        }
                        conjuntoInformeExcecao.inclui(informeExcecao);
                    } else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
                        //Exclusao
                        conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                    } else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
                        //Alteracao
                        Enumeration enumeration = conjuntoInformeExcecao.elementos();
                        if (enumeration!=null) {

CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");

                            while (enumeration.hasMoreElements()) {
                                infoExcecao = (InformeExcecao) enumeration.nextElement();
                                ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                                // The key built from the incoming item is the exception name
                                // followed by the text of its time, with nothing between them. For
                                // example, "X" with time "10:00:00" gives "X10:00:00". It only
                                // matches stored items whose ChaveString has that same
                                // concatenated value.
                                ChaveString chaveDadoInfo = new ChaveString(
                                    elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
                                    elementoInformeExcecao.getValor().getHora().getValor().horaToString());

CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                // Every stored item whose key matches is altered, not only the
                                // first one, because the loop never breaks out.
                                if (chaveInfo.equals(chaveDadoInfo)) {

CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                    alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor());
CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                }
CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                            }
                        }
                    }
                }
                ((Transacao)transacaoLogin).setInformeExcecao(conjuntoInformeExcecao);
            }

            //Processado em standin
            if ((((DadosTransacao)dadosTransacaoLogin).getProcessadoSP()!=null) && (((DadosTransacao)dadosTransacaoLogin).getProcessadoSP().getAltera())){
                ((Transacao)transacaoLogin).setProcessadoSP(
                    ((DadosTransacao)dadosTransacaoLogin).getProcessadoSP().getValor());
            }

            //Indica a origem da transação
            if ((((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao().getAltera())){
                ((Transacao)transacaoLogin).setOrigemTransacao(
                    ((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao().getValor());
            }

            //Data da última alteração
            if ((((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao()!=null) && (((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao().getAltera())){
                try {
                    ((ObjetoCadastro)transacaoLogin).setDataUltimaAlteracao(
                        ((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao().getValor());
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            // The changes are not saved here. Only atualiza passes the result to tLog.atualiza.
            return transacaoLogin;
        } else {
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
        }
    }

    /**
     * Função usada para alterar um objeto InformeExcecao dentro do vetor de
     * detalhes de ExcecoesInformes da transacao.
     */
    private void alteraInformeExcecao (InformeExcecao infoExcecao,
        DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

        //Complemento
        if ((dadoInformeExcecao.getComplemento()!=null) &&
            (dadoInformeExcecao.getComplemento().getValor()!=null) &&
            (dadoInformeExcecao.getComplemento().getAltera())) {
            infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
        }

        //Informacoes detalhe
        if ((dadoInformeExcecao.getInformacoesDetalhe()!=null) &&
            (dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null) &&
            (dadoInformeExcecao.getInformacoesDetalhe().getAltera())) {

CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
            String[] newDetalhes = detalhesOriginal;
            for (int i = 0; i< detalhes.size (); i++) {
                DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
                if ((detalhe != null) && (detalhe.getValor() != null)) {
                    //Inclusao
                    if (((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals(
                        "inclusao")) {
CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

                        // A detail array holding exactly one null slot is treated as empty, so the
                        // first included detail fills that slot instead of growing the array to
                        // two entries.
                        if ((newDetalhes.length == 1) && (newDetalhes[0] == null)) {
                            //Não precisa redimensionar o array
CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
                        } else {
CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
                            newDetalhes = new String [newDetalhes.length + 1];
                        }

                        // Copies the earlier details into the first length-1 slots and leaves the
                        // last slot free for the new value. When no resize happened the loop bound
                        // is 0 and nothing is copied.
                        for (int j = 0; j < newDetalhes.length - 1; j++) {
CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
                            newDetalhes[j] = detalhesOriginal[j];
                        }

                        newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
                        // Later inclusions in the same call copy from this array, so each one
                        // keeps the details added before it. For example, two inclusions on {"a"}
                        // first give {"a","b"} and then {"a","b","c"}.
                        detalhesOriginal = newDetalhes;
                    }
                }
            }
            // Written back even when no inclusion was applied. Entries whose operation is not
            // "inclusao", or that are null or carry a null value, leave the array unchanged.
            infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
    }

    /**
     * Faz todas as verificações de validade dos dados passados para a atualiza-ção da transação e atualiza os dados existentes.
     * @param dado          Valores do registro a ser atualizado (deve ser passado com o controle de atualização marcado)
     * @param checaVersao   Se o parâmetro estiver como true porque é para verificar a versão do registro passado por parâmetro, com o registro existente. Se o número de versões for diferente indica que houve alteração por outro usuário antes da gravação.
     * @throws ExcecaoObjetoInexistente  A transação solicitada não existe/não foi incluída no banco de dados.
     * @throws ExcecaoDadoInvalido       Dados com valores considerados inválidos.
     * @throws ExcecaoErroCAD             Erro ao tentar acessar o banco de dados (não permitido acesso, conexão
     *                               não disponível, falta de memória, ...).
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

        // Verifica se a transação foi preenchida corretamente
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }

        // Version checking, validation and merging are all done by altera. This method adds only
        // the write to the store.
        TransacaoLogin transacaoLogin = (TransacaoLogin)altera(dado, checaVersao);
        tLog.atualiza(transacaoLogin);
    }

    /**
     * Faz todas as verificações de validade dos dados passados para a consulta.
     * @param dado           Dado com a chave primária de TransacaoLogin.
     * @return boolean       Indica se a consulta encontrou (true) ou não (false) uma transação com os dados da chave passados.
     * @throws ExcecaoErroCAD Erro ao tentar acessar o banco de dados (não permitido acesso, conexão não disponível, falta de memória, ...).
     * @throws ExcecaoDadoInvalido  Parâmetros dado nulo ou não conter o tipo esperado.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

        //Verifica se o objeto possui os dados necessários
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }
        // The existence check relies only on the four key fields. Other fields of the data are
        // ignored.
        ChaveTransacao chave = (ChaveTransacao)getChave(dado);
        return tLog.consulta(chave);
    }

    /**
     * Faz todas as verificações de validade dos dados passados para a exclusão
     * @param dado Dado com a chave primária de uma TransacaoLogin
     * @throws ExcecaoObjetoInexistente A transação solicitada não existe
     * @throws ExcecaoIntegridadeReferencial O registro não pode ser excluído
     * @throws ExcecaoDadoInvalido Dado nulo ou não conter o tipo esperado
     * @throws ExcecaoErroCAD Falhas de acesso ao banco de dados
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
                                                ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

        //Verifica se a TransacaoLoginChave foi preenchida corretamente.
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }

        ChaveTransacao chave = (ChaveTransacao)getChave(dado);
        // Deletion is keyed the same way as the query. A missing record surfaces from tLog as
        // ExcecaoObjetoInexistente.
        tLog.exclui(chave);
    }

    /**
     * Transforma um objeto generico em uma chave primária específica do
     * Cadastro que a implementa, seja uma chave composta ou simples.
     * @param dado Dados com a chave primária de um(a) TransacaoLogin.
     *
     * @return Chave configurada com os dados passados.
     * @throws ExcecaoDadoInvalido Parâmetros dado nulo ou não conter o tipo esperado
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        //Verifica se os dados necessários foram passados
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }

        // The primary key is made of four parts: transaction date, PDV number, transaction number
        // and store code. Any of these holders being null makes building the key fail.
        ChaveTransacao chave = new ChaveTransacao(
            ((DadosTransacaoLogin)dado).getData().getValor(), //Data da transacao
            ((DadosTransacaoLogin)dado).getNumeroPDV().getValor(), //Numero do PDV
            ((DadosTransacaoLogin)dado).getNumeroTransacao().getValor(), //Numero da transacao
            ((DadosTransacaoLogin)dado).getCodigoLoja().getValor()); //Codigo da loja

        return chave;
    }

    /**
     * Faz todas as verificações de validade dos parâmetros da inclusão de uma transacao.
     * @param dado Dados da transação a ser incluída (deve ser passado | obrigatoriamente com o controle de atualização marcado).
     * @throws ExcecaoObjetoJaExistente  A transação solicitada já existe/ou já foi incluída no banco de dados.
     * @throws ExcecaoErroCAD             Erro ao tentar acessar o banco de dados (não permitido
     * acesso, conexão não disponível, falta de memória, ...).
     * @throws ExcecaoDadoInvalido       Dados com valores considerados inválidos
     */
    public void inclui(DadosGerais dado)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }
        // monta performs all validation before the insert. A duplicate key is reported by tLog as
        // ExcecaoObjetoJaExistente.
        tLog.inclui((TransacaoLogin)monta(dado));
    }

    /**
     * Faz todas as verificações de validade dos dados passados para a inclusão e retorna o objeto montado.
     * @param dado                  Dados da TransacaoLoginChave a ser incluída (deve
     *                              ser passado obrigatoriamente com o controle de atualização marcado).
     *
     * @return ObjetoCadastro       TransacaoLogin montado.
     *
     * @throws ExcecaoDadoInvalido       Dados com valores considerados inválidos.
     * @throws ExcecaoErroCAD             Erro ao tentar acessar o banco de dados
     *                               (não permitido acesso, conexão não disponível, falta de memória, ...).
     */
    public ObjetoCadastro monta(DadosGerais dado)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido {

        //  Verifica se a transação foi preenchida corretamente
        if (dado == null || !(dado instanceof DadosTransacaoLogin)) {
            throw new ExcecaoDadoInvalido("TG40", "TransacaoLogin", null);
        }
        DadosTransacaoLogin dadosTransacaoLogin = (DadosTransacaoLogin)dado;
        //TRANSACAOLOGIN
        //Cria o TransacaoLogin
        TransacaoLogin transacaoLogin = null;

        //Informacoes validas
        //Informações que devem estar presentes para montar
        int numeroTransacao = 0;
        String numeroPDV = null;
        Data data = null;
        Chave chaveGerente = null;
        Chave chaveOperador = null;
        boolean sucesso = false;
        String codigoLoja = null;

        //Data de inicio de validade
        Data dataInicioValidade = null;
        // The required fields are checked in a fixed order: validity date (TR166), transaction
        // number (TR97), PDV (TR96), date (TR99), manager key (TR165) and then store (TR95). The
        // first missing field decides the error code.
        if ((dadosTransacaoLogin.getDataInicioValidade()!=null) && (dadosTransacaoLogin.getDataInicioValidade().getAltera())){
            dataInicioValidade = dadosTransacaoLogin.getDataInicioValidade().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR166", null, "Data de início de validade não informada.");
        }
        //Número da transação
        if ((((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao().getAltera())){
            numeroTransacao = ((DadosTransacao)dadosTransacaoLogin).getNumeroTransacao().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR97");
        }
        //Número do PDV no qual a transação foi feita
        if ((((DadosTransacao)dadosTransacaoLogin).getNumeroPDV()!=null) && (((DadosTransacao)dadosTransacaoLogin).getNumeroPDV().getAltera())){
            numeroPDV = ((DadosTransacao)dadosTransacaoLogin).getNumeroPDV().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR96");
        }
        //Data que foi feita a transação
        if ((((DadosTransacao)dadosTransacaoLogin).getData()!=null) && (((DadosTransacao)dadosTransacaoLogin).getData().getAltera())){
            data = ((DadosTransacao)dadosTransacaoLogin).getData().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR99");
        }
        //Chave do gerente
        if ((dadosTransacaoLogin.getChaveGerente()!=null) && (dadosTransacaoLogin.getChaveGerente().getAltera())){
            chaveGerente = dadosTransacaoLogin.getChaveGerente().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR165");
        }
        //Chave do operador do PDV
        if ((((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador()!=null) && (((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador().getAltera())){
            // The operator key is optional. When it is not supplied, null is passed to the
            // constructor.
            chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoLogin).getChaveOperador().getValor();
        }

        //Indica sucesso
        if ((dadosTransacaoLogin.getSucesso()!=null) && (dadosTransacaoLogin.getSucesso().getAltera())){
            // sucesso defaults to false when it is not supplied.
            sucesso = dadosTransacaoLogin.getSucesso().getValor();
        }

        //Loja na qual foi localizado o PDV
        if ((((DadosTransacao)dadosTransacaoLogin).getCodigoLoja()!=null) && (((DadosTransacao)dadosTransacaoLogin).getCodigoLoja().getAltera())){
            // The store code is required. The transaction is only built inside this branch, and a
            // missing store raises TR95 only after every other required field has passed.
            codigoLoja = ((DadosTransacao)dadosTransacaoLogin).getCodigoLoja().getValor();
            try {
                transacaoLogin = new TransacaoLogin(numeroTransacao, numeroPDV, data, chaveGerente, chaveOperador, sucesso, codigoLoja);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoChaveInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }

            //Seta a data de inicio de validade
            try {
                // The validity start date is set after construction, so a date refused by the
                // setter surfaces as ExcecaoDadoInvalido.
                transacaoLogin.setDataInicioValidade(dataInicioValidade);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }

            //Usuário usado para autorizar os eventos que exigem autorização especial
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao()!=null) && (((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao().getAltera())){
                ((TransacaoComAutorizacao)transacaoLogin).setUsuarioAutorizacao(
                    ((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getUsuarioAutorizacao().getValor());
            }

            //Evento no PDV que necessitou autorização especial
            if ((((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao()!=null) && (((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao().getAltera())){
                ((TransacaoComAutorizacao)transacaoLogin).setEventoAutorizacao(
                    ((DadosTransacaoComAutorizacao)dadosTransacaoLogin).getEventoAutorizacao().getValor());
            }

            //OK/ER...
            if ((((DadosTransacao)dadosTransacaoLogin).getStatus()!=null) && (((DadosTransacao)dadosTransacaoLogin).getStatus().getAltera())){
                try {
                    ((Transacao)transacaoLogin).setStatus(
                        ((DadosTransacao)dadosTransacaoLogin).getStatus().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            //Data de abertura da transaçao
            if ((((DadosTransacao)dadosTransacaoLogin).getDataAbertura()!=null) && (((DadosTransacao)dadosTransacaoLogin).getDataAbertura().getAltera())){
                ((Transacao)transacaoLogin).setDataAbertura(
                    ((DadosTransacao)dadosTransacaoLogin).getDataAbertura().getValor());
            }

            //Conjunto de exceção que ocorreram durante a transação
            if ((((DadosTransacao)dadosTransacaoLogin).getInformeExcecao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getInformeExcecao().getAltera())){
                // On inclusion every incoming item is added whatever its operation tag is, because
                // there is no stored set yet to delete from or alter.
                ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = null;
                Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoLogin).getInformeExcecao().getValor().elements();
                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
                InformeExcecao infoExcecao = null;

                while (enumInformeExcecao.hasMoreElements()) {
                    elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                    dadoInformeExcecao = elementoInformeExcecao.getValor();
                    infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                    informeExcecao.inclui(infoExcecao);
                }
                ((Transacao)transacaoLogin).setInformeExcecao(informeExcecao);
            }

            //Processado em standin
            if ((((DadosTransacao)dadosTransacaoLogin).getProcessadoSP()!=null) && (((DadosTransacao)dadosTransacaoLogin).getProcessadoSP().getAltera())){
                ((Transacao)transacaoLogin).setProcessadoSP(
                    ((DadosTransacao)dadosTransacaoLogin).getProcessadoSP().getValor());
            }

            //Indica a origem da transação
            if ((((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao()!=null) && (((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao().getAltera())){
                ((Transacao)transacaoLogin).setOrigemTransacao(
                    ((DadosTransacao)dadosTransacaoLogin).getOrigemTransacao().getValor());
            }

            //Data da última alteração
            if ((((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao()!=null) && (((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao().getAltera())){
                try {
                    ((ObjetoCadastro)transacaoLogin).setDataUltimaAlteracao(
                        ((DadosGerais)dadosTransacaoLogin).getDataUltimaAlteracao().getValor());
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            return transacaoLogin;

        } else {
            throw new ExcecaoDadoInvalido("TR95");
        }
    }

    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
        // The name, message code and time are mandatory for every exception item. If any holder or
        // its value is null, the item is rejected with no message code.
        if ((dadoInformeExcecao.getNomeExcecao() == null ||
            dadoInformeExcecao.getNomeExcecao().getValor() == null)
            || (dadoInformeExcecao.getCodigoMensagem() == null ||
            dadoInformeExcecao.getCodigoMensagem().getValor() == null)
            || (dadoInformeExcecao.getHora() == null ||
            dadoInformeExcecao.getHora().getValor() == null)){
CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
            throw new ExcecaoDadoInvalido();
        }

        Vector vDetalhes = null;
        String[] detalhes = null;
        if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
            (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {

            vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            // The detail array has exactly as many slots as the incoming vector, in the same
            // order. A null vector leaves the detail array null.
            detalhes = new String [vDetalhes.size ()];
        }
        // The complement defaults to an empty string, so an absent complement never reaches
        // InformeExcecao as null.
        String complemento = "";
        if (detalhes != null) {
            for (int i = 0; i< detalhes.length; i++) {
                // This cast assumes every vector element is a DadoOpcaoVetorValorString. A null
                // element would raise NullPointerException.
                detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).
                    getValor();
            }
        }

        if (dadoInformeExcecao.getComplemento() != null &&
            dadoInformeExcecao.getComplemento().getValor() != null) {
            complemento = dadoInformeExcecao.getComplemento().getValor();
        }
        InformeExcecao excecao = new InformeExcecao(
            dadoInformeExcecao.getNomeExcecao().getValor(),
            dadoInformeExcecao.getCodigoMensagem().getValor(),
            detalhes,
            dadoInformeExcecao.getHora().getValor(),
            complemento);
CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
            return excecao;
    }

	/**
	*  No presente método deve se informar qual(is) tabela(s) a operação
	*  solicitada afeta.
	*  O método deve ser chamado, com cada operação passível, na rotina para
	*  validação da integridade do cadastro.
	*  No caso de erro, a Exceção deve ser tal que possa identificar qual
	*  o problema, como por exemplo, uma parâmetro inválido sendo usado.
	*
	*  @param operacao Tipo de operação que irá ser verificada.         OBS.: O tipo de operação será: 1, 2, 3, 6, 1005, 1006, 1007
	*  @param dado Parâmetros que se deseja testar.                  OBS.: Caso seja necessário algum parâmetro
	*
	*  @return vetor de objetos TipoTransacaoBanco que informa as transações utilizadas pelo Cadastro com os
	*  bancos de dados para cada operação solicitada.
	*
	*  @throws ExcecaoParametroInvalido
	*/
        public TipoTransacaoBanco [] getBancosUtilizados (int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
        TipoTransacaoBanco[] retorno;

        switch(operacao) {
            // Operations 1, 2 and 3 report bank transaction type 7 on 103, while 6, 1005, 1006 and
            // 1007 report type 6.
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
            // Any operation code outside the listed set is refused with ExcecaoParametroInvalido.
            default:
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }
}
