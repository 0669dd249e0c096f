/*
 * Acts as the server-side remote object for a long list of service interfaces. Nearly every method
 * forwards its arguments to one helper service, picked by the kind of work: key lookups, general
 * lookups, existence checks, access control, import and export, operational routines, component
 * support, query generation, bordero queries or account rendering. obterInstancia builds one
 * shared instance on first use: it creates two data managers, reads the server configuration and
 * creates entry managers and a block processor by reflection from class names held in parameters.
 * The constructor then creates or fetches the helpers in a fixed order, because later helpers take
 * earlier ones, and starts monitors, a component-checking thread, automatic processing and
 * optional import services. Instance methods read the helper fields set there and take no locks of
 * their own, and static methods at the end read a version value from a VersaoEP.dat file.
 */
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
import com.fensaro.services.comm.servicosMainServer.IntCadastroProdutoSerialNumber;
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
import com.fensaro.components.sdi.importacaoCadastro.ServicoImportacaoCadastro;
import com.fensaro.components.sdi.importacaoImediata.ServicoImportacaoImediata;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.MonitorableAdapter;
import com.fensaro.monitor.memory.MemoryStatusMonitor;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.CAD;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sync.Synchronizer;
import java.util.Collection;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.produtos.DadosItemGrupo;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.DadosFuncoes;
import java.util.Vector;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.query.ResultQuery;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.processamentoAutomatico.movhost.ConcentradorParametrosImportacaoMovhost;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.util.Hashtable;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido;
import java.util.ArrayList;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import java.util.Enumeration;
import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.lotes.RespostaSolicitacaoLiberacaoLote;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.paramTesouraria.ConfiguracaoPrestacaoContas;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.util.StringUtil;

/**
 * Extending UnicastRemoteObject means the implicit super() call in the constructor exports the
 * object for RMI, which is why the constructor declares RemoteException. Clients reach the helpers
 * only through the interface methods listed here, never directly.
 */
public class MainServer extends java.rmi.server.UnicastRemoteObject
implements IntQuery, IntCadastroOpcaoMenu, IntCadastroMercadologico, IntCadastroNivelMercadologico, IntCadastroProduto, IntEntradaLote, IntCadastroPlanosPagamento, IntCadastroCategoriasFiscais, IntCadastroTipoProduto,
IntCadastroItemGrupo, IntCadastroEvento, IntCadastroDicionario, IntCadastroFormasRecebimento, IntCadastroGrupoComponentes, IntCadastroHistoricoCheque, IntCadastroLayout, IntCadastroRestricoesCheque, IntCadastroMoedas,
IntCadastroConstanteBDUnidadeEmbalagem, IntCadastroConstanteBDUnidadeQunatidadeProduto, IntCadastroUsuario, IntConfComponente, IntControleAcesso, IntCadastroFuncao, IntCadastroTelaPDV, IntCadastroConfComponente,
IntCadastroMontadora, IntBrowserImagens, IntSuporteComponente, IntCadastroTipoPeriferico, IntCadastroTecladoLayout, IntCadastroPercentualImposto, IntRotinasOperacionais, IntCadastroSituacaoComponente,
IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta, IntImportExport, IntCadastroLocalFiscal, IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP, IntDescricoes, IntCadastroEstadoMacroOperacao,
IntCadastroPlanejamentoVendas, IntCadastroLoja, IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero, IntCadastroFechamentoX, IntCadastroFechamentoZ, IntCadastroTransacaoCancelamentoVenda,
IntCadastroTransacaoFechamentoLojaPDV, IntCadastroTransacaoPagamento, IntProcessListener, IntManutencaoBorderos, IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja, IntCadastroEmissorCupomFiscal, IntCadastroProdutoSerialNumber {
	private static final String DEBUG_TEXT = "MainServer :: ";
	private SpImportExport spImportExport = null;
	// Built in obterInstancia around the two reflected entry managers. The constructor reads the
	// entry managers and the lot release service (getSpLibera) from it, and visualizaErrosLote
	// calls that release service directly.
	private SpServicosGerais spServicosGerais = null;
	// Helper behind the consulta* methods, which answer whether a record exists for a key. It is a
	// shared instance obtained through getMyInstance, not created here.
	private SpConsultaDados spConsultas;
	// Created once in the constructor and passed to maintenance, routines, import/export, the info
	// lookup and automatic processing, so it must exist before them. Lots, file and configuration
	// release, store lists and ECF records also go through it.
	private SpSuporteComponentes spSuporte;
	private SpBuscaDadosGerais spBuscaDadosGerais;
	// Shared helper behind the busca*, buscaDados*, buscaDescricao* and getIdentificador* methods
	// that fetch one record, description or identifier by key.
	private SpBuscaDadosPorChave spBuscaDadosPorChave;
	// Shared SpRotinasOperacionais instance that receives the services and support helper through
	// setters in the constructor. Day opening and closing, balance files, summary maps and
	// component situations are forwarded here.
	private SpRotinasOperacionais spRotinas;
	// Query generator used by geraConsultaByte unless the constant IND_USO_CAD_RELACIONAL exists,
	// and used unconditionally by geraConsultaStyleReport and enviaRelatEmail.
	private SpGeradorConsulta spGeradorConsulta;
	private SpMonitoramento spMonitoramento;
	private SpManutencaoDados spManutencao;
	// Access-control service that handles login, logout, sessions and store access lists.
	// buscaBarraMenu also uses it to turn a session id into a session.
	private ControleAcesso spControleAcesso;
	// Thread started at the very end of the construction try block to run verificador; it is
	// started once and not restarted by any code here.
	private Thread threadVerificador;
	private VerificadorComponentes verificador;
	// The same object the constructor received as ConfComponente, kept with its concrete type. It
	// supplies the store code, the root directory and the settings handed to the bordero manager.
	private ConfSpServers confSP;
	// The one shared server, assigned only after the constructor returns; existeInstancia and
	// obterInstancia read it.
	private static MainServer instancia = null;
	SpMaquinaProcessos mp;
	private SpBuscaInfoSc spBuscaInfoSc;
	// Shared bordero query helper created with the configuration; every bordero and title query
	// below goes to it.
	private SpConsultasBordero spConsultasBordero;
	private SpProcessListener spProcessListener;
	// Shared manager for including and changing borderos, configured with confSP near the end of
	// the constructor.
	private SpGerenciadorOperacoesPorLoja spGerOperacoesLoja;
	private SpPrestacaoContas prestacaoContas;
	// Relational query generator, chosen by geraConsultaByte whenever the constant
	// IND_USO_CAD_RELACIONAL is present.
	private SpGeradorConsultaR spGeradorConsultaR;

	/** Whether this JVM holds the store server (obterInstancia has built it). */
	public static boolean existeInstancia() {
		// True only after a construction attempt finished normally, because instancia is assigned
		// after new MainServer returns; a failed or swallowed startup leaves it false.
		return instancia != null;
	}

	// Builds the shared server lazily on first call and returns the same object afterwards.
	// ExcecaoLocal and UnknownHostException become ExcecaoComunicacaoComServidor with code
	// ERRO_CLI_RMI_001. RemoteException, which the constructor throws for any startup failure, and
	// NoSuchMethodError become code ERRO_CLI_RMI_004. Reflection failures only print their trace,
	// so the method returns null and leaves instancia unset, and a later call starts over. The
	// null check and the assignment are not synchronized.
	public static MainServer obterInstancia() throws RemoteException, ExcecaoComunicacaoComServidor {
		if (instancia == null)
			try {
				ConfSpServers confSpServers = null;
				SpServicosGerais spServicosGerais = null;
				IntGerenciadorEntradasBloco gerenciadorEntradasBloco = null;
				IntGerenciadorEntradas gerenciadorEntradas = null;
				// Fixed to true, so a server built through this method always starts automatic
				// processing in the constructor.
				boolean processoAutomatico =true;
				// One instantiator is shared by both data managers below. The two managers differ
				// only in their entry handler: DAL for the first, XML for the second.
				InstanciadorMontasP2k instanciadorBasePrincipal = new InstanciadorMontasP2k();

				/*
				 * Obter a ligacao do banco principal
				 */
				IntGerenciadorDados gerenciadorBasePrincipal = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasDAL.getManipuladorEntradas(),
						new InstanciadorBancosRelacionalGeral());
				// Built the same way as the principal manager but with the XML entry handler. Only
				// the general entry manager receives this one; the block manager gets the
				// DAL-based manager alone.
				IntGerenciadorDados gerenciadorXML = new GerenciadorDados(instanciadorBasePrincipal, true, ManipuladorEntradasXML.getManipuladorEntradas(),
						new InstanciadorBancosRelacionalGeral());
				// A single mapping object is shared by both reflected entry managers.
				MapeamentoBancoCadastro mapBancoCadastro = new MapeamentoBancoCadastro();

				TemplateConfSpServers template = new TemplateConfSpServers();
				// This configuration is used three times: by the notification control, for the
				// block size of the block processor, and as the constructor's ConfComponente,
				// where it is cast back to ConfSpServers.
				confSpServers = template.readConfSpServers();

				ControleNotificacao controleNotificacao = ControleNotificacao.getInstancia();
				// The configuration is set on the notification singleton before inicializaUpload
				// runs. The constructor later gives the same singleton the maintenance helper, so
				// notification setup spans both methods.
				controleNotificacao.setConfiguracaoSp(confSpServers);
				controleNotificacao.inicializaUpload();

				// Both entry managers need the data managers and the mapping built above, and they
				// must exist before SpServicosGerais, which takes them. Their class names come
				// from parameters, so an unknown class or unmatched constructor stops startup
				// here.
				gerenciadorEntradas = getGerenciadorEntradas(gerenciadorBasePrincipal, gerenciadorXML, mapBancoCadastro);
				gerenciadorEntradasBloco = getGerenciadorEntradasBloco(gerenciadorBasePrincipal, mapBancoCadastro);
				// The block size is read from the configuration's complements and passed, together
				// with the block manager and the configuration, to the reflected processor.
				ProcessamentoDados procBloco = getProcessamentoBloco(gerenciadorEntradasBloco,
						confSpServers.getConfComplementares().getTamanhoBlocoProcessamento(), confSpServers);

				spServicosGerais = new SpServicosGerais(gerenciadorEntradas, gerenciadorEntradasBloco, confSpServers,
						controleNotificacao);
				// instancia stays null until the constructor completes. If the constructor throws
				// RemoteException, the catch below converts it and nothing is stored.
				instancia = new MainServer(spServicosGerais, confSpServers, procBloco, processoAutomatico);
			}
			catch (ExcecaoLocal e) {
				// Logged at debug level 13; this case and the UnknownHostException case both
				// report ERRO_CLI_RMI_001 with the cause attached.
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia1. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001", e);
			}
			catch (UnknownHostException e) {
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia2. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001", e);
			}
			catch (RemoteException e) {
				// The constructor replaces any startup failure with a bare RemoteException, so
				// most startup problems reach the caller through this branch as ERRO_CLI_RMI_004.
				CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia3. " + e, 13);
				throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e);
			}
			catch (ClassNotFoundException e) {
				// This reflection failure is printed and not rethrown; execution continues to the
				// return with instancia still null. The same applies to the three reflection
				// catches below.
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodError e) {
				// NoSuchMethodError is an Error, not an Exception, so it needs its own catch to
				// reach the caller wrapped like a remote failure.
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
		// Returns the new or existing instance, or null when a reflection failure was swallowed
		// above.
		return instancia;
	}

	/*
	 * Instancia por reflexao o gerenciador de entradas cuja classe e definida
	 * no parametro GERENCIADOR_ENTRADAS.
	 */
	private static IntGerenciadorEntradas getGerenciadorEntradas(IntGerenciadorDados intGerenciadorBasePrincipal,
	IntGerenciadorDados intGerenciadorDadosXML, MapeamentoBancoCadastro mapeamentoBancoCadastro) throws ClassNotFoundException, NoSuchMethodException,
	InstantiationException, IllegalAccessException, InvocationTargetException, ExcecaoObjetoInexistente {
		// The configured class needs a constructor that accepts, in this order, the principal data
		// manager, the XML data manager and the mapping, matched through Classe.instanceClass.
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
		// The configured class is built with two arguments in this order: the DAL-based data
		// manager and the mapping.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS_BLOCO");
		return (IntGerenciadorEntradasBloco) MainServer.instanceClass(cl, new Object[] { intGerenciadorBasePrincipal, mapeamentoBancoCadastro });
	}

	public static Object instanceClass(String classe, Object[] parametros) throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
	IllegalAccessException, InvocationTargetException {
		// Static pass-through to Classe.instanceClass. The three reflection getters build their
		// objects through it, and the order of the argument array must match the target
		// constructor's parameters.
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
		// Boxed because reflected constructor arguments travel in an Object array; the processor
		// class receives it in second position, after the block manager.
		Integer tamanho = new Integer(tamanhoBloco);
		// The class name is read from the PROCESSAMENTO_DADOS parameter; the constructor later
		// gives the resulting object to SpImportExport.
		String classe = ParametrosGerais.getDescricao("PROCESSAMENTO_DADOS");
		return (ProcessamentoDados) MainServer.instanceClass(classe, new Object[] { gerenciadorEntradasBloco, tamanho, componente });
	}

    // Builds the helpers inside one try block, in this order: the lookup singletons, the monitors,
    // support, maintenance, routines, the query generators, access control, import/export, the
    // info lookup, bordero queries, the process listener and account rendering. Any Throwable
    // there is printed and replaced by a bare RemoteException, so none of the later steps run. The
    // verifier thread, automatic processing, the optional import services and the bordero manager
    // start only after that block succeeds. Failures in the import services are printed and
    // ignored.
    public MainServer(SpServicosGerais servicos,
                      ConfComponente confComponente,
                      ProcessamentoDados procBloco,
                      boolean processamentoAutomatico)
            throws RemoteException {

        try {
        	// The same port is given to the monitor and to each of the three loadService calls
        	// below.
        	int portaMonitor = 2001;
	        	
			long tempoLog = 300000;
			
			// The doubled backslashes are Java escapes, so the log directory string is
			// \p2k\bin\MonitorLog\MainServer, a Windows-style path rooted at the current drive.
			String diretorioLog = "\\p2k\\bin\\MonitorLog\\MainServer";

			System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*                  Início                      *");
            System.out.println("************************************************");
            ConfComponente confComp = confComponente;
            // The cast requires a ConfSpServers. obterInstancia always passes one; any other
            // ConfComponente subtype throws ClassCastException, which the catch below turns into
            // RemoteException.
            confSP = (ConfSpServers)confComponente;
            
            confComp.getStatus().getEstadoAtual();

			// These three lookup helpers are shared instances from getMyInstance, so other users
			// of the same classes work with the same objects.
			spConsultas = SpConsultaDados.getMyInstance ();

            spBuscaDadosGerais = SpBuscaDadosGerais.getMyInstance ();

            spBuscaDadosPorChave = SpBuscaDadosPorChave.getMyInstance ();

            // These are the services built in obterInstancia; their entry managers and release
            // service are read from them further down.
            spServicosGerais = servicos;

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");

			// The monitor is loaded under the name MonitorMainServer with portaMonitor, and
			// logging then starts with tempoLog and diretorioLog.
			Monitor.load("MonitorMainServer",portaMonitor).startLog(tempoLog,diretorioLog,true);
			
			System.out.println("************************************************");
			System.out.println("*     Inicializando o Sicronizador             *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			// The synchronizer, the memory monitor and the DAL monitor folder each call
			// loadService with portaMonitor, after the monitor itself is loaded.
			Synchronizer s = new Synchronizer();
			s.loadService(portaMonitor);
			

			System.out.println("************************************************");
			System.out.println("*     Inicializando o Memory                   *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			MemoryStatusMonitor m = new MemoryStatusMonitor();
			m.loadService(portaMonitor);
			
			System.out.println("************************************************");
			System.out.println("*     Inicializando o monitor do DAL           *");
			System.out.println("*                  Início                      *");
			System.out.println("************************************************");
			MonitorableAdapter mDal =  CAD.getMonitorableFolder();
			mDal.loadService(portaMonitor);
			
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*                Lotes                         *");
            System.out.println("************************************************");
            // Kept in a local because the maintenance helper gets it through
            // setGerenciadorEntradas after that helper is created.
            IntGerenciadorEntradas gerenciadorEntradas =
                    spServicosGerais.getGerenciadorEntradas();
            
            spServicosGerais.getGerenciadorEntradasBloco();

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Máquina de Processos              *");
            System.out.println("************************************************");

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Suporte a componentes            *");
            System.out.println("************************************************");
            // The support helper is created with the code "00", the configuration and the
            // services. Maintenance, routines, import/export and the info lookup all take this
            // object, so it must be created first.
            spSuporte = new SpSuporteComponentes("00",
                                                                   confComp,
                                                                   spServicosGerais);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Manuteção de Dados               *");
            System.out.println("************************************************");
            // Maintenance receives the release service from spServicosGerais and the support
            // helper created just above.
            spManutencao = new SpManutencaoDados("00",
                                                        confComp,
                                                        spServicosGerais.getSpLibera(),
                                                        spSuporte);

		    // The entry manager is given through a setter right after creation. The finished
		    // maintenance helper is then registered with the notification singleton that
		    // obterInstancia configured.
		    spManutencao.setGerenciadorEntradas(gerenciadorEntradas);
            ControleNotificacao.getInstancia().setSpManutencaoDados(spManutencao);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*           Rotinas Operacionais               *");
            System.out.println("************************************************");
			// This is a shared instance configured through setters. Because it is a singleton,
			// these calls replace whatever services and support helper it held before.
			spRotinas = SpRotinasOperacionais.getMyInstance();
            spRotinas.setSpServicosGerais(spServicosGerais);
            spRotinas.setSpSuporteComponentes(spSuporte);
            

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Gerador de Consultas              *");
            System.out.println("************************************************");
            // Both generators are built from the same configuration; geraConsultaByte chooses
            // between them on each call.
            spGeradorConsulta = new SpGeradorConsulta(confComp);
            spGeradorConsultaR = new SpGeradorConsultaR(confComp);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*            Controle de Acesso                *");
            System.out.println("************************************************");
            // Built from the configuration. From here on, login, logout and the session methods go
            // through it.
            spControleAcesso = new ControleAcesso(confComp);

            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");

            // Import/export receives the support helper and the block processor that
            // obterInstancia built by reflection.
            spImportExport = new SpImportExport("00",
                    confComp,
                    spSuporte, procBloco);

            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*              Camada de Comunicação             *");
            System.out.println("************************************************");
                  
            // criaInstancia must run before getInstance. It reads the key lookup and support
            // helpers through their getters, so both fields must already be set, which the order
            // above ensures.
            SpBuscaInfoSc.criaInstancia(
            		getSpBuscaDadosPorChave(),
            		getSpSuporte()
					);
            spBuscaInfoSc = SpBuscaInfoSc.getInstance();
            
            System.out.println("************************************************");
            System.out.println("*     Inicializando o Servidor Principal       *");
            System.out.println("*             Consultas de Bordero             *");
            System.out.println("************************************************");
            // Shared bordero query helper, fetched with the configuration; all bordero and title
            // queries use it.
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
            // The account rendering helper comes from getInstance with the ConfComponente as
            // received, not the cast copy.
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
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*            Verificador de Componentes        *");
        System.out.println("************************************************");
        // The verifier receives this server and 60000L. Its thread is started only after every
        // helper in the try block has been set.
        verificador = new VerificadorComponentes(this, 60000L);
        threadVerificador = new Thread(verificador);
        threadVerificador.start();

        // Inicializa o Auto-Operator
        System.out.println("************************************************");
        System.out.println("*        Inicializando o Auto-Operator         *");
        System.out.println("************************************************");
        // With automatic processing, the shared manager gets four helpers before
        // inicializaProcessos starts its processes. Without it, only the support helper is set and
        // no processes start here. obterInstancia always passes true.
        if (processamentoAutomatico) {
            GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
            gerenciadorProcAutomatico.setSpImportExport(spImportExport);
            gerenciadorProcAutomatico.setSpRotinasOperacionais(spRotinas);
            gerenciadorProcAutomatico.setSpSuporteComponentes(spSuporte);
            gerenciadorProcAutomatico.setSpGeradorConsulta(spGeradorConsulta);
            gerenciadorProcAutomatico.inicializaProcessos();
        } else {
            GerenciadorProcessamentoAutomatico gerenciadorProcAutomatico = GerenciadorProcessamentoAutomatico.getInstancia();
            gerenciadorProcAutomatico.setSpSuporteComponentes(spSuporte);
        }
        
		try { 
			// Each import service starts only when its SDI constant exists and its text parses as
			// true. Both services take the session of the automatic-processing singleton, so they
			// rely on the setup just above.
			if(ConfiguracoesEntradaSDI.existeConstante("HABILITA_IMPORTACAO_IMEDIATA")){
				String paramImportGescom = ConfiguracoesEntradaSDI.getDescricao("HABILITA_IMPORTACAO_IMEDIATA");
				// new Boolean(String) gives true only for the word "true" in any letter case:
				// "TRUE" enables the service, while "yes" or "1" leaves it off.
				if(new Boolean(paramImportGescom).booleanValue()){
					System.out.println("************************************************");
					System.out.println("*  Inicializando o servico de integracao       *");
					System.out.println("************************************************");
					ServicoImportacaoImediata.inicializaServico(spRotinas,spImportExport,GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
				}
			} 
		} catch (Throwable t) {				
			// A failure starting the immediate import is printed and dropped, so the cadastro
			// import and the rest of startup still run.
			t.printStackTrace();
		}
		
		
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
			// Handled like the immediate import: printed, not rethrown, and the constructor
			// continues.
			t.printStackTrace();
		}
		
		
        System.out.println("************************************************");
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*            Manutencao de Borderos            *");
        System.out.println("************************************************");
        // The bordero manager is a shared instance; it receives confSP only after both import
        // services have been tried.
        spGerOperacoesLoja = SpGerenciadorOperacoesPorLoja.getMyInstance();
        spGerOperacoesLoja.setConfSpServers(confSP);
                
        System.out.println("************************************************");
        System.out.println("*     Inicializando o Servidor Principal       *");
        System.out.println("*                  OK!                         *");
        System.out.println("************************************************");
    }

    public void atualizaSituacoesComponentes(Collection situacoesComponentes) throws  ExcecaoComunicacaoComServidor,
                                                                                         ExcecaoErroCAD,RemoteException, ExcecaoObjetoInexistente{
        
            // The collection of situations is passed unchanged to the routines helper, which
            // raises the declared exceptions.
            getSpRotinasOperacionais().atualizaSituacoesComponentes(situacoesComponentes);
    }

    public boolean autorizaOperacao(String codigoEvento, String codFuncao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
        // Goes straight to the DAL factory instead of a helper. The argument order is swapped: the
        // function key comes first and the event code second.
        return FabricaDALEP.getCadastroOpcaoMenu().
        		consultaAcessibilidadeEvento(new ChaveString(codFuncao),new ChaveString( codigoEvento ));
    }

    // Builds the menu tree for a session id and a root option key. Each step only logs its
    // failure: an unknown session or option leaves its variable null and the loader still runs,
    // and ExcecaoParametroInvalido from the loader makes the method return null.
    public Arvore buscaBarraMenu(String idSessao, String chaveOpcao) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor{
    	Arvore arvore = null;
    	
    	CSIDebug.println("MainServer -> buscaBarraMenu -> inicio");
    	
    	SessaoComponente sessao = null;
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> buscando sessao = "+idSessao);
    		// Resolves the id through buscaSessao(ChaveString) below, which asks the
    		// access-control service.
    		sessao = buscaSessao(new ChaveString(idSessao));
    	}
    	catch(ExcecaoObjetoInexistente e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  sessao \n "+e);
    	}
    	OpcaoMenu menuPrincipal = null;
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> buscando opcao menu. Chave = "+chaveOpcao);
    		// Uses this class's buscaOpcaoMenu, which wraps the code in a ChaveString and asks the
    		// key lookup helper.
    		menuPrincipal = buscaOpcaoMenu(chaveOpcao);
    	}
    	catch(ExcecaoObjetoInexistente e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  opcao menu \n "+e);
    	}
    	
    	try{
    		CSIDebug.println("** MainServer -> buscaBarraMenu -> carregando apricacao ");
    		// The loader is given the session and menu as found above, either of which may be
    		// null.
    		arvore = (new CarregadorAplicacaoArvore(sessao, menuPrincipal)).carregar();
    	}
    	catch(ExcecaoParametroInvalido e){
    		CSIDebug.println("** MainServer -> buscaBarraMenu ->  carregando aplicacao \n "+e);
    	}

    	CSIDebug.println("** MainServer -> buscaBarraMenu ->  retornando barraMenu "+arvore);
    	return arvore;
    }

    public Campo buscaCampoDicionario(String codigo, SessaoComponente sessao) throws RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {
    	System.out.println("Cheguei servidor");
    	return null;
    }

	public Collection buscaCampoDicionarioPorCadastro(int cadastro, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("Cheguei servidor");
		// Fetches the dictionary fields of one cadastro number through the key lookup helper; the
		// session is passed on, and authorization errors come back as ExcecaoEventoNaoAutorizado.
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCadastro(cadastro,sessao);
	}

	public Collection buscaCampoDicionarioPorCadastros(int[] cadastros,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		// Array form of the lookup above: several cadastro numbers are sent in one call to the
		// same helper.
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCadastros(cadastros,sessao);
	}

	public Collection buscaCampoDicionarioPorCategoria(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCategoria(codigo,sessao);
	}

	public CategoriaFiscal buscaCategoriaFiscal(ChaveString codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaCategoriaFiscal(codigo,sessao);
	}

	public String[] buscaClassesDoCadastro(Integer cadastro,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, java.rmi.RemoteException {
		CSIDebug.println("Cheguei servidor");
		// The Integer cadastro number and the session go to the key lookup helper, which returns
		// the class names registered for that cadastro.
		return getSpBuscaDadosPorChave().buscaClassesDoCadastro(cadastro,sessao);
	}

	/**
	 * <p>
	 * Retorna os Eventos e Opções que não estão associados à uma determinada função .
	 */
	public Vector buscaCodsOpcoesEventosNaoAssociados(String codFuncao)
			throws RemoteException, ExcecaoErroCAD {
		// Any Exception from the general lookup is printed and turned into a null result, so a
		// caller cannot tell a failure from a missing answer.
		try {
			Vector v = getSpBuscaDadosGerais().buscaOpcoesEventosNaoAssociados(
					new ChaveString(codFuncao));
			return v;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ConfComponente buscaConfComponente(ChaveString componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConfComponente(componente,sessao);
	}

	public ConfSpServers buscaConfSP() throws java.rmi.RemoteException {
		System.out.println("Cheguei servidor");
		ConfSpServers conf = null;
		try {
			// ExcecaoLocal from the helper is rethrown as RemoteException, using its code as the
			// message and keeping it as the cause.
			conf = getSpBuscaDadosPorChave().buscaConfSP();
			return conf;
		} catch (ExcecaoLocal e) {
			throw new RemoteException(e.getCodigo(), e);
		}

	}

	public ConfSpServers buscaConfSP(SessaoComponente sessao)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		System.out.println("** MainServer: buscaConfSp(): inicio");
		try {
			// This overload prints ExcecaoLocal and wraps it in ExcecaoErroCAD instead, so callers
			// with a session see a database error type.
			return getSpBuscaDadosPorChave().buscaConfSP(sessao);
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
	}

	public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(
			ChaveString codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConstanteBDUnidadeEmbalagem(codigo,sessao);
	}

	public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidade(
			ChaveString codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConstanteBDUnidadeQuantidadeProduto(codigo,sessao);
	}

	public Collection buscaDadoResultadoSDIPorData(Data d)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			RemoteException {
		// Goes to the import/export helper rather than to a lookup helper.
		return spImportExport.buscaDadoResultadoSDIPorData(d);
	}

	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		return getSpBuscaDadosPorChave().buscaDadosCategoriaFiscal(codigo,sessao);
	}

	public DadosConfComponente buscaDadosConfComponente(String componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaDadosConfComponente(componente,sessao);
	}

	public DadosConstanteUnidadeEmbalagem buscaDadosConstanteUnidadeEmbalagem(
			String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		// Wraps the code, reuses buscaConstanteBDUnidadeEmbalagem and casts the record's data. The
		// cast fails with ClassCastException if getDados holds another type.
		ChaveString chave = new ChaveString(codigo);
		return (DadosConstanteUnidadeEmbalagem) buscaConstanteBDUnidadeEmbalagem(chave,sessao).getDados();
	}

	public DadosConstanteUnidadeQuantidadeProduto buscaDadosConstanteUnidadeQuantidade(
			String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		// Same pattern for quantity units: wrap the code, go through
		// buscaConstanteBDUnidadeQuantidade, then cast getDados.
		ChaveString chave = new ChaveString(codigo);
		return (DadosConstanteUnidadeQuantidadeProduto) buscaConstanteBDUnidadeQuantidade(chave,sessao).getDados();
	}

	public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(
			String chave, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// The string key and the session go unchanged to the key lookup helper; not-found and
		// authorization errors come back as the declared exceptions.
		return getSpBuscaDadosPorChave().buscaDadosEstadoMacroOperacao(chave,sessao);
	}

	public DadosEventos buscaDadosEventos(String chave, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosEventos(chave,sessao);
	}

	public DadosFiguraFiscal buscaDadosFiguraFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {

		return getSpBuscaDadosPorChave().buscaDadosFiguraFiscal(codigo,sessao);
	}

	public DadosFuncoes buscaDadosFuncaoUsuario(String chave,
			SessaoComponente secao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, java.rmi.RemoteException,
			ExcecaoEventoNaoAutorizado {
		// The session parameter is named secao here but is passed on like the session in the
		// neighbouring lookups.
		return getSpBuscaDadosPorChave().buscaDadosFuncaoUsuario(chave,secao);
	}

	public DadosHistoricoCheques buscaDadosHistoricoCheque(CodigoPessoa chave,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Consulta não implementada: retorna sempre null.
		return null;
	}

	public DadosItemGrupo buscaDadosItemGrupo(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosItemGrupo(codigo,sessao);
	}

	public DadosLayout buscaDadosLayout(String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MainServer::buscaDadosLayout->inicio", 3);
		// Level-3 debug entry log, then the usual forwarding to the key lookup helper.
		return getSpBuscaDadosPorChave().buscaDadosLayout(codigo,sessao);
	}

	public DadosLocalFiscal buscaDadosLocalFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		return getSpBuscaDadosPorChave().buscaDadosLocalFiscal(codigo,sessao);
	}

	public DadosLoja buscaDadosLoja(String chave, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, java.rmi.RemoteException,
			ExcecaoEventoNaoAutorizado {
		// Finds a store by its code. The two variants below find it by CGC or by state
		// registration, and neither declares RemoteException.
		return getSpBuscaDadosPorChave().buscaDadosLoja(chave,sessao);
	}

	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosLojaPorCGC(cgc,sessao);
	}

	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosLojaPorInscrEst(inscrEst,sessao);
	}

	public DadosMercadologico buscaDadosMercadologico(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosMercadologico(codigo,sessao);
	}

	public DadosMoeda buscaDadosMoeda(String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MainServer::buscaDadosMoeda->inicio", 3);
		CSIDebug.println("MainServer::buscaDadosMoeda->TesteDesacoplamento", 3);
		// Forwards to the helper's buscaDadosMoedas (plural name) with the same code and session.
		return getSpBuscaDadosPorChave().buscaDadosMoedas(codigo,sessao);
	}

	public DadosMontadora buscaDadosMontadora(int codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// The montadora is identified by an int code here, unlike the String codes of most other
		// lookups.
		return getSpBuscaDadosPorChave().buscaDadosMontadora(codigo,sessao);
	}

	public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		return getSpBuscaDadosPorChave().buscaDadosNaturezaOperacao(codigo,sessao);
	}

	public DadosNivelMercadologico buscaDadosNivelMercadologico(int codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosNivelMercadologico(codigo,sessao);
	}

	public DadosOpcaoMenu buscaDadosOpcaoMenu(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosOpcaoMenu(codigo,sessao);
	}

	public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(
			String codigo, SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		return getSpBuscaDadosPorChave().buscaDadosPercentualImposto(codigo,sessao);
	}

	public DadosPlanoPagamento buscaDadosPlanoPagamento(int chave,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosPlanoPagamento(chave,sessao);
	}

    public DadosRestricoesCheques buscaDadosRestricoesCheque(CodigoPessoa chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {
        // The CodigoPessoa key is passed as is, with no conversion to a ChaveString.
        return getSpBuscaDadosPorChave().buscaDadosRestricoesCheque(chave, sessao);
    }

    public DadosTelaPDV buscaDadosTelaPDV(String tipo, int tipoChave, String chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {

        // A screen record is identified by three values (type, key type and key) plus the session,
        // all passed through.
        return getSpBuscaDadosPorChave().buscaDadosTelaPDV(tipo, tipoChave, chave, sessao);
    }

    public Collection buscaDadosTelasPorComponente(String chave) throws ExcecaoErroCAD, RemoteException,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        // Lists screens by component key without a session; the variant below lists them by group.
        return getSpBuscaDadosPorChave().buscaDadosTelasPorComponente(chave);
    }

    public Collection buscaDadosTelasPorGrupo(String chave) throws ExcecaoErroCAD, RemoteException,
            ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosTelasPorGrupo(chave);
    }

    public DadosTipoProduto buscaDadosTipoProduto(String codigo, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MainServer::buscaDadosTipoProduto->inicio", 3);
        CSIDebug.println("MainServer::buscaDadosTipoProduto->TesteDesacoplamento", 3);
        // Two level-3 debug lines, then the forwarding to the key lookup helper.
        return getSpBuscaDadosPorChave().buscaDadosTipoProduto(codigo, sessao);
    }

    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(ChaveTransacao chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {
        // The ChaveTransacao is passed as given to fetch a sale-with-order transaction record.
        return getSpBuscaDadosPorChave().buscaDadosTransacaoVendaComPedido(chave, sessao);
    }

    public DadosUsuario buscaDadosUsuario(String codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosUsuario(codigo, sessao);
    }

    public Collection buscaDadosUsuarioPorFuncao(String chaveFuncao, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, java.rmi.RemoteException, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor {
        // Reads the field directly instead of calling getSpBuscaDadosPorChave(); both give the
        // same object.
        return spBuscaDadosPorChave.buscaDadosUsuarioPorFuncao(chaveFuncao, sessao);
    }

    public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        // All buscaDescricao* methods from here on pass a key and the session to the key lookup
        // helper and return only the description text.
        return getSpBuscaDadosPorChave().buscaDescricaoCategoriaFiscal(chave, sessao);
    }

    public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
            java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoCategoriaFiscalFrenteLoja(chave, sessao);
    }

    public String buscaDescricaoConfComponente(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoConfComponente(chave, sessao);
    }

    public String buscaDescricaoEvento(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEvento(chave, sessao);
    }

    public String buscaDescricaoEventoFormaCheque(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoFormaCheque(codigo, sessao);
    }

    public String buscaDescricaoEventoFormaGenerica(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoFormaGenerica(codigo, sessao);
    }

    public String buscaDescricaoEventoPlanosAVista(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosAVista(codigo, sessao);
    }

    public String buscaDescricaoEventoPlanosParcelasFixas(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasFixas(codigo, sessao);
    }

    public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasFixasFaixa(codigo, sessao);
    }

    public String buscaDescricaoEventoPlanosParcelasVariaveis(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasVariaveis(codigo, sessao);
    }

    public String buscaDescricaoFiguraFiscal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscal(chave, sessao);
    }

    public String buscaDescricaoFiguraFiscalICMS(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        // The ICMS, IPI and ISS variants each call a separate helper method with the same key and
        // session.
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalICMS(chave, sessao);
    }

    public String buscaDescricaoFiguraFiscalIPI(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalIPI(chave, sessao);
    }

    public String buscaDescricaoFiguraFiscalISS(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalISS(chave, sessao);
    }

    public String buscaDescricaoFormaRecebimento(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        // Forms of receipt are keyed by int; the non-installment and installment variants below
        // use separate helper methods.
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimento(chave, sessao);
    }

    public String buscaDescricaoFormaRecebimentoNaoParcelavel(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoNaoParcelavel(chave, sessao);
    }

    public String buscaDescricaoFormaRecebimentoParcelavel(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoParcelavel(chave, sessao);
    }

    public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        // Takes the form first and the plan second; buscaDescricaoPlanoPagamentoFormaRecebimento
        // further down takes them in the opposite order.
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoPlanoPagamento(codForma, codPlano, sessao);
    }

    public String buscaDescricaoFuncao(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFuncao(chave, sessao);
    }

    public String buscaDescricaoGrupoComponente(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoGrupoComponente(chave, sessao);
    }

    public String buscaDescricaoItemGrupo(String codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDescricaoItemGrupo(codigo, sessao);
    }

    public String buscaDescricaoLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoLayout(chave, sessao);
    }

    public String buscaDescricaoLocalFiscal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoLocalFiscal(chave, sessao);
    }

    public String buscaDescricaoMercadologico(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMercadologico(chave, sessao);
    }

    public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMoeda(chave, sessao);
    }

    public String buscaDescricaoMontadora(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMontadora(chave, sessao);
    }

    public String buscaDescricaoNaturezaOperacao(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoNaturezaOperacao(chave, sessao);
    }

    public String buscaDescricaoNivelMercadologico(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoNivelMercadologico(chave, sessao);
    }

    public String buscaDescricaoOpcaoMenu(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoOpcaoMenu(chave, sessao);
    }

    public String buscaDescricaoOpcaoMenuNaoFinal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        // Separate helper call for options that are not final entries of the menu.
        return getSpBuscaDadosPorChave().buscaDescricaoOpcaoMenuNaoFinal(chave, sessao);
    }

    public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoPercentualImposto(chave, sessao);
    }

           public String buscaDescricaoPercentualImpostoICMS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPercentualImpostoICMS(chave, sessao);
        }

        public String buscaDescricaoPercentualImpostoISS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPercentualImpostoISS(chave, sessao);
        }

        public String buscaDescricaoPlanoPagamento(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamento(chave, sessao);
        }

        public String buscaDescricaoPlanoPagamentoAVista(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamentoAVista(chave, sessao);
        }

        public String buscaDescricaoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
            // Product descriptions may fail with ExcecaoCodigoInvalido or ExcecaoDigitoInvalido,
            // raised while the helper handles the code text.
            return getSpBuscaDadosPorChave().buscaDescricaoProduto(chave, sessao);
        }

        public String buscaDescricaoProdutoNormal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
            return getSpBuscaDadosPorChave().buscaDescricaoProdutoNormal(chave, sessao);
        }

        public String buscaDescricaoTipoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoTipoProduto(chave, sessao);
        }

        public Data[] buscaDiasAbertos() throws ExcecaoErroCAD, ExcecaoNaoLocal, java.rmi.RemoteException {
                // Asks the routines helper for the open days; ExcecaoNaoLocal comes from there.
                return spRotinas.buscaDiasAbertos();
        }

     	public Eventos buscaEvento(ChaveString chave, SessaoComponente sessao) throws java.rmi.RemoteException , ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
          return getSpBuscaDadosPorChave().buscaEvento(chave, sessao);
        }

        public FiguraFiscal buscaFiguraFiscal(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaFiguraFiscal(codigo, sessao);
        }

        public FormasRecebimento buscaFormasRecebimento(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaFormasRecebimento(codigo, sessao);
        }

        public com.fensaro.info.informacoesCredito.HistoricoCheques buscaHistoricoCheque(CodigoPessoa chave, com.fensaro.services.accessControl.SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            return getSpBuscaDadosPorChave().buscaHistoricoCheque(chave, sessao);
        }                                                                                

        public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{        	
        	// Uses the general lookup helper, not the key lookup, and declares no RemoteException.
        	return getSpBuscaDadosGerais().buscaIdentificadoresFormasRecebimento(sessao);
        }		

        public String buscaIDLoja(){
    		// Read from the configuration held in memory, with no database access and no session
    		// check.
    		return confSP.getCodigoLoja();
        }

        public ItemGrupo buscaItemGrupo(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaItemGrupo(codigo, sessao);
        } 

        public Layout buscaLayout(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaLayout(codigo, sessao);
        } 

        public TecladoLayout buscaLayoutDisponivel(String layout, SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado{        	
        	System.out.println("Cheguei servidor");
			return getSpBuscaDadosPorChave().buscaLayoutDisponivel(layout, sessao);
        }

        public Collection buscaLayoutsPorTipoTeclado(String teclado, SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado{        	
        	CSIDebug.println("Cheguei servidor");
			// Lists layouts by keyboard type through the general lookup helper.
			return getSpBuscaDadosGerais().buscaLayoutsPorTipoTeclado(teclado, sessao);
        }

        public LocalFiscal buscaLocalFiscal(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaLocalFiscal(codigo, sessao);
        }

        public Moeda buscaMoeda(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            CSIDebug.println("MainServer.buscaMoeda");
            return getSpBuscaDadosPorChave().buscaMoeda(codigo, sessao);
        }

        public Montadora buscaMontadora(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaMontadora(codigo, sessao);
        }

        public ResultQuery buscaMovHostEntrada(Data d, java.util.Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD,java.rmi.RemoteException{
            // Input movements are fetched from import/export by date and Locale; the output
            // variant below uses the same arguments.
            return spImportExport.buscaMovHostEntrada(d,locale);
        }

        public ResultQuery buscaMovHostSaida(Data d, java.util.Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD,java.rmi.RemoteException{
            return spImportExport.buscaMovHostSaida(d,locale);
        }

  		public NaturezaOperacao buscaNaturezaOperacao(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaNaturezaOperacao(codigo, sessao);
        }

        // Lists all market levels through the general lookup helper, without a key or a session.
        public Collection buscaNiveisMercadologicos()throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException
        {			return getSpBuscaDadosGerais().buscaNiveisMercadologicos();    	
        }

        public NivelMercadologico buscaNivelMercadologico(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaNivelMercadologico(codigo, sessao);
        }              

    // Lists image file names found as links in the HTML page at CONS_URL_IMAGEM. Each line is
    // scanned twice, first for links ending in .gif and then for links ending in .jpg. Each name
    // found is taken from between the last <A HREF=" before the extension and the extension's end.
    // Matching is case-sensitive, so <a href or .GIF are not found. Any failure is printed, and
    // the names collected up to that point are returned.
    public String[] buscaNomesImagens() throws java.rmi.RemoteException
    {
		String	nomeImagem,
				linhaParaGifs,
				linhaParaJpgs,
				linhaAux;
		int	indiceInicioImagem,
			indiceImagem,
			quantidadeImagens=0;
		// Names are kept in discovery order: for each line, its gif links come before its jpg
		// links.
		Vector nomes = new Vector();
		String linha;
		BufferedReader oEntrada;

		try
		{
			// A missing parameter, a bad URL or a read error all land in the catch below.
			URL url = new URL(ParametrosGerais.getDescricao("CONS_URL_IMAGEM"));
			InputStream inputURL = url.openStream();
			oEntrada= new BufferedReader(new InputStreamReader(inputURL));
			linha = oEntrada.readLine();
			while(linha !=null)
			{
				linhaParaGifs = linha;
				// For <A HREF="logo.gif">logo.gif</A>, ".gif\">" is found at 13. The prefix up to
				// 17 is <A HREF="logo.gif", whose last <A HREF=" is at 0, so the name is
				// substring(9, 17) = logo.gif.
				indiceImagem = linha.indexOf(".gif\">");
				while (indiceImagem !=-1)
				{
					linhaAux = linhaParaGifs.substring(0, indiceImagem+4);
					indiceInicioImagem = linhaAux.lastIndexOf("<A HREF=\"");
					if (indiceInicioImagem !=-1)
					{
						// 9 is the length of <A HREF=" and 4 the length of .gif, so the name runs
						// from just after the quote to the end of the extension.
						nomeImagem = linhaParaGifs.substring(indiceInicioImagem+9, indiceImagem+4);
						nomes.addElement(nomeImagem);
						quantidadeImagens++;
					}
					// The line is cut just after the extension, so the next search starts past
					// this link and later indices count from the new start.
					linhaParaGifs=linhaParaGifs.substring(indiceImagem+4);
					indiceImagem = linhaParaGifs.indexOf(".gif\">");
				}
				linhaParaJpgs = linha;
				// Starts again from the full line, since the gif pass only cut its own copy.
				indiceImagem = linhaParaJpgs.indexOf(".jpg\">");
				while (indiceImagem !=-1)
				{
					linhaAux = linhaParaJpgs.substring(0, indiceImagem+4);
					indiceInicioImagem = linhaAux.lastIndexOf("<A HREF=\"");
					if (indiceInicioImagem !=-1)
					{
						nomeImagem = linhaParaJpgs.substring(indiceInicioImagem+9, indiceImagem+4);
						nomes.addElement(nomeImagem);
						quantidadeImagens++;
					}
					linhaParaJpgs=linhaParaJpgs.substring(indiceImagem+4);
					indiceImagem = linhaParaJpgs.indexOf(".jpg\">");
				}
				linha = oEntrada.readLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// quantidadeImagens grows together with nomes, so the array has exactly the size copyInto
		// needs; with no matches it is empty, not null.
		String[] array = new String[quantidadeImagens];
		nomes.copyInto(array);
		return array;
	}        		

        public String buscaNomeUsuario(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
             return getSpBuscaDadosPorChave().buscaNomeUsuario(chave, sessao);
        }      

        public OpcaoMenu buscaOpcaoMenu(String codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
            System.out.println("Cheguei servidor");
            // Wraps the code in a ChaveString; unknown options come back as
            // ExcecaoObjetoInexistente.
            return getSpBuscaDadosPorChave().buscaOpcaoMenu(new ChaveString(codigo));
                }         

        public Collection buscaOpcaoMenuRaizes() throws RemoteException, ExcecaoErroCAD {
            try{
            		// Any exception is printed and null returned, so a caller sees null both on
            		// error and where a result was expected.
            		Collection c = getSpBuscaDadosGerais().buscaOpcaoMenuRaizes();
                return c;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }        
         }

        public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws RemoteException, ExcecaoErroCAD {
			try{
            		// Same handling as buscaOpcaoMenuRaizes, for roots listed without the
            		// accessibility check.
            		Collection c = getSpBuscaDadosGerais().buscaOpcaoMenuRaizesSemAcessibilidade();
                return c;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }        
        }  

		public Collection buscaPercentuaisImposto() throws ExcecaoErroCAD,RemoteException
        {
        	try{			
								// Only ExcecaoObjetoInexistente is turned into null; database
								// errors still reach the caller as ExcecaoErroCAD.
								return getSpBuscaDadosGerais().buscaPercentuaisImpostos();
						}catch(ExcecaoObjetoInexistente ex){
			            return null;    							
						}        
        }

        public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            CSIDebug.println("MainServer.buscaPercenualImposto");
			return getSpBuscaDadosPorChave().buscaPercentualImposto(chave, sessao);
        }

		public List buscaPlanejVendas(Integer nivel, String descricao, String codFuncao, int numPagina,
			int tamanhoPagina, int ordenacao, String lojaInicio, String lojaFim, int mes, int ano) 
			throws ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
		{
			// The paging, ordering, store range and month/year filters are passed unchanged to the
			// general lookup helper.
			return getSpBuscaDadosGerais().buscaPlanejVendas(nivel, descricao, codFuncao, numPagina, tamanhoPagina, ordenacao, lojaInicio, lojaFim, mes, ano);
		}        

    /**
	 * @see IntCadastroPlanosPagamento#buscaPlanoPagamento(ChaveInteira, SessaoComponente)
	 */
	public PlanoPagamento buscaPlanoPagamento( ChaveInteira codigo , SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    System.out.println ( "Cheguei servidor" ) ;
		// Plan lookup with an int-based ChaveInteira key, forwarded to the key lookup helper.
		return getSpBuscaDadosPorChave().buscaPlanoPagamento( codigo, sessao ) ;
	}

    /**
	 * @see IntCadastroRestricoesCheque#buscaRestricoesCheque(CodigoPessoa, com.fensaro.services.accessControl.SessaoComponente)
	 */
	public RestricoesCheque buscaRestricoesCheque( CodigoPessoa chave , SessaoComponente sessao )  throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    
		return getSpBuscaDadosPorChave().buscaRestricoesCheque( chave, sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntImportExport#buscaResultadoSDI(ChaveString)
	 */
    public ResultadoSDI buscaResultadoSDI(ChaveString id) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
        // Fetches one SDI result by id from import/export; the SDI methods below use the same
        // helper.
        return spImportExport.buscaResultadoSDI (id) ;
    }

	/**
	 * @see IntControleAcesso#buscaSessao()
	 */
	public Collection buscaSessao() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Lists all open sessions held by access control.
		return spControleAcesso.buscaSessao() ;
	}

	/**
	 * @see IntControleAcesso#buscaSessao(ChaveString)
	 */
	public SessaoComponente buscaSessao(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		// Finds a session by its id key; buscaBarraMenu depends on this.
		return spControleAcesso.buscaSessao (chave ) ;
	}

	/**
	 * @see IntControleAcesso#buscaSessaoUsuario(Chave)
	 */
	public SessaoComponente buscaSessaoUsuario( Chave chave )
			throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		// Finds the session of a user through access control.
		return spControleAcesso.buscaSessaoUsuario( chave ) ;
	}

    /**
	 * @see IntRotinasOperacionais#buscaSituacaoComponentePorData(Data)
	 */
	public Collection buscaSituacaoComponentePorData(Data data)
		throws	ExcecaoComunicacaoComServidor, 
				ExcecaoErroCAD, 
				RemoteException, 
				ExcecaoEventoNaoAutorizado, 
				ExcecaoObjetoInexistente {
		// The date-only variant uses the general lookup helper; the store-and-date variant below
		// uses the routines helper.
		return getSpBuscaDadosGerais().buscaSituacaoComponentePorData(data);
	}

	/**
	 * @see IntRotinasOperacionais#buscaSituacaoComponentePorData(String, Data)
	 */
	public Collection buscaSituacaoComponentePorData(String codigoLoja, Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente {
        CSIDebug.println ( "MainServer::buscaSituacaoComponentePorData -> Cheguei!" ) ;
		return getSpRotinasOperacionais().buscaSituacaoComponentePorData(codigoLoja, data) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout#buscaTecladoLayout(String, SessaoComponente)
	 */
	public TecladoLayout buscaTecladoLayout( String layout, SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    System.out.println ( "Cheguei servidor" ) ;
		return getSpBuscaDadosPorChave().buscaTecladoLayout( layout, sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV#buscaTelaPDV(ChaveTela, SessaoComponente)
	 */
	public TelaPDV buscaTelaPDV( ChaveTela codigo, SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaTelaPDV( codigo, sessao ) ;
	}

	public Collection buscaTelasPorComponente(	ConfComponente componente ) 
	throws	ExcecaoErroCAD, 
			RemoteException, ExcecaoEventoNaoAutorizado, 
			ExcecaoObjetoInexistente {
	    System.out.println ( "Vai busta as telas no spconsulta dados @#%$@%$#\u00a8%$#%\u00a8" ) ;
		// Uses the general lookup helper with the component configuration as the filter.
		return getSpBuscaDadosGerais().buscaTelasPorComponente( componente ) ;
	}

	public Collection buscaTelasPorGrupo( GrupoComponente grupo ) 
	throws	ExcecaoErroCAD, 
			RemoteException, ExcecaoEventoNaoAutorizado {
		// Lists screens of a component group; unlike the key variant, it declares no
		// ExcecaoObjetoInexistente.
		return getSpBuscaDadosGerais().buscaTelasPorGrupo( grupo ) ;
	}

	/**
	 * @see IntSuporteComponente#buscaTipoPeriferico(long, SessaoComponente)
	 */
	public TipoPeriferico buscaTipoPeriferico(long tipo, SessaoComponente sessao )
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    CSIDebug.println ( "Cheguei servidor" ) ;
		// Peripheral types are keyed by a long value.
		return getSpBuscaDadosPorChave().buscaTipoPeriferico(tipo, sessao ) ;
	}

	/**
	 * @see IntCadastroTipoProduto#buscaTipoProduto(String, SessaoComponente)
	 */
	public TipoProduto buscaTipoProduto( String chave, SessaoComponente sessao )
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		// Wraps the String key in a ChaveString. Unlike most lookups, this one declares no
		// RemoteException.
		return getSpBuscaDadosPorChave().buscaTipoProduto( new ChaveString( chave ), sessao);
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem#buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente)
	 */
	public Collection buscaTodasConstantesBDUnidadeEmbalagem( SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    System.out.println ( "Cheguei servidor" ) ;
	    // Lists every packaging unit constant through the general lookup helper.
	    return getSpBuscaDadosGerais().buscaTodasConstantesBDUnidadeEmbalagem( sessao );
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto#buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente)
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    System.out.println ( "Cheguei servidor" ) ;
	    return getSpBuscaDadosGerais().buscaTodasConstantesBDUnidadeQuantidadeProduto( sessao ) ;
	}

	/**
	 * @see IntQuery#buscaTodasOpcaoMenu()
	 */
	public Collection buscaTodasOpcaoMenu() throws RemoteException, ExcecaoErroCAD {
		try{
			// Any exception is printed and null returned.
			final Collection c = getSpBuscaDadosGerais().buscaTodasOpcaoMenu() ;
			return c ;
		}catch(Exception e){
			e.printStackTrace() ;
			return null ;
		}
	}

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#buscaTodosLayouts(SessaoComponente)
     */
    public Collection buscaTodosLayouts( SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        CSIDebug.println ( "Cheguei servidor" ) ;
        // Lists all layouts through the general lookup helper; available layouts per keyboard come
        // from the key lookup helper below.
        return getSpBuscaDadosGerais().buscaTodosLayouts( sessao ) ;
    }

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#buscaTodosLayoutsDisponiveis(String, SessaoComponente)
     */
    public Collection buscaTodosLayoutsDisponiveis( String teclado, SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        System.out.println ( "Cheguei servidor" ) ;
        return getSpBuscaDadosPorChave().buscaTodosLayoutsDisponiveis( teclado, sessao ) ;
    }	

	/**
	 * @see IntCadastroTecladoLayout#buscaTodosTeclados(SessaoComponente)
	 */
	public Collection buscaTodosTeclados( SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    System.out.println ( "Cheguei servidor" ) ;
		// Forwards to the helper method buscaTodasConstantesBDTecladosDisponiceis, which lists the
		// keyboards.
		return getSpBuscaDadosGerais().buscaTodasConstantesBDTecladosDisponiceis( sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico#buscaTodosTiposPerifericos(SessaoComponente)
	 */
	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    CSIDebug.println ( "Cheguei servidor" ) ;
		return getSpBuscaDadosGerais().buscaTodosTiposPerifericos(sessao) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao#buscaTransacao(ChaveTransacao, SessaoComponente)
	 */
	public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
		// Generic transaction lookup; buscaTransacaoSP below calls a separate helper method with
		// the same key and session.
		return getSpBuscaDadosPorChave().buscaTransacao( chave, sessao ) ;
	}

	public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    CSIDebug.println ( "$$$$$$$$$$$$$$$>>>>>>Vo buscar a transacao no servido <"+chave.toString()+">") ;
		return getSpBuscaDadosPorChave().buscaTransacaoSP( chave, sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao#buscaTransacoesPorTipo(int)
	 */
	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
		// Lists transactions by int type with no session.
		return getSpBuscaDadosGerais().buscaTransacoesPorTipo(tipo) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntImportExport#buscaUltimoResultadoSDI()
	 */
    public ResultadoSDI buscaUltimoResultadoSDI() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
        return spImportExport.buscaUltimoResultadoSDI();
    }

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuario(ChaveString)
	 */
	public Usuario buscaUsuario(ChaveString codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Finds a user without a session; the overload below passes one and may fail with
		// ExcecaoEventoNaoAutorizado.
		return getSpBuscaDadosPorChave().buscaUsuario(codigo) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuario(ChaveString, SessaoComponente)
	 */
	public Usuario buscaUsuario(ChaveString codigo, SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaUsuario(codigo, sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuariosAcesso(String)
	 */
	public Collection buscaUsuariosAcesso( String opcaoMenu ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Lists users who can access the given menu option.
		return getSpBuscaDadosPorChave().buscaUsuariosAcesso( opcaoMenu ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario#consultaCampoDicionario(String)
	 */
	public boolean consultaCampoDicionario(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Sempre considera o campo existente
		return true  ;
	}

	/**
	 * @see IntQuery#consultaCategoriaFiscal(ChaveString)
	 */
	public boolean consultaCategoriaFiscal( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // consulta* methods answer whether a record exists. Each delegates to spConsultas, either
        // with the key as given or after wrapping a String into a ChaveString.
        return getSpConsultas().consultaCategoriaFiscal( chave ) ;
    }

	/**
	 * @see IntQuery#consultaCategoriaFiscal(String)
	 */
	public boolean consultaCategoriaFiscal( String chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpConsultas().consultaCategoriaFiscal( chave ) ;
    }

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntConfComponente#consultaConfComponente(String)
	 */
	public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaConfComponente(chave);
	}	

	/**
	 * @see IntCadastroConstanteBDUnidadeEmbalagem#consultaConstanteBDUnidadeEmbalagem(ChaveString)
	 */
	public boolean consultaConstanteBDUnidadeEmbalagem(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Forwards to consultaCadastroConstanteBDUnidadeEmbalagem; the String overload below wraps
		// the key first.
		return getSpConsultas().consultaCadastroConstanteBDUnidadeEmbalagem(chave);
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeEmbalagem#consultaConstanteBDUnidadeEmbalagem(String)
	 */
	public boolean consultaConstanteBDUnidadeEmbalagem(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaCadastroConstanteBDUnidadeEmbalagem(new ChaveString(chave));
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeQunatidadeProduto#consultaConstanteBDUnidadeQuantidade(ChaveString)
	 */
	public boolean consultaConstanteBDUnidadeQuantidade(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaCadastroConstanteBDUnidadeQuantidadeProduto(chave);
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeQunatidadeProduto#consultaConstanteBDUnidadeQuantidade(String)
	 */
	public boolean consultaConstanteBDUnidadeQuantidade(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaCadastroConstanteBDUnidadeQuantidadeProduto(new ChaveString(chave));
	}

	public boolean consultaEvento(ChaveString chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Both overloads go to the same named helper method, passing either the ChaveString or the
		// String.
		return getSpConsultas().consultaEvento(chave);
	}

	public boolean consultaEvento(String chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		return getSpConsultas().consultaEvento(chave);
	}

	/**
	 * @see IntQuery#consultaFiguraFiscal(ChaveString)
	 */
	public boolean consultaFiguraFiscal( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpConsultas().consultaFiguraFiscal( chave ) ;
    }

	/**
	 * @see IntQuery#consultaFiguraFiscal(String)
	 */
	public boolean consultaFiguraFiscal( String chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpConsultas().consultaFiguraFiscal( chave ) ;
    }

    /**
	 * @see IntCadastroFormasRecebimento#consultaFormasRecebimento(int)
	 */
	public boolean consultaFormasRecebimento(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// The int and ChaveInteira forms are forwarded as they are, without conversion.
		return getSpConsultas().consultaFormasRecebimento(chave);
	}

	/**
	 * @see IntCadastroFormasRecebimento#consultaFormasRecebimento(ChaveInteira)
	 */
	public boolean consultaFormasRecebimento(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaFormasRecebimento(chave);
	}

	/**
	 * @see IntCadastroFuncao#consultaFuncaoUsuario(String)
	 */
	public boolean consultaFuncaoUsuario(String chave) throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("@@@@@Consultando");
	    // Logs a debug marker before the check.
	    return getSpConsultas().consultaFuncaoUsuario(chave) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque#consultaHistoricoCheque(CodigoPessoa)
	 */
	public boolean consultaHistoricoCheque(CodigoPessoa chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		return getSpConsultas().consultaHistoricoCheque(chave);
	}

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo#consultaItemGrupo(ChaveString)
     */
    public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpConsultas().consultaItemGrupo( chave );
    }

    /**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#consultaLayout(ChaveString)
	 */
	public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Each overload passes its key type through without wrapping.
		return getSpConsultas().consultaLayout(chave);
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#consultaLayout(String)
	 */
	public boolean consultaLayout(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaLayout(chave);
	}

    public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpConsultas().consultaLocalFiscal( chave );
    }

  /*************************
   * Metodos de IntQuery
   *************************/
  


  public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException 
  {    
    return getSpConsultas().consultaLocalFiscal(chave);     
  }

  public boolean consultaLoja(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
    // The String is wrapped in a ChaveString here, unlike the String overloads that pass through.
    return getSpConsultas().consultaLoja(new ChaveString(chave));
  }

  public boolean consultaMercadologico(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaMercadologico(chave);
  }

  public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaMoeda(chave);
  }

  public boolean consultaMoeda(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaMoeda(chave);
  }

  public boolean consultaMontadora(int chave) throws ExcecaoErroCAD, RemoteException 
  {
    // Montadora checks take an int or a ChaveInteira and do not declare
    // ExcecaoComunicacaoComServidor.
    return getSpConsultas().consultaMontadora(chave);
  }

  public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD, RemoteException
  {
    return getSpConsultas().consultaMontadora(chave);
  }

  public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNaturezaOperacao(chave);
  }

  public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNaturezaOperacao(chave);
  }

  public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNivelMercadologico(chave);
  }

  public boolean consultaNivelMercadologico(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNivelMercadologico(chave);
  }

  public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaOpcaoMenu(chave);
  }

  public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaOpcaoMenu(chave);
  }

  public boolean consultaPercentualImposto(ChaveString chave) throws ExcecaoErroCAD, RemoteException
  {
    // The percentual checks declare only ExcecaoErroCAD and RemoteException.
    return getSpConsultas().consultaPercentualImposto(chave);
  }

  public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD, RemoteException
  {
    return getSpConsultas().consultaPercentualImposto(chave);
  }

  public boolean consultaPlanoPagamento(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // The int is wrapped in a ChaveInteira before the check.
    return getSpConsultas().consultaPlanoPagamento(new ChaveInteira(chave));
  }

  public boolean consultaProduto(CodGeral chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaProduto(chave);
  }

  public boolean consultaProduto(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
  {
    // The String form may reject the code text with ExcecaoCodigoInvalido or
    // ExcecaoDigitoInvalido; the CodGeral form above does not declare these.
    return getSpConsultas().consultaProduto(chave);
  }

  public boolean consultaRestricoesCheque(CodigoPessoa chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
    return getSpConsultas().consultaRestricoesCheque(chave);
  }

  public boolean consultaTelaPDV(String tipo, int tipoChave, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException 
  {
    // A screen is checked by type, key type and key, the same three values buscaDadosTelaPDV uses.
    return getSpConsultas().consultaTelaPDV(tipo, tipoChave, chave);
  }

  public boolean consultaTipoProduto(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaTipoProduto(chave);
  }

  public boolean consultaTransacao(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    // Reads the field directly; same object as getSpConsultas().
    return spConsultas.consultaTransacao(chave);
  }

  public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    return spConsultas.consultaTransacaoVendaComPedido(chave);
  }

  public boolean consultaUsuario(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaUsuario(chave);
  }

  public boolean enviaRelatEmail (int tipo, String usuarioFrom, String[] usuarios, String assunto, String mensagem, String idSessao) throws ExcecaoLocal {
    // Forwards to the non-relational generator; the only declared failure is ExcecaoLocal.
    return spGeradorConsulta.enviaRelatEmail( tipo, usuarioFrom, usuarios, assunto, mensagem, idSessao);
  }

  /*************************
   * Metodos de IntImportExport
   *************************/    
  public DadoResultadoSDI executaEntrada(Data hoje, ChaveString chave, String arquivoEntrada,
    boolean dbHoje
  , SessaoComponente sessao) throws ExcecaoArquivoInvalido
                                  , ExcecaoDadoInvalido
                                  , ExcecaoErroLeitura
                                  , ExcecaoNaoLocal
                                  , ExcecaoErroCAD
                                  , ExcecaoObjetoInexistente
                                  , SDIException
                                  , SDIIOException
                                  , RemoteException
  {
    // Runs an SDI input from the given file for the layout key; the date and dbHoje flag are
    // passed through.
    return spImportExport.executaEntrada(hoje, chave, arquivoEntrada, dbHoje, sessao);
  }

  public DadoResultadoSDI executaEntradaComPreparacao(Data hoje, ChaveString chave, String arquivoEntrada,
    boolean dbHoje
  , SessaoComponente sessao) throws ExcecaoArquivoInvalido
                                  , ExcecaoDadoInvalido
                                  , ExcecaoErroLeitura
                                  , ExcecaoNaoLocal
                                  , ExcecaoErroCAD
                                  , ExcecaoObjetoInexistente
                                  , SDIException
                                  , SDIIOException
                                  , RemoteException
  {
    // The maximum number of records per lot comes from the movhost import parameters.
    int qtdMaxRegistros = ConcentradorParametrosImportacaoMovhost.quantMaxRegistrosLoteImport();
    // Prepares the import for the bank named by the layout key's value, before the same input that
    // executaEntrada runs; the order matters because preparation must come first.
    preparaImportacao(chave.getValor(), qtdMaxRegistros);
    return spImportExport.executaEntrada(hoje, chave, arquivoEntrada, dbHoje, sessao);
  }  

  /*************************
   * Metodos de IntMaquinaProcessos
   *************************/
  public String executaProcesso(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
    CSIDebug.println("******* MainServer.executaProcesso() -> **************");
    // Runs the process with the support helper, the SpProcTransacao singleton and the root
    // directory from confSP.
    return mp.executaProcesso(parametros, getSpSuporte(), SpProcTransacao.getInstance(),
     confSP.getDiretorioRaiz());
  }

  public DadoResultadoSDI executaSaida(ChaveString chaveLayout, int tipoSaidaFormatadaTXT, 
    Data dataRelatorio, Object params, String arquivoSaida, Data dataInicioAlteracao, Data dataFimAlteracao, boolean cargaGeral
  ) throws ExcecaoCADFatal
       , ExcecaoDadoInvalido
       , ExcecaoErroCAD
       , ExcecaoErroEscrita
       , ExcecaoFaltaCampoTipificacao
       , ExcecaoObjetoInexistente
       , SDIException
       , SDIIOException
       , RemoteException
  {
    // All output arguments, including the alteration date range and the cargaGeral flag, go
    // unchanged to import/export.
    return spImportExport.executaSaida(chaveLayout, tipoSaidaFormatadaTXT, dataRelatorio, params, arquivoSaida, dataInicioAlteracao, dataFimAlteracao, cargaGeral);       
  }

  public ResultQuery executeQuery(String instrucao, Vector parValues, ParametrosInternacionalizacao param)
    throws ExcecaoErroCAD, RemoteException
  {
    CSIDebug.println("MainServer: executeQuery()");
    // The SQL text, its parameter Vector and the internationalization settings go to the general
    // lookup helper.
    return getSpBuscaDadosGerais().executeQuery(instrucao, parValues, param);
  }

  public boolean[] existeLotes(boolean diaCorrente, SessaoComponente sessao, String[] bancos) throws ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
    // Checks, through the support helper, whether lots exist in each listed bank; the answer is a
    // boolean array.
    return spSuporte.existeLotes(diaCorrente, sessao, bancos);
  }

  /*************************
   * Métodos de IntGeradorConsulta
   *************************/
  public byte[] geraConsultaByte(
    int tipoPDF,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {
    // The null check only logs; it does not prevent the call below.
    if ( spGeradorConsulta == null )
      CSIDebug.println("spGeradorConsulta nulo");
    else
      CSIDebug.println("spGeradorConsulta ok");
    // Only the presence of the constant is tested, not its value; if it exists in any form, the
    // relational generator handles the request.
    if ( ParametrosGerais.existeConstante("IND_USO_CAD_RELACIONAL") )
      return spGeradorConsultaR.geraConsultaByte(tipoPDF, parametros, sessao);      
    return spGeradorConsulta.geraConsultaByte(tipoPDF, parametros, sessao);
  }

  public PDFPrinter geraConsultaPDF(
    int tipoCabec,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {
    return null;
  }

  public StyleSheet geraConsultaStyleReport(
    int tipoCabec,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {

    // Always uses the non-relational generator, whatever IND_USO_CAD_RELACIONAL says.
    return spGeradorConsulta.geraConsultaStyleReport(tipoCabec, parametros, sessao);
  }

  public byte[] geraRelatorioResultado(ResultadoSDI resultado, 
                                  SessaoComponente sessao
                                 )throws ExcecaoNaoLocal, SDIIOException, RemoteException{
    // Builds the report bytes for an SDI result through import/export.
    return spImportExport.geraRelatorioResultado(resultado, sessao);
  }

  public Hashtable getBancosLotes(boolean hoje, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
    // The support helper returns the lot banks in a Hashtable for the given day flag.
    return spSuporte.getBancosLotes(hoje, sessao);
  }

  public String getCodigoMaximoMercadologico(String codigoInicialNivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    // Returns the highest existing market code that starts with the given level prefix.
    return getSpBuscaDadosPorChave().getCodigoMaximoMercadologico(codigoInicialNivel);
  }

  public String getCodigoMaximoNivelMercadologico(int nivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    return getSpBuscaDadosPorChave().getCodigoMaximoNivelMercadologico(nivel);
  }

  public ConfSpServers getConfiguracaoSPServer() throws RemoteException{
    // Returns the configuration object kept since construction.
    return confSP;
  }  

  public Dicionario getDicionario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    // Loads the dictionary through the general lookup helper and logs after it returns.
    Dicionario dic =  getSpBuscaDadosGerais().buscaDicionario();
    System.out.println("Buscou dicionário");
    return dic;
  }

  public int[] getDigitosPorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    CSIDebug.println("#### MainServer.getDigitosPorNivelMercadologico() ##INICIO##", 1);
    CSIDebug.println("#### MainServer.getDigitosPorNivelMercadologico() ##FIM##", 1);
    // Both debug lines run before the call, then the field is read directly.
    return spBuscaDadosPorChave.getDigitosPorNivelMercadologico();   
  }

  public String getIdentificadorCategoriaFiscal() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
    // Identifier getters ask the key lookup helper for the identifier of each kind of record; a
    // few return fixed values instead.
    return getSpBuscaDadosPorChave().getIdentificadorCategoriaFiscal();
  }

  public String getIdentificadorConfComponente() throws ExcecaoErroCAD, RemoteException
  {
    return getSpBuscaDadosPorChave().getIdentificadorConfComponente();
  }

  public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpBuscaDadosPorChave().getIdentificadorConstanteBDUnidadeEmbalagem();
  }

  public String getIdentificadorConstanteBDUnidadeQuantidade() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpBuscaDadosPorChave().getIdentificadorConstanteBDUnidadeQuantidadeProduto();
  }

  public String getIdentificadorEvento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // Returns the fixed value "001" without any lookup.
    return "001";
  }

    public String getIdentificadorFiguraFiscal()
    	throws ExcecaoErroCAD, RemoteException
    {
        return getSpBuscaDadosPorChave().getIdentificadorFiguraFiscal();
    }

    public SpMonitoramento getSpMonitoramento() {
    		return spMonitoramento;
    }

	public int getIdentificadorFormasRecebimento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// This identifier is an int, like the group, market level and payment plan identifiers
		// below.
		return getSpBuscaDadosPorChave().getIdentificadorFormasRecebimento();
	}

	public String getIdentificadorFuncaoUsuario() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorFuncaoUsuario();
	}

	public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorGrupoComponente();
	}

	public String getIdentificadorItemGrupo() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorItemGrupo();
	}

	public String getIdentificadorLayout() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorLayout();
	}

	public String getIdentificadorLocalFiscal()	throws ExcecaoErroCAD, RemoteException {
	    return getSpBuscaDadosPorChave().getIdentificadorLocalFiscal();
	}

	public String getIdentificadorLoja() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorLoja();
	}

	public String getIdentificadorMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// fixed identifier, not looked up
		return "1";
	}

	public String getIdentificadorMoedas() throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorMoedas");
	    // Logs, then asks the key lookup helper for the currency identifier.
	    return getSpBuscaDadosPorChave().getIdentificadorMoedas();
	}

	public String getIdentificadorMontadora() throws ExcecaoErroCAD, RemoteException {
	    return getSpBuscaDadosPorChave().getIdentificadorMontadora();
	}

	public String getIdentificadorNaturezaOperacao() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorNaturezaOperacao();
	}

	public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorNivelMercadologico();
	}

	public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorOpcaoMenu();
	}

	public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorPercentualImposto");
	    return getSpBuscaDadosPorChave().getIdentificadorPercentualImposto();
	}

	public String getIdentificadorPercentualImposto(String tipo) throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorPercentualImposto");
	    // The overload with a tax type asks the helper for a type-specific identifier.
	    return getSpBuscaDadosPorChave().getIdentificadorPercentualImposto(tipo);
	}

	public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorPlanoPagamento();
	}

	public String getIdentificadorProduto() {
		// always null; the overloads take the product type code
		return null;
	}

	public String getIdentificadorProduto(ChaveString codTipoProd) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,ExcecaoCodigoProdutoInvalido{
		// Forwards to the helper method getIdetificadorProduto; the String overload below does the
		// same.
		return getSpBuscaDadosPorChave().getIdetificadorProduto(codTipoProd);
	}

	public String getIdentificadorProduto(String codTipoProd) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,ExcecaoCodigoProdutoInvalido{
		return getSpBuscaDadosPorChave().getIdetificadorProduto(codTipoProd);
	}

	public String getIdentificadorTelaPDV() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorTelaPDV();
	}

	public String getIdentificadorTipoProduto() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorTipoProduto();
	}

	public String getIdentificadorUsuario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorUsuario();
	}

	public String getIdProcessoEmAndamento(String idExecucao) throws ExcecaoNaoLocal,  ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoExecucaoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, RemoteException{
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> INICIO " + idExecucao);
	  // Asks the process machine for the running process of an execution, logging the id before
	  // and after.
	  String id = mp.getIdProcessoEmAndamento(idExecucao);
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> " + idExecucao+" id = " + id);
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> FIM " + idExecucao);
	  return id;
	}

	public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Returns the bytes the key lookup helper gives for the session id.
		return getSpBuscaDadosPorChave().getInfCriptografia(idSessao);
	}	

	public ErroExecucao getInfoErro(String idExecucao, String idProcesso) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal, RemoteException, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor{
		// Fetches the error recorded for one process of an execution.
		return mp.getInfoErro(idExecucao, idProcesso);
	}

	public DadosMercadologico getMercadologicoParaInclusao(String codigoSuperior,SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Builds the market record for inclusion under the given superior code.
		return getSpBuscaDadosPorChave().getMercadologicoParaInclusao(codigoSuperior, sessao);
	}

    public ParametrosInternacionalizacao getParametroInternacionalizacaoDefaut() throws RemoteException {
    		// Taken from the configuration held by spConsultas.
    		return spConsultas.getConfiguracao().getParametroInternacionalizacao();
    }

    // These getters return the helper fields set in the constructor, and the forwarding methods
    // above call them.
    public SpBuscaDadosGerais getSpBuscaDadosGerais(){
        return spBuscaDadosGerais;
    }

    public SpBuscaDadosPorChave getSpBuscaDadosPorChave(){
        return spBuscaDadosPorChave;
    }

    public SpConsultaDados getSpConsultas(){
        return spConsultas;
    }

    public SpManutencaoDados getSpManutencao(){
        return spManutencao;
    }

    public SpRotinasOperacionais getSpRotinasOperacionais(){
		return spRotinas;
    }

    public SpSuporteComponentes getSpSuporte(){
		return spSuporte;
    }

	public Data inicializaDia(Data data, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		// Opens the day through the routines helper and returns the resulting date.
		return getSpRotinasOperacionais().inicializaDia(data,sessao);
	}

// Inserts an entry through maintenance and returns its number. Each listed checked exception is
// logged with CSIDebug and rethrown unchanged, so callers see the same type. Unchecked exceptions
// pass without the log line.
public Long insereEntradaComValidacao( DadosGerais dado, int tipoOperacao, int tipoCadastro,
			                                   String codigoUsuario,boolean diaCorrente) throws
	ExcecaoDadoInvalido, ExcecaoDAL,ExcecaoEntradaInvalida,
	ExcecaoErroCAD, ExcecaoEventoInexistente,
	ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial,
	ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente,
	ExcecaoObjetoInexistente,ExcecaoRuntimeMonta, ExcecaoNaoLocal    {
		try {
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao",
				3);
			// The last argument passed to maintenance is always true here; mudaSenha and remote
			// callers both go through this path.
			Long numeroEntrada =
				spManutencao.insereEntradaComValidacao(
					dado,
					tipoOperacao,
					tipoCadastro,
					codigoUsuario,
					diaCorrente,
					true);
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao Ok", 3);
			return numeroEntrada;
		} catch (ExcecaoDadoInvalido e) {
			// Every catch below follows this pattern: log the exception, then rethrow the same
			// object.
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoDAL e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEntradaInvalida e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoIntegridadeReferencial e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoRuntimeMonta e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
	}

	// Same log-and-rethrow wrapper as the validating insert, for entries without validation. Its
	// list lacks ExcecaoObjetoJaAlteradoDiaPosterior.
	public Long insereEntradaSemValidacao(
                        DadosGerais dado,
                        int tipoOperacao,
                        int tipoCadastro,
                        String codigoUsuario,
                        boolean diaCorrente) throws
    ExcecaoDadoInvalido, ExcecaoDAL,    ExcecaoEntradaInvalida,
    ExcecaoErroCAD,    ExcecaoEventoInexistente,
    ExcecaoEventoNaoAutorizado,    ExcecaoIntegridadeReferencial,
    ExcecaoObjetoJaExistente,    ExcecaoObjetoInexistente,
    ExcecaoRuntimeMonta, ExcecaoNaoLocal {
        try {
            CSIDebug.println
               ("MainServer -> insereEntradaSemValidacao -> insere entrada sem validacao", 3);
            // Also passes true as the last argument to maintenance.
            Long numeroLote =                spManutencao.insereEntradaSemValidacao(
                    dado,
                    tipoOperacao,
                    tipoCadastro,
                    codigoUsuario,
                    diaCorrente,
                    true);
            CSIDebug.println
               ("MainServer -> insereEntradaSemValidacao -> insere entrada sem validacao Ok", 3);
            return numeroLote;
        }
        catch(ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoDAL e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoEntradaInvalida e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoEventoInexistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoEventoNaoAutorizado e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoIntegridadeReferencial e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoObjetoJaExistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoRuntimeMonta e) {
            CSIDebug.println(e);
            throw e;
        }
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
    }

	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		// Asks the routines helper whether the given day is closed.
		return getSpRotinasOperacionais().isFechado(data);
	}

    public SessaoComponente criaSessaoLoginExpirado(String loginUsuario) throws ExcecaoErroCAD, RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoSenhaInvalida, ExcecaoLoginExpirado, ExcecaoSenhaExpirada, ExcecaoNumeroUsuariosExcedido, ExcecaoTipoComponenteInvalido, ExcecaoLoginInvalido {
        CSIDebug.println("MainServer::login->Cheguei no servidor", 3);
        // Creates a session for a user whose login has expired; the failures listed are raised by
        // access control.
        return spControleAcesso.criaSessaoLoginExpirado(loginUsuario);
    }

    public SessaoComponente login(String loginUsuario, String senha, String tipoComponente) throws ExcecaoErroCAD, RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoSenhaInvalida, ExcecaoLoginExpirado, ExcecaoSenhaExpirada, ExcecaoNumeroUsuariosExcedido, ExcecaoTipoComponenteInvalido, ExcecaoLoginInvalido {
        CSIDebug.println("MainServer::login->Cheguei no servidor", 3);
        // Logs in through access control with login, password and component type.
        return spControleAcesso.login(loginUsuario, senha, tipoComponente);
    }

    public void logout(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente {
        // Ends the session in access control.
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
        // Finds the user by login through the key lookup helper; an unknown login fails with
        // ExcecaoObjetoInexistente before any check.
        DadosUsuario dado = (DadosUsuario) buscaUsuarioPorLogin(new ChaveString(loginUsuario)).getDados();
        CSIDebug.println("MainServer -> mudaSenha -> BUSQUEI USUARIO COM SUCESSO!");

        // Compares the old password, case-sensitively, with the decrypted stored password; a
        // mismatch throws ExcecaoSenhaInvalida with code US31 and nothing is saved.
        if (!senhaAntiga.equals(dado.getSenha().getSenhaDescripto())) {
            throw new ExcecaoSenhaInvalida("US31");
        }

        CSIDebug.println("MainServer -> mudaSenha -> TESTEI SENHA");

        // A new password record holding the decrypted new password replaces the old one on the
        // user data.
        DadosSenha dadoSenha = new DadosSenha();
        dadoSenha.setSenhaDescripto(senhaNova);
        dado.setSenha(dadoSenha);

        int incrementoDias = 0;
        try {
            // Any failure here, such as a missing parameter or non-numeric text, falls back to 30
            // days; for example, "45" gives 45 and "abc" gives 30.
            incrementoDias = Integer.parseInt(ParametrosGerais.getDescricao("INC_DIAS_VALIDADE_SENHA_DEFAULT"));
        } catch (Exception e) {
            incrementoDias = 30;
        }

        DadoData dadoData = new DadoData();
        // The password stays valid until today plus the increment; with the 30-day fallback it
        // expires 30 days from now.
        dadoData.setValor(new Data().somaDias(incrementoDias));
        dado.setDataFinalValidadeSenha(dadoData);

        String codigoUsuario = "";
        // The registering user's code is the stored one when present, and otherwise the empty
        // string.
        if (dado.getUsuarioCadastro() != null) {
            codigoUsuario = dado.getUsuarioCadastro().toString();
        }

        try {
            // cadastro de usuarios, operacao de alteracao
            int cadastro = 5;
            int operacao = 3;

            CSIDebug.println("MainServer -> mudaSenha -> vou alterar senha");

            // Saves through the validating insert on the current day, with the fixed cadastro and
            // operation codes set above.
            insereEntradaComValidacao(dado, operacao, cadastro, codigoUsuario, true);

            CSIDebug.println("MainServer -> mudaSenha -> senha alterada");
        } catch (ExcecaoRuntimeMonta e) {
            // Each checked failure of the insert becomes a RemoteException with an empty message
            // and the original as cause; ExcecaoErroCAD and ExcecaoObjetoInexistente are declared
            // and pass through unwrapped.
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
		// Closes the day through the routines helper with the user key and the automatic and
		// restriction flags.
		return spRotinas.realizaFechamentoDia(data,chaveUsuario,fechamentoAutomatico,comRestricao);
    }

    public void salvaConfPDV(ConfPDV conf, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        System.out.println("Vou salvar configura\u00e7\u00e3o");
        // Saves the PDV configuration through maintenance with the session.
        spManutencao.salvaConfPDV(conf, sessao);
    }

    public int ultimoLoteGerado() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // The support helper reports the last lot number generated.
        return spSuporte.ultimoLoteGerado();
    }

    public void verificaComponentesOffline() {
        try {
            // Checks components with the current date and 10 as the second argument; database and
            // non-local errors are dropped without any log.
            spSuporte.verificaComponentesOffline(new Data(), 10);
        } catch (ExcecaoErroCAD e) {
        } catch (ExcecaoNaoLocal e) {}
    }

    public boolean verificaExportacao(ChaveString chaveLayout, Data data, String seq) throws ExcecaoDadoInvalido, ExcecaoCADFatal, ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoFaltaCampoTipificacao, ExcecaoArquivoInvalido, ExcecaoErroEscrita, ExcecaoErroCAD, RemoteException {
		return spImportExport.verificaExportacao(data,chaveLayout,seq);
    }

    public String visualizaErrosLote(Data data, long[] numerosLote, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        try {
            CSIDebug.println("MainServer.visualizaErrosLote ->inicio");
            // Reads lot errors through the release service of spServicosGerais.
            return spServicosGerais.getSpLibera().visualizaErrosLote(data, numerosLote, sessao);
        } catch (Exception e) {
            CSIDebug.println(e);
            CSIDebug.println("MainServer.visualizaErrosLote ->fim com erro");
            // Any exception is logged and null returned instead of the declared exceptions.
            return null;
        }
    }

    public DadosGrupoComponente buscaDadosGrupoComponente(String chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        // Group lookup by String key, forwarded to the key lookup helper.
        return getSpBuscaDadosPorChave().buscaDadosGrupoComponente(chave, secao);
    }

    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chaveGrupo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
        CSIDebug.println("\n**************************");
        CSIDebug.println("MainServer::buscaDadosGrupoComponenteArvore->INICIO");
        CSIDebug.println("****************************\n");
        // The tree form of the group data comes from the info lookup helper, not the key lookup.
        return getSpBuscaInfoSc().buscaDadosGrupoComponenteArvore(chaveGrupo, sessao);
    }

    public String buscaDescricaoGrupoComponentePorLoja(String chave, String loja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoGrupoComponentePorLoja(chave, loja, sessao);
    }

    public String buscaDescricaoLoja(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoLoja(chave, sessao);
    }

    public GrupoComponente buscaGrupoComponente(ChaveString chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaGrupoComponente(chave, secao);
    }

    public GrupoComponente buscaGrupoComponenteArvore(ChaveString chave, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
        // The ChaveString form of the tree lookup calls the helper's
        // buscaGrupoComponenteTodaArvore.
        return getSpBuscaDadosPorChave().buscaGrupoComponenteTodaArvore(chave, secao);
    }

    public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD, RemoteException {
        CSIDebug.println("@@@@@Consultando");
        // Logs a debug marker, then checks the group through spConsultas.
        return getSpConsultas().consultaGrupoComponente(chave);
    }

    public boolean consultaPorIP(String codComponente, String ip) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Wraps the component code in a ChaveString and checks it together with the IP address.
        return getSpBuscaDadosPorChave().consultaPorIP(new ChaveString(codComponente), ip);
    }

    public String getIdentificadorConfComponente(String loja) throws ExcecaoErroCAD, RemoteException {
        return getSpBuscaDadosPorChave().getIdentificadorConfComponente(loja);
    }

    public long getIdentificadorPorLoja(String loja) throws ExcecaoErroCAD, RemoteException {
        return getSpBuscaDadosPorChave().getIdentificadorPorLoja(loja);
    }

    public ChaveTransacao getIdentificadorTransacao(String loja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return getSpBuscaDadosPorChave().getIdentificadorTransacao(loja);
    }

    public void mantemPlanejamentoVendas(ArrayList listaMerc, String loja, int mes, int ano, SessaoComponente sessao) throws ExcecaoNaoLocal, RemoteException {
        // Forwards the market list, store, month and year to maintenance.
        getSpManutencao().mantemPlanejamentoVendas(listaMerc, loja, mes, ano, sessao);
    }

    public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlano, int codForma, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Takes the plan first and the form second, the opposite of
        // buscaDescricaoFormaRecebimentoPlanoPagamento.
        return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamentoFormaRecebimento(codPlano, codForma, sessao);
    }

    public int buscaNumeroMaximoParcelasPlano(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the maximum number of installments for the int plan key.
        return getSpBuscaDadosPorChave().buscaNumeroMaximoParcelasPlano(chave, sessao);
    }

    public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // The sale-with-order identifier depends on the store, date and PDV.
        return getSpBuscaDadosPorChave().getIdentificadorTransacaoVendaComPedido(loja, data, pdv);
    }

    public DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        // Fetches the X closing record by transaction key.
        return getSpBuscaDadosPorChave().buscaDadosFechamentoX(chave, sessao);
    }

    public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        return spConsultas.consultaFechamentoX(chave);
    }

	/**
	 * consultaProdutoEP - consulta desativada, sempre retorna false.
	 */
	public boolean consultaProdutoEP(String codProd)
		throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		return false;
	}

	/**
	 * getIdentificadorProdutoEP - sempre retorna null.
	 */
	public String getIdentificadorProdutoEP(String codTipoProduto)
		throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		return null;
	}

	public boolean consultaFechamentoZ(ChaveTransacao chave)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Checks for a Z closing by transaction key through spConsultas.
		return spConsultas.consultaFechamentoZ(chave);
	}

	/**
	 * getIdentificadorFechamentoZ - retorna 0 em caso de erro.
	 */
	public int getIdentificadorFechamentoZ(String loja, Data data, String codigoPDV)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {

		int identificador = 0;
		try {
			// Any exception from the lookup is printed and the initial 0 is returned, so the
			// declared exceptions are not raised from this body.
			identificador =
				this.getSpBuscaDadosPorChave().getIdentificadorTransacaoFechamentoZ(
					loja,
					data,
					codigoPDV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return identificador;
	}

	/**
	 * getIdentificadorFechamentoX - retorna 0 em caso de erro.
	 */
	public int getIdentificadorFechamentoX(String loja, Data data, String codigoPDV)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {

		// The X variant works like the Z one and also prints the identifier it returns.
		System.out.println("mainServer Entrei");
		int identificador = 0;
		try {
			identificador =
				this.getSpBuscaDadosPorChave().getIdentificadorTransacaoFechamentoX(
					loja,
					data,
					codigoPDV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("mainServer " + identificador);
		return identificador;

	}

	public SpBuscaInfoSc getSpBuscaInfoSc() {
		// Returns the info lookup helper created in the constructor.
		return spBuscaInfoSc;
	}

	/**
	 * buscaDescricaoConfPDV -> Busca a descricao do componente terminal
	 */
	public java.lang.String buscaDescricaoConfPDV(
		java.lang.String codTerminal,
		com.fensaro.services.accessControl.SessaoComponente sessao)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado,
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException {
		// The terminal description comes from the key lookup helper.
		return this.getSpBuscaDadosPorChave().buscaDescricaoConfPDV(
			codTerminal,
			sessao);
	}

	/**
	 * buscaNomeUsuarioVendedor -> Busca o nome do usuario vendedor
	 */
	public java.lang.String buscaNomeUsuarioVendedor(
		java.lang.String codUsuario,
		com.fensaro.services.accessControl.SessaoComponente sessao)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado,
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException {
		// The seller's name comes from the key lookup helper.
		return this.getSpBuscaDadosPorChave().buscaNomeUsuarioVendedor(
			codUsuario,
			sessao);
	}	

	/**
	 * buscaCodigosLojas -> Retorna os codigos de todas as lojas
	 */
	public String[] buscaCodigosLojas() throws ExcecaoObjetoInexistente {
		// A null array from the support helper becomes ExcecaoObjetoInexistente, while an empty
		// array gives an empty result. For two stores, the result holds the two key values in the
		// same order.
		ChaveString[] lojas = this.spSuporte.buscaTodasLojasArray();
		if (lojas != null) {
			String[] codLojas = new String[lojas.length];
			for (int i = 0; i < lojas.length; i++) {
				codLojas[i] = lojas[i].getValor();
			}
			return codLojas;
		} else {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public DadosTelaPDV buscaDadosTemplateTelaPDV(
		String tipo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("** MainServer: buscaDadosTemplateTelaPDV(): INICIO");
		CSIDebug.println("** MainServer: buscaDadosTemplateTelaPDV(): dados -> " + tipo);
		// Logs the type, then fetches the screen template for it.
		return this.getSpBuscaDadosPorChave().buscaDadosTemplateTelaPDV(
			tipo,
			sessao);
	}

	public String buscaRestricoesFechamentoDia(
		String codigoLoja,
		Data data,
		SessaoComponente sessao)
		throws
			ExcecaoErroCAD,
			ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {

		CSIDebug.println("MainServer::buscaDiasAbertosFechados -> Cheguei!");
		// Forwards the store, date and session to the routines helper and returns its restriction
		// text.
		return this.getSpRotinasOperacionais().buscaRestricoesFechamentoDia(
			codigoLoja,
			data,
			sessao);
	}

	public DadosProdutoEP buscaDadosProduto(
		String codigo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoDigitoInvalido,
			ExcecaoCodigoInvalido {
		// Product data by String code; the code text may be rejected with digit or code
		// exceptions.
		return this.getSpBuscaDadosPorChave().buscaDadosProduto(codigo, sessao);
	}

	public ProdutoEP buscaProduto(
		CodGeral codigo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		// Product by CodGeral key; another overload further down takes a CodAutomacao.
		return this.getSpBuscaDadosPorChave().buscaProduto(codigo, sessao);
	}

	public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(
		String chaveGrupo,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("\n**************************");
		CSIDebug.println("MainServer::buscaInfoSuporteComponenteLoja->INICIO");
		CSIDebug.println("****************************\n");
		// Store support information comes from the info lookup helper for the given group key.
		return this.getSpBuscaInfoSc().buscaInfoSuporteComponenteLoja(
			chaveGrupo,
			sessao);
	}

	public Collection buscaLojas(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		System.out.println("***MainServer::buscaLojas->INICIO");
		// Copies every element of the support helper's Enumeration into a new list in enumeration
		// order; the session is not passed on.
		Enumeration todasLojas = this.getSpSuporte().buscaTodasLojas();
		ArrayList lojas = new ArrayList<>();
		while (todasLojas.hasMoreElements()) {
			lojas.add(todasLojas.nextElement());
		}
		System.out.println("***MainServer::buscaLojas->Vai retornar " + lojas.size() + " lojas");
		return lojas;
	}

	public Collection buscaBordero(
		String loja,
		String forma,
		Data dataInicioMovto,
		byte status,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		CSIDebug.println("############# forma no MainServer  " + forma);
		// All filters, including the status byte and the three date ranges, go unchanged to the
		// bordero query helper.
		return spConsultasBordero.buscaBordero(
			loja,
			forma,
			dataInicioMovto,
			status,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf);
	}

	public void inicializaDiaLojas(
		Data[] data,
		String[] codLoja,
		SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {

		System.out.println("MainServer::inicializaDiaLojas->INICIO");

		// Opens the days for several stores; the date and store arrays are passed together to the
		// routines helper.
		this.getSpRotinasOperacionais().inicializaDiaLojas(
			data,
			codLoja,
			sessao);
	}

	public Collection buscaTitulosSituacao(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
		byte situacao)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Same filters as buscaBordero, with a situation byte instead of a status.
		return spConsultasBordero.buscaTitulosSituacao(
			loja,
			forma,
			dataInicioMovto,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf,
			situacao);
	}

	public Constante[] getEstruturasTitulos()
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		// The title structures, stores and single records below all come from the bordero query
		// helper.
		return spConsultasBordero.getEstruturasTitulos();
	}

	public DadosEstruturaTitulo getEstruturaTitulo(String codEstrutura)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		return spConsultasBordero.getEstruturaTitulo(codEstrutura);
	}

	public DadosLoja getLoja(String codigo)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		return spConsultasBordero.getLoja(codigo);
	}

	public Constante[] getLojas()
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		return spConsultasBordero.getLojas();
	}

	public DadosBordero dataGUIToDadosAlteracaoBordero(
		DadosTitulo[] titulos,
		byte statusBordero,
		Data dataDep)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Converts the screen's titles, status and deposit date into bordero change data.
		return spConsultasBordero.dataGUIToDadosAlteracaoBordero(
			titulos,
			statusBordero,
			dataDep);
	}

	public DadosBordero dataGUIToDadosInclusaoBordero(
		String loja,
		String forma,
		DadosTitulo[] titulos,
		String agenciaDeposito,
		String banco,
		String conta,
		String dp6)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Converts the screen's fields into bordero inclusion data.
		return spConsultasBordero.dataGUIToDadosInclusaoBordero(
			loja,
			forma,
			titulos,
			agenciaDeposito,
			banco,
			conta,
			dp6);
	}

	public Collection getCodDescLojasAcesso(String idSessao)
		throws
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {
		// Lists the stores the session may access, by session id.
		return spControleAcesso.getCodDescLojasAcesso(idSessao);
	}

	public ArrayList buscaDiasAbertosFechados(
		String tipoConsulta,
		String codLoja,
		Data dataInicial,
		Data dataFinal)
		throws
			ExcecaoErroCAD,
			ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {

		CSIDebug.println("MainServer::buscaDiasAbertosFechados -> Cheguei!");
		// Forwards the query type, store and date range to the routines helper.
		return this.getSpRotinasOperacionais().buscaDiasAbertosFechados(
			tipoConsulta,
			codLoja,
			dataInicial,
			dataFinal);
	}

	public Collection buscaTitulos(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
        boolean consultaTitulosAssociadosBordero)
		
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor {
		// Same filters as buscaTitulosSituacao, plus a flag for titles already linked to a
		// bordero.
		return spConsultasBordero.buscaTitulos(
			loja,
			forma,
			dataInicioMovto,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf,
            consultaTitulosAssociadosBordero);
	}

	public DadosTransFechamentoZ buscaDadosFechamentoZ(
		ChaveTransacao chave,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		// Fetches the Z closing record by transaction key.
		return this.getSpBuscaDadosPorChave().buscaDadosFechamentoZ(
			chave,
			sessao);
	}

	// Same log-and-rethrow wrapper as insereEntradaComValidacao, for a bordero confirmation. It
	// takes a session instead of a user code, returns nothing and reuses that method's debug
	// texts.
	public void insereEntradaConfirmacaoBorderoComValidacao(DadosBordero dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente)
		throws
			ExcecaoDadoInvalido,
			ExcecaoDAL,
			ExcecaoEntradaInvalida,
			ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoIntegridadeReferencial,
			ExcecaoObjetoJaAlteradoDiaPosterior,
			ExcecaoObjetoJaExistente,
			ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta,
			ExcecaoNaoLocal
	{
		try {
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao",
				3);

			// Passes true as the last argument to maintenance, as the other inserts do.
			this.spManutencao.insereEntradaConfirmacaoBorderoComValidacao(
				dado,
				tipoOperacao,
				tipoCadastro,
				sessao,
				diaCorrente,
				true);

			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao Ok",
				3);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoDAL e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEntradaInvalida e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoIntegridadeReferencial e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoRuntimeMonta e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
	}

    public DadosBordero buscaBordero(String loja, long numero) throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
        // Finds one bordero by store and number; the overload below lists that bordero's titles.
        return spConsultasBordero.buscaBordero(loja, numero);
    }

    public Collection buscaTitulos(String loja,long numeroBordero) throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException{
        return spConsultasBordero.buscaTitulos(loja,numeroBordero);
    }

    public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, SessaoComponente sessao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	// X closings per hour come from the general lookup helper.
	return getSpBuscaDadosGerais().buscaFechamentoXPorHora(loja, numPDV, data, sessao);
    }

    public Collection buscaFechamentoZ(String loja, Data data, String pdv, SessaoComponente secao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoObjetoInexistente {
	// Z closings for a store, date and PDV come from the general lookup helper.
	return getSpBuscaDadosGerais().buscaFechamentoZ(loja, data, pdv, secao);
    }

    public MercadologicoTransacao buscaMercadologicoTransacao(String codigo, SessaoComponente sessao, String uf)
	    throws RemoteException, ExcecaoErroCAD,
	    ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	// The market transaction lookup also takes a state code (uf).
	return getSpBuscaDadosPorChave().buscaMercadologicoTransacao(codigo, sessao, uf);
    }

    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(
	    ChaveTransacao chave, SessaoComponente sessao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	return getSpBuscaDadosPorChave().buscaDadosTransacaoCancelamentoVenda(chave, sessao);
    }

    public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
	// Checks for a sale cancellation by transaction key; existeCancelamento below calls a
	// different helper method with the same key.
	return spConsultas.consultaTransacaoCancelamentoVenda(chave);
    }

    public boolean existeCancelamento(ChaveTransacao chave)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
        return spConsultas.existeCancelamento(chave);
    }

    public int getIdentificadorTransacaoCancelamentoVenda(String loja, Data data, String pdv)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
	// The cancellation identifier depends on the store, date and PDV.
	return getSpBuscaDadosPorChave().getIdentificadorTransacaoCancelamentoVenda(loja, data, pdv);
    }

    public void atualizaNumeracaoMapaResumo(String chaveLoja, int novoNumero)
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	// Sets the summary map numbering of a store through the routines helper.
	getSpRotinasOperacionais().atualizaNumeracaoMapaResumo(chaveLoja, novoNumero);
    }

    public ArrayList buscaNumerosMapaResumo(String[] codigosLojas) throws ExcecaoErroCAD {
	CSIDebug.println("MainServer::buscaNumerosMapaResumo->Cheguei no servidor");
	// Returns the summary map numbers for the listed stores.
	return getSpRotinasOperacionais().buscaNumerosMapaResumo(codigosLojas);
    }

    public boolean consultaFechamentoLojaDia(Data data, String loja)
	    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
	// Checks whether the store's day is closed for the date.
	return spConsultas.consultaFechamentoLojaDia(data, loja);
    }

    public boolean consultaFechamentoZPDV(Data data, String loja, String numPDV)
	    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
	// Checks the Z closing of one PDV on a date.
	return spConsultas.consultaFechamentoZPDV(data, loja, numPDV);
    }

    public Vector buscaDadosFormasRecebimento(int codigo, SessaoComponente sessao)
	    throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
	    ExcecaoEventoNaoAutorizado {
	CSIDebug.println("MainServer::buscaDadosFormasRecebimento->inicio", 3);
	CSIDebug.println("MainServer::buscaDadosFormasRecebimento->TesteDesacoplamento", 3);
	// Two level-3 debug lines, then the forms of receipt for the int code.
	return getSpBuscaDadosPorChave().buscaDadosFormasRecebimento(codigo, sessao);
    }

    public void desfazFechamentoDia(Data dataFechamento, String codLoja) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
      // Undoes a day closing through the routines helper; desfazFechamentoDiaEp further down calls
      // a separate routine.
      getSpRotinasOperacionais().desfazFechamentoDia(dataFechamento, codLoja); 
    }

    public String liberaLote(boolean diaCorrente, SessaoComponente sessao, String [] bancos) throws     ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException,ExcecaoComunicacaoComServidor{
    	
    	CSIDebug.println("Liberando lote no MainServer.");
        // Releases the lot locally through the support helper; the overload below sends a message
        // instead.
        return spSuporte.liberaLote(diaCorrente, sessao, bancos);
    }

    /**
     * Envia ao EP a solicitação de liberação do lote e devolve o
     * identificador da execução.
     */
    public String liberaLote(boolean diaCorrente, SessaoComponente sessao, String [] bancos,Long numeroEntrada)
    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador, ExcecaoErroEnvioMensagem 
    {
    	// Builds the release message from the banks, the entry number and the day flag, and sends
    	// it over TCP/IP to the host and port read from CONS_IP_EP and CONS_EP_PORTA. A response
    	// exception is rethrown only when it is an ExcecaoErroCAD or an ExcecaoNaoLocal; any other
    	// exception in the response is ignored and the execution id is returned.
    	CSIDebug.println("Liberando lote no MainServer.");
    	MensagemSolicitacaoLiberacaoLote msg = new MensagemSolicitacaoLiberacaoLote(bancos);
    	msg.setNumEntrada(numeroEntrada);
    	msg.setDiaCorrente(diaCorrente);
    	
		String host = ParametrosGerais.getDescricao("CONS_IP_EP");
		String porta = ParametrosGerais.getDescricao("CONS_EP_PORTA");
		
    	Servico servico = new Servico(new Host(host), porta);
    	// The returned controller is not used; the send below is a static call.
    	ControladorDeMensagens.getInstanciaControladorDeMensagens();
    	// Expects a RespostaSolicitacaoLiberacaoLote; any other response type fails the cast.
    	RespostaSolicitacaoLiberacaoLote resp = (RespostaSolicitacaoLiberacaoLote)ControladorDeMensagens.enviaMensagemImediata(msg, servico, "TCP/IP");
    	if(resp.getExcecao()!=null)
    	{
    		Exception e = resp.getExcecao();
    		if(e instanceof ExcecaoErroCAD)
    		{
    			throw (ExcecaoErroCAD)e;
    		}
    		if(e instanceof ExcecaoNaoLocal)
    		{
    			throw (ExcecaoNaoLocal)e;
    		}
    	}
    	return resp.getIdExecucao();
    }

    public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String produto, String loja, String serial, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
       // A serial number record is identified by product, store and serial.
       return getSpBuscaDadosPorChave().buscaDadosProdutoSerialNumber(produto, loja, serial, sessao); 
    }

    public DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente{
        return getSpBuscaDadosPorChave().buscaDadosTransacaoPagamento(chave, sessao);
    }

    public boolean consultaProdutoSerialNumber(String produto, String loja, String serial) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
    CSIDebug.println("MainServer -> consultaProdSerial - INICIO");
        
        try {
            CSIDebug.println("MainServer -> consultaProdSerial - VAI BUSCAR...");
        	// Any exception, including the declared ExcecaoErroCAD, is printed and replaced by a
        	// RemoteException without a cause.
        	boolean result = getSpConsultas().consultaProdutoSerialNumber(produto, loja, serial);
            CSIDebug.println("MainServer -> consultaProdSerial - VAI BUSCAR...OK:"+result);
        	return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException();
        }
    }

    public boolean consultaTransacaoPagamento(ChaveTransacao chave)throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
	// Checks a payment transaction by key through spConsultas.
	return getSpConsultas().consultaTransacaoPagamento(chave);
    }

    public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv)throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
        // The payment identifier depends on the store, date and PDV.
        return getSpBuscaDadosPorChave().getIdentificadorTransacaoPagamento(loja, data, pdv);
    }

    public String buscaDescricaoProdutoCodExterno(String codExterno, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
    	
		// The product description is looked up by external code.
		return getSpBuscaDadosPorChave().buscaDescricaoProdutoCodExterno(codExterno, sessao);
	}

    public void startFechamento(String loja, Data data, SessaoComponente sessao)throws ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor{
        // Starts a closing through the process listener for the store and date.
        spProcessListener.startFechamento(loja, data, sessao);
    }

    public void alteraBordero(DadosBordero dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal,
            ExcecaoEnvioTransacao {
        // Changes a bordero through the operations manager; checaVersao is passed through.
        spGerOperacoesLoja.alteraBordero(dado, checaVersao);
    }

    public void atualizaMovimentos(String idMovimento, String statusMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoLocal{
       // Updates a movement's status through the account rendering helper.
       prestacaoContas.atualizaMovimentos(idMovimento, statusMovimento);
    }

    public Collection buscaMovimentos(String loja,String forma,Data dataInicioMovto,Data dataFimMovto,String numCupom, String ordemVenda, String status) throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
            CSIDebug.println("AQUI");
            // All movement filters go unchanged to the account rendering helper.
            return prestacaoContas.buscaMovimentos(loja,forma,dataInicioMovto,dataFimMovto,numCupom,ordemVenda,status);
    }

    public SpConsultasBordero getSpConsultasBordero(){
       return this.spConsultasBordero; 
    }

    public long incluiBordero(DadosBordero dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente, ExcecaoNaoLocal {
        // Includes a bordero and returns the number the operations manager gives it.
        return spGerOperacoesLoja.incluiBordero(dado);
    }

    public Collection getFormasHabilitadasParaPendenteNaLoja(String codLoja)throws ExcecaoObjetoInexistente{
    	// Both of these methods use static configuration in ConfiguracaoPrestacaoContas, shared by
    	// everything in the JVM and not tied to this instance.
    	return ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(codLoja);
    }

    public void setFormasHabilitadasParaPendenteNaLoja(String codLoja, String[] formas){
    	ConfiguracaoPrestacaoContas.setFormasHabilitadasParaPendenteNaLoja(codLoja, formas);
    }

    public ResultQueryLight buscaInfoBancariasDasLojas(String[] codigosLojas)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Bank information for the listed stores comes back as a light query result.
        return this.getSpBuscaDadosGerais().buscaInfoBancariasDasLojas(codigosLojas);
    }

    public List buscaListaUF(SessaoComponente sessao)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException, RemoteException {
		// The session is not passed on; the list of states comes from the general lookup helper.
		return this.getSpBuscaDadosGerais().buscaListaUFs();
	}

	public DadoProdutoTransacao buscaDadoProdutoTransacao(String codigo, SessaoComponente sessao, String loja)
    throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido{
    	// Product data for a transaction depends on the code, the session and the store.
    	return this.getSpBuscaDadosPorChave().buscaDadoProdutoTransacao(codigo, sessao, loja);
    }

	public Usuario buscaUsuarioPorLogin(ChaveString codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Finds a user by login; mudaSenha relies on it.
		return this.getSpBuscaDadosPorChave().buscaUsuarioPorLogin(codigo);
	}

	public DadosRelProdutoAgrupamento buscaDadoRelProdAgp(ChaveRelProd chave) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// The agrupamento, fornecedor and referência relations are each fetched by ChaveRelProd
		// through their own helper method.
		return this.getSpBuscaDadosPorChave().buscaDadosRelProdAgp(chave);
	}

    public DadosRelProdutoFornecedor buscaDadoRelProdForn(ChaveRelProd chave) throws RemoteException,
                                                                               ExcecaoErroCAD,
                                                                               ExcecaoObjetoInexistente{
        return getSpBuscaDadosPorChave().buscaDadosRelProdForn(chave);
    }

    public DadosRelProdutoReferencia buscaDadoRelProdRef(ChaveRelProd chave) throws RemoteException,
                                                                               ExcecaoErroCAD,
                                                                               ExcecaoObjetoInexistente{
        return getSpBuscaDadosPorChave().buscaDadosRelProdRef(chave);
    }

    public List buscaListaCodEAN(CodGeral codProd, String loja) throws RemoteException,
                                                                    ExcecaoErroCAD,
                                                                    ExcecaoObjetoInexistente{
        // Lists the EAN codes of a product in a store.
        return getSpBuscaDadosPorChave().buscaListaCodEAN(codProd,loja);
    }

    public MultiploEANPorLoja buscaMultEAN(Chave chave) throws RemoteException,
                                                               ExcecaoErroCAD,
                                                               ExcecaoObjetoInexistente{
        // Fetches the multiple-EAN record by a generic key.
        return getSpBuscaDadosPorChave().buscaMultEAN(chave);
    }

    public boolean consultaRelForn(ChaveRelProd chave) throws ExcecaoErroCAD,
                                                              ExcecaoComunicacaoComServidor,
                                                              RemoteException{
        
       // Returns true without any lookup.
       return true;
    }

    public void geraArquivoCargaBalanca(String[] codigosLoja,
                                   ParametrosInternacionalizacao param, String tipoBalanca) 
                                   throws ExcecaoErroCAD,
                                   ExcecaoNaoLocal,
                                   ExcecaoComunicacaoComServidor,
                                   java.rmi.RemoteException,
                                   com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
       
        CSIDebug.println("\n\n\n\n\n\nMAINSERVER :: geraArquivoCargaBalanca \n\n\n\n\n\n\n");
        // Generates the scale load file for the listed stores through the routines helper; the R
        // variant further down calls a separate routine.
        spRotinas.geraArquivoCargaBalanca(codigosLoja, param, tipoBalanca);
      
    }

    /**
     * Desfaz o fechamento de um dia
     */
     public void desfazFechamentoDiaEp(Data dataFechamento,String codLoja) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
	// EP variant of undoing a day closing, forwarded to its own routine.
	getSpRotinasOperacionais().desfazFechamentoDiaEp(dataFechamento, codLoja);
     }

    public void atualizaSituacaoComponenteR(SituacaoComponente sitComp)
    throws ExcecaoComunicacaoComServidor,
    ExcecaoErroCAD,
    java.rmi.RemoteException,
    com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
        // Updates one component situation through the routines helper's R method.
        getSpRotinasOperacionais().atualizaSituacaoComponenteR(sitComp);
        }

    public Collection buscaSituacaoComponentePorDataR(String codigoLoja,Data data)
    throws ExcecaoErroCAD,ExcecaoNaoLocal,ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
        CSIDebug.println("MainServer::buscaSituacaoComponentePorDataR -> " +
        "Cheguei!");
        // R variant of the situation list by store and date.
        return getSpRotinasOperacionais().buscaSituacaoComponentePorDataR
        (codigoLoja,data);
        }

    public void geraMapaResMag(String codigoLoja,
                                   ParametrosInternacionalizacao param, 
                                   Periodo periodo) 
                                   throws ExcecaoErroCAD,
                                   ExcecaoNaoLocal,
                                   ExcecaoComunicacaoComServidor,
                                   java.rmi.RemoteException,
                                   com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
       
        CSIDebug.println("\n\nMAINSERVER :: geraMapaResMag \n\n\n");
        // Generates the summary map for the store and period.
        spRotinas.geraMapaResMag(codigoLoja, param, periodo);     
      
    }

    public ProdutoEP buscaProduto(CodAutomacao codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
                                    ExcecaoErroCAD,
                                    ExcecaoObjetoInexistente,
                                    ExcecaoEventoNaoAutorizado{
       // Product lookup by automation code, a separate overload from the CodGeral one.
       return getSpBuscaDadosPorChave().buscaProduto(codigo,sessao);
    }

    public String getConstanteArquivoConfiguracao(String arquivo, String constante)throws ExcecaoObjetoInexistente,
                                                                                         java.rmi.RemoteException{
         // Reads one constant from the named configuration file through the general lookup helper.
         return getSpBuscaDadosGerais().getConstanteArquivoConfiguracao(arquivo, constante);
    }

    public java.util.List buscaListaCodsTiposCatFiscal(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                               ExcecaoErroCAD,
                                                                                               java.rmi.RemoteException{
        // Lists the fiscal category type codes; the session is passed on.
        return getSpBuscaDadosGerais().buscaListaCodsTiposCatFiscal(sessao);
    }

  public void geraArquivoCargaBalancaR(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca)throws ExcecaoErroCAD,
           ExcecaoNaoLocal,
           ExcecaoComunicacaoComServidor,RemoteException, ExcecaoObjetoInexistente {
          
          CSIDebug.println("\n\n\n\n\n\nMAINSERVER :: geraArquivoCargaBalanca \n\n\n\n\n\n\n");
          // R variant of the scale load file generation, with the same arguments.
          spRotinas.geraArquivoCargaBalancaR(codigosLoja, param, tipoBalanca);
            
          }

  public String[] geraTransacoesFechamento( String loja, 
                                        String pdv, Data data, 
                                        boolean geraX, boolean geraZ )
                                        throws ExcecaoErroCAD,
                                        ExcecaoNaoLocal,
                                        ExcecaoComunicacaoComServidor,
                                        RemoteException{
   CSIDebug.println("MainServer.geraTransacoesFechamento - INICIO");                                      
   // Generates the X and/or Z closing transactions chosen by the flags and returns their
   // identifiers.
   return spRotinas.geraTransacoesFechamento( loja, pdv, data, geraX, geraZ);
  }

  public void geraVendasDiarias( String loja, int ocorrencia )
                                        throws ExcecaoErroCAD,
                                        ExcecaoNaoLocal,
                                        ExcecaoComunicacaoComServidor,
                                        RemoteException{
    CSIDebug.println("MainServer.geraVendasDiarias - INICIO");                                       
    // Generates daily sales for the store and occurrence.
    spRotinas.geraVendasDiarias( loja, ocorrencia );             
  }

  public String getIdExecucaoLiberacaoLote() throws ExcecaoExecucaoComSucesso,
                                ExcecaoComunicacaoComServidor,
                                java.rmi.RemoteException,
                                ExcecaoErroExecucao,
                                ExcecaoNaoLocal{
                                  
   // The support helper gives the execution id of the lot release.
   return getSpSuporte().getIdExecucaoLiberacaoLote();
  }

  public String liberaLote(ParametrosExecucao parametrosExec) throws ExcecaoComunicacaoComServidor,
                                    ExcecaoErroCAD,
                                    java.rmi.RemoteException,
                                    ExcecaoNaoLocal{
     // Releases a lot with execution parameters through the support helper.
     return spSuporte.liberaLote(parametrosExec);                               
  }

public void processarGetudo(String[] codigos, String destino, boolean gezera, boolean gefatura, boolean gecancela ) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor, RemoteException {
    // Forwards the codes, destination and three flags to the monitoring helper returned by
    // getSpMonitoramento.
    getSpMonitoramento().processarGetudo( codigos, destino, gezera, gefatura, gecancela);
 }

  /**
   *		Libera o arquivo de configuracao.
**/
public void liberaArquivoConfiguracao(SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoNaoLocal,java.rmi.RemoteException,ExcecaoComunicacaoComServidor{
    // Releases the configuration file through the support helper.
    spSuporte.liberaArquivoConfiguracao(sessao);
  }

  public void liberaArquivos(boolean importa,SessaoComponente sessao, ChaveString[] componentes, String[] listaArquivos) throws ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor{
CSIDebug.println("Liberando Arquivo no MainServer.");
// Passes false as the fifth argument to the support helper's liberaArquivos.
spSuporte.liberaArquivos(importa,sessao,componentes,listaArquivos, false);
CSIDebug.println("Liberei arquivo no MainServer.");
}

  public void liberaBancoDados(SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoNaoLocal,java.rmi.RemoteException,ExcecaoComunicacaoComServidor{
    // Releases the database through the support helper.
    spSuporte.liberaBancoDados(sessao);
  }

  public void enviaTeclaComponente(String tecla, ConjuntoConfComponente componentes, SessaoComponente sessao) throws ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor{
      CSIDebug.println("Mainserver enviaTeclacomponente: tecla:" + tecla + " compoenetnes:" + componentes);
      // Sends the key to the given components through the support helper, logging before and
      // after.
      spSuporte.enviaTeclaComponente(tecla, componentes,sessao);
      CSIDebug.println("mainserver enviaTeclacomponente: fim");
   }  

  public DadosConfComponente buscaDadosConfComponentePorIP(String ipComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException,ExcecaoEventoNaoAutorizado{
      System.out.println("Cheguei servidor");
      // Fetches a component configuration by its IP address.
      return getSpBuscaDadosPorChave().
               buscaDadosConfComponentePorIP(ipComponente,sessao);
  }

  public void preparaImportacao( String nomeBanco, int qtdMaxRegsPorLote )throws java.rmi.RemoteException {
     // Prepares the import of the named bank with a maximum number of records per lot;
     // executaEntradaComPreparacao calls this first.
     spImportExport.preparaImportacao( nomeBanco, qtdMaxRegsPorLote );
  }

  public java.util.Collection buscaECFsPorLoja(SessaoComponente sessao, String numeroLoja)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                                              com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
                                              java.rmi.RemoteException{
                                              
    CSIDebug.println("MainServer :: buscaECFsPorLoja() :: INICIO");
    // The session is not passed on; ECFs are listed by store number only.
    Collection ecfs = getSpSuporte().buscaECFsPorLoja(numeroLoja);
    CSIDebug.println("MainServer :: buscaECFsPorLoja() :: FIM");
    return ecfs;
  }

  public void atualizaECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                                             com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
  					               com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
                                             java.rmi.RemoteException{
    CSIDebug.println("MainServer :: atualizaECFs() :: INICIO");
    // Updates the ECF data through the support helper; the session is not used.
    getSpSuporte().atualizaECFs(dados);
    CSIDebug.println("MainServer :: atualizaECFs() :: FIM");
  }

  public void excluiECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
  					             com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
  					             com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
                                           java.rmi.RemoteException{
    CSIDebug.println("MainServer :: excluiECFs() :: INICIO");
    // Deletes the ECF data through the support helper; the session is not used.
    getSpSuporte().excluiECFs(dados);
    CSIDebug.println("MainServer :: excluiECFs() :: FIM");
  }

 /**
  *  Le a versao do EP Web configurado no arquivo VersaoEP.dat (chave VERSAO_EP).
  */
  public static String getVersaoEPWeb(){
	// Returns "" when the file is missing or no line matches.
	String versao = "";
	try{
	    // The file path is Constants.htmlPath followed by VersaoEP.dat.
	    java.io.File f = new java.io.File(Constants.htmlPath + "VersaoEP.dat");
	    System.out.println("->"+Constants.htmlPath + "VersaoEP.dat");
            if (!f.exists()){
		System.out.println("Arquivo da vers\u00e3o do EP n\u00e3o existe!!!");
		return versao;
	    }	
            java.io.FileReader fr = new java.io.FileReader(f);
	    java.io.BufferedReader br = new java.io.BufferedReader(fr);
            String line = "";
  	    // Each line is split on spaces and '=', so "VERSAO_EP = abc" and "VERSAO_EP=abc" both
  	    // yield the tokens VERSAO_EP and abc.
  	    while((line=br.readLine())!=null){
		System.out.println("line=" + line);
		java.util.StringTokenizer st = new java.util.StringTokenizer(line," =");
		if (st.hasMoreTokens()){
		    String cod = st.nextToken();
		    // The first token must equal VERSAO_EP exactly; a line holding only that key has no
		    // second token and the search goes on.
		    if (cod.equals("VERSAO_EP")){ 
			if (st.hasMoreTokens()){
                            versao = st.nextToken();
			    // Stops at the first matching line, so later VERSAO_EP lines are ignored.
			    break;
		        }
                    }
		}
	    }
        }catch(Exception e){
		// Any read failure is printed and the value found so far, usually "", is returned.
		e.printStackTrace();
	}
	return versao;
  }

  /**
   *  Le a versao do EP Web configurado, removendo dela o caracter informado.
   *  @param removeChar caracter que sera removido da versao do EP.
   */
  public static String getVersaoEP(char removeChar){
	// The character is removed only from a non-empty version; an empty version is returned as "".
	String versao = getVersaoEPWeb();
	if (versao!=null && !versao.equalsIgnoreCase("")){
	    versao = StringUtil.removeChar(versao,removeChar);
	}
	System.out.println("@@@@ Versao do EP final = " + versao);
	return versao;
  }

  /**
   *  Le a versao do EP Web configurado, sem os pontos, como valor int.
   */
  public static int getVersaoEP(){
	// The result is 0 when no version is found.
	int numVersao = 0;
	String versao = getVersaoEPWeb();
	if (versao!=null && !versao.equalsIgnoreCase("")){
	    // Dots are removed before parsing, so a value like x.y with digits x and y becomes the
	    // integer xy. A value with any other non-digit character makes parseInt throw
	    // NumberFormatException, which this method does not catch.
	    numVersao = Integer.parseInt(StringUtil.removeChar(versao,'.'));
        }
        System.out.println("@@@@ Versao do EP final = " + numVersao);
	return numVersao;
  }
}
