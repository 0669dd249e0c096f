package com.fensaro.services.dal.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ObjectStoreException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Esta classe faz as operações de acesso a transações.<br>
 */
class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes {

    /**
     * Pesquisa, ordena e extrai desejado da lista das transações buscadas<br>.
     * @param numeroComponente String
     * @param tipo Integer
     * @param erro boolean
     * @param dataInicial Data
     * @param dataFinal Data
     * @param horaInicial Hora
     * @param horaFinal Hora
     * @param numElementosPagina int
     * @param numPagina int
     * @param touch int
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return EstruturaPagina
     */
    private EstruturaPagina buscaTransacoesPorComponenteTipoErroPaginada_wraper(String numeroComponente,
                                                                                Integer tipo,
                                                                                boolean erro,
                                                                                Data dataInicial,
                                                                                Data dataFinal,
                                                                                Hora horaInicial,
                                                                                Hora horaFinal,
                                                                                int numElementosPagina,
                                                                                int numPagina,
                                                                                int touch)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()->Componente procurado=" + numeroComponente);

        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            // The join blocks until the objects are loaded. An ObjectStoreException here is
            // ignored and the method goes on.
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }


        ArrayList auxiliarTemp = new ArrayList();
        EstruturaPagina estrutura = null;

        // Check nulls: componente, tipo, inicial, final
        if ((numeroComponente == null) || (tipo == null) || (dataInicial == null) || (dataFinal == null) ||
            (horaInicial == null) || (horaFinal == null)) {
            // Any null filter is reported as a missing object rather than failing later in
            // dataToString or toString.
            throw new ExcecaoCADObjetoInexistente();
        }

        // Normalize tipo: 4 digits
        String tipoTransString = StringUtil.completaString(tipo.toString(), 4, '0', 3);

        String dataStringIni = dataInicial.dataToString();
        String dataStringFim = dataFinal.dataToString();
        String horaIni = horaInicial.horaToString();
        String horaFim = horaFinal.horaToString();

        // Build before/after strings for the real search
        String antes = numeroComponente + "-" + tipoTransString + "-" + erro + "-" + dataStringIni + "-" + horaIni;
        // The range is a string comparison over the composite key, so only transactions with the
        // same component, type and error flag, and a date-hour part between the two bounds, fall
        // inside it.
        String depois = numeroComponente + "-" + tipoTransString + "-" + erro + "-" + dataStringFim + "-" + horaFim;

        // Execute the search
        String query = "(getNumCompTipoTransTemErroDataComHora() >= \"" + antes + "\") && " +
                       "(getNumCompTipoTransTemErroDataComHora() <= \"" + depois + "\")";

        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()::query: " + query);

        // The query result is copied into a new list so it can be sorted here.
        auxiliarTemp = new ArrayList(getAdapterPrincipal().selectQuery(Transacao.class, query));

        // Sort the list: newest first
        Collections.sort(auxiliarTemp, new Comparator() {
            public boolean equals(Object obj) {
                return this.equals(obj);
            }

            public int compare(Object obj1, Object obj2) {
                if ((!(obj1 instanceof Transacao)) || (!(obj2 instanceof Transacao))) {
                    throw new ClassCastException();
                }

                Transacao tr1 = (Transacao) obj1;
                Transacao tr2 = (Transacao) obj2;

                int retorno = 0;

                // Ordering looks only at getData(); the hour takes no part in it.
                if (tr1.getData().depois(tr2.getData())) {
                    // tr1 is more recent (comes first, order is descending dates)
                    retorno = -1;
                } else {
                    retorno = 1;
                }

                return retorno;
            }
        });

        CSIDebug.println("AcessoTransacaoPSE: buscaPaginada()::quantidade de transacoes classificadas: " + auxiliarTemp.size());

        // No results: throw exception
        if (auxiliarTemp.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }


        // Builds the "page" object here, wrapped in a struct
        estrutura = faz_pagina(numElementosPagina, numPagina, auxiliarTemp, touch);

        return estrutura;
    }

    /**
     * Retorna o último NSU utilizado por número de componente e data de uma transação do sistema<br>.
     * @param numeroComponente String
     * @param data Data
     * @return int
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private int buscaUltimoNsu_wrapper(String numeroComponente, Data data)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        // valores() is called on the main adapter before the ordered iterator is requested.
        getAdapterPrincipal().valores();

        // The trailing "-" stops a component such as "12" from also matching keys of component
        // "123".
        String prefixo = numeroComponente + "-" + data.dataToString() + "-";

        CSIDebug.println("AcessoTransacaoODI::buscaUltimoNsu_wrapper()::prefixo: " + prefixo);

        // The iterator is ordered by the component-date-number key and starts at the prefix. The
        // loop keeps overwriting, so the number left is the last one in that order for the day.
        IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
            Transacao.class, "getNumComponenteDataNumTrans()", prefixo);

        // -1 marks that no transaction was iterated. The check below turns it into
        // ExcecaoCADObjetoInexistente, so callers never receive -1.
        int numero = -1;
        Transacao transacao;

        // Keeps the number of the last transaction in the ordered iteration
        while (it.temProximo()) {
            transacao = (Transacao) it.proximo();
            numero = transacao.getNumero();
        }

        // No transactions match?
        if (numero == -1) {
            throw new ExcecaoCADObjetoInexistente();
        }

        return numero;
    }

    /**
     * Decrementa o código corrente.<br>
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return String
     */
    public String decrementaIdentificador()
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The first argument is this class's access identifier, the same value
            // getIdentificadorAcesso() returns. Specific exceptions are caught before ExcecaoCAD
            // so they reach the caller unchanged; any other ExcecaoCAD is wrapped as fatal.
            return (String) getBanco().inicioOperacao(100, 114, new Object[] {});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoHaTran) {
            throw naoHaTran;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Decrementa o código corrente.<br>
     * @throws ExcecaoCADFatal
     * @return String
     */
    private String decrementaIdentificador_wrapper() throws ExcecaoCADFatal {
        String identificador = null;
        long valor;

        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        // The code root must be set up from the current database before getRootCodigo() is read.
        startupRootCodigo(getBanco().getDatabase());

        valor = getRootCodigo().getCodigo();

        // The code never goes below 0. When it is already 0 it stays 0, and "0" is returned.
        if (valor > 0) {
            getRootCodigo().decrementaCodigo();
        }

        // Setting the root again stores the changed counter in the database under
        // getNomeRootCodigo().
        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());

        // The value returned is the counter after the decrement, as a decimal string.
        identificador = (getRootCodigo().getCodigo()) + "";

        return identificador;
    }

    /**
     * Retorna o número da transação como código.<br>
     * @param objetoCadastro ObjetoCadastro
     * @return Long
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
        // The transaction number serves as its code when the highest code is computed.
        return new Long(((Transacao) objetoCadastro).getNumero());
    }

    /**
     * Retorna o identificador de acesso das transações.
     * @return int
     */
    public int getIdentificadorAcesso() {
        // This value is the first argument of every inicioOperacao call in this class.
        return 100;
    }

    /**
     * Retorna o nome do Root de código de identificação de transações.<br>
     * @return String
     */
    public String getNomeRootCodigo() {
        // This is the root name under which the transaction code counter is stored and written
        // back.
        return "codTransacoes";
    }

    /**
     * Inclui o InformeExcecao nas Transacaoes indicadas.<br>
     * @param chave ChaveTransacao
     * @param excecao InformeExcecao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return void
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void incluiInformeExcecao(ChaveTransacao chave, InformeExcecao excecao)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Same dispatch as decrementaIdentificador, with the key and the report passed as the
            // operation's arguments.
            getBanco().inicioOperacao(100, 101, new Object[] {chave, excecao});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naotran) {
            throw naotran;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Inclui o InformeExcecao nas Transacaoes indicadas.<br>
     * @param chave ChaveTransacao
     * @param excecao InformeExcecao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private void incluiInformeExcecao_wrapper(ChaveTransacao chave, InformeExcecao excecao)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        // The key's string form is the lookup key in the main adapter.
        String ch = chave.toString();

        Transacao trans = (Transacao) getAdapterPrincipal().busca(ch);

        if (trans != null) {
            // The report is added only when the transaction already has one. A transaction without
            // a report is treated the same as a missing transaction.
            if (trans.getInformeExcecao() != null) {
                try {
                    trans.incluiInformeExcecoes(excecao);
                } catch (Exception ex) {
                    // Do nothing
                }
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param eventos ConjuntoEventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return void
     */
    public void insereEvento(ConjuntoEventoTransacao eventos, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // The set-of-events overload and the single-event overload use different operation
            // codes, so each reaches its own wrapper.
            getBanco().inicioOperacao(100, 100, new Object[] {eventos, chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao1) {
            throw excecao1;
        } catch (ExcecaoCADObjetoInexistente excecao2) {
            throw excecao2;
        } catch (ExcecaoCADObjetoJaExistente excecao3) {
            throw excecao3;
        } catch (ExcecaoCADFatal excecao4) {
            throw excecao4;
        } catch (ExcecaoCAD excecao5) {
            throw new ExcecaoCADFatal(excecao5);
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param evento EventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @return void
     */
    public void insereEvento(EventoTransacao evento, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
        ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            getBanco().inicioOperacao(100, 104, new Object[] {evento, chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao1) {
            throw excecao1;
        } catch (ExcecaoCADObjetoInexistente excecao2) {
            throw excecao2;
        } catch (ExcecaoCADObjetoJaExistente excecao3) {
            throw excecao3;
        } catch (ExcecaoCADFatal excecao4) {
            throw excecao4;
        } catch (ExcecaoCAD excecao5) {
            throw new ExcecaoCADFatal(excecao5);
        }
    }

    /**
     * Insere ou substitui os <i>EventoTransacao</i> na <i>Transacao</i> correspondente.<br>
     * @param ev ConjuntoEventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @return void
     */
    private void insereEvento_wrapper(ConjuntoEventoTransacao ev, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        try {
            Transacao transacao = (Transacao) busca_wrapper(chave);
            // A transaction that is not a TransacaoVenda, including a null result, is reported as
            // not found.
            if ((transacao instanceof TransacaoVenda)) {
                TransacaoVenda transacaoVenda = (TransacaoVenda) transacao;
                String chaveEvento;
                CSIDebug.println("AcessoTransacoesODI::incluindo ou atualizando eventos, TOTAL: " + ev.tamanho());
                EventoTransacao e;
                for (Enumeration eventos = ev.elementos(); eventos.hasMoreElements(); ) {
                    e = (EventoTransacao) eventos.nextElement();
                    chaveEvento = e.getChaveString();
                    // An event with the same key is deleted before the new one is included, so
                    // each key holds at most one event.
                    if (transacaoVenda.consultaEvento(chaveEvento)) {
                        // Existing event: replace it
                        transacaoVenda.deletaEvento(chaveEvento);
                        transacaoVenda.incluiEvento(e);
                    } else {
                        transacaoVenda.incluiEvento(e);
                    }
                }
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } catch (ExcecaoCADObjetoInexistente excecaoObjetoInexistente) {
            throw excecaoObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoFatal) {
            throw excecaoFatal;
        } catch (Exception excecaoGenerica) {
            throw new ExcecaoCADFatal(excecaoGenerica);
        }
    }

    /**
     * Insere <i>EventoTransacao</i> identificada a <i>Transacao</i> correspondente.<br>
     * @param ev EventoTransacao
     * @param chave ChaveTransacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @return void
     * @throws ExcecaoCADObjetoJaExistente
     */
    private void insereEvento_wrapper(EventoTransacao ev, ChaveTransacao chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            Transacao transacao = (Transacao) busca_wrapper(chave);

            if ((transacao instanceof TransacaoVenda)) {
                TransacaoVenda transacaoVenda = (TransacaoVenda) transacao;
                CSIDebug.println("Pegando a sessao..");
                try {
                    // In this overload the session is joined after the lookup and before the event
                    // is included.
                    getSessao().join();
                } catch (ObjectStoreException oss) {
                    // Do nothing
                }
                CSIDebug.println("...ok");
                // The event is included directly, without checking for an existing event with the
                // same key.
                transacaoVenda.incluiEvento(ev);
            } else { // Not Found
                throw new ExcecaoCADObjetoInexistente();
            }
        } catch (ExcecaoCADObjetoInexistente excecaoObjetoInexistente) {
            throw excecaoObjetoInexistente;
        } catch (ExcecaoCADFatal excecaoFatal) {
            throw excecaoFatal;
        } catch (Exception excecaoGenerica) {
            throw new ExcecaoCADFatal(excecaoGenerica);
        }
    }

    /**
     * Limpa todas as transações<br>
     * @throws ExcecaoCADFatal
     * @return void
     */
    public void limpa() throws ExcecaoCADFatal {
        try {
            // No arguments are passed. Only ExcecaoCADFatal passes through; any other ExcecaoCAD
            // becomes fatal.
            getBanco().inicioOperacao(100, 116, null);
        } catch (ExcecaoCADFatal ex) {
            throw ex;
        } catch (ExcecaoCAD ex) {
            throw new ExcecaoCADFatal(ex);
        }
    }

    /**
     * Limpa todas as transações das bases principal e de backup e zera o código<br>
     * @throws ExcecaoCADFatal
     * @return void
     */
    protected void limpa_wrapper() throws ExcecaoCADFatal {
        verificaRoot();

        try { // Os objetos serão carregados de forma bloqueante, até o fim
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }


        // Both the main and the backup bases are cleared before the code is reset, so numbering
        // restarts from 0 on an empty store.
        getAdapterPrincipal().limpa();
        getAdapterBackup().limpa();
        getRootCodigo().setCodigo(0);
        // Writing the root back stores the zeroed code in the database.
        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigo());
        CSIDebug.println("AcessoTransacoesODI :: Limpa() nome do rootCodigo: " + getNomeRootCodigo());
        CSIDebug.println("AcessoTransacoesODI :: Limpa() valor do rootCodigo: " + getRootCodigo().getCodigo());
    }

}
