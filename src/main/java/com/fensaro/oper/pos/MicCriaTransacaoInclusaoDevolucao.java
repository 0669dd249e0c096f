/*
 * Records a return-inclusion transaction and keeps the POS CMOS in step with it. processa takes
 * the return held by the CMOS manager. When there is none, it loads the stored return transaction
 * through buscaTransacaoDevolucao, sets its coupon total from the CMOS total debt, and converts it
 * with criaDevolucaoMercadorias. That method orders the sale events by NSU using Comparador.
 * processa then opens one database transaction, inserts a TransacaoInclusaoDevolucao and writes
 * its key, the return and the number into CMOS before committing. It returns 0 on success and 2 on
 * each handled failure, after reporting the failure through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.ItemDevolucao;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.devolucao.TransacaoInclusaoDevolucao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Micro-operação utilizada para a criação da transação de inclusão de devolução
 */
public class MicCriaTransacaoInclusaoDevolucao extends MicroOperacao {

    /**
     * Orders transaction events by their NSU read as an integer, smallest first, so the item loop
     * in criaDevolucaoMercadorias sees events in that order.
     */
    class Comparador implements Comparator
    {
        public int compare(Object evento1, Object evento2){
            // The NSU strings are parsed as numbers, so "10" sorts after "9", whereas a plain
            // string comparison would put it before.
            int v1 = Integer.parseInt(((EventoTransacao)evento1).getNsu());
            int v2 = Integer.parseInt(((EventoTransacao)evento2).getNsu());
            // The explicit comparisons keep the sign correct even where v1 - v2 would overflow
            // int.
            if (v1 < v2) {
                return -1;
            } else if (v1 == v2) {
                return 0;
            } else {
                return 1;
            }
        }
        /**
         * This overloads equals with an EventoTransacao parameter rather than overriding
         * Object.equals(Object), and defers to the inherited identity comparison.
         */
        public boolean equals(EventoTransacao evento2) {
            return super.equals(evento2);
        }
    }

	/**
     * Faz a busca da transacao no banco
     * @param chavetransacao
     * @throws ExcecaoObjetoInexistente
     */
    private TransacaoDevolucaoMercadorias buscaTransacaoDevolucao(Componente componente, ChaveTransacao chavetransacao)
        throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
            // Reads the return transaction for the given key inside its own database transaction,
            // begun with code 6, and commits before returning it. Each failure rolls back and
            // rethrows, and processa handles all of them in its ExcecaoP2k catch.
            ConcentradorCadastrosComponente concentrador=componente.getConcentradorCadastros();
            CADBancoTransacoes cadBanco =null;
            TransacaoDevolucaoMercadorias trans = null;
        try {
            cadBanco =componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            concentrador.getCadastroTransacoes();
            TLogVenda tlogVenda=concentrador.getCadastroTransacoesVenda();
            // The lookup goes through the sales transaction register, so the stored return is
            // fetched as a sales record and cast down to the return type.
            trans = (com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias)tlogVenda.busca(chavetransacao);
            cadBanco.commitTransaction();
            return trans;
        } catch (ExcecaoObjetoInexistente e) {
            try {
                // If the failure happened before cadBanco was assigned, this rollback fails on a
                // null reference. The empty catch swallows that, so the original exception is
                // still the one rethrown.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {}
            CSIDebug.println("MicCriaTransacaoDevolucaoMercadorias :: processa -> Transacao nao existe");
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {}
            CSIDebug.println("MicCriaTransacaoDevolucaoMercadorias :: processa -> ExcecaoLocal1");
            // A local failure is wrapped into ExcecaoNaoLocal, so callers only see the two
            // exception types in the throws clause.
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {}
            CSIDebug.println("MicCriaTransacaoDevolucaoMercadorias :: processa -> ExcecaoNaoLocal2");
            throw e;
        }
    }


    /**
     * Converts the stored return transaction into a DevolucaoMercadorias. All events are copied
     * into an array and sorted by NSU, and each ItemRegistrado becomes one ItemDevolucao. Events
     * of any other type are skipped, and the header fields are copied from the transaction.
     */
    private DevolucaoMercadorias criaDevolucaoMercadorias(TransacaoDevolucaoMercadorias transacao) throws ExcecaoLocal {
        ListaItensDevolucao itens = new ListaItensDevolucao();
        ConjuntoEventoTransacao eventos = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes();
        Enumeration enumeration = eventos.elementos();
        // The enumeration is materialised with the set's size so it can be sorted; an empty set
        // gives an empty item list.
        java.lang.Object[] itensArray=Procedimentos.toArray(enumeration,eventos.tamanho());
        Arrays.sort(itensArray, new Comparador());

        EventoTransacao evento = null;
        ItemRegistrado item = null;
        ItemTransacao itemTransacao = null;
        ProdutoTransacao produto = null;
        ItemDevolucao itemDevolucao = null;
        int i = 0;
        for (i=0; i < itensArray.length; i++) {
            evento = (EventoTransacao)itensArray[i];
            if (evento instanceof com.fensaro.info.transacoes.venda.ItemRegistrado) {
                item = (ItemRegistrado)evento;
                itemTransacao = item.getItem();
                produto = itemTransacao.getProduto();
                //Cria item para devolucao
                itemDevolucao = new ItemDevolucao();
                itemDevolucao.setCodigoProduto(produto.getCodigoAutomacao());
                itemDevolucao.setDescricaoProduto(produto.getDescricaoCompleta());
                // The sequence is the event's index in the sorted array of all events, not a count
                // of items. For example, NSUs 1 (item), 2 (non-item) and 3 (item) give sequences 0
                // and 2.
                itemDevolucao.setSequencial(i);
                // The registered item is read as ItemLido for its status, and its ItemTransacao is
                // read as ItemGenerico for price, total and quantity.
                itemDevolucao.setStatus(((ItemLido)item).getStatus());
                itemDevolucao.setValorUnitario(((ItemGenerico) itemTransacao).getPrecoPraticado());
                itemDevolucao.setValorTotal(((ItemGenerico) itemTransacao).getValorTotal());
                itemDevolucao.setQuantidade(((ItemGenerico) itemTransacao).getQuantidade());
                // Only extensible registered items carry a return reason; for the others,
                // ItemDevolucao keeps whatever default it has.
                if (evento instanceof com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel) {
                    itemDevolucao.setMotivoDevolucao(((ItemRegistradoExtensivel)item).getMotivoDevolucao());
                }
                itens.inclui(itemDevolucao);
            }
        }
        // The total passed here comes from getValorTotalCupom, which processa has just overwritten
        // with the CMOS total debt.
        DevolucaoMercadorias devolucao = new DevolucaoMercadorias(
                        ((TransacaoComOperador)transacao).getChaveOperador(),
                        transacao.getCodigoDevolucao(),
                        ((Transacao)transacao).getData(),
                        ((Transacao)transacao).getCodigoLoja(),
                        transacao.isDevolucaoComTicket(),
                        transacao.isDevolucaoPorEspecie(),
                        itens,
                        transacao.getNsuDevolucao(),
                        ((Transacao)transacao).getNumeroPDV(),
                        transacao.getStatusDevolucao(),
                        ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao(),
                        ((TransacaoVenda)transacao).getValorTotalCupom());
        return devolucao;
    }


    /**
     * Return codes are 0 when the transaction was stored and its key saved in CMOS, and 2 when any
     * step failed and the error has already been reported.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado eventoTransacao,
                              ParametroMacroOperacao macroOperacao) {
    	GerenciadorCMOS cmos = null;
        String loja = componente.getConfiguracao().getCodigoLoja();
        try {
            // The peripheral CMOS must be the POS GerenciadorCMOS; any other type is reported as
            // invalid data (ERRO18).
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        } catch(ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                                               "Cast inv\u00E1lido",
                                                               new ExcecaoObjetoInvalido(),
                                                               componente.getEstadoMacroOperacao(),
                                                               new String[] { this.getClass().getName() },
                                                               componente.getNumeroTransacao(),
                                                               componente.getConfiguracao().getNumeroComponente(),
                                                               componente.getConfiguracao().getCodigoLoja()
                                                              );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        // A return already held in CMOS is used as is; the database is only consulted when CMOS
        // has none.
        DevolucaoMercadorias devolucao = cmos.getDevolucaoMercadorias();
        //Sem devolução na CMOS, gera a devolução a partir da transação gravada
        if (devolucao == null) {
            TransacaoDevolucaoMercadorias transacaoDevolucaoMercadorias = null;
            //Busca transacao
            try {
                // The lookup key is whatever transaction key CMOS currently holds.
                transacaoDevolucaoMercadorias = this.buscaTransacaoDevolucao(
                                                             componente,
                                                             cmos.getChaveTransacao());
            } catch (ExcecaoP2k e) {
            	TransacaoErroBd transacaoErro = TransacaoErroBd
                        .getTransacao(
                                  "Erro no acesso ao banco de transa\u00E7\u00F5es",
                                  e,
                                  componente.getEstadoMacroOperacao(),
                                  new String[] { this.getClass().getName() },
                                  componente.getNumeroTransacao(),
                                  componente.getConfiguracao()
                                          .getNumeroComponente(),
                                  componente.getConfiguracao()
                                          .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,
                                           "ERRO13");
                // A failed lookup, including a missing transaction, is reported as a database
                // access error (ERRO13).
                return 2;
            }
            
            //Seta o valor da transação
            ((TransacaoVenda)transacaoDevolucaoMercadorias).setValorTotalCupom(cmos.getTotalDivida());
            
            //Gera a devolução a partir da transação
            try {
                devolucao = criaDevolucaoMercadorias(transacaoDevolucaoMercadorias);
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Dado inv\u00E1lido", e,
                                      componente
                                              .getEstadoMacroOperacao(),
                                      new String[] { this
                                              .getClass().getName() },
                                      componente
                                              .getNumeroTransacao(),
                                      componente
                                              .getConfiguracao()
                                              .getNumeroComponente(),
                                      componente
                                              .getConfiguracao()
                                              .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,
                                           "ERRO18");
                return 2;
            }
        }
        
        CADBancoTransacoes cadBanco = null;
        TLog cadTransacoes = null;
        
        try {
            ConcentradorCadastrosComponente concentrador = componente
                    .getConcentradorCadastros();
            cadBanco = concentrador.getCadastroBancoTransacoes();
            // This second database transaction (code 7) is separate from the lookup's. The insert
            // and the CMOS writes happen inside it and are committed together at the end.
            cadBanco.beginTransaction(7);
            cadTransacoes = concentrador.getCadastroTransacoes();
            // The per-store identifier arrives as a string and is parsed. The same number is used
            // for the new transaction and saved to CMOS.
            int numTrans = Integer.parseInt(cadTransacoes
                    .getIdentificadorPorLoja(loja));
            
            // Obtem o numero do componente
            String numComp = componente.getConfiguracao()
                    .getNumeroComponente();
            
            // Obtem data e hora atuais
            Data dataTrans = new Data();
            // The stored timestamp combines the business movement date with the current clock
            // time. For example, a movement date of the previous day still gets the time of this
            // call.
            Data dataMov = componente.getDataMovimento();
            dataMov.setHora(dataTrans.getHora());
            cmos.getOperador();
            TransacaoInclusaoDevolucao transacao = null;
            transacao = new TransacaoInclusaoDevolucao(numTrans,
            		        numComp, dataMov, loja, devolucao);
            
            //Data de abertura deve ser gravada
            ((Transacao) transacao).setDataAbertura(dataMov);

            // The insert is not committed yet; a CMOS failure below rolls it back.
            cadTransacoes.inclui(transacao);
            
            // Salva chave, devolução e número da transação na CMOS
            try {
                // The key, the return and the number are written to CMOS in that order. If one
                // write fails, the database insert is rolled back, but writes that already
                // succeeded in CMOS are not reverted here.
                ChaveTransacao chaveTransacao = (ChaveTransacao)transacao
                        .getChave();
                cmos.setChaveTransacao(chaveTransacao);
                cmos.setDevolucaoMercadorias(devolucao);
                cmos.setNumeroTransacao(numTrans);
                CSIDebug
                        .println("$$ MicCriaTransacaoTroca ::processa -> Chave da Transacao colocada = "
                                + chaveTransacao.toString());
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception e1) {
                }
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", e,
                                      componente
                                              .getEstadoMacroOperacao(),
                                      new String[] { this
                                              .getClass().getName() },
                                      componente
                                              .getNumeroTransacao(),
                                      componente
                                              .getConfiguracao()
                                              .getNumeroComponente(),
                                      componente
                                              .getConfiguracao()
                                              .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,
                                           "ERRO3");
                // A CMOS write failure is reported as a peripheral error (ERRO3).
                return 2;
            }
            // The commit is reached only after CMOS holds the new key.
            cadBanco.commitTransaction();
            return 0;            
        } catch (ExcecaoLocal e) {
            try {
                // cadBanco may still be null if obtaining the register failed; the empty catch
                // absorbs the resulting exception from the rollback.
                cadBanco.rollbackTransaction();
            } catch (Exception e1) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                                                    "Erro no acesso ao banco de transa\u00E7\u00F5es",
                                                    e,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] { this.getClass().getName() },
                                                    componente.getNumeroTransacao(),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja()
                                                    );
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e1) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                                                    "Erro no acesso ao banco de transa\u00E7\u00F5es",
                                                    e,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] { this.getClass().getName() },
                                                    componente.getNumeroTransacao(),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja()
                                                    );
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
    }
}
