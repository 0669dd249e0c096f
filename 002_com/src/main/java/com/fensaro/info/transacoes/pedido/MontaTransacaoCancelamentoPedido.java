package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados{

    TLog tLog;
    CadastroPedidoVenda cadastroPedidoVenda;

    public MontaTransacaoCancelamentoPedido(TLog newTLog, CadastroPedidoVenda newCadastroPedidoVenda) {
        
        tLog = newTLog;
        cadastroPedidoVenda = newCadastroPedidoVenda;
        
    }

    /**
     * Copies the fields marked as changed in the given data onto the stored transaction.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // Any other type of data, including null, is rejected with TG40.
        if( (dado != null) && (dado instanceof DadosTransacaoCancelamentoPedido) ) {
            
            DadosTransacaoCancelamentoPedido dadosTransacaoCancelamentoPedido = (DadosTransacaoCancelamentoPedido)dado;
            TransacaoAprovaCredito transacaoAprovaCredito = null;
            // A start-of-validity date marked as changed is required before anything else. Without
            // one, nothing is looked up and TR143 is raised.
            if( (dadosTransacaoCancelamentoPedido.getDataInicioValidade() != null) && (dadosTransacaoCancelamentoPedido.getDataInicioValidade().getAltera()) ) {
                ((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor();
                // The stored transaction is looked up by the key of the incoming data. The result
                // is cast to TransacaoAprovaCredito, and every later step relies on it also being
                // a TransacaoComOperador, TransacaoComAutorizacao and TransacaoPedido.
                transacaoAprovaCredito = (TransacaoAprovaCredito)tLog.busca((ChaveTransacao)getChave(dado));
                // The new start-of-validity date may not be later than the stored one. Only the
                // calendar day is compared, so a later time on the same day passes.
                if(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro)transacaoAprovaCredito).getDataInicioValidade()))
                    throw new ExcecaoDadoInvalido("TR104");
                // With checaVersao set, the stored and incoming version numbers must match.
                // Otherwise no field is touched and a version error is raised. Without
                // checaVersao, the change is always applied.
                if( (checaVersao && (((ObjetoCadastro)transacaoAprovaCredito).getNumeroVersao() == ((DadosGerais)dadosTransacaoCancelamentoPedido).getNumeroVersao())) || !(checaVersao) ) {
                    // Each field below is copied only when it is present and flagged as changed. A
                    // field that is absent or unflagged keeps its stored value.
                    if( (dadosTransacaoCancelamentoPedido.getChaveOperador() != null) && (dadosTransacaoCancelamentoPedido.getChaveOperador().getAltera()) ) {
                        ((TransacaoComOperador)transacaoAprovaCredito).setChaveOperador(dadosTransacaoCancelamentoPedido.getChaveOperador().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao().getAltera()) ) {
                        ((TransacaoComAutorizacao)transacaoAprovaCredito).setUsuarioAutorizacao(dadosTransacaoCancelamentoPedido.getUsuarioAutorizacao().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getEventoAutorizacao() != null) && (dadosTransacaoCancelamentoPedido.getEventoAutorizacao().getAltera()) ) {
                        ((TransacaoComAutorizacao)transacaoAprovaCredito).setEventoAutorizacao(dadosTransacaoCancelamentoPedido.getEventoAutorizacao().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getNumeroTransacao() != null) && (dadosTransacaoCancelamentoPedido.getNumeroTransacao().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setNumero(dadosTransacaoCancelamentoPedido.getNumeroTransacao().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getStatus() != null) && (dadosTransacaoCancelamentoPedido.getStatus().getAltera()) ) {
                        // A status string rejected by the transaction is rethrown as
                        // ExcecaoDadoInvalido, so callers see a single invalid-data error type.
                        try {
                            ((Transacao)transacaoAprovaCredito).setStatus(dadosTransacaoCancelamentoPedido.getStatus().getValor());
                        }
                        catch(ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if( (dadosTransacaoCancelamentoPedido.getNumeroPDV() != null) && (dadosTransacaoCancelamentoPedido.getNumeroPDV().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setNumeroPDV(dadosTransacaoCancelamentoPedido.getNumeroPDV().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getCodigoLoja() != null) && (dadosTransacaoCancelamentoPedido.getCodigoLoja().getAltera()) ) {
                        // An invalid store code is handled the same way as status and is reported
                        // as invalid data.
                        try {
                            ((Transacao)transacaoAprovaCredito).setCodigoLoja(dadosTransacaoCancelamentoPedido.getCodigoLoja().getValor());
                        }
                        catch(ExcecaoStringInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if( (dadosTransacaoCancelamentoPedido.getData() != null) && (dadosTransacaoCancelamentoPedido.getData().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setData(dadosTransacaoCancelamentoPedido.getData().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getDataAbertura() != null) && (dadosTransacaoCancelamentoPedido.getDataAbertura().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setDataAbertura(dadosTransacaoCancelamentoPedido.getDataAbertura().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getInformeExcecao() != null) && (dadosTransacaoCancelamentoPedido.getInformeExcecao().getAltera()) ) {
                        ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoAprovaCredito).getInformeExcecao();
                        for(Enumeration enumInformeExcecao = dadosTransacaoCancelamentoPedido.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements (); ) {
                            DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                            // Operation types other than "inclusao", "exclusao" and "alteracao"
                            // are skipped silently. The comparison is case-sensitive.
                            if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
                                DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                                CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                                InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                                CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                                // The set is created only on the first inclusion, so a transaction
                                // with no prior entries can still take new ones.
                                if(conjuntoInformeExcecao == null)
                                    conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                                conjuntoInformeExcecao.inclui(informeExcecao);
                            }
                            else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
                                // Entries are removed by rebuilding them with montaInformeExcecao,
                                // so deleta has to match them by value or key rather than by
                                // identity. If the stored set is null, an "exclusao" entry fails
                                // here.
                                conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                            }
                            else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
                                // An "alteracao" entry assumes the stored set exists. Unlike
                                // "inclusao", nothing creates it when it is null, so a null set
                                // fails here.
                                Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                if (enumeration != null) {
                                    InformeExcecao infoExcecao = null;
                                    ChaveString chaveInfo = null;
                                    ChaveString chaveDadoInfo = null;
                                    CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                    while (enumeration.hasMoreElements()) {
                                        infoExcecao = (InformeExcecao) enumeration.nextElement();
                                        chaveInfo = (ChaveString)infoExcecao.getChave();
                                        // An existing entry is matched by exception name followed
                                        // by its hour as text. For example, name "X" at hour
                                        // "10:15" gives the key "X10:15". Every stored entry with
                                        // that key is altered, not just the first.
                                        chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                                        CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                        CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                        CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                        // A stored entry with no equal key is left as it is. An
                                        // "alteracao" entry whose key matches nothing changes
                                        // nothing and raises no error.
                                        if(chaveInfo.equals(chaveDadoInfo)) {
                                            CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                                            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                            alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
                                            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                        }
                                        CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                                    } //end while
                                } //end if
                            }
                        }
                        ((Transacao)transacaoAprovaCredito).setInformeExcecao(conjuntoInformeExcecao);
                    }
                    if( (dadosTransacaoCancelamentoPedido.getProcessadoSP() != null) && (dadosTransacaoCancelamentoPedido.getProcessadoSP().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setProcessadoSP(dadosTransacaoCancelamentoPedido.getProcessadoSP().getValor());
                    }
                    if( (dadosTransacaoCancelamentoPedido.getOrigemTransacao() != null) && (dadosTransacaoCancelamentoPedido.getOrigemTransacao().getAltera()) ) {
                        ((Transacao)transacaoAprovaCredito).setOrigemTransacao(dadosTransacaoCancelamentoPedido.getOrigemTransacao().getValor());
                    }
                    if( (((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao() != null) && (((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getAltera()) ) {
                        // A rejected last-change date is also reported as ExcecaoDadoInvalido.
                        // Fields set before this point have already been applied to the stored
                        // object.
                        try {
                            ((ObjetoCadastro)transacaoAprovaCredito).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoCancelamentoPedido).getDataUltimaAlteracao().getValor());
                        }
                        catch(ExcecaoDataInvalida e) {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    // The order is merged into an existing one when the stored transaction has
                    // one. Otherwise it is built from scratch. Unlike the other fields, it is not
                    // gated by a change flag.
                    if(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido() != null) {
                        if(((TransacaoPedido)transacaoAprovaCredito).getPedido() != null)
                            ((TransacaoPedido)transacaoAprovaCredito).setPedido(alteraPedidoVenda(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido(),((TransacaoPedido)transacaoAprovaCredito).getPedido()));
                        else
                            ((TransacaoPedido)transacaoAprovaCredito).setPedido(montaPedidoVenda(((DadosTransacaoPedido)dadosTransacaoCancelamentoPedido).getPedido()));
                    }
                }
                else
                    throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
            }
            else
                throw new ExcecaoDadoInvalido("TR143",null, "Data de início de validade não informada.");
            // The same stored object returned by the lookup is returned here, modified in place.
            return transacaoAprovaCredito;
        }
        else
            throw new ExcecaoDadoInvalido("TG40","TransacaoAprovaCredito", null);
    }

}
