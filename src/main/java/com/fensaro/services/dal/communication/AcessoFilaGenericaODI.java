/*
 * Stores queue messages (MensagemFila) in a principal ordered set indexed four ways, with two
 * database roots beside it: a map from service name to a count of that service's stored messages,
 * and a counter container for identifiers. Each public operation passes an operation code from 100
 * to 104 and its parameter to the bank object's inicioOperacao, keeps some exceptions as they are
 * and wraps the rest as ExcecaoCADFatal; processaOperacao routes the same codes to private
 * _wrapper methods that do the work. Every wrapper first calls verificaRoot and joins the session.
 * Insertions go through inclui_wrapper and deletions through exclui_wrapper, and these two keep
 * the service counts in step with the stored messages. The service map and counter fields stay
 * null until startupRoot and startupRootCodigo load or create their roots.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSHashMap;
import com.odi.util.OSHashtable;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Subclasses fix the root names and the access code, so one body of code serves each queue, each
 * kept under its own roots.
 */
abstract class AcessoFilaGenericaODI extends AcessoGenericoODI implements IntAcessoFilaGenerica {

    /**
     * Identifier counter, persisted under getNomeRootCodigo(); inclui_wrapper raises it and
     * getIdentificador_wrapper increments it, and each writes it back to the database root.
     */
    private ContainerLongDAL rootCodObjeto;
    private static String ROOT_SERVICO = null;
    /**
     * Maps each service name to a ContainerLongDAL counting the messages stored for it; a service
     * is added on its first insert and removed when its count drops to zero.
     */
    private OSHashMap rootServico = null;

    /**
     * AcessorAbstrato construtor.
     * @param nomeRootPrincipal Nome da raiz principal. <code>java.lang.String</code>
     * @param nomeRootBackup Nome do que serБ guardo no backup. <code>java.lang.String</code>
     * @param banco Efetua o acesso а base de dados por alguma tecnologia. <code>IntAcessoBancoODI</code>
     * @throws ExcecaoCADFatal Exceчуo de fatal. <code>ExcecaoCADFatal</code>
     * @throws RemoteException Erro de Rede. <code>RemoteException</code>
     */
    protected AcessoFilaGenericaODI(String nomeRootPrincipal, String nomeRootBackup, IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // The class literal must come from a static method because the constructor's argument list
        // runs before the instance exists; the four indexes are the keys later searched by the
        // lookup and removal wrappers.
        super(banco, new OSTreeSetAdapter(nomeRootPrincipal, getMensagemFilaClass(), new IndiceDAL[]{new IndiceDAL("getServicoId()", true, true), new IndiceDAL("getServicoTipo()", true, true), new IndiceDAL("getServicoNormZero()", true, true), new IndiceDAL("getServico()", true, true)}), new StringOrderedVector(nomeRootBackup));
    }

    /**
     * Lazily filled cache of the MensagemFila class, shared by the constructor and the wrappers
     * that search the indexes.
     */
    private static Class mensagemFilaClass;

    /**
     * Loads the class by name on first use and caches it; a ClassNotFoundException is turned into
     * a NoClassDefFoundError, so a missing class surfaces as an Error rather than a checked
     * exception.
     */
    private static Class getMensagemFilaClass() {
        Class classe = mensagemFilaClass;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.comunicacao.MensagemFila");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mensagemFilaClass = classe;
        }
        return classe;
    }

    /**
     * Busca a lista de servicos.
     * @return Hashtable com a lista de servicos.
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public Hashtable buscaListaServico() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        Hashtable mapServicosIdMsg = null;
        try {
            // Code 100 is the one processaOperacao routes to buscaListaServico_wrapper; the
            // parameter is unused for it.
            Object retorno = getBanco().inicioOperacao(getCodAcesso(), 100, null);
            // A null result is treated as fatal, with message key DAL14, instead of returning null
            // to the caller.
            if (retorno == null) {
                throw new ExcecaoCADFatal("DAL14");
            }
            mapServicosIdMsg = (Hashtable) retorno;
            return mapServicosIdMsg;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    private Hashtable buscaListaServico_wrapper() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        verificaRoot();
        try {
            // Any ObjectStoreException from joining the session is discarded and the operation
            // goes on.
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        // Returns a new Hashtable holding the service map's entries, so adding or removing keys in
        // the result does not change the persistent map; the count containers themselves are the
        // same objects.
        return new Hashtable(getRootServico());
    }

    /**
     * Busca a primeira mensagem de servico.
     * @param servico Servico da mensagem.
     * @return Mensagem da fila.
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public MensagemFila buscaPrimeiraMensagemServico(String servico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        MensagemFila menssagem = null;
        try {
            // Code 101 reaches buscaPrimeiraMensagemServico_wrapper with the service name as its
            // parameter.
            Object retorno = getBanco().inicioOperacao(getCodAcesso(), 101, servico);
            if (retorno == null) {
                throw new ExcecaoCADFatal("DAL14");
            }
            menssagem = (MensagemFila) retorno;
            return menssagem;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    private MensagemFila buscaPrimeiraMensagemServico_wrapper(String servico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        MensagemFila menssagem = null;
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        // The search key is the service name passed through StringUtil.completaString with width
        // 64 and fill ' ', followed by "0", and is matched against the getServicoId() index.
        String servicoIdNormalizado = new StringBuffer(String.valueOf(StringUtil.completaString(servico, 64, ' ', false))).append("0").toString();
        IntRootAdapter adapterPrincipal = getAdapterPrincipal();
        Class classe = mensagemFilaClass;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.comunicacao.MensagemFila");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mensagemFilaClass = classe;
        }
        // Only the first entry the ordered iterator yields is used; when it yields nothing the
        // lookup fails with ExcecaoCADObjetoInexistente.
        IntIteratorDAL it = adapterPrincipal.getIteratorOrdenadoComecandoCom(classe, "getServicoId()", servicoIdNormalizado);
        if (it.temProximo()) {
            menssagem = (MensagemFila) it.proximo();
            // When the current transaction's type is 6, the message is deep-fetched through
            // touchObjeto before being returned, so the objects it references are loaded as well.
            if (Transaction.current().getType() == 6) {
                touchObjeto(menssagem);
            }
            return menssagem;
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    /**
     * Exclui a mensagem com a chave informada.
     * @param ch Chave. <code>com.fensaro.info.tiposGerais.Chave</code>
     * @throws ExcecaoCADObjetoInexistente Exceчуo de objeto inexistente. <code>ExcecaoCADObjetoInexistente</code>
     * @throws ExcecaoCADFatal Exceчуo de fatal. <code>ExcecaoCADFatal</code>
     */
    protected void exclui_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // The key is taken as a string because the principal adapter's busca and exclui methods
        // take string keys.
        String chave = ch.toString();
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        MensagemFila mensagem = null;
        // The message is read before it is deleted because its service name is needed afterwards
        // to update the service count.
        mensagem = (MensagemFila) getAdapterPrincipal().busca(chave);
        if (mensagem == null) {
            setTimer(2);
            throw new ExcecaoCADObjetoInexistente();
        } else {
            // The message is removed before its service count is decremented; both happen in the
            // same call, so the count follows each deletion.
            getAdapterPrincipal().exclui(chave);
            String servico = mensagem.getServico();
            // Decrements the service's counter and returns the new value; for example, a count of
            // 3 becomes 2 and the entry stays, while 1 becomes 0 and the entry is removed.
            long cod = ((ContainerLongDAL) ((OSHashtable) getRootServico()).get(servico)).decrementaCodigo();
            // Removing the entry at zero keeps buscaListaServico from listing services that no
            // longer have messages.
            if (cod == 0L) {
                getRootServico().remove(servico);
            }
            setTimer(2);
            return;
        }
    }

    /**
     * Retorna o cСdigo de acesso.
     * @return Cod. de acesso
     */
    abstract int getCodAcesso();

    /**
     * Retorna o maior valor do cСdigo de um objeto de cadastro.
     * @param objetoCadastro Objeto
     * @return O cСdigo do objeto. Tipo <code>Long</code>
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
        Long codigoObjeto = null;
        try {
            // Casts to MensagemFila and reads its id; if the id cannot be parsed as a number, the
            // NumberFormatException is swallowed and null is returned, and inclui_wrapper then
            // leaves the counter value unchanged.
            codigoObjeto = new Long(((MensagemFila) objetoCadastro).getId());
        } catch (NumberFormatException e) {
        }
        return codigoObjeto;
    }

    /**
     * Gera um novo identificador, incrementando o codigo da raiz.
     * @return o novo identificador gerado.
     * @throws ExcecaoCADFatal
     */
    protected Long getIdentificador_wrapper() throws ExcecaoCADFatal {
        CSIDebug.println("AcessoFilaGenerica :: getIdentificador_wrapper() - chama verificaRoot()");
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        // Needs startupRootCodigo to have filled the container first; otherwise it is null here.
        ContainerLongDAL container = getRootCodigoContainer();
        // Increments the counter in place, so if the stored value is 15 this call returns 16.
        container.increntaCodigo();
        CSIDebug.println(new StringBuffer("AcessoFilaGenerica :: getIdentificador_wrapper() :: vai setar root codigo com valor: ").append(container.getCodigo()).toString());
        // The same container is stored again and then written to the database root, so the
        // increment is persisted under getNomeRootCodigo().
        setRootCodigo(container);
        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigoContainer());
        return new Long(getRootCodigoContainer().getCodigo());
    }

    /**
     * Access identifier supplied by each subclass; the output queue subclass returns the same
     * value as its getCodAcesso.
     */
    protected abstract int  getIdentificadorAcesso();
    
    /**
     * Retorna o nome da raiz do codigo.
     * @return O nome da raiz do codigo. <code>java.lang.String</code>
     */
    protected abstract String getNomeRootCodigo();

    /**
     * Name of the database root holding the service map; startupRoot loads or creates the map
     * under this name.
     */
    abstract String getNomeRootServico();


    /**
     * Retorna o container.
     * @return O container.
     */
    public ContainerLongDAL getRootCodigoContainer() {
        return rootCodObjeto;
    }

    /**
     * getRootServico()
     * @return ExplicaГЖo: retorna o root do servico
     */
    protected OSHashMap getRootServico() {
        return rootServico;
    }

    /**
     * Inclui um objeto de cadastro no bd.
     * @param mensagem Objeto de cadastro a ser incluido.
     * @throws ExcecaoCADObjetoJaExistente Exceчуo de objeto jс existente.
     * @throws ExcecaoCADFatal Exceчуo de fatal.
     */
    protected void inclui_wrapper(ObjetoCadastro mensagem) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        String chave = mensagem.getChaveString();
        // A message whose key is already present is rejected with ExcecaoCADObjetoJaExistente, and
        // neither the service map nor the counter is touched.
        if (getAdapterPrincipal().consulta(chave)) {
            setTimer(2);
            throw new ExcecaoCADObjetoJaExistente();
        }
        getAdapterPrincipal().insere(mensagem);
        String servico = ((MensagemFila) mensagem).getServico();
        CSIDebug.println(new StringBuffer("AcessoFilaGenericaODI :: inclui_wrapper() - vai verificar no servico: ").append(servico).toString());
        // The first message of a service creates its count at 1; later messages increment the
        // existing count, matching the decrement in exclui_wrapper.
        if (!((OSHashtable) getRootServico()).containsKey(servico)) {
            CSIDebug.println(new StringBuffer("AcessoFilaGenericaODI :: inclui_wrapper() - getRootServico().containsKey(servico): ").append(((OSHashtable) getRootServico()).containsKey(servico)).toString());
            getRootServico().put(servico, (new ContainerLongDAL(1L)));
        } else {
            CSIDebug.println("AcessoFilaGenericaODI :: inclui_wrapper() - vai incrementar ");
            ((ContainerLongDAL) ((OSHashtable) getRootServico()).get(servico)).increntaCodigo();
        }
        // The counter is only ever raised here: with a counter of 10, a message with id 15 sets it
        // to 15, while an id of 7 leaves it at 10, so getIdentificador_wrapper then returns values
        // above the highest id inserted.
        long valor = getRootCodigoContainer().getCodigo();
        Long codigoMaximo = getCodigoMaximoObjetoCadastro(mensagem);
        if (codigoMaximo != null) {
            long codigoObjeto = codigoMaximo.longValue();
            if (codigoObjeto > valor) {
                CSIDebug.println("AcessoGenericoODI - inclui_wrapper() - CodigoObjeto > valor");
                getRootCodigoContainer().setCodigo(codigoObjeto);
            } else {
                CSIDebug.println("AcessoGenericoODI - inclui_wrapper() - CodigoObjeto <= valor");
                getRootCodigoContainer().setCodigo(valor);
            }
        } else {
            CSIDebug.println("AcessoGenericoODI - inclui_wrapper() - getCodigoMaximo = null");
            getRootCodigoContainer().setCodigo(valor);
        }
        CSIDebug.println("AcessoGenericoODI - inclui_wrapper() - vamos setar o root");
        // Persists the counter root after every insert, even when its value did not change.
        getBanco().getDatabase().setRoot(getNomeRootCodigo(), getRootCodigoContainer());
        setTimer(2);
    }

    /**
     * Processa uma solicitaГЖo de operaГЖo passada por parametro, 
     * @param operacao OperaГЖo que serГЎ processada. <code>int</code>
     * @param parametro ParГўmetro que contem as informaГ§Гµes necessыrias para processara operaГ§ГЈo. <code>java.lang.Object</code>
     * @return Se a operaГ§ГЈo retornar um objeto, este sers o objeto resultante. Se nЗo houver resultado, sers <code>null</code>. 
     * <code>java.lang.Object</code>.
     * @throws ExcecaoCAD Exceчуo
     */
    protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
        Object objRetorno = null;
        // Codes 101, 103 and 104 take a String service name, code 102 takes an Object array of
        // service and type, and only 100 and 101 return a value; the others return null.
        switch (operacao) {
            case 100:
                objRetorno = buscaListaServico_wrapper();
                break;

            case 101:
                String servico = (String) parametro;
                objRetorno = buscaPrimeiraMensagemServico_wrapper(servico);
                break;

            case 102:
                String servico1 = (String) ((Object[]) parametro)[0];
                String tipo = (String) ((Object[]) parametro)[1];
                removeTodasMensagemPorServicoTipo_wrapper(servico1, tipo);
                break;

            case 103:
                String servico2 = (String) parametro;
                removePrimeiraMensagemServico_wrapper(servico2);
                break;

            case 104:
                String servico3 = (String) parametro;
                removeTodasMensagemServico_wrapper(servico3);
                break;

            // An unknown operation code is rejected as fatal.
            default:
                throw new ExcecaoCADFatal();
        }
        return objRetorno;
    }

    public void removePrimeiraMensagemServico(String servico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        try {
            // The result is not checked for null here, since processaOperacao returns null for
            // code 103.
            getBanco().inicioOperacao(getCodAcesso(), 103, servico);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    private void removePrimeiraMensagemServico_wrapper(String servico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        MensagemFila menssagem = null;
        // Builds the same search key as buscaPrimeiraMensagemServico_wrapper on the getServicoId()
        // index, so both operations pick the same first message.
        String servicoIdNormalizado = new StringBuffer(String.valueOf(StringUtil.completaString(servico, 64, ' ', false))).append("0").toString();
        CSIDebug.println(new StringBuffer("AcessoFilaGenericaODI :: removePrimeiraMensagemServico_wrapper() - servicoIdNormalizado:").append(servicoIdNormalizado).toString());
        IntRootAdapter adapterPrincipal = getAdapterPrincipal();
        Class classe = mensagemFilaClass;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.comunicacao.MensagemFila");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mensagemFilaClass = classe;
        }
        IntIteratorDAL it = adapterPrincipal.getIteratorOrdenadoComecandoCom(classe, "getServicoId()", servicoIdNormalizado);
        CSIDebug.println("AcessoFilaGenericaODI :: removePrimeiraMensagemServico_wrapper() - depois do iterator");
        if (it.temProximo()) {
            menssagem = (MensagemFila) it.proximo();
            CSIDebug.println(new StringBuffer("AcessoFilaGenericaODI :: removePrimeiraMensagemServico_wrapper() - pegou mensagem:").append(menssagem.getChaveString()).toString());
            // The delete goes through exclui_wrapper so that the service count is decremented
            // along with it.
            exclui_wrapper(menssagem.getChave());
        } else {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    public void removeTodasMensagemPorServicoTipo(String servico, String tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        try {
            getBanco().inicioOperacao(getCodAcesso(), 102, new Object[]{
                        servico, tipo
                    });
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    private void removeTodasMensagemPorServicoTipo_wrapper(String servico, String tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        MensagemFila menssagem = null;
        String servicoTipoNormalizado;
        // The key here is the service name passed through completaString with width 64 and fill '
        // ', followed by the type, and it is searched on the getServicoTipo() index.
        servicoTipoNormalizado = new StringBuffer(String.valueOf(StringUtil.completaString(servico, 64, ' ', false))).append(tipo).toString();
        IntRootAdapter adapterPrincipal = getAdapterPrincipal();
        Class classe = mensagemFilaClass;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.comunicacao.MensagemFila");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mensagemFilaClass = classe;
        }
        IntIteratorDAL it = adapterPrincipal.getIteratorOrdenadoComecandoCom(classe, "getServicoTipo()", servicoTipoNormalizado);
        // An empty result is reported as ExcecaoCADObjetoInexistente before any deletion, so a
        // call that removes nothing always fails.
        if (!it.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }
        // Each message the iterator yields is deleted through exclui_wrapper, which also
        // decrements that message's service count.
        while (it.temProximo()) {
            menssagem = (MensagemFila) it.proximo();
            exclui_wrapper(menssagem.getChave());
        }
    }

    public void removeTodasMensagemServico(String servico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        try {
            getBanco().inicioOperacao(getCodAcesso(), 104, servico);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    private void removeTodasMensagemServico_wrapper(String servico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }
        MensagemFila menssagem = null;
        String servicoNormalizado;
        // Unlike the other searches, the service name is filled with '0' and nothing is appended,
        // and the key is matched on the getServicoNormZero() index.
        servicoNormalizado = StringUtil.completaString(servico, 64, '0', false);
        IntRootAdapter adapterPrincipal = getAdapterPrincipal();
        Class classe = mensagemFilaClass;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.comunicacao.MensagemFila");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mensagemFilaClass = classe;
        }
        // If nothing matches, ExcecaoCADObjetoInexistente is thrown before any deletion; otherwise
        // every yielded message is deleted through exclui_wrapper.
        IntIteratorDAL it = adapterPrincipal.getIteratorOrdenadoComecandoCom(classe, "getServicoNormZero()", servicoNormalizado);
        if (!it.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }
        CSIDebug.println("AcessoFilaGenericaODI :: removeTodasMensagemServico_wrapper() - vao comecar a remover a s mensagens");
        while (it.temProximo()) {
            menssagem = (MensagemFila) it.proximo();
            CSIDebug.println(new StringBuffer("AcessoFilaGenericaODI :: removeTodasMensagemServico_wrapper() - removendo mensagem:").append(menssagem.getChaveString()).toString());
            exclui_wrapper(menssagem.getChave());
        }
    }

    /**
     * Adiciona um container
     * @param novoValor Container.
     */
    protected void setRootCodigo(ContainerLongDAL novoValor) {
        rootCodObjeto = novoValor;
    }

    /**
     * setRootServico()
     * @param servico root do servico
     */
    protected void setRootServico(OSHashMap servico) {
        rootServico = servico;
    }

    /**
     * Inicia o root de cСdigo.
     * @param db Database.
     */
    protected void startupRootCodigo(Database db) {
        try {
            // Reuses the stored counter when its root exists; DatabaseRootNotFoundException marks
            // the first start, when a new container is created and registered under the same name.
            setRootCodigo((ContainerLongDAL) db.getRoot(getNomeRootCodigo()));
        } catch (DatabaseRootNotFoundException e) {
            setRootCodigo(new ContainerLongDAL());
            db.createRoot(getNomeRootCodigo(), getRootCodigoContainer());
        }
    }

    /**
     * Carrega por completo o objeto de cadastro e os objetos que ele referencia.
     * @param objetoCadastro Objeto de cadastro.
     * @throws ExcecaoCADFatal Exceчуo de fatal.
     */
    protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
        try {
            // Any Throwable from the deep fetch is wrapped in ExcecaoCADFatal with message key
            // DAL25.
            ObjectStore.deepFetch(objetoCadastro);
        } catch (Throwable t) {
            throw new ExcecaoCADFatal("DAL25", t);
        }
    }

    /**
     * Adiciona as raizes no banco.
     * @param db Database para adicionar as raizes.
     */
    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        // The parent's roots are set up first, then the service map root is loaded, or created
        // empty when it is not found.
        super.startupRoot(db);
        try {
            setRootServico((OSHashMap) db.getRoot(getNomeRootServico()));
        } catch (DatabaseRootNotFoundException e) {
            setRootServico(new OSHashMap());
            db.createRoot(getNomeRootServico(), getRootServico());
        }
    }
}
