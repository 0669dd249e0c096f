/*
 * Builds and connects the main server's service providers in one constructor, then answers remote
 * calls by passing them to those providers or to the data-access layer. The constructor runs in
 * stages. First, inside one guarded block, it creates the query, lookup, maintenance, routine,
 * query-builder, access-control, import/export and reporting providers, each wired to the ones
 * made before it, and registers monitoring services on a shared port. Then it starts a
 * component-checking thread and sets up the automatic-processing manager. It starts each of the
 * two import services only if its configuration constant is enabled, and last it configures the
 * per-store operations manager. The request methods shown delegate to these providers, build a
 * menu tree, or, for dictionary fields, return null.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sdi.importacaoCadastro.ServicoImportacaoCadastro;
import com.fensaro.components.sdi.importacaoImediata.ServicoImportacaoImediata;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sp.SpBuscaDadosGerais;
import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpBuscaInfoSc;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpConsultasBordero;
import com.fensaro.components.sp.SpGeradorConsulta;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.SpGerenciadorOperacoesPorLoja;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.components.sp.SpPrestacaoContas;
import com.fensaro.components.sp.SpProcessListener;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.MonitorableAdapter;
import com.fensaro.monitor.memory.MemoryStatusMonitor;
import com.fensaro.services.accessControl.ControleAcesso;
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
import com.fensaro.services.dal.CAD;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.sync.Synchronizer;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * One instance implements every listed remote interface, so all of these services share the
 * providers held in the fields below, and the constructor must finish before any request can use
 * them.
 */
public class MainServer implements
		IntQuery, IntCadastroOpcaoMenu,
		IntCadastroMercadologico, IntCadastroNivelMercadologico, 
		IntCadastroProduto, IntEntradaLote, IntCadastroPlanosPagamento,
		IntCadastroCategoriasFiscais, IntCadastroTipoProduto,
		IntCadastroItemGrupo, IntCadastroEvento,IntCadastroDicionario, IntCadastroFormasRecebimento,
		IntCadastroGrupoComponentes, IntCadastroHistoricoCheque, IntCadastroLayout,
		IntCadastroRestricoesCheque, IntCadastroMoedas, 
		IntCadastroConstanteBDUnidadeEmbalagem,
		IntCadastroConstanteBDUnidadeQunatidadeProduto, IntCadastroUsuario, 
		IntConfComponente, IntControleAcesso, IntCadastroFuncao, IntCadastroTelaPDV, 
        IntCadastroConfComponente, IntCadastroMontadora, IntBrowserImagens,
        IntSuporteComponente, IntCadastroTipoPeriferico, IntCadastroTecladoLayout, 
        IntCadastroPercentualImposto, IntRotinasOperacionais, IntCadastroSituacaoComponente,
        IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta, IntImportExport,
        IntCadastroLocalFiscal, IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP,
        IntDescricoes, IntCadastroEstadoMacroOperacao, IntCadastroPlanejamentoVendas, 
        IntCadastroLoja, IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero,
        IntCadastroFechamentoX, IntCadastroFechamentoZ, IntCadastroTransacaoCancelamentoVenda,
        IntCadastroTransacaoFechamentoLojaPDV,IntCadastroTransacaoPagamento, IntProcessListener,
        IntManutencaoBorderos, IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja,
        IntCadastroEmissorCupomFiscal {

	// Built with the batch processor passed to the constructor; the automatic-processing manager
	// and both import services get this same instance.
	private SpImportExport spImportExport = null;
	
	// Comes from the constructor argument; it supplies the entry managers and the release object
	// that the maintenance provider needs.
	private SpServicosGerais spServicosGerais = null;
    
    // Shared instance obtained through getMyInstance, not built here.
    private SpConsultaDados spConsultas;

    private SpSuporteComponentes spSuporte;

    private SpBuscaDadosGerais spBuscaDadosGerais;

    private SpBuscaDadosPorChave spBuscaDadosPorChave;

    private SpRotinasOperacionais spRotinas;

    private SpGeradorConsulta spGeradorConsulta;

    private SpManutencaoDados spManutencao;

    // Built from the component configuration during the guarded stage.
    private ControleAcesso spControleAcesso;
    
    // Runs the verificador below; it is started inside the constructor and its reference is kept
    // here.
    private Thread threadVerificador;

    // Gets this server and a period value; it works on the server through the reference passed to
    // it.
    private VerificadorComponentes verificador;

    // Same object as the constructor's confComponente, cast to the server-specific type; it is
    // later handed to the per-store operations manager.
    private ConfSpServers confSP;
    
    // Read from the shared holder only after criaInstancia has filled it.
    private SpBuscaInfoSc spBuscaInfoSc;
    
	private SpConsultasBordero spConsultasBordero;
    
    private SpProcessListener spProcessListener;
    
    // Set at the very end of the constructor, after the checker thread has already started.
    private SpGerenciadorOperacoesPorLoja spGerOperacoesLoja;
    private SpPrestacaoContas prestacaoContas;
    private SpGeradorConsultaR spGeradorConsultaR;

    // If the guarded stage fails, no thread is started and the caller gets a RemoteException. The
    // flag processamentoAutomatico only decides how much wiring the automatic-processing manager
    // receives.
    public MainServer(SpServicosGerais servicos,
                      ConfComponente confComponente,
                      ProcessamentoDados procBloco,
                      boolean processamentoAutomatico)
            throws RemoteException {

        // Catches every Throwable, including Errors such as class-loading or memory failures. It
        // replaces them with a RemoteException that has no message or cause, so the printed stack
        // trace is the only record of what failed.
        try {
        	// The Monitor, the Synchronizer, the memory monitor and the DAL monitor all register
        	// with this one port number.
        	int portaMonitor = 2001;
	        	
			long tempoLog = 300000;
			
			String diretorioLog = "\\p2k\\bin\\MonitorLog\\MainServer";

			System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*                  Início                      *");
            System.out.println("************************************************");
            ConfComponente confComp = confComponente;
            // Throws ClassCastException when the configuration is not a ConfSpServers; the catch
            // below turns that into a RemoteException.
            confSP = (ConfSpServers)confComponente;
            
            // The result is discarded. The call still throws NullPointerException, and so aborts
            // startup, if getStatus returns null.
            confComp.getStatus().getEstadoAtual();

			// The two singletons below are fetched here; spBuscaDadosPorChave must be set before
			// SpBuscaInfoSc is created further down.
			spConsultas = SpConsultaDados.getMyInstance ();

            spBuscaDadosGerais = SpBuscaDadosGerais.getMyInstance ();

            spBuscaDadosPorChave = SpBuscaDadosPorChave.getMyInstance ();

            spServicosGerais = servicos;

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");

			// Loads the monitor under a fixed name on the shared port and starts its log with the
			// interval, directory and flag declared just above.
			Monitor.load("MonitorMainServer",portaMonitor).startLog(tempoLog,diretorioLog,true);
			
			System.out.println("************************************************");
			System.out.println("*     Inicializando o Sicronizador             *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			// The Synchronizer is a local object, so after loadService this server keeps no
			// reference to it.
			Synchronizer s = new Synchronizer();
			s.loadService(portaMonitor);
			

			System.out.println("************************************************");
			System.out.println("*     Inicializando o Memory                   *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			// Like the Synchronizer, the memory monitor is kept only by whatever loadService
			// registers it with.
			MemoryStatusMonitor m = new MemoryStatusMonitor();
			m.loadService(portaMonitor);
			
			System.out.println("************************************************");
			System.out.println("*     Inicializando o monitor do DAL           *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			// Gets the data-access layer's monitorable object and registers it on the same port.
			MonitorableAdapter mDal =  CAD.getMonitorableFolder();
			mDal.loadService(portaMonitor);
			
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*                Lotes                         *");
            System.out.println("************************************************");
            // Kept in a local variable because the maintenance provider receives it after that
            // provider is built.
            IntGerenciadorEntradas gerenciadorEntradas =
                    spServicosGerais.getGerenciadorEntradas();
            
            // The returned block entry manager is not stored; only the call itself happens here.
            spServicosGerais.getGerenciadorEntradasBloco();

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Máquina de Processos              *");
            System.out.println("************************************************");

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Suporte a componentes            *");
            System.out.println("************************************************");
            // Must be created before maintenance, routines, import/export and SpBuscaInfoSc,
            // because each of them receives this instance.
            spSuporte = new SpSuporteComponentes("00",
                                                                   confComp,
                                                                   spServicosGerais);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Manuteção de Dados               *");
            System.out.println("************************************************");
            // Gets the release object from the general services and the support provider built
            // just above.
            spManutencao = new SpManutencaoDados("00",
                                                        confComp,
                                                        spServicosGerais.getSpLibera(),
                                                        spSuporte);

		    // Set after construction because the maintenance constructor does not take the entry
		    // manager.
		    spManutencao.setGerenciadorEntradas(gerenciadorEntradas);
            // Registers this maintenance instance in the notification singleton, so notification
            // handling uses the object built here.
            ControleNotificacao.getInstancia().setSpManutencaoDados(spManutencao);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*           Rotinas Operacionais               *");
            System.out.println("************************************************");
			// A shared instance, so these setters change the routine provider for every other user
			// of the singleton too.
			spRotinas = SpRotinasOperacionais.getMyInstance();
            spRotinas.setSpServicosGerais(spServicosGerais);
            spRotinas.setSpSuporteComponentes(spSuporte);
            

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Gerador de Consultas              *");
            System.out.println("************************************************");
            // Two query builders are made from the same configuration; only spGeradorConsulta is
            // later passed to the automatic-processing manager.
            spGeradorConsulta = new SpGeradorConsulta(confComp);
            spGeradorConsultaR = new SpGeradorConsultaR(confComp);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Controle de Acesso                *");
            System.out.println("************************************************");
            spControleAcesso = new ControleAcesso(confComp);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");

            // Takes the support provider and the batch processor given to the constructor.
            spImportExport = new SpImportExport("00",
                    confComp,
                    spSuporte, procBloco);

            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");
                  
            // criaInstancia has to run before getInstance on the next line, and both getters are
            // called only after spBuscaDadosPorChave and spSuporte have been assigned.
            SpBuscaInfoSc.criaInstancia(
            		getSpBuscaDadosPorChave(),
            		getSpSuporte()
					);
            spBuscaInfoSc = SpBuscaInfoSc.getInstance();
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Consultas de Bordero             *");
            System.out.println("************************************************");
            // Fetched through getMyInstance with the configuration, unlike the parameterless
            // singletons above.
            spConsultasBordero = SpConsultasBordero.getMyInstance( confComp );
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             ProcessListener                  *");
            System.out.println("************************************************");
            spProcessListener = new SpProcessListener();
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Prestacao de Contas            *");
            System.out.println("************************************************");
            // Receives confComponente directly, which is the same object as confComp.
            prestacaoContas = SpPrestacaoContas.getInstance(confComponente); 
            
        } catch (Throwable e) {
            System.out.println("************************************************");
            System.out.println("*                  ERRO !!!                    *");
            System.out.println("* NÃO CONSEGUIU INICIALIZAR SERVIDOR PRINCIPAL *");
            System.out.println("************************************************");
            e.printStackTrace();
            throw new RemoteException();
        }

        //Gera Thread para verificar componentes
        System.out.println("************************************************");
        // This point is reached only when every step of the guarded stage succeeded.
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*            Verificador de Componentes        *");
        System.out.println("************************************************");
        // This object is passed to the checker before the constructor ends. Anything assigned
        // later, such as spGerOperacoesLoja, can still be null when the thread first reads it.
        verificador = new VerificadorComponentes(this, 60000L);
        threadVerificador = new Thread(verificador);
        threadVerificador.start();

        // Inicializa o Auto-Operator
        System.out.println("************************************************");
        System.out.println("*        Inicializando o Auto-Operator         *");
        System.out.println("************************************************");
        // Both branches give the support provider to the shared manager. Only the automatic branch
        // also passes import/export, routines and the query builder and calls inicializaProcessos.
        if (processamentoAutomatico) {
            GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
            gerenciadorProcAutomatico.setSpImportExport(spImportExport);
            gerenciadorProcAutomatico.setSpRotinasOperacionais(spRotinas);
            gerenciadorProcAutomatico.setSpSuporteComponentes(spSuporte);
            gerenciadorProcAutomatico.setSpGeradorConsulta(spGeradorConsulta);
            gerenciadorProcAutomatico.inicializaProcessos();
        } else {
            // The same singleton is fetched here, so its session is available to the import
            // services below even when automatic processing is off.
            GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
            gerenciadorProcAutomatico.setSpSuporteComponentes(spSuporte);
        }
        
		// Failures in this block are printed and swallowed, so a broken import service never stops
		// the server from finishing startup.
		try { 
			// The service starts only if the constant exists and its text parses as true. For
			// example "TRUE" or "true" gives true, while "1", "yes" or null give false.
			if(ConfiguracoesEntradaSDI.existeConstante("HABILITA_IMPORTACAO_IMEDIATA")){
				String paramImportGescom = ConfiguracoesEntradaSDI.getDescricao("HABILITA_IMPORTACAO_IMEDIATA");
				if(new Boolean(paramImportGescom).booleanValue()){
					System.out.println("************************************************");
					System.out.println("*  Inicializando o servico de integracao       *");
					System.out.println("************************************************");
					// Uses the session held by the automatic-processing manager.
					ServicoImportacaoImediata.inicializaServico(spRotinas,spImportExport,GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
				}
			} 
		} catch (Throwable t) {				
			t.printStackTrace();
		}
		
		
		// This check is independent of the previous block, so either import service can start
		// without the other.
		try { 
			if(ConfiguracoesEntradaSDI.existeConstante("HABILITA_IMPORTACAO_CADASTRO")){
				String paramImportGescom = ConfiguracoesEntradaSDI.getDescricao("HABILITA_IMPORTACAO_CADASTRO");
				if(new Boolean(paramImportGescom).booleanValue()){
					System.out.println("************************************************");
					System.out.println("*    Inicializando o servico de integracao     *");
					System.out.println("*  		         de  Cadastro  				   *");
					System.out.println("************************************************");
					ServicoImportacaoCadastro.inicializaServico(spRotinas,spImportExport,GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
				}
			} 
		} catch (Throwable t) {				
			t.printStackTrace();
		}
		
		
        System.out.println("************************************************");
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*            Manutencao de Borderos            *");
        System.out.println("************************************************");
        // This step is outside any try block, so a failure here reaches the caller as the original
        // exception.
        spGerOperacoesLoja = SpGerenciadorOperacoesPorLoja.getMyInstance();
        spGerOperacoesLoja.setConfSpServers(confSP);
                
        System.out.println("************************************************");
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*                  OK!                         *");
        System.out.println("************************************************");
    }
    
    // Passes the collection to the routine provider returned by getSpRotinasOperacionais and adds
    // nothing of its own.
    public void atualizaSituacoesComponentes(Collection situacoesComponentes) throws  ExcecaoComunicacaoComServidor,
                                                                                         ExcecaoErroCAD,RemoteException, ExcecaoObjetoInexistente{
        
            getSpRotinasOperacionais().atualizaSituacoesComponentes(situacoesComponentes);
    }
    
    // The keys are built in the reverse order of the parameters: function code first, then event
    // code. The boolean is the DAL's answer for that pair.
    public boolean autorizaOperacao(String codigoEvento, String codFuncao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
        return FabricaDALEP.getCadastroOpcaoMenu().
        		consultaAcessibilidadeEvento(new ChaveString(codFuncao),new ChaveString( codigoEvento ));
    }
    
    
    // Each lookup catches only its expected exception and continues. A missing session or menu
    // option is passed to the loader as null. If the loader rejects its parameters, the method
    // returns null instead of a tree. Other exceptions from these calls reach the caller.
    public Arvore buscaBarraMenu(String idSessao, String chaveOpcao) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor{
    	Arvore arvore = null;
    	
    	CSIDebug.println("MainServer -> buscaBarraMenu -> inicio");
    	
    	SessaoComponente sessao = null;
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> buscando sessao = "+idSessao);
    		// If no session exists for this id, sessao stays null and the menu lookup still runs.
    		sessao = buscaSessao(new ChaveString(idSessao));
    	}
    	catch(ExcecaoObjetoInexistente e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  sessao \n "+e);
    	}
    	OpcaoMenu menuPrincipal = null;
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> buscando opcao menu. Chave = "+chaveOpcao);
    		menuPrincipal = buscaOpcaoMenu(chaveOpcao);
    	}
    	catch(ExcecaoObjetoInexistente e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  opcao menu \n "+e);
    	}
    	
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> carregando apricacao ");
    		// The loader gets whatever the two lookups produced, including nulls, and decides by
    		// itself whether they are valid.
    		arvore = (new CarregadorAplicacaoArvore(sessao, menuPrincipal)).carregar();
    	}
    	catch(ExcecaoParametroInvalido e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  carregando aplicacao \n "+e);
    	}

    	CSIDebug.println("** MainServer -> buscaBarraMenu ->  retornando barraMenu "+arvore);
    	return arvore;
    }
    
    // Ignores both arguments, prints a console message and returns null for every code.
    public Campo buscaCampoDicionario(String codigo, SessaoComponente sessao) throws RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {
    	System.out.println("Cheguei servidor");
    	return null;
    }

    
}
