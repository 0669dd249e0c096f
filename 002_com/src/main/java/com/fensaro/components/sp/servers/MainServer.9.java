/*
 * Receives calls from remote components and passes each one to a service object, returning that
 * service's result or exception unchanged in most cases. Session work (login, expired-login
 * sessions, logout) goes to spControleAcesso. Day closing, configuration saving, lot and offline
 * checks, and export checks each go to their own service field. Group, store, plan and transaction
 * lookups go through accessor methods rather than fields. mudaSenha is the main method with its
 * own logic: it loads the user, checks the old password, sets a new password and expiry date, and
 * saves the change through the validated entry path.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ControleAcesso;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Classe responsavel por receber todas as chamadas dos componentes
 * e redirecionar cada uma delas as Services adequadas.
 */

public class MainServer implements IntQuery,
        IntCadastroOpcaoMenu,
        IntCadastroMercadologico,
        IntCadastroNivelMercadologico,
        IntCadastroProduto,
        IntEntradaLote,
        IntCadastroPlanosPagamento,
        IntCadastroCategoriasFiscais,
        IntCadastroTipoProduto,
        IntCadastroItemGrupo,
        IntCadastroEvento,
        IntCadastroDicionario,
        IntCadastroFormasRecebimento,
        IntCadastroGrupoComponentes,
        IntCadastroHistoricoCheque,
        IntCadastroLayout,
        IntCadastroRestricoesCheque,
        IntCadastroMoedas,
        IntCadastroConstanteBDUnidadeEmbalagem,
        IntCadastroConstanteBDUnidadeQunatidadeProduto,
        IntCadastroUsuario,
        IntConfComponente,
        IntControleAcesso,
        IntCadastroFuncao,
        IntCadastroTelaPDV,
        IntCadastroConfComponente,
        IntCadastroMontadora,
        IntBrowserImagens,
        IntSuporteComponente,
        IntCadastroTipoPeriferico,
        IntCadastroTecladoLayout,
        IntCadastroPercentualImposto,
        IntRotinasOperacionais,
        IntCadastroSituacaoComponente,
        IntCadastroNaturezaOperacao,
        IntCadastroTransacao,
        IntGeradorConsulta,
        IntImportExport,
        IntCadastroLocalFiscal,
        IntCadastroFiguraFiscal,
        IntServicosGeraisCadastrosSP,
        IntDescricoes,
        IntCadastroEstadoMacroOperacao,
        IntCadastroPlanejamentoVendas,
        IntCadastroLoja,
        IntMaquinaProcessos,
        IntCadastroTransacaoVenda,
        IntConsultasBordero,
        IntCadastroFechamentoX,
        IntCadastroFechamentoZ,
        IntCadastroTransacaoCancelamentoVenda,
        IntCadastroTransacaoFechamentoLojaPDV,
        IntCadastroTransacaoPagamento,
        IntProcessListener,
        IntManutencaoBorderos,
        IntPrestacaoContas,
        IntCadastroRelProd,
        IntCadastroMultEANLoja,
        IntCadastroEmissorCupomFiscal
{
    // Import/export service used only by verificaExportacao.
    private SpImportExport spImportExport = null;

    // General-services object; visualizaErrosLote reaches the lot-release service through its
    // getSpLibera accessor.
    private SpServicosGerais spServicosGerais = null;

    // Query service; consultaFechamentoX reads this field directly, while consultaGrupoComponente
    // goes through getSpConsultas().
    private SpConsultaDados spConsultas;
    // Support service behind ultimoLoteGerado and verificaComponentesOffline.
    private SpSuporteComponentes spSuporte;
    // Operational routines service that performs the day closing in realizaFechamentoDia.
    private SpRotinasOperacionais spRotinas;
    // Data maintenance service; salvaConfPDV uses this field directly, while
    // mantemPlanejamentoVendas goes through getSpManutencao().
    private SpManutencaoDados spManutencao;

    // Access-control service that creates and ends every SessaoComponente handled here. The
    // sessions it returns are the sessao arguments the lookup and maintenance methods below
    // expect.
    private ControleAcesso spControleAcesso;

    // Takes only the login and no password, and returns the access-control service's session as
    // is. The debug line is written at level 3, like the one in login.
    public SessaoComponente criaSessaoLoginExpirado(String loginUsuario) throws ExcecaoErroCAD, RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoSenhaInvalida, ExcecaoLoginExpirado, ExcecaoSenhaExpirada, ExcecaoNumeroUsuariosExcedido, ExcecaoTipoComponenteInvalido, ExcecaoLoginInvalido {
        CSIDebug.println("MainServer::login->Cheguei no servidor", 3);
        return spControleAcesso.criaSessaoLoginExpirado(loginUsuario);
    }

    // Passes login, password and component type straight to access control. Every listed exception
    // (invalid password, expired login or password, user limit, invalid component type) reaches
    // the caller unwrapped.
    public SessaoComponente login(String loginUsuario, String senha, String tipoComponente) throws ExcecaoErroCAD, RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoSenhaInvalida, ExcecaoLoginExpirado, ExcecaoSenhaExpirada, ExcecaoNumeroUsuariosExcedido, ExcecaoTipoComponenteInvalido, ExcecaoLoginInvalido {
        CSIDebug.println("MainServer::login->Cheguei no servidor", 3);
        return spControleAcesso.login(loginUsuario, senha, tipoComponente);
    }

    // Ends the given session through the same access-control service that created it.
    public void logout(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente {
        spControleAcesso.logout(sessao);
    }

    public static void main(String[] args) {
    }

    /**
     * Modifica a senha do usuario especificado.
     *
     * @param loginUsuario O login do usuario
     * @param senhaAntiga A senha atual do usuario
     * @param senhaNova A senha para a qual a anterior deve ser mudada
     */
    public void mudaSenha(String loginUsuario, String senhaAntiga, String senhaNova) throws ExcecaoErroCAD,
            RemoteException,
            ExcecaoObjetoInexistente,
            ExcecaoSenhaInvalida {

        CSIDebug.println("MainServer -> mudaSenha -> inicio");
        CSIDebug.println("MainServer -> mudaSenha -> vou buscar usuario pelo login: " + loginUsuario);
        // The user record is fetched by login, cast to DadosUsuario, then changed in place and
        // resubmitted. Whatever that record holds besides the password and its expiry date is
        // saved back unchanged.
        DadosUsuario dado = (DadosUsuario) buscaUsuarioPorLogin(new ChaveString(loginUsuario)).getDados();
        CSIDebug.println("MainServer -> mudaSenha -> BUSQUEI USUARIO COM SUCESSO!");

        // Exact, case-sensitive comparison against the stored decrypted password. senhaAntiga is
        // the receiver of equals, so it must not be null. A mismatch stops here with code US31,
        // before anything is changed.
        if (!senhaAntiga.equals(dado.getSenha().getSenhaDescripto())) {
            throw new ExcecaoSenhaInvalida("US31");
        }

        CSIDebug.println("MainServer -> mudaSenha -> TESTEI SENHA");

        // A new DadosSenha replaces the old password object on the record, carrying only the new
        // plain-text value.
        DadosSenha dadoSenha = new DadosSenha();
        dadoSenha.setSenhaDescripto(senhaNova);
        dado.setSenha(dadoSenha);

        int incrementoDias = 0;
        try {
            // The validity increment comes from the general parameter
            // INC_DIAS_VALIDADE_SENHA_DEFAULT. Any exception, such as an unparsable value, falls
            // back to 30. For example, "45" gives 45 days and "abc" gives 30.
            incrementoDias = Integer.parseInt(ParametrosGerais.getDescricao("INC_DIAS_VALIDADE_SENHA_DEFAULT"));
        } catch (Exception e) {
            incrementoDias = 30;
        }

        // The new expiry date is today plus the increment, so with the 30-day fallback the
        // password expires 30 days from the change.
        DadoData dadoData = new DadoData();
        dadoData.setValor(new Data().somaDias(incrementoDias));
        dado.setDataFinalValidadeSenha(dadoData);

        // The registering user's code is passed on as text, or as an empty string when the record
        // has none.
        String codigoUsuario = "";
        if (dado.getUsuarioCadastro() != null) {
            codigoUsuario = dado.getUsuarioCadastro().toString();
        }

        try {
            // cadastro de usuarios, operacao de alteracao
            int cadastro = 5;
            int operacao = 3;

            CSIDebug.println("MainServer -> mudaSenha -> vou alterar senha");

            // The change goes through insereEntradaComValidacao rather than a direct write, so the
            // same checks and event handling as a regular user-record edit apply.
            insereEntradaComValidacao(dado, operacao, cadastro, codigoUsuario, true);

            CSIDebug.println("MainServer -> mudaSenha -> senha alterada");
        } catch (ExcecaoRuntimeMonta e) {
            throw new RemoteException("", e);
        } catch (ExcecaoObjetoJaExistente e) {
            throw new RemoteException("", e);
        } catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
            throw new RemoteException("", e);
        } catch (ExcecaoEventoInexistente e) {
            throw new RemoteException("", e);
        } catch (ExcecaoEventoNaoAutorizado e) {
            throw new RemoteException("", e);
        } catch (ExcecaoIntegridadeReferencial e) {
            throw new RemoteException("", e);
        } catch (ExcecaoEntradaInvalida e) {
            throw new RemoteException("", e);
        } catch (ExcecaoDAL e) {
            throw new RemoteException("", e);
        } catch (ExcecaoDadoInvalido e) {
            throw new RemoteException("", e);
        } catch (ExcecaoNaoLocal e) {
            throw new RemoteException("", e);
        }
    }

    public boolean realizaFechamentoDia(Data data, Chave chaveUsuario, boolean fechamentoAutomatico, boolean comRestricao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		// Passes the date, the user key and both flags unchanged to the operational routines
		// service and returns its result.
		return spRotinas.realizaFechamentoDia(data,chaveUsuario,fechamentoAutomatico,comRestricao);
    }

    public void salvaConfPDV(ConfPDV conf, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        // Writes to standard output rather than through CSIDebug, so this message appears whatever
        // the debug level.
        System.out.println("Vou salvar configura\u00e7\u00e3o");
        spManutencao.salvaConfPDV(conf, sessao);
    }

    public int ultimoLoteGerado() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the support service's value for the last generated lot, with no extra handling.
        return spSuporte.ultimoLoteGerado();
    }

    public void verificaComponentesOffline() {
        try {
            // Uses the current date and the fixed value 10. ExcecaoErroCAD and ExcecaoNaoLocal are
            // caught and ignored, so callers get no sign that the check failed.
            spSuporte.verificaComponentesOffline(new Data(), 10);
        } catch (ExcecaoErroCAD e) {
        } catch (ExcecaoNaoLocal e) {}
    }

    public boolean verificaExportacao(ChaveString chaveLayout, Data data, String seq) throws ExcecaoDadoInvalido, ExcecaoCADFatal, ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoFaltaCampoTipificacao, ExcecaoArquivoInvalido, ExcecaoErroEscrita, ExcecaoErroCAD, RemoteException {
		// The service takes the date before the layout key, the reverse of this method's parameter
		// order. Keep the order if either signature changes.
		return spImportExport.verificaExportacao(data,chaveLayout,seq);
    }

    public String visualizaErrosLote(Data data, long[] numerosLote, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        // Every exception from the lot-release service, including runtime ones, is logged and
        // turned into a null return. Callers must treat null as a failure even though no exception
        // reaches them.
        try {
            CSIDebug.println("MainServer.visualizaErrosLote ->inicio");
            return spServicosGerais.getSpLibera().visualizaErrosLote(data, numerosLote, sessao);
        } catch (Exception e) {
            CSIDebug.println(e);
            CSIDebug.println("MainServer.visualizaErrosLote ->fim com erro");
            return null;
        }
    }

    public DadosGrupoComponente buscaDadosGrupoComponente(String chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        // Returns the group data found by key through the by-key lookup service. The session is
        // passed on for that service's authorisation check.
        return getSpBuscaDadosPorChave().buscaDadosGrupoComponente(chave, secao);
    }

    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chaveGrupo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
        CSIDebug.println("\n**************************");
        CSIDebug.println("MainServer::buscaDadosGrupoComponenteArvore->INICIO");
        CSIDebug.println("****************************\n");
        // Unlike buscaDadosGrupoComponente, this tree variant goes through getSpBuscaInfoSc()
        // rather than the by-key lookup service.
        return getSpBuscaInfoSc().buscaDadosGrupoComponenteArvore(chaveGrupo, sessao);
    }

    public String buscaDescricaoGrupoComponentePorLoja(String chave, String loja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Passes the group key, store and session to the by-key lookup and returns the description
        // it finds.
        return getSpBuscaDadosPorChave().buscaDescricaoGrupoComponentePorLoja(chave, loja, sessao);
    }

    public String buscaDescricaoLoja(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the store description from the by-key lookup service for the given key.
        return getSpBuscaDadosPorChave().buscaDescricaoLoja(chave, sessao);
    }

    public GrupoComponente buscaGrupoComponente(ChaveString chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        // Returns the GrupoComponente found by key, without the tree that the method below
        // requests.
        return getSpBuscaDadosPorChave().buscaGrupoComponente(chave, secao);
    }

    public GrupoComponente buscaGrupoComponenteArvore(ChaveString chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        // Maps to the lookup service's buscaGrupoComponenteTodaArvore, which takes the same key
        // and session.
        return getSpBuscaDadosPorChave().buscaGrupoComponenteTodaArvore(chave, secao);
    }

    public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD, RemoteException {
        CSIDebug.println("@@@@@Consultando");
        // Goes through getSpConsultas() and returns that service's boolean unchanged.
        return getSpConsultas().consultaGrupoComponente(chave);
    }

    public boolean consultaPorIP(String codComponente, String ip) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // The component code is wrapped in a ChaveString before being checked against the IP,
        // because the lookup takes a key object rather than a plain string.
        return getSpBuscaDadosPorChave().consultaPorIP(new ChaveString(codComponente), ip);
    }

    public String getIdentificadorConfComponente(String loja) throws ExcecaoErroCAD, RemoteException {
        // Returns the identifier the by-key lookup service gives for this store's component
        // configuration.
        return getSpBuscaDadosPorChave().getIdentificadorConfComponente(loja);
    }

    public long getIdentificadorPorLoja(String loja) throws ExcecaoErroCAD, RemoteException {
        // Returns the numeric identifier the by-key lookup service gives for the store.
        return getSpBuscaDadosPorChave().getIdentificadorPorLoja(loja);
    }

    public ChaveTransacao getIdentificadorTransacao(String loja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the transaction key that the by-key lookup service produces for the store.
        return getSpBuscaDadosPorChave().getIdentificadorTransacao(loja);
    }

    public void mantemPlanejamentoVendas(ArrayList listaMerc, String loja, int mes, int ano, SessaoComponente sessao) throws ExcecaoNaoLocal, RemoteException {
        // The raw ArrayList of hierarchy items is passed as is, with store, month and year, to the
        // maintenance service.
        getSpManutencao().mantemPlanejamentoVendas(listaMerc, loja, mes, ano, sessao);
    }

    public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlano, int codForma, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Looks up the description for the combination of payment plan code and receipt form code,
        // not for either one alone.
        return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamentoFormaRecebimento(codPlano, codForma, sessao);
    }

    public int buscaNumeroMaximoParcelasPlano(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the plan's maximum number of instalments from the by-key lookup service.
        return getSpBuscaDadosPorChave().buscaNumeroMaximoParcelasPlano(chave, sessao);
    }

    public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Needs the store, date and PDV together to get the identifier from the by-key lookup
        // service.
        return getSpBuscaDadosPorChave().getIdentificadorTransacaoVendaComPedido(loja, data, pdv);
    }
    
    public DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        // Returns the X-closing operator data stored under the given transaction key.
        return getSpBuscaDadosPorChave().buscaDadosFechamentoX(chave, sessao);
    }
    
    public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Checks by transaction key through the query-service field itself, not through
        // getSpConsultas().
        return spConsultas.consultaFechamentoX(chave);
    }


}
