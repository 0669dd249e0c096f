package com.fensaro.components.sp.servers;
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
import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpMonitoramento;
import com.fensaro.components.sp.SpPrestacaoContas;
import com.fensaro.components.sp.SpProcessListener;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.services.accessControl.ControleAcesso;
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
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.reflection.Classe;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

public class MainServer
implements IntQuery, IntCadastroOpcaoMenu, IntCadastroMercadologico, IntCadastroNivelMercadologico, IntCadastroProduto, IntEntradaLote, IntCadastroPlanosPagamento, IntCadastroCategoriasFiscais, IntCadastroTipoProduto,
IntCadastroItemGrupo, IntCadastroEvento, IntCadastroDicionario, IntCadastroFormasRecebimento, IntCadastroGrupoComponentes, IntCadastroHistoricoCheque, IntCadastroLayout, IntCadastroRestricoesCheque, IntCadastroMoedas,
IntCadastroConstanteBDUnidadeEmbalagem, IntCadastroConstanteBDUnidadeQunatidadeProduto, IntCadastroUsuario, IntConfComponente, IntControleAcesso, IntCadastroFuncao, IntCadastroTelaPDV, IntCadastroConfComponente,
IntCadastroMontadora, IntBrowserImagens, IntSuporteComponente, IntCadastroTipoPeriferico, IntCadastroTecladoLayout, IntCadastroPercentualImposto, IntRotinasOperacionais, IntCadastroSituacaoComponente,
IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta, IntImportExport, IntCadastroLocalFiscal, IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP, IntDescricoes, IntCadastroEstadoMacroOperacao,
IntCadastroPlanejamentoVendas, IntCadastroLoja, IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero, IntCadastroFechamentoX, IntCadastroFechamentoZ, IntCadastroTransacaoCancelamentoVenda,
IntCadastroTransacaoFechamentoLojaPDV, IntCadastroTransacaoPagamento, IntProcessListener, IntManutencaoBorderos, IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja, IntCadastroEmissorCupomFiscal {
	/**
	 * Prefix for debug messages from this class.
	 */
	private static final String DEBUG_TEXT = "MainServer :: ";
	private SpImportExport spImportExport = null;
	private SpServicosGerais spServicosGerais = null;
	private SpConsultaDados spConsultas;
	private SpSuporteComponentes spSuporte;
	private SpBuscaDadosGerais spBuscaDadosGerais;
	private SpBuscaDadosPorChave spBuscaDadosPorChave;
	private SpRotinasOperacionais spRotinas;
	private SpGeradorConsulta spGeradorConsulta;
	private SpMonitoramento spMonitoramento;
	private SpManutencaoDados spManutencao;
	private ControleAcesso spControleAcesso;
	private Thread threadVerificador;
	private VerificadorComponentes verificador;
	private ConfSpServers confSP;
	/**
	 * Single instance kept across calls. Only obterInstancia sets it, and it stays null until a
	 * full build succeeds.
	 */
	private static MainServer instancia = null;
	SpMaquinaProcessos mp;
	private SpBuscaInfoSc spBuscaInfoSc;
	private SpConsultasBordero spConsultasBordero;
	private SpProcessListener spProcessListener;
	private SpGerenciadorOperacoesPorLoja spGerOperacoesLoja;
	private SpPrestacaoContas prestacaoContas;
	private SpGeradorConsultaR spGeradorConsultaR;

	/**
	 * Returns the one shared MainServer, building it on first call. The null check is not
	 * synchronized, so two threads calling this together before the first build ends may each
	 * build a full set of managers and notification setup, and the last one assigned wins.
	 */
	public static MainServer obterInstancia() throws RemoteException, ExcecaoComunicacaoComServidor {
		if (instancia == null)
			try {
				ConfSpServers confSpServers = null;
				SpServicosGerais spServicosGerais = null;
				IntGerenciadorEntradasBloco gerenciadorEntradasBloco = null;
				IntGerenciadorEntradas gerenciadorEntradas = null;
				// Always true here and passed straight to the constructor, so an instance built by
				// this method is always in automatic process mode.
				boolean processoAutomatico =true;
				InstanciadorMontasP2k instanciadorBasePrincipal = new InstanciadorMontasP2k();

				/*
				 * Obter a ligacao do banco principal
				 */
				IntGerenciadorDados gerenciadorBasePrincipal = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasDAL.getManipuladorEntradas(),
						new InstanciadorBancosRelacionalGeral());
				// Uses the same P2k instantiator as the main-database manager but reads entries
				// through the XML handler instead of the DAL handler. Both managers are given to
				// the entry manager, which therefore sees two sources over one main database.
				IntGerenciadorDados gerenciadorXML = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasXML.getManipuladorEntradas(),
						new InstanciadorBancosRelacionalGeral());
				MapeamentoBancoCadastro mapBancoCadastro = new MapeamentoBancoCadastro();

				TemplateConfSpServers template = new TemplateConfSpServers();
				// The configuration must be read before the notification control, the block
				// processor and SpServicosGerais are built, since all three receive it.
				confSpServers = template.readConfSpServers();

				ControleNotificacao controleNotificacao = ControleNotificacao.getInstancia();
				// The notification control is a shared singleton; it gets the configuration before
				// inicializaUpload, so the upload starts with these settings.
				controleNotificacao.setConfiguracaoSp(confSpServers);
				controleNotificacao.inicializaUpload();

				// The entry manager and the block entry manager are built before SpServicosGerais,
				// which takes both, and the block manager must exist before the block processor
				// that wraps it.
				gerenciadorEntradas = getGerenciadorEntradas(gerenciadorBasePrincipal, gerenciadorXML, mapBancoCadastro);
				gerenciadorEntradasBloco = getGerenciadorEntradasBloco(gerenciadorBasePrincipal, mapBancoCadastro);
				// The block size comes from the complementary configuration. The whole
				// configuration object is also passed as the component configuration, which holds
				// only while ConfSpServers is a ConfComponente, as this call requires.
				ProcessamentoDados procBloco = getProcessamentoBloco(gerenciadorEntradasBloco,
						confSpServers.getConfComplementares().getTamanhoBlocoProcessamento(), confSpServers);

				spServicosGerais = new SpServicosGerais(gerenciadorEntradas, gerenciadorEntradasBloco, confSpServers,
						controleNotificacao);
				// The instance is assigned only after every step above has succeeded, so a failure
				// part way leaves instancia null.
				instancia = new MainServer(spServicosGerais, confSpServers, procBloco, processoAutomatico);
			}
			catch (ExcecaoLocal e) {
				// The log text names ClienteRMI and inicializaReferenciaRemota although this runs
				// in MainServer; anyone searching logs for a failed MainServer start must look for
				// these strings. Local errors and unknown hosts both map to ERRO_CLI_RMI_001.
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia1. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001", e);
			}
			catch (UnknownHostException e) {
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia2. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001", e);
			}
			catch (RemoteException e) {
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia3. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e);
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodError e) {
				// NoSuchMethodError is an Error, not an Exception; catching it here turns a
				// linkage failure inside the build into the same ERRO_CLI_RMI_004 code used for
				// RemoteException.
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e);
			}
			catch (InstantiationException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		// When the build fails with a reflection error (class, method, instantiation, access or
		// invocation), the error is only printed and no instance is stored, so this returns null
		// and the next call tries the whole build again. Callers must allow for a null result.
		return instancia;
	}

	/*
	 * Instancia por reflexao o gerenciador de entradas cuja classe e definida
	 * no parametro GERENCIADOR_ENTRADAS.
	 */
	private static IntGerenciadorEntradas getGerenciadorEntradas(IntGerenciadorDados intGerenciadorBasePrincipal,
	IntGerenciadorDados intGerenciadorDadosXML, MapeamentoBancoCadastro mapeamentoBancoCadastro) throws ClassNotFoundException, NoSuchMethodException,
	InstantiationException, IllegalAccessException, InvocationTargetException, ExcecaoObjetoInexistente {
		// The class name is read from the GERENCIADOR_ENTRADAS parameter at run time. The named
		// class needs a constructor that accepts, in this order, the main-database manager, the
		// XML manager and the mapping. ExcecaoObjetoInexistente may come from this lookup; the
		// caller does not catch it by name.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS");
		return (IntGerenciadorEntradas) MainServer.instanceClass(cl, new Object[] { intGerenciadorBasePrincipal, intGerenciadorDadosXML,
				mapeamentoBancoCadastro });
	}

	/*
	 * Instancia por reflexao o gerenciador de entradas por bloco cuja classe e
	 * definida no parametro GERENCIADOR_ENTRADAS_BLOCO.
	 */
	private static IntGerenciadorEntradasBloco getGerenciadorEntradasBloco(IntGerenciadorDados intGerenciadorBasePrincipal,
	MapeamentoBancoCadastro mapeamentoBancoCadastro) throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
	IllegalAccessException, InvocationTargetException, ExcecaoObjetoInexistente {
		// The class named by GERENCIADOR_ENTRADAS_BLOCO needs a constructor taking the
		// main-database manager and the mapping, in that order. Unlike the plain entry manager, it
		// gets no XML manager.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS_BLOCO");
		return (IntGerenciadorEntradasBloco) MainServer.instanceClass(cl, new Object[] { intGerenciadorBasePrincipal, mapeamentoBancoCadastro });
	}

	/**
	 * Public wrapper over Classe.instanceClass. Reflection errors are passed on unchanged to the
	 * caller.
	 */
	public static Object instanceClass(String classe, Object[] parametros) throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
	IllegalAccessException, InvocationTargetException {
		return Classe.instanceClass(classe, parametros);
	}

	/**
	 * Metodo para obter a classe de processamento em blocos baseado no
	 * arquivo de configuracao.
	 * 
	 * @param gerenciadorEntradasBloco
	 *            Gerenciador de entradas por bloco.
	 * @param tamanhoBloco
	 *            Tamanho padrao do processamento do bloco.
	 * @param componente
	 *            Configuracao do componente.
	 * @return Classe instanciada de processamento de dados.
	 */
	private static ProcessamentoDados getProcessamentoBloco(IntGerenciadorEntradasBloco gerenciadorEntradasBloco, int tamanhoBloco, ConfComponente componente)
	throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException,
	ExcecaoObjetoInexistente {
		// The size is boxed because reflective construction takes its arguments as an Object
		// array. The class named by PROCESSAMENTO_DADOS must therefore accept the block entry
		// manager, an Integer or int size, and the component configuration, in that order.
		Integer tamanho = new Integer(tamanhoBloco);
		String classe = ParametrosGerais.getDescricao("PROCESSAMENTO_DADOS");
		return (ProcessamentoDados) MainServer.instanceClass(classe, new Object[] { gerenciadorEntradasBloco, tamanho, componente });
	}
}
