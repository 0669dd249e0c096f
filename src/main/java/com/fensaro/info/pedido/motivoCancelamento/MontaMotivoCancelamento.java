/*
 * Turns DadosMotivoCancelamento form data into MotivoCancelamento objects and drives
 * CadastroMotivoCancelamento for the IntManutencaoDados operations. Every public data method first
 * checks that its input is a non-null DadosMotivoCancelamento, and otherwise throws
 * ExcecaoDadoInvalido TG40. The key of a record comes only from getChave, which builds it from the
 * codigo value; lookup, existence checks and deletion all use it. monta builds a new object from
 * the supplied fields for inclui, while altera loads the stored object and applies the permitted
 * changes for atualiza, and neither of them writes anything itself. getBancosUtilizados maps
 * operation numbers to TipoTransacaoBanco values.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaMotivoCancelamento implements IntManutencaoDados {
    /**
     * Set once by the constructor; every persistence call in this class goes through it.
     */
    CadastroMotivoCancelamento cadastroMotivoCancelamento;

    public MontaMotivoCancelamento(CadastroMotivoCancelamento newCadastroMotivoCancelamento) {
        cadastroMotivoCancelamento = newCadastroMotivoCancelamento;
    }

    /**
     * Both an altered DataInicioValidade and an existing record are required: without the date the
     * call fails with MC04 before any lookup, and an unknown codigo raises
     * ExcecaoObjetoInexistente from busca.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws
        ExcecaoErroCAD, ExcecaoDadoInvalido,
        ExcecaoObjetoInexistente {
        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            DadosMotivoCancelamento dadosMotivoCancelamento = (DadosMotivoCancelamento) dado;

            MotivoCancelamento motivoCancelamento = null;
            // Verifica DataInicioValidade
            if ((dadosMotivoCancelamento.getDataInicioValidade() != null) &&
                (dadosMotivoCancelamento.getDataInicioValidade().getAltera())) {
                dadosMotivoCancelamento.getDataInicioValidade().getValor();
                // The stored record is found by the codigo key, so codigo selects which record
                // changes and cannot itself be changed here.
                motivoCancelamento =
                        (MotivoCancelamento) cadastroMotivoCancelamento.busca((ChaveString) getChave(dado));
                // If depoisSemHora reports the supplied start date as after the stored one, the
                // update is refused with MC05; the stored start date itself is never replaced in
                // this method.
                if (dadosMotivoCancelamento.getDataInicioValidade().getValor().depoisSemHora(motivoCancelamento.getDataInicioValidade())) {
                    // Não é possível incluir uma data de validade maior que a existente
                    throw new
                        ExcecaoDadoInvalido("MC05");
                }
                // Checar versao
                if (((checaVersao &&
                      (motivoCancelamento.getNumeroVersao() ==
                       dadosMotivoCancelamento.getNumeroVersao())) ||
                     (!checaVersao))) {

                    // Campo DataUltimaAlteracao
                    if ((dadosMotivoCancelamento.getDataUltimaAlteracao() != null) &&
                        (dadosMotivoCancelamento.getDataUltimaAlteracao().getAltera())) {
                        // Only DataUltimaAlteracao is copied onto the stored object, and only when
                        // it is marked altered; an invalid date is rewrapped as
                        // ExcecaoDadoInvalido.
                        try {
                            motivoCancelamento.setDataUltimaAlteracao(dadosMotivoCancelamento.getDataUltimaAlteracao().getValor());
                        } catch (ExcecaoDataInvalida e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }

                } else {
                    // Reached only when checaVersao is true and the version numbers differ; for
                    // example, a stored version of 3 against a supplied 2 ends here, while 3
                    // against 3, or any pair when checaVersao is false, passes.
                    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
                }

            } else {
                // Os DadosMotivoCancelamento não possuem data de inicio de validade
                throw new
                    ExcecaoDadoInvalido("MC04",
                                        null, "Data de início de validade não informada.");
            }
            // Returns the stored object with its changes applied but not saved; atualiza performs
            // the write.
            return motivoCancelamento;
        } else {
            // TG40 is the shared rejection for input that is null or of another DadosGerais type.
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }

    }

    /**
     * The cadastro update is reached only when altera returns without throwing, so its date and
     * version checks guard every write made here.
     */
    public void atualiza(DadosGerais dado,
                         boolean checaVersao) throws
        ExcecaoErroCAD,
        ExcecaoObjetoInexistente,
        ExcecaoDadoInvalido {
        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            // Aplica alterações
            MotivoCancelamento motivoCancelamento =
                (MotivoCancelamento) this.altera(dado, checaVersao);
            // Atualiza no cadastro
            cadastroMotivoCancelamento.atualiza(motivoCancelamento);

        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }

    }

    public boolean consulta(DadosGerais dado) throws
        ExcecaoErroCAD,
        ExcecaoDadoInvalido {

        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            // Existence is decided by the codigo key alone; the other fields in the data are
            // ignored.
            ChaveString chave = (ChaveString) getChave(dado);
            // Consulta o DadosMotivoCancelamento no cadastro
            return cadastroMotivoCancelamento.consulta(chave);

        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }
    }

    public void exclui(DadosGerais dado) throws
        ExcecaoIntegridadeReferencial,
        ExcecaoErroCAD,
        ExcecaoObjetoInexistente,
        ExcecaoDadoInvalido {
        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            // Deletion uses only the codigo key; ExcecaoObjetoInexistente from the cadastro passes
            // through when no record has that key.
            ChaveString chave = (ChaveString) getChave(dado);
            // Exclui do cadastro
            cadastroMotivoCancelamento.exclui(chave);
        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }
    }

    /**
     * getCodigo() must be non-null because its value is read directly; unlike in monta, a
     * DadoString that is not marked altered still supplies its value here.
     */
    public Chave getChave(DadosGerais dado) throws
        ExcecaoDadoInvalido {
        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            // Monta chave  do dado
            ChaveString chave =
                new ChaveString(((DadosMotivoCancelamento) dado).getCodigo().getValor());
            return chave;
        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }
    }

    /**
     * monta does all validation and builds the object, and the cadastro then stores it, reporting
     * a duplicate codigo as ExcecaoObjetoJaExistente.
     */
    public void inclui(DadosGerais dado) throws
        ExcecaoErroCAD,
        ExcecaoDadoInvalido,
        ExcecaoObjetoJaExistente {
        // Verifica se o dado eh de um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            // Monta o objeto MotivoCancelamento, inclui os dados e insere no cadastro
            cadastroMotivoCancelamento.inclui((MotivoCancelamento) this.monta(dado));
        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }
    }

    public ObjetoCadastro monta(DadosGerais dado) throws
        ExcecaoErroCAD, ExcecaoDadoInvalido {
        // Verifica se o dado eh um objeto motivoCancelamento
        if ((dado != null) && (dado instanceof DadosMotivoCancelamento)) {
            DadosMotivoCancelamento dadosMotivoCancelamento = (DadosMotivoCancelamento) dado;

            // The start date gates creation: if it is missing or not marked altered, the call
            // fails with MC03 before any other field is read.
            MotivoCancelamento motivoCancelamento = null;
            // Campos descritivos
            String codigo = null;
            String motivo = null;
            // Campos de datas
            Data dataInicioValidade = null;
            // Verificação de campo DataInicioValidade (Necessário para a criação do objeto)
            if ((dadosMotivoCancelamento.getDataInicioValidade() != null) &&
                (dadosMotivoCancelamento.getDataInicioValidade().getAltera())) {
                dataInicioValidade = dadosMotivoCancelamento.getDataInicioValidade().getValor();
                // Verificação de campos descritivos
                if (dadosMotivoCancelamento.getCodigo() != null) {
                    // codigo and motivo are taken only when their DadoString exists and is marked
                    // altered; otherwise null reaches the MotivoCancelamento constructor, which
                    // decides whether that is accepted.
                    if (dadosMotivoCancelamento.getCodigo().getAltera()) {
                        codigo = dadosMotivoCancelamento.getCodigo().getValor();
                    }
                }
                if (dadosMotivoCancelamento.getMotivo() != null) {
                    if (dadosMotivoCancelamento.getMotivo().getAltera()) {
                        motivo = dadosMotivoCancelamento.getMotivo().getValor();
                    }
                }
                // Criação do objeto MotivoCancelamento
                try {
                    // The constructor's ExcecaoDadoInvalido is wrapped in a new one, so callers
                    // see the original as its cause.
                    motivoCancelamento = new MotivoCancelamento(codigo, motivo);
                } catch (ExcecaoDadoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
                // Campo DataInicioValidade
                try {
                    // The start date is set after construction, so a date the object rejects
                    // arrives as ExcecaoDataInvalida and is rewrapped.
                    motivoCancelamento.setDataInicioValidade(dataInicioValidade);
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
                // Campo DataUltimaAlteracao
                if ((dadosMotivoCancelamento.getDataUltimaAlteracao() != null) &&
                    (dadosMotivoCancelamento.getDataUltimaAlteracao().getAltera())) {
                    // DataUltimaAlteracao is optional and is applied only when marked altered.
                    try {
                        motivoCancelamento.setDataUltimaAlteracao(dadosMotivoCancelamento.getDataUltimaAlteracao().getValor());
                    } catch (ExcecaoDataInvalida e) {
                        throw new
                            ExcecaoDadoInvalido(e);
                    }
                }
                // The new object is returned unsaved; inclui passes it to the cadastro.
                return motivoCancelamento;
            } else {
                // A data de início de validade não foi informada
                throw new
                    ExcecaoDadoInvalido("MC03",
                                        null, "Data de início de validade não informada.");
            }

        } else {
            throw new
                ExcecaoDadoInvalido("TG40",
                                    "MotivoCancelamento", null);
        }
    }

    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dados) throws ExcecaoParametroInvalido {
        TipoTransacaoBanco[] tipo;

        // Operations 1, 2 and 3 map to TipoTransacaoBanco(114, 7), and 6, 1005, 1006 and 1007 map
        // to TipoTransacaoBanco(114, 6); the dados argument is not read.
        switch (operacao) {
        case 1:
            // Each case builds a new one-element array, so a caller may change the result without
            // affecting later calls.
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 7);
            return tipo;
        case 2:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 7);
            return tipo;
        case 3:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 7);
            return tipo;
        case 6:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 6);
            return tipo;
        case 1005:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 6);
            return tipo;
        case 1006:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 6);
            return tipo;
        case 1007:
            tipo = new TipoTransacaoBanco[1];
            tipo[0] = new TipoTransacaoBanco(114, 6);
            return tipo;
        default:
            // Any other operation number, such as 4 or 5, is rejected with
            // ExcecaoParametroInvalido.
            throw new ExcecaoParametroInvalido();
        }
    }


}
