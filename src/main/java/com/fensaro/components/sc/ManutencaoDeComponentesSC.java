package com.fensaro.components.sc;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.basicServices.SCConcentradoresCadastros;
import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoGrupoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoVersaoInvalida;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.communication.Host;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps component configurations in two places, the database via the data concentrator and the
 * in-memory list in ParametrosSC; the public update methods write the database (or the status
 * file) first and then memory.
 */
public class ManutencaoDeComponentesSC {
    private ParametrosSC paramsSC;

    /**
     * Método que retorna a conf do componente para que possam ser obtidos seus dados (nome, rede, etc...)
     * @param chaveComponente Chave do componente a ser buscado
     * @return A configuração do componente
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    public ConfComponente buscaComponente(ChaveString chaveComponente) throws ExcecaoObjetoInexistente {
        ConfComponente resultado = null;

        resultado = getParamsSC().buscaConfComponente(chaveComponente);
        return resultado;
    }

    /**
     * Método que retorna a conf do componente para que possam ser obtidos seus dados (nome, rede, etc...)
     * @param componente Host do componente a ser buscado
     * @return A configuração do componente
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    public ConfComponente buscaComponentePorHost(Host componente) throws ExcecaoObjetoInexistente {

        CSIDebug.println("ManutencaoDeComponentesSC -> buscaComponentePorHost -> INICIO", 3);

        CSIDebug.println("ManutencaoDeComponentesSC -> buscaComponentePorHost -> vou buscar pelo host: " + componente.getEndereco(), 3);

        // Linear scan over every component in memory; the first one whose communication name
        // builds a Host equal to the one asked for wins.
        Enumeration enumComp = buscaTodosComponentes();

        while (enumComp.hasMoreElements()) {

            ConfComponente comp = (ConfComponente) enumComp.nextElement();
            if (comp != null && comp.getConfComunicacao() != null)
                CSIDebug.println("ManutencaoDeComponentesSC -> buscaComponentePorHost -> host componente: " + comp.getConfComunicacao().getNomeComponente(), 3);
            if (comp != null && comp.getConfComunicacao() != null) {
                String hostComponente = comp.getConfComunicacao().getNomeComponente();
                try {
                    Host host = new Host(hostComponente);
                    if (host.equals(componente)) {
                        return comp;
                    }
                } catch (ExcecaoParametroInvalido e) {}
            }
        }

        // Reached only when no component matched, including when the list is empty.
        throw new ExcecaoObjetoInexistente("COMP013", componente.toString(), "");

    }

    /**
     * @return Retorna todos os componentes contidos em memória
     */
    public Enumeration buscaTodosComponentes() {
        return getParamsSC().getListaComponentes();
    }

    /**
     * Método que atualiza o status de funcionamento de um componente. Este status é utilizado para fazer o roteamento do componente.
     * @param chaveComponente Chave do componente a ser atualizado
     * @param online Representa a atualização de status.
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    public void atualizaStatusDeRede(ChaveString chaveComponente, boolean online) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // The database is written first, so when it throws, the in-memory status is left unchanged
        // and memory never shows a network state the database does not hold.
        atualizaStatusDeRedeBancoDados(chaveComponente, online);
        atualizaStatusDeRedeEmMemoria(chaveComponente, online);
    }

    /**
     * Método que atualiza o status de um componente. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    public void atualizaStatusDoComponente(ChaveString chaveComponente, Status status, char isPDV) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        // pega o value do parametro IND_ATUALIZACAO_STATUS_COMP_TXT que definirá se a atualização 
        //da tabela CSC_COMPONENTE será feita ou  nao
        boolean atualizaStatusArquivo = false;
        try {
            String indicador = ParametrosGerais.getDescricao("IND_ATUALIZACAO_STATUS_COMP_TXT");;
            // Any value other than "true" (in any case), and a missing parameter, sends the update
            // to the database instead of to the file.
            atualizaStatusArquivo = (indicador.equalsIgnoreCase("true")) ? true : false;
        } catch (ExcecaoObjetoInexistente eE) {}

        if (atualizaStatusArquivo)
            atualizaStatusDoComponenteArquivo(chaveComponente, status, isPDV);
        else
            atualizaStatusDoComponenteBancoDados(chaveComponente, status);

        // Memory is updated whichever branch ran; when the file branch is taken, nothing is
        // written to the database, so after a restart the database may hold an older status than
        // memory did.
        atualizaStatusDoComponenteEmMemoria(chaveComponente, status);
    }

    /**
     * @return Retorna o Concentrdor da Camada de dados para Gerenciamento de Componentes
     */
    private ConcentradorCadastrosComponente getConcCadComponente() {
        return SCConcentradoresCadastros.getMyInstance().getConcCadStatusComponente();
    }

    /**
     * Método que verifica se o componente está divulgando online ou não
     *
     * @param componente Código do componente
     * @return Verdadeiro caso o componente esteja online
     */
    public boolean isOnline(ChaveString componente) throws ExcecaoObjetoInexistente {
        ConfComponente comp = buscaComponente(componente);
        // A component counts as online whenever its status is not marked offline.
        return !comp.getStatus().isOffline();
    }

    /**
     * Construtor
     *
     * @param newParamsSC Parâmetros do servidor central
     */
    public ManutencaoDeComponentesSC(ParametrosSC newParamsSC) {
        paramsSC = newParamsSC;
    }

    /**
     * Método que atualiza o status de funcionamento de um componente no banco. Este status é utilizado para fazer o roteamento do componente.
     * @param chaveComponente Chave do componente a ser atualizado
     * @param online Valor da alteração.
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private synchronized void atualizaStatusDeRedeBancoDados(ChaveString chaveComponente, boolean online) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CADBancoConfComponente bd = null;
        CadastroConfComponentes cad = null;

        try {
            bd = getConcCadComponente().getCadastroBancoConfComponente();
            cad = getConcCadComponente().getCadastroComponentes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        // realiza as chamadas
        try {
            // Each database method opens its own transaction, so a transaction already in progress
            // is reported as an error, not joined.
            bd.beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }

        // Every failure rolls back before rethrowing; a failure of the rollback itself is
        // swallowed so the original error is the one reported.
        try {
            // The stored flag is the negation of online: online true is stored as false, the same
            // convention setOffline(!estado) follows in memory.
            cad.atualizaStatus(chaveComponente, !online);
            bd.commitTransaction();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (ExcecaoErroCAD e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (Throwable e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Método que atualiza o status de funcionamento de um componente na memória. Este status é utilizado para fazer o roteamento do componente.
     * @param chaveComponente Chave do componente a ser atualizado
     * @param estado Estado a ser atualizado na memória
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private void atualizaStatusDeRedeEmMemoria(ChaveString chaveComponente, boolean estado) throws ExcecaoObjetoInexistente {
        ConfComponente comp = buscaComponente(chaveComponente);
        // Memory stores the opposite of the flag received: estado true means not offline.
        comp.getStatus().setOffline(!estado);
    }

    /**
     * Método que atualiza o status de um componente. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private synchronized void atualizaStatusDoComponenteBancoDados(ChaveString chaveComponente, Status status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CADBancoConfComponente bd = null;
        CadastroConfComponentes cad = null;

        try {
            bd = getConcCadComponente().getCadastroBancoConfComponente();
            cad = getConcCadComponente().getCadastroComponentes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        //realiza as chamadas
        try {
            bd.beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
        }

        try {
            // buscando o componente

            ConfComponente comp = cad.busca(chaveComponente);

            //buscando o grupo do componente
            GrupoComponente grupo = getConcCadComponente().getCadastroGrupoComponentes().busca((ChaveString) comp.getGrupo().getChave());
            try {
                comp.setGrupo(grupo);
            } catch (ExcecaoGrupoComponenteInvalido e) {
                e.printStackTrace();
            }

            // atualizando o status do componente
            comp.setStatus(status);

            // atualizamos a versão do componente.
            if (status != null && status.getArquivo() != null && status.getArquivo().getNumeroVersao() != 0) {
                comp.setVersaoComponente(status.getArquivo().getNumeroVersao());
                CSIDebug.println("AtualizaStatusDoComponeteBancoDados :: status.getArquivo().getNumeroVersao() => " + status.getArquivo().getNumeroVersao());
            } else {
                CSIDebug.println("AtualizaStatusDoComponeteBancoDados :: status.getArquivo() => " + null);
            }

            // atualizado todos os dados deste cadastro
            cad.atualiza(comp);
            bd.commitTransaction();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (ExcecaoVersaoInvalida e) {
            e.printStackTrace();
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
        } catch (ExcecaoErroCAD e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (Throwable e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Método que atualiza o status de um componente na memória. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private void atualizaStatusDoComponenteEmMemoria(ChaveString chaveComponente, Status status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        // ObjetoClonavel.clone is called on the incoming status; its result is not used below.
        Status novoStatus = (Status) ObjetoClonavel.clone(status);
        ConfComponente comp = buscaComponente(chaveComponente);
        // The status object passed in is stored itself, not the clone built just above, so later
        // changes by the caller show through in memory.
        comp.setStatus(status);

        // atualizamos a versão do componente.
        try {
            if (status != null && status.getArquivo() != null && status.getArquivo().getNumeroVersao() != 0) {
                comp.setVersaoComponente(status.getArquivo().getNumeroVersao());
                CSIDebug.println("AtualizaStatusDoComponeteEmMemoria :: status.getArquivo().getNumeroVersao() => " + status.getArquivo().getNumeroVersao());
            }
        } catch (ExcecaoVersaoInvalida e) {
            e.printStackTrace();
        }
    }

    /**
     * Método que atualiza o status de um dos bancos de um componente. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param banco Tipo de banco do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    public void atualizaStatusDosBancos(ChaveString chaveComponente, int banco, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Database first, then memory: if the database update throws, the in-memory bank status is
        // not touched.
        atualizaStatusDosBancosBancoDados(chaveComponente, banco, status);
        atualizaStatusDosBancosEmMemoria(chaveComponente, banco, status);
    }

    /**
     * Método que atualiza o status de um dos bancos de um componente no banco. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param banco Tipo de banco do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private synchronized void atualizaStatusDosBancosBancoDados(ChaveString chaveComponente, int banco, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CADBancoConfComponente bd = null;
        CadastroConfComponentes cad = null;

        try {
            bd = getConcCadComponente().getCadastroBancoConfComponente();
            cad = getConcCadComponente().getCadastroComponentes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        //realiza as chamadas
        try {
            bd.beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
        }

        try {
            cad.atualizaStatusBanco(chaveComponente, banco, status);
            bd.commitTransaction();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (ExcecaoErroCAD e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw e;
        } catch (Throwable e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Método que atualiza o status de um dos bancos de um componente na memória. Este status representa o estado atual (operando/travado/etc...).
     * @param chaveComponente Chave do componente a ser atualizado
     * @param banco Tipo de banco do componente a ser atualizado
     * @param status Atual estado do componente
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private void atualizaStatusDosBancosEmMemoria(ChaveString chaveComponente, int banco, String status) throws ExcecaoObjetoInexistente {
        // Throws ExcecaoObjetoInexistente when the component is not in memory, even after the
        // database update has already been committed.
        buscaComponente(chaveComponente).setBancoStatus(banco, status);
    }

    /**
     * Retorna os Parâmetros do Serviço do Servidor Central
     * @return Retorna parâmetros do Serviço do Servidor Central
     */
    public ParametrosSC getParamsSC() {
        return paramsSC;
    }

    /**
     * Método que cria um vetor com todos os componentes para ser exibido na tabela dentro da interface do usuário.
     * @return Vetor com todos os componentes.
     */
    public Vector buscaVetorComponentes() {
        // Returns a new Vector on every call, so callers may change it without touching the
        // in-memory list; it is empty when there is no list.
        Vector vetorComponentes = new Vector();
        Enumeration enumerationComponentes = this.getParamsSC().getListaComponentes();

        if (enumerationComponentes != null) {
            while (enumerationComponentes.hasMoreElements()) {
                ConfComponente componente = (ConfComponente) enumerationComponentes.nextElement();
                vetorComponentes.add(componente);
            }
        }
        return vetorComponentes;
    }

    /**
     * Método que retornar todas as configurações de componentes da loja definida na entrada.
     *
     * @param codigoLoja Código da loja
     * @return Coleção de componentes da loja
     * @throws ExcecaoObjetoInexistente Exceção disparada se a chave estiver mal formada
     */
    private Collection buscaTodosComponentesPorLoja(ChaveString codigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        CadastroConfComponentes cad = null;
        CADBancoConfComponente bd = null;
        Collection resultado = null;

        try {
            bd = getConcCadComponente().getCadastroBancoConfComponente();
            cad = getConcCadComponente().getCadastroComponentes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        // realiza as chamadas
        try {
            // Opened with option 6, unlike the update methods, which use 7; an invalid option is
            // ignored and the query still runs.
            bd.beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
        }

        try {

            resultado = cad.buscaPorLoja(codigoLoja);

            bd.commitTransaction();

            // The collection is returned only after the commit succeeds; any failure after the
            // query discards it.
            return resultado;

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}

            throw new ExcecaoErroCAD(e);

        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}

            throw new ExcecaoErroCAD(e);

        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}

            throw e;
        } catch (Throwable e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception e2) {}

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Este método busca todos os componentes cadastrados e os adiciona um
     * a um à estrutura em memória
     *
     * @throws ExcecaoErroCAD Se algum erro ocorreu ao ler os dados do banco de dados
     */
    public void inicializaComponentesEmMemoria(ConjuntoLoja conjuntoLoja) throws ExcecaoErroCAD {

        CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> INICIO", 3);

        try {

            // The in-memory list is cleared before reloading; if loading fails midway, memory
            // holds only the stores read so far.
            getParamsSC().deletaComponentes();

            java.util.Enumeration enumerationLojas = conjuntoLoja.elementos();

            while (enumerationLojas.hasMoreElements()) {

                String codigoLoja = ((Loja) enumerationLojas.nextElement()).getCodigo();
                ChaveString chaveLoja = new ChaveString(codigoLoja);

                CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> buscar componentes da loja " + codigoLoja, 3);

                Collection listaComponentes = buscaTodosComponentesPorLoja(chaveLoja);

                CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> busca componentes OK", 3);

                Iterator iteratorComponentes = listaComponentes.iterator();

                CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> vou incluir componentes na memoria", 3);

                while (iteratorComponentes.hasNext()) {

                    ConfComponente componente = (ConfComponente) iteratorComponentes.next();

                    CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> incluindo componente: " + componente.getChaveString(), 3);

                    getParamsSC().incluiConfComponente(componente);
                }
            }
        } catch (ExcecaoObjetoInexistente e1) {
            CSIDebug.println(e1);
        } catch (ExcecaoObjetoJaExistente e1) {
            CSIDebug.println(e1);
        }

        CSIDebug.println("ManutencaoDeComponentes -> inicializaComponentesEmMemoria -> FIM", 3);

    }

    /**
     * Método que atualiza o status de um componente. Este status representa o estado atual.
     * As informações são gravadas no arquivo "componente" + chave + ".txt".
     *
     * @param chaveComponente Chave do componente a ser atualizado
     * @param status Atual estado do componente
     * @param isPDV Indicador de PDV gravado junto ao status
     * 
     * @exception ExcecaoErroCAD Exceção de erro genérico.
     * @exception ExcecaoObjetoInexistente Exceção disparada caso o componente não exista.
     */
    private synchronized void atualizaStatusDoComponenteArquivo(ChaveString chaveComponente, Status status, char isPDV) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("#################################################################################");

        if (status != null && status.getEstadoAtual() != null)
            CSIDebug.println(status.getEstadoAtual().getEstado());

        // A null status writes nothing to the file, yet the caller still goes on to update memory
        // with it.
        if (status != null) {
            int versao = 0;
            String estado = "";
            String dataAtualizacao = "";
            String dataMovimento = "";

            // A missing file or version 0 is written as version 0.
            if (status.getArquivo() != null && status.getArquivo().getNumeroVersao() != 0) {
                CSIDebug.println("ManutencaoDeComponentes :: atualizaStatusDoComponenteArquivo() -> if entrou ");
                versao = status.getArquivo().getNumeroVersao();
            }

            CSIDebug.println("ManutencaoDeComponentes :: atualizaStatusDoComponenteArquivo() -> VERSAO :: " + versao);

            if (status.getEstadoAtual() != null)
                estado = status.getEstadoAtual().getEstado();

            if (status.getDataUltimaAtualizacao() != null)
                dataAtualizacao = status.getDataUltimaAtualizacao().toString();

            if (status.getDataMovimento() != null)
                dataMovimento = status.getDataMovimento().toString();

            // Six slots, filled by the ControladorNumeroLoteSC index constants; the ULA slot is
            // always written empty.
            String infoComponente[] = new String[6];

            infoComponente[ControladorNumeroLoteSC.INFO_COMP_ULA] = "";
            infoComponente[ControladorNumeroLoteSC.INFO_COMP_ESTADO] = estado;
            infoComponente[ControladorNumeroLoteSC.INFO_COMP_VERSAO] = versao + "";
            infoComponente[ControladorNumeroLoteSC.INFO_COMP_DATA_ULT_ATUALIZACAO] = dataAtualizacao;
            infoComponente[ControladorNumeroLoteSC.INFO_COMP_DATA_MOVIMENTO] = dataMovimento;
            infoComponente[ControladorNumeroLoteSC.INFO_COMP_IS_PDV] = String.valueOf(isPDV);

            // The file name concatenates the key's string form, e.g. key 42 gives
            // "componente42.txt", assuming the key prints as its value.
            ControladorNumeroLoteSC.incluiInfoGenericaArquivo("componente" + chaveComponente + ".txt", infoComponente);
        }

    }

}
