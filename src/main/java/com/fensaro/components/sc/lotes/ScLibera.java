/*
 * Releases bases and lote files to client components and loads bases pushed by the EP/SP. On
 * release, notificaComponentes picks for each component a lote message, a regenerated base sent by
 * a ScLiberaClosure thread, or an EMLIBERACAO status; component replies then advance ULA and bank
 * status. On load, trataCargaDeBaseEpSp downloads a zip by FTP, unpacks it, fills local databases
 * from '~_~' text records and swaps them into production, reporting numeric status codes. Static
 * locks, cancel flags, a processing slot and the selected cadastro list are shared by all
 * instances; a load claims the slot in verificaProcessamentoAtual and frees it with
 * setProcessandoBase(false).
 */
package com.fensaro.components.sc.lotes;

import com.fensaro.components.sc.ManutencaoDeComponentesSC;
import com.fensaro.components.sc.ParametrosSC;
import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;
import com.fensaro.util.properties.PropertiesFileWatcher;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.services.communication.Host;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import java.util.Arrays;
import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.services.communication.messaging.ExcecaoMensagemInexistente;
import com.fensaro.services.installPDV.InstaladorLayoutsImpressao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.LogTrace;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamentoComponente;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.MontaFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEventos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.dal.produtos.layouts.CADLayouts;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.recebimento.CADFormasRecebimento;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.ftp.Ftp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.mensagens.MensagemStatusCargaDeBaseSp;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import java.text.SimpleDateFormat;
import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.produtos.MontaRelProdutoComposto;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.dal.produtos.montadoras.CADMontadoras;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.produtos.relProdComposto.CADRelProdComposto;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.CADRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.CADMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.CADRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.CADRelProdReferencia;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.produtos.garantiaComplementar.CADGarantiaComplementar;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADFaixaProdutoFinanceiro;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.usuarios.MontaUsuario;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.CADTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.produtos.vigenciaPreco.CADVigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoInformacoesEspecificasProduto;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.produtos.DadosRelProdutoComposto;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.util.ByteUtil;

/**
 * <p>Componente responsavel pelo controle das liberacoes de bases para os Serv. Clientes locais e remotos.
 * Gerencia, ainda, as chamadas de processamento de lote.</p>
 */
public class ScLibera implements IntMonitorDownloadFtp {

	// Classe de controle para processamento de bases de componentes.
	private static final class ControleProcessoGeracaoBase {
		/**
		 * True while an EP/SP base load holds the processing slot. Writers hold the monitor of the
		 * enclosing instance (verificaProcessamentoAtual, setProcessandoBase), while the static
		 * isProcessandoBase reads it without locking.
		 */
		private boolean processandoBase;
		
		public boolean isProcessandoBase() {
			return processandoBase;
		}

		public void setProcessandoBase(boolean valor) {
			processandoBase = valor;
		}		
	}
	

	/**
	 * A single static instance serves every ScLibera. Its monitor guards the slot flag and is also
	 * the wait/notify condition, so a newer load blocked in verificaProcessamentoAtual wakes when
	 * setProcessandoBase calls notifyAll.
	 */
	private static            ControleProcessoGeracaoBase controleProcessoBase = new ControleProcessoGeracaoBase();

	// Flag utilizado para cancelar a geracao e envio das bases.
	private static boolean cancelarLiberacao = false;
	/**
	 * Held for the whole body of liberaBasesComponentes, so base releases run one at a time across
	 * all instances. cancelaLiberacaoBase sets cancelarLiberacao and then briefly takes this
	 * monitor, which makes it return only once a release already running has left its synchronized
	 * block.
	 */
	private static Object liberandoBase = new Object();

	// Refererencia para a tabela de parametros do componente.
	private ParametrosSC parametros;

	// Referencia para o controlador de numero de lote.
	private ControladorNumeroLoteSC controladorNumeroLote;
	// Referencia para o gerenciador de entradas.
	private IntGerenciadorEntradasSC gerenciadorEntradas;
	// Referencia para o controlador de componentes.
	private ManutencaoDeComponentesSC manutencaoComponentes;

	
	
	// Prefixo dos nomes dos arquivos de lote.
	private String HEADERLOTE = "lt-";

	// Extensao dos arquivos de lote e de bases.
	private static String EXTENSAO_LOTE = ".zip";

	// Flag utilizado para cancelar o processamento de uma base de EP ou SP.
	private static boolean cancelarProcessamentoBaseEpSp = false;	
	// Controla ULG atualmente em processamento.
	private static long ulgBaseEmProcessamentoEpSp = 0;
	// Mensageiro para comunicacao com os componentes EP ou SP.
	private static ControladorDeMensagens contMsg = null;
	// Inicializado com o nome simples da classe, exemplo: ScLibera::
	private static String classeLog = null;
	
	// Arquivo que contem os dados para a carga de bases.
	private static PropertiesFileWatcher pwCargaBase;
	
	// Nome do arquivo que contem os dados para a carga de bases.
	private static final String PROPERTIES_CARGABASE = "cargabase.properties";
	
	// Recebe a colecao de Ids de cadastros a serem carregados através 
	// do arquivo de configuracao de carga de base - cargabase.properties
	private static List cadastrosCargaBase;
	
	// Indicador que define se depois da liberacao de lotes deve ser realizada a
	// atualizacao do lote e documentos inicial do dia.
	private boolean indDepLoteInicDia = false;

	// Construtor estatico para inicializar as variaveis estaticas da classe
	static {
		// inicializando o objeto de carga de base
		File pCargaBase = new File(PROPERTIES_CARGABASE);
		// When the watcher can't be built, pwCargaBase stays null and every loader keeps its error
		// tolerance at zero, so the first failed insert of a record aborts that loader.
		try {
			pwCargaBase = new PropertiesFileWatcher(pCargaBase);
		} catch (IOException ioEE) {
			CSIDebug.println("Erro ao criar PropertiesWatcher para carga de base!");
			CSIDebug.println(ioEE);
		}
	
	}
	
	// Diretorio e nome do logger da classe.
	private static final String DIR_LOGGER = "sc_libera";
	private static final String NOME_LOGGER = "ScLibera";

	public static final String CONS_ARQ_CONTROLE_CARGA = "controle_carga_sp.dat";
	public static final String CONS_OBJ_CONTROLE_CARGA = "strarq";	
	
	/**
	 * Picks database files by the endings odt, odf or odb; since no dot is part of the test, any
	 * name ending in those letters matches. Used whenever bases are copied between the production,
	 * temporary and backup areas, and when a backup is zipped.
	 */
	private static FileFilter ooFilter = new FileFilter() {
		public boolean accept(File file) {
			return file.getName().endsWith("odt")
					|| file.getName().endsWith("odf")
					|| file.getName().endsWith("odb");
		}
	};

	/**
	 * Matches any name ending in txt; used to clear the '~_~' record files out of the temporary
	 * area before unpacking and again once they have been loaded.
	 */
	private static FileFilter txtFilter = new FileFilter() {
		public boolean accept(File file) {
			return file.getName().endsWith("txt");
		}
	};

	/**
	 * Accepts every regular file that is not a .zip, plus .zip files last modified before now
	 * minus the QTD_DIAS_PERMANENCIA_ZIP days. A missing constant leaves the count at 0, so the
	 * cutoff is the current instant. Example: with 7 days, a zip from eight days ago is accepted
	 * and one from five days ago is not. Applied to the backup area after a full load.
	 */
	private static FileFilter sevenDayZipFilter = new FileFilter() {
		public boolean accept(File file) {
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
			int qtdDias = 0;
			
			try {
				if (ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_ZIP")) {
					qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_ZIP"));
				}
			}
			catch (ExcecaoObjetoInexistente oiEE) {
				CSIDebug.println(oiEE);
			}

			// Moves the calendar back by qtdDias, giving the cutoff instant that each file's
			// last-modified time is compared against.
			calendar.add(Calendar.DATE, -qtdDias);

			return file.isFile() &&
					(!file.getName().toLowerCase().endsWith(".zip") || 
							(file.getName().toLowerCase().endsWith(".zip") && dataArquivo.before(calendar.getTime())));
		}
	};

	/**
	 * Same rule as the zip filter, but for .xml files and the QTD_DIAS_PERMANENCIA_XML constant;
	 * regular files with other endings are accepted as well. Applied to the DIR_LOTE_XML directory
	 * during a load's backup step.
	 */
	private static FileFilter sevenDayXmlFilter = new FileFilter() {
		public boolean accept(File file) {
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
			int qtdDias = 0;

			try {
				if (ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_XML")) {
					qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_XML"));
				}
			}
			catch (ExcecaoObjetoInexistente oiEE) {
				CSIDebug.println(oiEE);
			}

			calendar.add(Calendar.DATE,-qtdDias);

			return file.isFile() &&
					(!file.getName().toLowerCase().endsWith(".xml") || 
							(file.getName().toLowerCase().endsWith(".xml") && dataArquivo.before(calendar.getTime())));
		}
	};
	
	/**
	 * Matches downloaded base archives by the prefixes base- and parcial-. The FTP download
	 * directory is cleared with it once download or unpacking has ended, whether it succeeded or
	 * failed.
	 */
	private static FileFilter arquivoBaseFilter = new FileFilter() {
		public boolean accept(File file) {
			return (file.getName().startsWith("base-") || file.getName().startsWith("parcial-"));
		}
	};	

	/**
	 * These name the tipoBusca values 1 and 0 understood by buscaMenorUlgComponentes.
	 */
	private static final int BUSCA_POR_BASE = 1;
	private static final int BUSCA_POR_LOTE = 0;
	
	/**
	 * Constutor do objeto ScLibera.
	 * 
	 * @param parametros objeto contendo os parametros do componente.
	 * @param controladorNumeroLote objeto controlador do numero de lotes do movimento.
	 * @param gerenciadorEntradas gerenciador da base de entradas.
	 * @param manutencaoComponentes objeto de manutencao dos componentes.
	 */
	public ScLibera(
		ParametrosSC parametros,
		ControladorNumeroLoteSC controladorNumeroLote,
		IntGerenciadorEntradasSC gerenciadorEntradas,
		ManutencaoDeComponentesSC manutencaoComponentes) {

		// The four collaborators are stored here and only read afterwards. The parameters supply
		// directories, FTP data and limits; the lote controller holds ULG/ULA mappings; the
		// entries manager does the database work; and the components manager keeps component
		// configuration and bank statuses.
		setParametros(parametros);
		setControladorNumeroLote(controladorNumeroLote);
		setGerenciadorEntradas(gerenciadorEntradas);
		setManutencaoComponentes(manutencaoComponentes);

		// classeLog is static, so each new instance rewrites the prefix shared by all instances;
		// logger(String) puts it in front of every CSIDebug message.
		classeLog = new StringBuffer().append(Utilitarios.obterNomeSimplesClasse(this)).append("::").toString();
	}

	
	/**
	 * Busca todos os componentes.
	 * 
	 * @return enumeracao dos componentes.
	 */
	private Enumeration buscaTodosComponentes() {
		return getManutencaoComponentes().buscaTodosComponentes();
	}

	/**
	 * Envia uma mensagem para um componente.
	 * 
	 * @param mensagem mensagem a ser enviada.
	 * @param componente componente para onde a mensagem ser enviada.
	 */
	private void enviaMensagem(
		Mensagem mensagem,
		ConfComponente componente) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

		// Any failure of the send, checked or not, is only printed here and never reaches the
		// caller, although the signature declares send exceptions.
		try {
			getScComunicacao().enviaMensagemComponente(mensagem, componente);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Verifica se o arquivo da base para o lote ja existe no diretorio de bases do FTP.
	 * 
	 * @param base nome da base.
	 * @param numeroLote numero do lote.
	 * @return <CODE>true</CODE> caso o arquivo exista.
	 */
	private boolean existeBaseGeradaParaLote(String base, int numeroLote) {
		// Builds the name from the bank name, the ten-character lote id and .zip, and looks for it
		// in the FTP bases directory returned by getDirBasesFtp.
		String arquivo = new StringBuffer().append(getNomeArquivoBase(base, numeroLote)).append(EXTENSAO_LOTE).toString();
		String path = new StringBuffer().append(getDirBasesFtp()).append(arquivo).toString();
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Formata o numero do lote para o usado na geracao de nomes de arquivos
	 * de bases.
	 * 
	 * @param ulg numero do lote do componente.
	 * @return ULG formatado.
	 */
	private String geraNumeroLoteFormatado(long ulg) {
		String numeroLote = ulg + "";
		// StringUtil.completaString pads the decimal text with '0' to ten characters. The same id
		// is used in base file names, lt- file names and lote ids, and the equal width lets the
		// cleanup filters compare names as strings.
		numeroLote = StringUtil.completaString(numeroLote, 10, '0', true);
		return numeroLote;
	}

	final ControladorNumeroLoteSC getControladorNumeroLote() {
		return controladorNumeroLote;
	}

	/**
	 * Retorna a data de movimento do SC, ou o dia seguinte a ela quando hoje for false.
	 */
	final Data getData(boolean hoje) {
		// With hoje false, the SC movement date is moved forward one day via somaDias; this is the
		// 'Amanhã' case in lote messages. With true, the date is returned as read.
		Data data = getParametros().getDataMovtoSC();
		if (!hoje) {
			data.somaDias(1);
		}
		return data;
	}

	/**
	 * Local directory where liberaBasesComponentes writes the bases it generates. Components
	 * download from the FTP directories returned by getDirBasesFtp and getDirLotesFtp.
	 */
	private String getDirBases() {
		return getParametros().getDirBaseComponentes();
	}

	/**
	 * Directory into which compactaBase writes lt- files.
	 */
	private String getDirLotes() {
		return getParametros().getDirLoteComponentes();
	}

	private IntGerenciadorEntradasSC getGerenciadorEntradas() {
		return gerenciadorEntradas;
	}

	/**
	 * Monta o objeto com as informacoes da base para envio para o Servico Cliente.
	 * 
	 * @param data da base a ser gerada.
	 * @param base a ser gerada.
	 * @param ulg existente no componente na data.
	 * @return objeto com as informacoes da base gerada.
	 */
	final InfoBase getInfoBase(Data data, String base, long ulg) throws ExcecaoParametroInvalido {
		// Describes for a component which base file to fetch. The origin is the FTP bases
		// directory and the name is bank name plus ten-character ulg plus .zip. The FTP service,
		// credentials and zip-unico flag come from the parameters. Unknown bank names and rejected
		// file names both become ExcecaoParametroInvalido.
		logger("getInfoBase() -> INICIO");

		Arquivo arquivo = new Arquivo();

		arquivo.setCaminhoOrigem(getDirBasesFtp());
		try {
			arquivo.setNomeArquivo(
				new StringBuffer().append(getNomeArquivoBase(base, ulg))
					.append(EXTENSAO_LOTE)
					.toString());
		} catch (ExcecaoNomeArquivoInvalido e) {
			throw new ExcecaoParametroInvalido(e);
		}

		String login = getParametros().getLoginFtp();
		String senha = getParametros().getSenhaFtp();

		// codigo do banco logico
		int codBase;
		try {

			// Maps the logical bank name to its numeric code; a name the mapping doesn't know
			// raises ExcecaoMapeamentoBancos.
			codBase = IntConstantesLote.getCodigoBancoLogico(base);

		} catch (ExcecaoMapeamentoBancos e) {

			throw new ExcecaoParametroInvalido(e);
		}

		// ulg is narrowed to int here, which keeps only its low 32 bits.
		InfoBase infoBase =
			new InfoBase(
				codBase,
				data,
				arquivo,
				getServicoCargaBase(),
				(int) ulg,
				login,
				senha,
				getParametros().isGeraZipUnico());

		logger("getInfoBase() -> codigo base: " + infoBase.getBase());
		logger("getInfoBase() -> data da base: " + infoBase.getDataBase());
		logger("getInfoBase() -> caminho origem: " + infoBase.getArquivo().getCaminhoOrigem());
		logger("getInfoBase() -> nome arquivo: " + infoBase.getArquivo().getNomeArquivo());
		logger("getInfoBase() -> servidor ftp: " + infoBase.getServico().getHost().getEndereco());
		logger("getInfoBase() -> porta ftp: " + infoBase.getServico().getIdentificadorServico());
		logger("getInfoBase() -> login ftp: " + infoBase.getLogin());
		logger("getInfoBase() -> senha ftp: ****");

		logger("getInfoBase() -> ULG do SP: " + infoBase.getUlgComponente());
		logger("getInfoBase() -> zipUnico : " + infoBase.isZipUnico());
		logger("getInfoBase() -> FIM");
		return infoBase;
	}

	private ManutencaoDeComponentesSC getManutencaoComponentes() {
		return manutencaoComponentes;
	}

	/**
	 * Obtem o nome da base a ser gerada e enviada.
	 */
	private String getNomeArquivoBase(String base, long ulg) {
		// Example: bank name B and ulg 42 give B followed by the ten-character id of 42, with no
		// extension. Callers append .zip where they need the archive name.
		return new StringBuffer().append(base).append(geraNumeroLoteFormatado(ulg)).toString();
	}

	/**
	 * Returns the lt- name without extension. compactaBase passes it to the entries manager and
	 * deletaLotesAnteriores appends .zip itself, while nomeArquivoLote builds the name with .zip
	 * for InfoLote.
	 */
	public String getNomeArquivoLote(String idLote) {
		return new StringBuffer().append(HEADERLOTE).append(idLote).toString();
	}

	private ParametrosSC getParametros() {
		return parametros;
	}

	final SCComunicacao getScComunicacao() {
		return SCComunicacao.getMyInstance();
	}

	/**
	 * Bases and lotes are served by the same FTP service from the parameters; only their
	 * directories differ.
	 */
	private Servico getServicoCargaBase() throws ExcecaoParametroInvalido {
		return getParametros().getServicoFtp();
	}

	private Servico getServicoLotes() throws ExcecaoParametroInvalido {
		return getParametros().getServicoFtp();
	}

	/**
	 * Obtem o numero do lote do componente para o moviment na data (dataProc ou atual).
	 */
	public synchronized long getULG(boolean hoje) throws ExcecaoErroCAD {
		// Delegates to the lote controller; hoje selects the movement day or the day after.
		logger("getULG() -> (Arquivo txt)");
		return getControladorNumeroLote().getULG(hoje);
	}

	private String nomeArquivoLote(String idLote) {
		return new StringBuffer().append(HEADERLOTE).append(idLote).append(EXTENSAO_LOTE).toString();
	}

	/**
	 * Descompacta a base de entradas do banco e processa as suas entradas.
	 * 
	 * @return resultado do processamento das entradas.
	 */
	public synchronized ResultadoProcessamentoEntradas processaEntradas(
		String banco,
		String bancoSucesso,
		String bancoErro,
		boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal {

		// The steps run in order: unpack the entries base, count its entries for the day, then
		// process them all into the success and error banks, but only when the count is non-zero.
		// Failures of the first two steps become ExcecaoErroCAD. Per-entry failures don't stop the
		// run; they stay inside each ResultadoProcessamento and are logged. With zero entries the
		// result carries a null array and a count of 0.
		logger("processaEntradas() -> INICIO");
		int 									numeroEntradas = 0;
		ResultadoProcessamento[] 				resultadoProc = null;
		ResultadoProcessamentoEntradas 			resultadoProcEntradas = null;
		
		// descompactaBaseEntradas returns the bank name to use from here on, and it replaces banco
		// for both the count and the processing.
		try {

			// Passo 1 - descompacta base de entradas.
			banco = gerenciadorEntradas.descompactaBaseEntradas(banco);

			// Passo 2 - obtem o numero de entradas para o banco.
			numeroEntradas = gerenciadorEntradas.getNumeroEntradas(banco, hoje);

		} catch (ExcecaoDAL e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoArquivoNaoExiste 		e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoFalhaDescompactacao 	e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNomeArquivoInvalido 	e) {
			throw new ExcecaoErroCAD(e);
		}

		logger("processaEntradas() -> Numero de entradas do lote -> " + numeroEntradas);

		// Processing is skipped for an empty bank, so montaConjuntoInformeExcecao later receives
		// null and yields an empty set.
		if (numeroEntradas != 0) {

			try {
				// Passo 3 - Processa as entradas para o numero de lote do banco.
				logger("processaEntradas() -> processa entradas");
				resultadoProc = gerenciadorEntradas.processaTodasEntradas(banco, bancoSucesso, bancoErro, hoje);
				// Failed entries are only logged here; they are reported later through the
				// returned results.
				for (int i=0; i<resultadoProc.length; i++){
					if (resultadoProc[i].getExcecaoGerada() != null){
						logger("processaEntradas() -> excecao na entrada " + resultadoProc[i].getChaveEntrada());
						logger(resultadoProc[i].getExcecaoGerada());
						logger("processaEntradas() -> Excecao no processamento da entrada " + i + ":: " + resultadoProc[i].getExcecaoGerada());
						logger(resultadoProc[i].getExcecaoGerada());
					}
				}
				logger("processaEntradas() -> processamento entradas OK");
			} catch (ExcecaoCADObjetoInexistente 	e) {
				// A missing lote for the bank and day is reported as LT02, with the day named as
				// Hoje or Amanhã.
				throw new ExcecaoNaoLocal(
					e,
					"LT02",
					"",
					new StringBuffer("Não há lotes para o banco")
						.append(banco)
						.append(" para ")
						.append(hoje ? "Hoje" : "Amanhã")
						.toString());
			} catch (ExcecaoDAL 					e) {
				throw new ExcecaoErroCAD(e);
			}
		}
		
		resultadoProcEntradas = new ResultadoProcessamentoEntradas(resultadoProc, numeroEntradas);
		logger("processaEntradas() -> FIM");
		return resultadoProcEntradas;
	}

	private void setControladorNumeroLote(ControladorNumeroLoteSC objeto) {
		this.controladorNumeroLote = objeto;
	}

	private void setGerenciadorEntradas(IntGerenciadorEntradasSC objeto) {
		this.gerenciadorEntradas = objeto;
	}

	private void setManutencaoComponentes(ManutencaoDeComponentesSC manutencao) {
		this.manutencaoComponentes = manutencao;
	}

	private void setParametros(ParametrosSC parametros) {
		this.parametros = parametros;
	}

	public void sincronizaComponentes(ChaveString chaveComponente) throws
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoNaoLocal {
		// Re-releases, for one component, every bank whose status on that component is
		// EMLIBERACAO. Bank codes come from criaVetorBancos, ordered by each bank's last generated
		// lote.
		logger("sincronizaComponentes() -> INICIO");
		int codigoBanco = -1;
		logger("sincronizaComponentes() -> vou buscar componente " + chaveComponente);
		ConfComponente componente = getManutencaoComponentes().buscaComponente(chaveComponente);
		logger("sincronizaComponentes() -> buscar componente OK");
		Vector vetorComponente = new Vector(1);
		vetorComponente.add(componente);
		// Recupera todos os bancos que sincroniza geração de bases.
		Vector vetorBancos = criaVetorBancos();
		logger("sincronizaComponentes() -> Tamanho vetor bancos - " + vetorBancos.size());
		
		// Bancos cujo status no componente esta EMLIBERACAO.
		Vector vetorBancosSinc = new Vector();
		for(int i=0; i < vetorBancos.size(); i++){
			codigoBanco = Integer.parseInt((String)vetorBancos.get(i));
			String status = componente.getBancoStatus(codigoBanco); 			
			if (status.equals("EMLIBERACAO")) {
				vetorBancosSinc.add(new Integer(codigoBanco));
			} 
		}
		logger("sincronizaComponentes() -> Tamanho vetor bancosSinc - " + vetorBancosSinc.size());
		// With more than one bank pending, the calls are made for bank codes 1 and then 0 rather
		// than for the pending list. With zero or one pending bank, the loop below releases
		// exactly those. The codigoBanco in these log lines is the last one read by the loop
		// above.
		if (vetorBancosSinc.size() > 1) {
			
			logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
			liberaBasesComponentes(1, vetorComponente,true);
			logger("sincronizaComponentes() -> BASE LIBERADA");

			logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
			liberaBasesComponentes(0, vetorComponente,true);
			logger("sincronizaComponentes() -> BASE LIBERADA");
			
		} else {
			for(int i=0; i < vetorBancosSinc.size(); i++){
				codigoBanco = ((Integer)vetorBancosSinc.get(i)).intValue();
				logger("sincronizaComponentes() -> vou liberar base para o banco: " + codigoBanco);
				liberaBasesComponentes(codigoBanco, vetorComponente,true);
				logger("sincronizaComponentes() -> BASE LIBERADA");
			}
		}

		logger("sincronizaComponentes() -> FIM");
	}

	
	/**
	 * Envia uma mensagem assincrona para o EP.
	 */
	private void enviaMensagemAssincronaEP(Mensagem mensagem) {
		
		// Errors of the asynchronous send to the EP are printed and swallowed.
		try {
			getScComunicacao().enviaMensagemAssincronaEP(mensagem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    public synchronized void incluiLoteLiberado(int banco, boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		// Records in the lote controller that the current ULG of the day was released for this
		// bank. A duplicate (date, bank, ULG) mapping or an unknown bank code becomes
		// ExcecaoNaoLocal LT05; if the failure comes before the ULG is read, the message shows ulg
		// -1.
		String nomeBanco="";
		//Insere o mapeamento no controladorLote setando o estado para LIBERADO
		int ulg = -1;
		try {
			nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(banco);
			ulg = (int) getULG(hoje);
			// getData(hoje) makes the same day choice as getULG(hoje), so the date and the ULG
			// refer to the same movement.
			getControladorNumeroLote().loteLiberado(getData(hoje), nomeBanco, ulg);
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			throw new ExcecaoNaoLocal(e,"LT05",nomeBanco,"Não foi possível inserir mapeamento com data("+getData(hoje)+") com ULG("+ulg+" para banco("+banco+")");
		}
		catch (ExcecaoMapeamentoBancos e)
		{
			throw new ExcecaoNaoLocal(e,"LT05",nomeBanco,"Não foi possível inserir mapeamento com data("+getData(hoje)+") com ULG("+ulg+" para banco("+banco+")");
		}
	}

    public ConjuntoInformeExcecao montaConjuntoInformeExcecao(ResultadoProcessamento[] resultadoProc)
    {
        // Turns each result that carries an exception into an InformeExcecao stamped with a new
        // Hora. Successful results and a null array add nothing, so the set may be empty.
        ConjuntoInformeExcecao conjInforme = new ConjuntoInformeExcecao();
       
	if(resultadoProc!=null)
	{
            for(int i=0;i<resultadoProc.length;i++)
            {
                    if(resultadoProc[i].getExcecaoGerada()!=null)
                    {
                            InformeExcecao informeExcecao = new InformeExcecao(resultadoProc[i].getExcecaoGerada().getMessage(),
                                    resultadoProc[i].getExcecaoGerada().getCodigo(),resultadoProc[i].getExcecaoGerada().getInformacoesDetalhe(),
                                    new Hora());
                            conjInforme.inclui(informeExcecao);
                    }	
            }
	}
        return conjInforme;
    }

    /**
     * Trata notificações de base ou lote aos componentes do banco de acordo com o número de entradas.
     * Só gera a mensagem de base se o numero de entradas for maior ou igual ao valor definido por parametro.
     * Gera mensagem de Lote com o ULG informado nos parametros.
     * @param banco
     * @param hoje
     * @param numEntradas
     * @param ulg
     */
    public synchronized void notificaComponentes(int banco, boolean hoje, int numEntradas, long ulg, String idLote, String numeroComponente) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        // One InfoLote is built below and shared by every lote message sent in this call. Each
        // component gets one of three outcomes: a lote message, a base release, or the EMLIBERACAO
        // status for the bank. The lote file type for ulg is set to 1 on the lote path, and to 0
        // when a component is queued for base or marked EMLIBERACAO.
        logger("notificaComponentes() -> INICIO");
        Enumeration componentes;
        //Array de hosts do tipo Base de dados
        Vector hostsBase = new Vector();
        //Array de hosts do tipo Lotes
        Vector hostsLotes = new Vector();
        // cria InfoLote que representa os componentes notificados
        InfoLote infolote = null;
        InfoLote arrayInfolote[];
        try
        {
            // An invalid date or file name for the lote aborts the whole notification with LT02
            // before any component is touched.
            infolote = getInfoLote(getData(hoje), idLote, ulg, banco);
            arrayInfolote = new InfoLote[]{infolote};
        }
        catch(ExcecaoParametroInvalido e)
        {
            throw new ExcecaoNaoLocal(e, "LT02", "","Não foi possível gerar o infoLote do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
        // When numeroComponente is given, only that component is considered. If it can't be found,
        // the error is printed and the enumeration is empty, so nothing is sent.
        if (numeroComponente!=null)
        {
            Vector componente =  new Vector();
            try
            {
                ConfComponente confComponente = getManutencaoComponentes().buscaComponente( new ChaveString(numeroComponente));
                componente.add(confComponente);
            }
            catch(Exception e)
            {
                CSIDebug.println("notificaComponentes() -> Erro localizando confComponente para componente "+numeroComponente);
            }
            componentes = componente.elements();
        }
        else
        {    
            // Otherwise every known component is examined.
            componentes = buscaTodosComponentes();
        }    
        // Percorrendo todos os componentes para alocar o seu host no vetor de hosts que irão receber a mensagem
        boolean notificaComponente = true;
        boolean liberaBase = false;
        // controleCargaBase.txt, resolved against the working directory, makes this call count
        // down pending lotes. While the file exists, no component is given a lote message.
        String nomeArquivo = "controleCargaBase.txt";
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).exists());
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).getAbsolutePath());
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).getPath());
        // Example: if the file holds 3, it is rewritten to 2 and no component is queued for base
        // either. If it holds 1 or less, it is deleted and eligible components are queued for
        // base. A read or parse failure also lets them be queued.
        if (new File(nomeArquivo).exists())
        {
            try
            {
                liberaBase = true;
                BufferedReader arq = new BufferedReader(new FileReader(new File(nomeArquivo)));
                String linha = arq.readLine();
                arq.close();
                logger("notificaComponentes() -> quantidade de lotes para serem processados--> "+linha);
                // The first line must be an integer; anything else lands in the catch below.
                int qtdLotes = Integer.parseInt(linha);
                if (qtdLotes > 1)
                {
                    //existem mais de um lote para ser processado
                    //vou decrementar a quantidade de lotes e gravar no arquivo                    
                    logger("notificaComponentes() -> vai decrementar a quantidade de lotes. O novo valor é--> "+(qtdLotes-1));
                    PrintWriter printWriter = new PrintWriter (new FileOutputStream (nomeArquivo));
                    printWriter.print(qtdLotes-1);
                    printWriter.flush();
                    printWriter.close ();
                    notificaComponente = false;	
                }
                else
                {
                    logger("notificaComponentes() -> vou apagar o arquivo");
                    //chegou no ultimo lote... Vou apagar o arquivo e fazer a carga de base.
                    boolean apagouArquivo = new File(nomeArquivo).delete();                    
                    logger("notificaComponentes() -> apagou o arquivo???? --> "+apagouArquivo);
                    logger("notificaComponentes() -> vou chamar a carga de base...");
                    notificaComponente = true;
                    liberaBase = true;
                }
            }
            catch(Exception e1)
            {
                logger(e1);
                notificaComponente = true;//se aconteceu erro eu passo para carga de base                
            }
    }
    // Each pass logs the inputs of the branch test, then sends the component to one of the three
    // outcomes.
    while(componentes.hasMoreElements())
    {
        ConfComponente comp =
                (ConfComponente) componentes.nextElement();
        try
        {

            logger("notificaComponentes() -> numEntradas "+numEntradas);
            logger("notificaComponentes() -> numEntradas < getParametros().getNumEntradasCargaBase() "+(numEntradas < getParametros().getNumEntradasCargaBase()));
            logger("notificaComponentes() -> liberaBase "+liberaBase);
            // Lote path: the component may receive base messages, the entry count is below the
            // configured minimum for a base load, and no control file is present. Example: with a
            // minimum of 500 and no file, 120 entries give a lote message and 600 entries lead to
            // the base path.
            if(
                verificaPermissaoEnvioMensagemBase(comp)  && //Verifica se o componente tem permissao para receber mensagens de base.
                (numEntradas < getParametros().getNumEntradasCargaBase()) &&//se o número de entradas for menor que o minimo para carga de base
                !liberaBase//libera base foi setado para true pelo arquivo controleCargaBase.txt
                )
            {
		logger("notificaComponentes() -> "+"componente Lote"+comp.getNumeroComponente()+" sera notificado da liberacao do lote da ulg "+idLote);
                logger("notificaComponentes() -> "+"componente Lote"+comp.getNumeroComponente()+" sera notificado da liberacao do lote da ulg "+idLote);
                // adiciona o componente no vetor de hosts a serem notificados do lote
                hostsLotes.add(comp);                
                // Each component rewrites the type for the same ulg, so with mixed outcomes the
                // value left is the one written for the last component enumerated.
                atualizaLoteBanco((int) ulg,1);
            }
            else if (verificaPermissaoEnvioMensagemBase(comp))
            {
                logger("notificaComponentes() -> "+"Componente base "+comp.getNumeroComponente()+" sera notificado da liberacao de base da ulg "+idLote);
                logger("notificaComponentes() -> "+"Componente base "+comp.getNumeroComponente()+" sera notificado da liberacao de base da ulg "+idLote);
                // notificaComponente is false only while the control file counts down; in that
                // case the component gets neither a lote message nor a base in this call.
                if (notificaComponente)//se setado para notificar component de base
                {
                    logger(this.getClass()+"notificandoComponentes() -> "+"base "+ulg);
                    hostsBase.addElement(comp);
                    atualizaLoteBanco((int) ulg,0);
                }
            }
            else
            {
                try
                {   
                    logger("notificaComponentes() -> "+"Componente else"+comp.getNumeroComponente()+" sera colocado no estado EM LIBERACAO ");
                    // Components not allowed to receive base messages (inactive, or ahead in date
                    // and not closed) are parked in EMLIBERACAO, the status sincronizaComponentes
                    // looks for when it re-releases banks.
                    atualizaStatusDoBanco(banco, "EMLIBERACAO", comp);
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    logger("notificaComponentes() -> Componente "+comp.getNumeroComponente()+" nao existe");
                    logger(e);
                }
                atualizaLoteBanco((int) ulg,0);
            }
        }
        catch (ExcecaoParametroInvalido e)
        {
            // The permission check fails only for a null component, and mapping errors come from
            // an unknown bank code; either one stops the loop with LT03.
            logger(e);
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
        catch(ExcecaoMapeamentoBancos e)
        {
            logger(e);
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
    }   
    logger("notificaComponentes() -> tamanho do array de hosts"+ hostsLotes.size());
    // Lote messages go out only when at least one component took the lote path.
    if(hostsLotes.size() >0)//só gera mensagem de lote se houver hosts de LOTES para serem notificados.
    {
        Vector vetorChavesCompoenentes = new Vector();
        for (int i=0; i<hostsLotes.size(); i++)
        {
            vetorChavesCompoenentes.add(((ConfComponente)hostsLotes.get(i)).getChaveString());
        }
        try
        {
            logger("notificaComponentes() -> liberaBase1"+liberaBase);
            // liberaBase is always false when hostsLotes is non-empty, because the lote path
            // requires it.
            if (!liberaBase)
            {    
                for (int i=0; i<hostsLotes.size(); i++)
                {
                    //Se a datamovimento do componente conferir com a data da mensagem, envia a mensagem
                    //Senão, desconsidera envio.
                    ConfComponente componente = ((ConfComponente)hostsLotes.get(i));
                    Data datamov = componente.getStatus().getDataMovimento();      
                    // With indDepLoteInicDia set, components whose movement date is after the
                    // lote's date are skipped; otherwise every component on the list is sent the
                    // message.
                    if(verificaPermisaoEnvioMenssagemLote(datamov,hoje)) //envia a mensagem para o componente
                    {
                        MensagemProcessamentoLote mensagem = new MensagemProcessamentoLote(arrayInfolote);
                        logger("notificaComponentes() -> envia mensagem para o componente");
                        logger("notificaComponentes() -> enviando mensagem de proc. lote para os componentes");
                        // enviaMensagem swallows send failures, so a component that can't be
                        // reached doesn't stop the others.
                        enviaMensagem(mensagem,componente);
                        logger("notificaComponentes() -> envio Ok");
                    }
                }
            }    
	}
	catch(ExcecaoParametroInvalido e)
	{
        	throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
		}
        catch(ExcecaoErroEnvioMensagem e)
        {
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
    }
    logger("notificaComponentes() -> tamanho do array de hostsBase"+ hostsBase.size());
    //Se o numero de hosts para base for diferente de 0, e " Libera Base " estiver ligado, entao emite mensagem para hosts de BASE.
    logger("notificaComponentes() -> no. de hosts para a carga de base -> "+hostsBase.size());
    logger("notificaComponentes() -> libera base automaticamente? -> "+getParametros().getLiberaBaseAuto());
    // Base path: with automatic release, the bank's base is produced if needed and sent to all
    // queued components in one call. With manual release, they are marked AGUARDANDOLIBERACAO and
    // wait for a later release.
    if( hostsBase.size() > 0 )
    {
        if(getParametros().getLiberaBaseAuto())//Se a libera base estiver habilitado, libera as bases
        {
            Vector vetorChavesCompoenetes = new Vector();
            for (int i=0; i<hostsBase.size(); i++)
            {
                vetorChavesCompoenetes.add(((ConfComponente)hostsBase.get(i)).getChaveString());
            }
            logger("notificaComponentes() -> Componentes: ["+vetorChavesCompoenetes+"] serao notificados da liberacao de base");
            // The int overload of liberaBases is synchronized on this instance, whose monitor this
            // synchronized method already owns, so the reentry does not block.
            liberaBases(banco, hostsBase); 
        }
        else
        {
            logger("notificaComponentes() -> Base de dados nao sera liberada: a liberacao esta manual");
            //A liberação de base é manual. Altera o status do componentes para AGUARDANDO LIBERACAO.
            for(int i=0; i < hostsBase.size(); i++)
            {
                try
                {
                    ConfComponente c = (ConfComponente)hostsBase.get(i);
                    logger("notificaComponentes() -> Mudando o status do componente "+c.getChaveString()+" para AGUARDANDO LIBERACAO");
                    atualizaStatusDoBanco(banco,"AGUARDANDOLIBERACAO",c);
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    logger(e);
                }
                catch(ExcecaoMapeamentoBancos e)
                {
                    // An unknown bank code aborts the status changes for the remaining components
                    // with LT03; components already changed keep AGUARDANDOLIBERACAO.
                    throw new ExcecaoNaoLocal(e, "LT03");
                }
            }    
        }    
    }
    else
    {
        logger("notificaComponentes() -> Base de dados nao sera liberada: nao ha entradas suficientes");    
    }
    logger("notificaComponentes() -> FIM");
}

    public synchronized void liberaBases(String banco, Vector componentes)
            throws
            ExcecaoErroCAD,
            ExcecaoNaoLocal
    {
        // Resolves the bank name to its code and releases the base to the given components without
        // forcing regeneration; an unknown name becomes ExcecaoNaoLocal.
        int codBanco;
        try
        {
            codBanco = IntConstantesLote.getCodigoBancoLogico(banco);
        }
        catch (ExcecaoMapeamentoBancos e)
        {
            throw new ExcecaoNaoLocal(e);
        }
        liberaBasesComponentes(codBanco, componentes, true);
    }

    public void backupBaseDados()
            throws
            ExcecaoBancoEntradasInvalido,
            ExcecaoDAL,
            ExcecaoErroCAD,
            ExcecaoGerenciadorEntradas
    {
        // Backs up the entries' databases into the configured directory. A trailing separator is
        // added, a plain file occupying that path is deleted, and a directory that still doesn't
        // exist and can't be created raises DAL22.
        String dirBackup = getParametros().getDirBackupBaseDados();
        if (!dirBackup.endsWith(File.separator))
        {
            dirBackup += File.separator;
        }
        File fDirBackup = new File(dirBackup);
        if (fDirBackup.exists() && !fDirBackup.isDirectory())
        {
            fDirBackup.delete();
        }
        if (!fDirBackup.exists() && !fDirBackup.mkdirs())
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DAL22"));
        }
        gerenciadorEntradas.criaBackupBase(null, dirBackup);
    }

    private ConfComponente buscaComponente(Host host)
            throws ExcecaoObjetoInexistente
    {
        return getManutencaoComponentes().buscaComponentePorHost(host);
    }

    public void trataMensagemSolicitacaoCargaBase(
            MensagemSolicitacaoCargaDeBase mensagem,
            Host origem)
            throws
            ExcecaoErroCAD,
            ExcecaoNaoLocal
    {
        // A component asks for a base by bank name. It is identified by the host the message came
        // from, and the base is released to it alone, with no forced regeneration. An unknown host
        // becomes ExcecaoNaoLocal.
        logger("trataMensagemSolicitacaoCargaBase() -> INICIO");
        logger("trataMensagemSolicitacaoCargaBase() -> tratando solicitacao de carga de base do host ["+origem.getEndereco()+"]");
        try {
            String banco = mensagem.getNomeBase();
            logger("trataMensagemSolicitacaoCargaBase() -> vou buscar componente na CACHE pelo host: ["+origem.getEndereco()+"]");
            ConfComponente componente = getManutencaoComponentes().buscaComponentePorHost(origem);
            logger("trataMensagemSolicitacaoCargaBase() -> componente encontrado: ["+componente.getChaveString()+"]");
            Vector vetorComponentes = new Vector(1);
            vetorComponentes.add(componente);
            logger("trataMensagemSolicitacaoCargaBase() -> vou liberar base "+ banco+" para o componente "+componente.getChaveString());
            logger("trataMensagemSolicitacaoCargaBase() -> liberando base ["+banco+"] para o componente ["+componente.getChaveString()+"]");
            liberaBases(banco,vetorComponentes);
            logger("trataMensagemSolicitacaoCargaBase() -> base ["+banco+"] liberada com sucesso para o componente ["+componente.getChaveString()+"]");
            logger("trataMensagemSolicitacaoCargaBase() -> liberacao de base OK");
        }
        catch(ExcecaoObjetoInexistente e)
        {
            logger("trataMensagemSolicitacaoCargaBase() -> ERRO - componente com host [" + origem.getEndereco() + "] nao encontrado");
            logger(e);
            throw new ExcecaoNaoLocal(e);
        }
        logger("trataMensagemSolicitacaoCargaBase() -> FIM");
    }

    public void trataRespostaProcessamentoLote(RespostaProcessamentoLote msg, Host origem) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
       // Handles a component's report on a lote. Only reports for lote numbers at or above the
       // component's current ULA are acted on; older ones are ignored.
       logger("trataRespostaProcessamentoLote() -> INICIO" );
        boolean hoje = true;
       
        try
        {
            
            
            
            ConfComponente componente = buscaComponente(origem);
            
            ChaveString chaveComponente =(ChaveString) componente.getChave();
            
            
            // The ULA is the last lote the component applied, as recorded by the lote controller
            // for today.
            int ula = getControladorNumeroLote().getULA(chaveComponente, hoje);
            
            logger("trataRespostaProcessamentoLote() -> ula do componente [" + chaveComponente + "]: " + ula);
            
            // The bank code in the reply is turned into its name so the bank's last generated lote
            // can be looked up.
            String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(msg.getBaseLote()); 

            // Example: with ULA 10 and report 12 processed, the ULA becomes 12. If 12 is also the
            // last lote generated for the bank, the bank is marked BASECARREGADA; if the last lote
            // is 14, only the ULA moves.
            if(msg.getNumLote() >= ula)
            {
				logger("trataRespostaProcessamentoLote() -> lote [" + msg.getNumLote() + "]foi processado? " + msg.isLoteProcessado());               
				if(msg.isLoteProcessado())
				{	logger("trataRespostaProcessamentoLote() -> atualiza componente [" + chaveComponente + "] com ula: " + msg.getNumLote());
					getControladorNumeroLote().atualizaULA(chaveComponente, msg.getNumLote(), hoje);
					int ultimo = getControladorNumeroLote().getUltimoLoteGerado(nomeBanco);
					logger("trataRespostaProcessamentoLote() -> ultimo lote gerado: " + ultimo);
					if(msg.getNumLote() == ultimo)
					{	logger("trataRespostaProcessamentoLote() -> atualiza status do banco [" + msg.getBaseLote() + "] para o componente [" + chaveComponente + "] como CARREGADA");
						getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBaseLote(), "BASECARREGADA");
					}
               }
               else
               {
                  // A lote the component couldn't process puts the bank back to EMLIBERACAO and
                  // sets the bank's last generated lote to type 0, the value the log calls BASE.
                  logger("trataRespostaProcessamentoLote() -> atualiza status do banco [" + msg.getBaseLote() + "] para o componente [" + chaveComponente + "] como EM LIBERACAO");
                  getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBaseLote(), "EMLIBERACAO");
                  logger("trataRespostaProcessamentoLote() -> atualizacao status OK");               
                  
                  logger("trataRespostaProcessamentoLote() -> atualiza tipo de arquivo no mapeament para BASE" );               
                  atualizaLoteBanco(getControladorNumeroLote().getUltimoLoteGerado(nomeBanco),0);
                  logger("trataRespostaProcessamentoLote() -> atualiza Ok" );               
                  
               }
            }
         }
       catch (ExcecaoObjetoInexistente e)
       {
         // An unknown host or bank code ends in ExcecaoNaoLocal.
         throw new ExcecaoNaoLocal(e);
       }
       catch (ExcecaoMapeamentoBancos e)
       {
         throw new ExcecaoNaoLocal(e);
       }
       
       logger("trataRespostaProcessamentoLote() -> FIM");

   }

    final void atualizaStatusDoBanco(int banco, String status, ConfComponente componente) throws ExcecaoObjetoInexistente,
        ExcecaoMapeamentoBancos, ExcecaoErroCAD
    {
        // The cast assumes components are keyed by ChaveString.
        ChaveString chave = (ChaveString) componente.getChave();
        logger("atualizaStatusDoBanco() -> atualizando no componente " + chave + " o status do banco " + banco + " para " + status);
        getManutencaoComponentes().atualizaStatusDosBancos(chave, banco, status);
    }

    /**
     * An active component qualifies when its movement date is the SC movement date or earlier, or
     * when its current state is FECHADO or FECHADO_AV. Example: with SC date on the 10th and
     * component date on the 11th, any other state gives false, while FECHADO gives true. A null
     * component raises LIB001.
     */
    final boolean verificaPermissaoEnvioMensagemBase(ConfComponente comp) throws ExcecaoParametroInvalido
    {	if(comp != null)
		{	boolean ativo = comp.getAtivo();
			// The date test always uses today's SC movement date, never the next day, whatever day
			// the caller is handling.
			boolean mesmaData = comp.getStatus().getDataMovimento().equalsSemHora( getData(true)) ||  comp.getStatus().getDataMovimento().antes(getData(true));
			// The closed states let a component receive bases even when its movement date is
			// ahead.
			boolean estadoFechado = comp.getStatus().getEstadoAtual().getEstado().equals("FECHADO")||comp.getStatus().getEstadoAtual().getEstado().equals("FECHADO_AV");
			logger("verificaPermissaoEnvioMensagemBase() -> Informacoes do componente [" + comp.getNumeroComponente() + "]");
			logger("verificaPermissaoEnvioMensagemBase() -> ativo: " + ativo );
			logger("verificaPermissaoEnvioMensagemBase() -> tipo: " + comp.getTipo());
			logger("verificaPermissaoEnvioMensagemBase() -> data movto: " + comp.getStatus().getDataMovimento());
			logger("verificaPermissaoEnvioMensagemBase() -> data do sp: " + getData(true));
			logger("verificaPermissaoEnvioMensagemBase() -> mesma data: " + mesmaData);
			logger("verificaPermissaoEnvioMensagemBase() -> estado fechado: " + estadoFechado);
			boolean resultado = ativo && (mesmaData || estadoFechado);
			logger("verificaPermissaoEnvioMensagemBase() -> resultado: " + resultado);
			return resultado;
        }
        else
        throw new ExcecaoParametroInvalido("LIB001", "Componente nulo");
    }

    /**
     * Gate for lote messages. While indDepLoteInicDia is false every component passes; when it is
     * true, a component whose movement date is after the lote's day (today or tomorrow, per hoje)
     * is held back. Example: with hoje false and SC date on the 10th, date 11th passes and date
     * 12th does not.
     */
    private boolean verificaPermisaoEnvioMenssagemLote(Data datamov, boolean hoje) throws ExcecaoParametroInvalido
    { CSIDebug.println("SCLibera:verificaPermisaoEnvioMenssagemLote-datamov=");
      if (!indDepLoteInicDia)
        return true;
	  else  
	    return !datamov.depoisSemHora( getData(hoje));
    }

    public synchronized void trataRespostaCargaDeBase(RespostaCargaDeBase msg, Host origem) throws ExcecaoErroCAD,
        ExcecaoNaoLocal
    {	logger("trataRespostaCargaDeBase() -> trataRespostaCargaDeBase -> INICIO");
        
        // Handles a component's report on a base load. On success the ULA jumps to the base's ulg
        // whatever its current value, and lotes newer than that base are announced to the
        // component one by one. On failure the bank goes back to EMLIBERACAO and the last lote is
        // set to type 0.
        boolean hoje = true;
        
        try
        {
            logger("trataRespostaCargaDeBase() -> busca componente na CACHE pelo host " + origem.getEndereco());
            // An unknown host is only printed in the catch below, and the method then returns
            // normally.
            ConfComponente componente = getManutencaoComponentes().buscaComponentePorHost(origem);
            
            ChaveString chaveComponente =(ChaveString) componente.getChave();
            logger("trataRespostaCargaDeBase() -> Foi encontrado o componente [" + chaveComponente + "]");
            
            String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(msg.getBase()); 
            
            logger("trataRespostaCargaDeBase() -> Base da ula [" + msg.getUlg() + "] foi carregada(null/transacaErro)? " + msg.getTransacaoErro());
            // A null transaction error means the component loaded the base.
            if(msg.getTransacaoErro() == null)
            {	int ula = getControladorNumeroLote().getULA(chaveComponente, true);
				logger("trataRespostaCargaDeBase() -> ula atual do componente [" + chaveComponente + "]: " + ula);
				logger("trataRespostaCargaDeBase() -> ula que vem na mensagem: " + msg.getUlg());
				logger("trataRespostaCargaDeBase() -> atualiza ula do componente " + chaveComponente + " para " + msg.getUlg());
				getControladorNumeroLote().atualizaULA(chaveComponente, msg.getUlg(), hoje);
				int ultimo = getControladorNumeroLote().getUltimoLoteGerado(nomeBanco);
				logger("trataRespostaCargaDeBase() -> ultimo lote gerado ["+nomeBanco+"] : " + ultimo);
				// When the base equals the last generated lote, the component is up to date.
				if (msg.getUlg() == ultimo)
				{	logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como CARREGADA");
					getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "BASECARREGADA");
				}
				else if(msg.getUlg() < ultimo){
					// Base older than the last lote: the bank is marked loaded and each later lote
					// is notified. Example: base ulg 20 and last lote 23 give notifications for
					// 21, 22 and 23, each with zero entries. With a positive minimum, the lote
					// path then applies when the component qualifies and no control file exists.
					logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como CARREGADA");
					getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "BASECARREGADA");
					for(int i = msg.getUlg() + 1; i <= ultimo; i++){
						logger("trataRespostaCargaDeBase() -> re-notificando componentes do lote " + i);
						// Reentrant call: notificaComponentes is synchronized on this same
						// instance, which is already held here.
						notificaComponentes(msg.getBase(), true, 0, i, geraIdLotes(i), chaveComponente.toString());
					}
					
				} 
			}
			else
			{
				logger("trataRespostaCargaDeBase() -> atualiza status do banco [" + msg.getBase() + "] para o componente [" + chaveComponente + "] como EM LIBERACAO");
				getManutencaoComponentes().atualizaStatusDosBancos(chaveComponente, msg.getBase(), "EMLIBERACAO");
				logger("trataRespostaCargaDeBase() -> atualiza tipo de arquivo no mapeament para BASE" );               
				atualizaLoteBanco(getControladorNumeroLote().getUltimoLoteGerado(nomeBanco),0);
				logger("trataRespostaCargaDeBase() -> atualiza Ok" );               
			}
			
		}
		catch (ExcecaoObjetoInexistente e)
		{	e.printStackTrace();
		}
		catch (ExcecaoMapeamentoBancos e)
		{	throw new ExcecaoNaoLocal(e);
		}
		
		logger("trataRespostaCargaDeBase() -> FIM");
	}

    public synchronized ResultadoCompactacaoBase compactaBase(String banco, boolean hoje, long ulg)
        throws ExcecaoErroCAD
    {	
		// Compacts the bank's base for the day into the lote directory as lt- plus the
		// ten-character id of ulg, and returns that ulg and id. Data-layer errors and an invalid
		// bank become ExcecaoErroCAD.
		logger("compactaBase() -> INICIO");
		String idLote = geraIdLotes(ulg);
		String nomeLote = getNomeArquivoLote(idLote);
		try
		{	logger("compactaBase() -> diretorio de lote" + getDirLotes() );
			logger("compactaBase() -> vou compactar base " + banco + " no arquivo de lote " + nomeLote);
			
			
			

            gerenciadorEntradas.compactaBase(banco, hoje, getDirLotes(), nomeLote);

			logger("compactaBase() -> compacta base OK");
		}
		catch (ExcecaoDAL e)
		{	throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoBancoEntradasInvalido e)
		{	throw new ExcecaoErroCAD(e);
		}
				
		ResultadoCompactacaoBase resultadoCompacta = new ResultadoCompactacaoBase(ulg, idLote);
		
		logger("compactaBase() -> FIM");
		
		return resultadoCompacta;
	}

public synchronized void incrementaULG(long ulg, boolean hoje) throws ExcecaoErroCAD
{
// The value is stored as given, not added to the current one; trataCargaDeBaseEpSp passes the ulg
// of the base it has just loaded.
logger("incrementaULG() -> vou setar ulg do sp para: " + ulg);
getControladorNumeroLote().setULG(ulg, hoje) ;
logger("incrementaULG() -> ulg OK");   

}

private Vector criaVetorBancos() throws ExcecaoNaoLocal
{   
    // Lists logical bank codes as strings, ordered by each bank's last generated lote, smallest
    // first. It gathers every bank's last lote, sorts the numbers and maps each number back to its
    // bank through the controller. Example: bank A with last lote 30 and bank B with 12 give B's
    // code, then A's.
    logger("criaVetorBancos() -> INICIO");
    Vector bancos = new Vector();
    Vector vetorBancos = new Vector();
    
    vetorBancos = IntConstantesLote.getBancosLogicos();
    int[ ] numeroLotes = new int[vetorBancos.size()];
    
     try
     {
         logger("criaVetorBancos() -> Vou varrer vetor bancos....");
         for (int i = 0; i < vetorBancos.size(); i++)
         {   
             String banco = (String) vetorBancos.get(i);
             logger("criaVetorBancos() -> Banco - " + banco); 
             
             
             numeroLotes[i] = getControladorNumeroLote().getUltimoLoteGerado(banco);
             logger("criaVetorBancos() -> Banco - " + banco);  
             
         }
      
         logger("criaVetorBancos() -> Vou varrer vetor bancos novamente....");
         
         // Sorting the numbers detaches them from the bank names, so each bank must be found again
         // from its lote number.
         Arrays.sort(numeroLotes);    
         
         for (int i = 0; i < vetorBancos.size(); i++)
         {	String banco = getControladorNumeroLote().getBanco(numeroLotes[i]);
			 logger("criaVetorBancos() -> Banco - " + banco);    
			 logger("criaVetorBancos() -> Numero Lote - " + numeroLotes[i]);   
			 
			 int codigoBanco = IntConstantesLote.getCodigoBancoLogico(banco);
			 bancos.add( "" + codigoBanco);
			 
			 logger("criaVetorBancos() -> Banco - " + banco);       
			 
		}
	}   
	catch (ExcecaoObjetoInexistente e)
		{logger(e);
		e.printStackTrace();
		// Unknown banks or lote numbers become ExcecaoNaoLocal.
		throw new ExcecaoNaoLocal(e);
    }
    catch (ExcecaoMapeamentoBancos e)
    { logger(e);
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e);
    }
  
  logger("criaVetorBancos() -> FIM");
  return bancos;
}

    public String geraIdLotes(long ulg)
    {
        String resposta = geraNumeroLoteFormatado(ulg);
        return resposta;
    }

	private InfoLote getInfoLote(Data data, String idLote, long ulg, int banco)
		throws ExcecaoParametroInvalido
	{	logger("getInfoLote() -> INICIO");
		
		// Builds the lote description carried by lote messages: lt-<id>.zip in the FTP lote
		// directory, the FTP service and credentials from the parameters, the bank code and the
		// movement date. A null date is rejected before anything else.
		if(data == null)
		throw new ExcecaoParametroInvalido();
		
		Arquivo arquivo = new Arquivo();
		arquivo.setCaminhoOrigem(getDirLotesFtp());

		try
		{
			arquivo.setNomeArquivo(nomeArquivoLote(idLote));
		} catch (ExcecaoNomeArquivoInvalido e)
		{
			throw new ExcecaoParametroInvalido(e);
		}
		
		InfoLote infoLote = new InfoLote(getServicoLotes(), arquivo, idLote, data, banco);
		// The lote number is narrowed to int.
		infoLote.setNumLote((int) ulg);

		String login = getParametros().getLoginFtp();
		String senha = getParametros().getSenhaFtp();
		
		infoLote.setLogin(login);
		infoLote.setSenha(senha);
		
		logger("getInfoLote() -> data do lote: " + infoLote.getData());
		logger("getInfoLote() -> caminho origem: " + infoLote.getArquivo().getCaminhoOrigem());
		logger("getInfoLote() -> nome arquivo: " + infoLote.getArquivo().getNomeArquivo());
		logger("getInfoLote() -> servidor ftp: " + infoLote.getServico().getHost().getEndereco());
		logger("getInfoLote() -> porta ftp: " + infoLote.getServico().getIdentificadorServico());
		logger("getInfoLote() -> login ftp: " + infoLote.getLogin());
		logger("getInfoLote() -> senha ftp: ****");
		logger("getInfoLote() -> ULG do SP: " + infoLote.getNumLote());
		
		logger("getInfoLote() -> FIM");
		
		return infoLote;
	}

/**
 * Releases without forcing regeneration, so an existing base archive for the last lote is reused.
 */
private synchronized void liberaBasesComponentes(int banco, Vector componentes, boolean hoje)
    throws ExcecaoErroCAD, ExcecaoNaoLocal
{	liberaBasesComponentes(banco, componentes, hoje, false);
}

    private synchronized void liberaBasesComponentes(int banco, Vector componentes, boolean hoje, boolean sobrescreveArquivo) throws ExcecaoErroCAD, ExcecaoNaoLocal {
	// Two locks are held: this instance's monitor and the static liberandoBase, which all
	// instances share. The base is named after the bank's last generated lote, regenerated when
	// forced or missing, and notification is handed to a ScLiberaClosure thread. Mapping and
	// missing-object errors are only logged.
	logger("liberaBase() -> aguardando lock...");

	synchronized (liberandoBase) {
	    logger("liberaBase() -> lock obtido");

	    logger("liberaBase() -> INICIO");

	    // The flag is reset before the work begins, so a cancel only affects a release that
	    // already holds the lock.
	    cancelarLiberacao = false;

	    try {
		logger(new StringBuffer().append("liberaBase() -> vou buscar no do banco de codigo ").append(banco).toString());

		String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(banco);

		logger(new StringBuffer().append("liberaBase() -> nome banco: ").append(nomeBanco).toString());

		// The base is always built for the bank's last generated lote, not for a ULG chosen by the
		// caller.
		String nomeArquivo = getNomeArquivoBase(nomeBanco, getControladorNumeroLote().getUltimoLoteGerado(nomeBanco));

		String pathArquivo = new StringBuffer().append(getDirBases()).append(nomeArquivo).toString();

		logger(new StringBuffer().append("liberaBase() -> arquivo base: ").append(pathArquivo).toString());

		// Cancellation is checked only at two points, before and after generation, so a cancel
		// raised during generation lets it finish first.
		if (cancelarLiberacao) {
		    logger("liberaBase() -> liberacao cancelada");
		    return;
		}

		// The existence test uses getDirBasesFtp and the .zip name built by
		// existeBaseGeradaParaLote.
		boolean existeBase = existeBaseGeradaParaLote(nomeBanco, getControladorNumeroLote().getUltimoLoteGerado(nomeBanco));

		// Generation happens when the caller forces it, as trataCargaDeBaseEpSp does, or when no
		// archive exists yet.
		if (!sobrescreveArquivo && existeBase) {
		    logger(new StringBuffer().append("liberaBase() -> NAO PRECISA GERAR BASE para o banco ").append(nomeBanco).append(" no arquivo ").append(pathArquivo).toString());
		} else {
		    try {
			logger(new StringBuffer().append("liberaBase() -> gera base para o banco ").append(nomeBanco).append(" no arquivo ").append(pathArquivo).toString());
			logger(new StringBuffer().append("liberaBase() -> gera zip unico???? -> ").append(getParametros().isGeraZipUnico()).toString());

			// The zip-unico parameter chooses the generator; the same flag is put into InfoBase by
			// getInfoBase.
			if (getParametros().isGeraZipUnico()) {
			    getGerenciadorEntradas().geraBaseZipUnico(nomeBanco, pathArquivo);
			} else {
			    getGerenciadorEntradas().geraBase(nomeBanco, pathArquivo);
			}

			logger("liberaBase() -> gera base OK");
		    } catch (ExcecaoBancoEntradasInvalido e) {
			logger(e);
			throw new ExcecaoNaoLocal(e);
		    } catch (ExcecaoDAL e) {
			logger(e);
			throw new ExcecaoErroCAD(e);
		    } catch (ExcecaoGerenciadorEntradas e) {
			logger(e);
			throw new ExcecaoNaoLocal(e);
		    }
		}


		if (cancelarLiberacao) {
		    logger("liberaBase() -> liberacao cancelada");
		    return;
		}


		// Notification runs on its own thread, so the lock may be released before components are
		// told; cancelaLiberacaoBase therefore does not wait for the notification.
		notificaBaseComponentes(banco, componentes, hoje, nomeBanco);

	    } catch (ExcecaoMapeamentoBancos e) {
		logger(e);
	    } catch (ExcecaoObjetoInexistente e) {
		logger(e);
	    }

	    logger("liberaBase() -> FIM");
	}
    }

    final void enviaMensagemSincrona(Mensagem mensagem, ConfComponente comp) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
	// Unlike enviaMensagem, failures here reach the caller.
	getScComunicacao().enviaMensagemSincronaComponente(mensagem, comp);
    }

    // Notifies the components of the new base in a separate thread
    private void notificaBaseComponentes(int banco, Vector componentes, boolean hoje, String nomeBanco) {
	// The closure receives this instance, the day flag, the bank name and code, and the component
	// list; the caller does not wait for it.
	new ScLiberaClosure(this, hoje, nomeBanco, componentes, banco).start();
    }

    void logger(String mensagem) {
	// Each message goes both to CSIDebug at level 3, prefixed with classeLog, and to the sc_libera
	// trace.
	CSIDebug.println(new StringBuffer().append(classeLog).append(mensagem).toString(), 3);
	LogTrace.logTrace("sc_libera", "ScLibera", mensagem);
    }

    void logger(Throwable excecao) {
	// Exceptions are traced without the classeLog prefix.
	CSIDebug.println(excecao, 3);
	LogTrace.logTrace("sc_libera", "ScLibera", "", excecao);
    }

    private void logger(String mensagem, Throwable excecao) {
	CSIDebug.println(new StringBuffer().append(classeLog).append(mensagem).toString(), 3);
	CSIDebug.println(excecao, 3);
	LogTrace.logTrace("sc_libera", "ScLibera", mensagem, excecao);
    }

    private boolean verificaGeracaoCadastro(int codigoCadastro) {
	// An empty list means a full load, in which every cadastro is generated; otherwise only the
	// listed codes are. cadastrosCargaBase must already have been set by trataCargaDeBaseEpSp.
	return (cadastrosCargaBase.isEmpty() || cadastrosCargaBase.contains(new Integer(codigoCadastro)));
    }

    public void trataCargaDeBaseEpSp(Mensagem msg, Servico origem) {

	// Status codes sent to the origin: 0 start, 1 success, 2 download failure, 3 cancelled, 4 or
	// 10 load errors, 5 new base failed to open, 6 unpack failure, 7 refused, 8 shutdown error, 9
	// processing, copy or ULG error. After the slot is claimed, the steps run in this order:
	// download, unpack, load, backup, partial fix-ups, shutdown, copy to production, reopen,
	// layouts, ULG update, and re-release of bank code 0 to all components.
	String dirBaseFtp = null;
	String dirBaseSp = null;
	String dirBasebackup = null;
	String dirBaseTemp = null;

	dirBaseFtp = getParametros().getDirBaseEpSpFtp();
	dirBaseTemp = getParametros().getDirBaseTemp();
	dirBaseSp = getParametros().getDirBaseSP();
	dirBasebackup = getParametros().getDirBackupBaseDados();

	logger("trataCargaDeBaseEpSp() -> Iniciando os trabalhos...");
	
	// The message must be a MensagemCargaDeBaseEpSp; any other type fails the cast.
	InfoCargaBase infoCargaBase = ((MensagemCargaDeBaseEpSp) msg).getInfoCargaBase();

	logger(new StringBuffer().append("trataCargaDeBaseEpSp() -> Recebida informa\u00e7\u00f5es da base ").append(infoCargaBase.getUlg()).toString());

	try {
	    logger("trataCargaDeBaseEpSp() -> Recuperando inst\u00e2ncia do controlador de mensagens...");
	    // The controller is kept in a static field for notificaStatusEP. If it can't be obtained,
	    // the field keeps its previous value, and status messages are dropped while that value is
	    // null.
	    contMsg = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	} catch (ExcecaoLocal e) {
	    logger("trataCargaDeBaseEpSp() -> Erro obtendo instancia do ControladorDeMensagens", e);
	}

	logger("trataCargaDeBaseEpSp() -> Verificando se deve continuar o processamento atual...");
	
	// A load whose ulg is not above the one already running is refused with status 7. This return
	// leaves the slot alone, because this call never claimed it.
	if (!verificaProcessamentoAtual(infoCargaBase)) {
	    logger("trataCargaDeBaseEpSp() -> Cancelando processamento atual...");
	    notificaStatusEP(origem, 7, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	
	// The selected cadastro codes are stored statically for the loaders; an empty list means a
	// full load.
	cadastrosCargaBase = infoCargaBase.getCadastros();

	logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP que o processo ser\u00e1 iniciado...");
	
	notificaStatusEP(origem, 0, infoCargaBase);

	logger("trataCargaDeBaseEpSp() -> Limpando area temporaria...");
	
	try {
	    // Text records and database files left by an earlier load are removed before unpacking.
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, txtFilter);
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, ooFilter);
	} catch (IOException e) {
	    logger("trataCargaDeBaseEpSp() -> Erro apagando arquivos de \u00e1rea tempor\u00e1ria!", e);
	}

	logger("trataCargaDeBaseEpSp() -> Realizando o download da base no EP...");
	
	// This can block for up to six attempts with five-minute pauses between them.
	int status = realizaDownloadBaseEpSp(infoCargaBase, dirBaseFtp);

	// Status 2 (connection) or 3 (cancelled) is forwarded as is.
	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP (falha no download)...");
	    notificaStatusEP(origem, status, infoCargaBase);
	    try {
		ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	    } catch (IOException e) {
		logger("trataCargaDeBaseEpSp() -> Erro limpando a pasta de ftp!", e);
	    }
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	logger("trataCargaDeBaseEpSp() -> Descompactando a base recebida...");

	// Unpacks into the temporary area; 6 means the archive couldn't be read and 3 means a cancel.
	status = descompactaBaseEmAreaTemporaria(infoCargaBase, dirBaseTemp, dirBaseFtp);

	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP de erro na descompacta\u00e7\u00e3o da base...");
	    notificaStatusEP(origem, status, infoCargaBase);
	    // On this path the temporary directory itself is removed, not just filtered.
	    ArquivoUtil.removeDiretorio(dirBaseTemp);
	    try {
		ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	    } catch (IOException e) {
		logger("trataCargaDeBaseEpSp() -> Erro removendo a pasta de ftp!", e);
	    }
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}

	try {
	    // The downloaded archive is no longer needed once it has been unpacked.
	    ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	} catch (IOException e) {
	    logger("trataCargaDeBaseEpSp() -> Erro limpando a pasta de ftp!", e);
	}

	logger("trataCargaDeBaseEpSp() -> Processando a base recebida...");
	// Loads the record files of the origin's store into the databases now in the temporary area;
	// any result other than 1 is forwarded as the status.
	status = preencheBaseComponente(dirBaseTemp, infoCargaBase.getLoja());
	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Notificando EP de erro no processamento da base!");
	    notificaStatusEP(origem, status, infoCargaBase);
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	try {
	    // Full load: the production database files are copied to backup and zipped there, then the
	    // backup area is filtered with sevenDayZipFilter. Partial load: only the production files
	    // that the temporary area will replace are copied to backup.
	    if (cadastrosCargaBase.isEmpty()) {
		logger("trataCargaDeBaseEpSp() -> Copiando base atual para \u00e1rea de backup...");
		ArquivoUtil.copiaArquivos(dirBaseSp, dirBasebackup, ooFilter);
		logger("trataCargaDeBaseEpSp() -> Compactando base antiga e limpando \u00e1rea de backup...");
		compactaBaseEpSp(dirBasebackup, dirBasebackup);
		ArquivoUtil.limpaDiretorio(dirBasebackup, sevenDayZipFilter);
	    } else {
		logger("trataCargaDeBaseEpSp() -> Copiando bases necess\u00e1rias para \u00e1rea de backup...");
		copiaBases(dirBaseSp, dirBasebackup, dirBaseTemp);
	    }
	    try {
		// DIR_LOTE_XML is read from ParametrosGerais; a missing constant is logged and the load
		// continues.
		ArquivoUtil.limpaDiretorio(ParametrosGerais.getDescricao("DIR_LOTE_XML"), sevenDayXmlFilter);
	    } catch (ExcecaoObjetoInexistente e) {
		logger("trataCargaDeBaseEpSp() -> Erro limpando os xml!", e);
		CSIDebug.println(new StringBuffer().append("trataCargaDeBaseEpSp() -> Erro limpando os xml!").append(e.getMessage()).toString());
	    }

	} catch (Exception e) {
	    // Backup problems are logged and the load goes on.
	    logger("trataCargaDeBaseEpSp() -> Erro limpando os backups de base antigos!", e);
	}
	try {
	    // The record files have been loaded by now, so they are dropped before the temporary area
	    // is copied to production.
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, txtFilter);

	    // Cadastros 5 and 155 need the current stores' and products' base files next to the received
	    // data. They are copied into a "proc" subfolder, processed there, and the result copied
	    // back into the temporary area before it is applied.
	    if (cadastrosCargaBase.contains(new Integer(5)) || cadastrosCargaBase.contains(new Integer(155))) {
		logger("trataCargaDeBaseEpSp() -> realizando tratamento de base parcial de usuarios/eventos");
		String dirBaseProc = new StringBuffer().append(dirBaseTemp).append("proc").append(File.separator).toString();

		File pastaProcessamento = new File(dirBaseProc);
		if (!pastaProcessamento.exists()) {
		    pastaProcessamento.mkdirs();
		}

		// The prefixes end with a dot so that only files with exactly these base names match; a
		// base named X matches X.odb but not XY.odb.
		final String lojas = CADConfigBdLojas.getDescricao("nome") + ".";
		final String produtos = CADConfigBdProdutos.getDescricao("nome") + ".";
		ArquivoUtil.copiaArquivos(dirBaseSp, dirBaseProc, new FileFilter() {
		    public boolean accept(File pathname) {
			return (pathname.getName().startsWith(lojas) || pathname.getName().startsWith(produtos));
		    }
		});

		// The received data in the temporary area is the read side, and the copies of the
		// production bases in proc are the write side.
		processaBasesPendentes(dirBaseTemp, dirBaseProc);

		ArquivoUtil.copiaArquivos(dirBaseProc, dirBaseTemp);
	    }

	    logger("trataCargaDeBaseEpSp() -> A base foi processada com sucesso!");
	} catch (Throwable e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro processando bases parciais!", e);
	    setProcessandoBase(false);
	    return;
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Relizando shutdown para aplicar a base nova...");
	    // The databases are shut down so their files can be replaced. A failure reports 8, but the
	    // copy still goes ahead.
	    gerenciadorEntradas.shutdownBasesDados();
	} catch (Exception e) {
	    notificaStatusEP(origem, 8, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro no shutdown da base de dados atual!", e);
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Aplicando a base nova na \u00e1rea de produ\u00e7\u00e3o...");
	    // Only database files matched by ooFilter reach production. A copy failure reports 9, and
	    // the reopen is still attempted.
	    ArquivoUtil.copiaArquivos(dirBaseTemp, dirBaseSp, ooFilter);
	} catch (Exception e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro manipulando a substitui\u00e7\u00e3o das bases!", e);
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Inicia a nova base de dados...");
	    // If the new bases won't open, the backup is copied back and reopened, then status 5 is
	    // sent and the load ends.
	    gerenciadorEntradas.reopenBasesDados();
	} catch (Exception e) {
	    logger("trataCargaDeBaseEpSp() -> Erro inicializando a base processada!", e);

	    try {
		logger("trataCargaDeBaseEpSp() -> Reaplicando a base anterior...", e);
		ArquivoUtil.removeDiretorio(dirBaseTemp);
		// The backup area's database files are copied into production for the second reopen
		// attempt.
		ArquivoUtil.copiaArquivos(dirBasebackup, dirBaseSp, ooFilter);
		gerenciadorEntradas.reopenBasesDados();
	    } catch (Exception e1) {
		notificaStatusEP(origem, 9, infoCargaBase);
		logger("trataCargaDeBaseEpSp() -> Erro reabrindo a base antiga!", e1);
	    }

	    logger("trataCargaDeBaseEpSp() -> Notificando o EP do erro ocorrido na abertura da base nova...");
	    notificaStatusEP(origem, 5, infoCargaBase);
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Incluindo layouts de impressao...");
	    // Print layouts are installed into the new base; failures are only logged.
	    InstaladorLayoutsImpressao instLayouts = new InstaladorLayoutsImpressao();
	    instLayouts.instalarBase();
	} catch (Throwable t) {
	    logger("trataCargaDeBaseEpSp() -> Erro incluindo layouts de impressao!", t);
	}

	try {
	    // Only a full load moves the ULG to the base's ulg and records that ULG as released for
	    // the bank named Comercial; partial loads leave lote numbering unchanged.
	    if (cadastrosCargaBase.isEmpty()) {
		logger("trataCargaDeBaseEpSp() -> Incrementando o ULG...");

		incrementaULG(infoCargaBase.getUlg(), true);

		incluiLoteLiberado(IntConstantesLote.getCodigoBancoLogico("Comercial"), true);
	    }
	    ArquivoUtil.removeDiretorio(dirBaseTemp);
	} catch (Throwable e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro incrementando o ULG!", e);
	    setProcessandoBase(false);
	    return;
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Excluindo notifica\u00e7\u00f5es de lotes pendentes...");
	    // These are removed only after the new base is open and the ULG set, so a load that fails
	    // earlier leaves the origin's pending lote notifications in place.
	    contMsg.removeMensagensEntrada(origem, MensagemProcessamentoLote.class);
	} catch (ExcecaoMensagemInexistente e) {
	    logger("trataCargaDeBaseEpSp() -> Erro removendo notifica\u00e7\u00f5es de processamento de lotes pendentes!", e);
	}
	
	// Success is reported before the re-release below, so a release error doesn't change the
	// status already sent.
	notificaStatusEP(origem, 1, infoCargaBase);
	
	logger("trataCargaDeBaseEpSp() -> Cancelando outras libera\u00e7\u00f5es de bases...");

	// Stops any running release and waits for it to leave its lock, then regenerates bank code 0's
	// base with overwrite set and releases it to every component.
	cancelaLiberacaoBase();
	try {
	    liberaBasesComponentes(0, this.getManutencaoComponentes().buscaVetorComponentes(), true, true);
	} catch (Exception e) {
	    logger("trataCargaDeBaseEpSp() -> Erro liberando base para componentes!", e);
	}

	// Frees the slot and wakes any newer load waiting in verificaProcessamentoAtual.
	setProcessandoBase(false);
	
	logger("trataCargaDeBaseEpSp() -> Fim do processamento.");
    }

	/**
	 * Metodo responsavel pelo processamento de bases atualmente pendentes
	 * @param baseOrigem Base de leitura.
	 * @param baseDestino Base para atualizacao.
	 * @throws Exception.
	 */
	private void processaBasesPendentes(String baseOrigem, String baseDestino) throws Exception {
		
		// Copies cadastro data from the read side (baseOrigem) into the write side (baseDestino).
		// For codes 5 or 155, functions and users are replaced wholesale; for 155, receipt forms
		// and payment plans are also rebuilt, with the operations and stores bases opened from the
		// production directory. Errors in the first block are logged and swallowed; errors in the
		// second are rethrown after rollback.
		CADBancoProdutos bdProdLeitura = null;
		CADBancoProdutos bdProdEscrita = null;
		CADBancoOperacoes bdOperacoes = null;
		CADBancoLojas bdLojas = null;
		
		//Processa dados das tabelas atuais de usuários e funções
		if (cadastrosCargaBase.contains(new Integer(5))
			|| cadastrosCargaBase.contains(new Integer(155))) {
		
			logger("processaBasesPendentes() -> Processando base de usuários e funções...");
			try {
				//Instancia os objetos para CAD de leitura e de escrita para ambas as bases.
				bdProdLeitura = new CADBancoProdutos(baseOrigem,CADConfigBdProdutos.getDescricao("nome"));
				bdProdEscrita = new CADBancoProdutos(baseDestino,CADConfigBdProdutos.getDescricao("nome"));
				
				if (bdProdEscrita != null && !bdProdEscrita.isOpened())
					bdProdEscrita.reopen();
				if (bdProdLeitura != null && !bdProdLeitura.isOpened())
					bdProdLeitura.reopen();
				
				//Instancia os objetos CAD de leitura 
				CadastroFuncoes cadFuncoesLeitura = new CadastroFuncoes(new CADFuncoes(bdProdLeitura));
				CadastroUsuarios cadUsuariosLeitura = new CadastroUsuarios(new CADUsuarios(bdProdLeitura));
				
				//Instancia os objetos CAD de escrita 
				CADFuncoes cadFuncao = new CADFuncoes(bdProdEscrita);
				CADUsuarios cadUsuario = new CADUsuarios(bdProdEscrita);
				
				//Instancia os objetos cadastro de escrita 
				CadastroFuncoes cadFuncoesEscrita = new CadastroFuncoes(cadFuncao);
				CadastroUsuarios cadUsuariosEscrita = new CadastroUsuarios(cadUsuario);
			  	
				// Both transactions are opened before the clearing, so the catch can roll back the
				// emptied tables together with the new rows.
				bdProdEscrita.beginTransaction(7);
				bdProdLeitura.beginTransaction(6);
				
				//Processamento das bases de Funcoes
				cadFuncao.limpa();
				// The write side's functions were cleared just above, so every function read is
				// inserted fresh; users follow the same pattern.
				Collection novasFuncoes = cadFuncoesLeitura.busca();
				Iterator itFuncoes = novasFuncoes.iterator();
				while (itFuncoes.hasNext()){
					Funcao funcao = (Funcao) itFuncoes.next();
					cadFuncoesEscrita.inclui(funcao);
				}
				
				//Processamento das bases de Usuarios
				cadUsuario.limpa();
				Collection novosUsuarios = cadUsuariosLeitura.busca();
				Iterator itUsuarios = novosUsuarios.iterator();
				while (itUsuarios.hasNext()){
					Usuario usuario = (Usuario) itUsuarios.next();
					cadUsuariosEscrita.inclui(usuario);
				}
				
				bdProdLeitura.commitTransaction();
				bdProdEscrita.commitTransaction();
			}
			catch (Exception e) {
				try{
					// Rollback errors are ignored. The original error is logged but not rethrown,
					// so the 155 block below still runs.
					bdProdLeitura.rollbackTransaction();
					bdProdEscrita.rollbackTransaction();
				}
				catch (Exception ee) {}
				logger("processaBasesPendentes() -> Erro processando bases de usuários!",e);
			}
			finally {
				try {
					// Both products bases are shut down whether the copy worked or not.
					bdProdLeitura.shutdown();
					bdProdEscrita.shutdown();
				}
				catch(Exception e){}
			}
		}
		
		//Processa dados de planos de pagamento e formas de recebimento.		
		if (cadastrosCargaBase.contains(new Integer(155))) {
		
			logger("processaBasesPendentes() -> Processando base de eventos de recebimento...");
			try {
				//Instancia os objetos para CAD de leitura e de escrita para ambas as bases.
				bdProdLeitura = new CADBancoProdutos(baseOrigem,CADConfigBdProdutos.getDescricao("nome"));
				bdProdEscrita = new CADBancoProdutos(baseDestino,CADConfigBdProdutos.getDescricao("nome"));
				// The operations and stores bases come from the production directory, not from
				// either argument.
				bdOperacoes = new CADBancoOperacoes(getParametros().getDirBaseSP(),CADConfigBdOperacoes.getDescricao("nome"));
				bdLojas = new CADBancoLojas(getParametros().getDirBaseSP(),CADConfigBdLojas.getDescricao("nome"));
				
				if (bdProdEscrita != null && !bdProdEscrita.isOpened())
					bdProdEscrita.reopen();
				if (bdProdLeitura != null && !bdProdLeitura.isOpened())
					bdProdLeitura.reopen();
				
				if (bdOperacoes != null && !bdOperacoes.isOpened())
					bdOperacoes.reopen();
				
				if (bdLojas != null && !bdLojas.isOpened())
					bdLojas.reopen();
				
				//Instancia os objetos CAD de leitura 
				CadastroPlanoPagamento cadPlanoLeitura = new CadastroPlanoPagamento(new CADPlanoPagamento(bdProdLeitura));
				CadastroFormasRecebimento cadFormaLeitura = new CadastroFormasRecebimento(new CADFormasRecebimento(bdProdLeitura));
				
				//Instancia os cadastros de leitura para utilizar em outros cadastros de objetos com relação compulsória.
				CadastroFuncoes cadFuncoesLeitura = new CadastroFuncoes(new CADFuncoes(bdProdLeitura)); 
				CadastroUsuarios cadUsuariosLeitura = new CadastroUsuarios(new CADUsuarios(bdProdLeitura)); 
				
				//Instancia os objetos CAD de escrita 
				CADPlanoPagamento cadPlano = new CADPlanoPagamento(bdProdEscrita);
				CADFormasRecebimento cadForma = new CADFormasRecebimento(bdProdEscrita);
				
				//Instancia os objetos cadastro de escrita 
				CadastroPlanoPagamento cadPlanoEscrita = new CadastroPlanoPagamento(cadPlano);
				CadastroFormasRecebimento cadFormaEscrita = new CadastroFormasRecebimento(cadForma);
				
				//Instancia CADMoedas para utilizar em Cadastros com relacao compulsoria de Moedas. 
				CadastroMoedas cadMoedas  = new CadastroMoedas(new CADMoedas(bdProdEscrita));
				
				//Instancia o cadastro de Eventos para utilizar no montador de plano de pagamento.
				CadastroEventos cadEvento = new CadastroEventos(new CADEventos(bdOperacoes));
				
				//Instancia o cadastro de loja para utilizar no montador de plano de pagamento.
				CadastroLoja cadLoja = new CadastroLoja(new CADLojas(bdLojas));
				
				//Instancia um objeto de cadastro de layouts para utilizar em do montador de plano de pagamento de recebimento 
				CadastroLayout cadastroLayout = new CadastroLayout(new CADLayouts(bdProdEscrita));
				
				// Transactions on all four bases are opened before any change, so the catch can
				// roll all of them back.
				bdProdEscrita.beginTransaction(7);
				bdProdLeitura.beginTransaction(6);
				bdOperacoes.beginTransaction(6);
				bdLojas.beginTransaction(6);
				  
				//Instancia os Montadores necessarios para a atualizacao dos dados entre as bases de leitura e escrita
				MontaPlanoPagamentoComponente montaPlanos = new MontaPlanoPagamentoComponente(cadPlanoEscrita,cadFormaEscrita,
						cadastroLayout,null,null,cadFuncoesLeitura,cadUsuariosLeitura,cadEvento,cadLoja);
				MontaFormasRecebimento montaFormas = new MontaFormasRecebimento(cadFormaEscrita,cadPlanoEscrita,cadMoedas);
			
				//Processamento das bases de formas de recebimento//
				//Faz limpeza das formas de recebimentos removendo previamente qualquer relacionamento.
				ArrayList codigosInclusos = new ArrayList();
				
				Collection novasFormas = cadFormaLeitura.busca();
				Iterator itFormas = novasFormas.iterator();
				FormasRecebimento forma;
				DadosFormasRecebimento dados;
				DadoVetor dadoVetor;
				
				//Inclui as novas formas de recebimento (DEVE SER LIBERADA SEM PLANOS ASSOCIADOS AS MESMAS).
				while (itFormas.hasNext()){
					// Each received form is stripped of its plan links, deleted from the write
					// side if present and inserted again, and its key is remembered.
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					//Remove relacionamentos entre formas de recebimento e planos
					dadoVetor = new DadoVetor();
					dadoVetor.setValor(new Vector());
					dados.setConjuntoPlanos(dadoVetor);
					dados.setCodigosPlanos(new int[0]);
					
					// Delete failures are ignored, so a form new to the write side is simply
					// inserted.
					try { cadFormaEscrita.exclui((ChaveInteira) forma.getChave()); } catch (Exception e) {}
					codigosInclusos.add(forma.getChaveString());
					montaFormas.inclui(dados);
				}
				
				//Exclui formas de recebimento antigas
				novasFormas = cadFormaEscrita.busca();
				// Forms on the write side that weren't in the received set are deleted;
				// codigosInclusos is then emptied for reuse with the plans.
				itFormas = novasFormas.iterator();
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					if (!codigosInclusos.contains(forma.getChaveString()))
						try { cadFormaEscrita.exclui((ChaveInteira) forma.getChave()); } catch (Exception e) {}
				}
				codigosInclusos.clear();

				//Processa os planos de pagamentos para recebimentos.
				//O plano a vista nao pode possuir referencia a outro plano -> logo deve ser o primeiro
				//a ser incluido...
				Collection novosPlanos = cadPlanoLeitura.busca();
				// A copy of the plans is sorted so that PlanoAVista instances come before the
				// others.
				ArrayList planos = new ArrayList(novosPlanos);
				Collections.sort(planos,
					new Comparator(){
						public int compare(Object plano1, Object plano2){
							if(plano1 != null && plano2 != null){
								if(plano1 instanceof PlanoAVista)
									return(-1);
								else
									return(1);
							}
							else
								return(0);
						}
					}
				);
				
				
				PlanoPagamento plano;
				DadosGerais dadosPlano;
				
				//Inclui os novos planos de pagamento.	
				Iterator itPlanos = planos.iterator();
				while (itPlanos.hasNext()){
					plano = (PlanoPagamento) itPlanos.next();
					dadosPlano = plano.getDados();
					
					// Plans use the same delete-then-insert as the forms, and their keys are
					// remembered so stale plans can be found.
					try { cadPlanoEscrita.exclui((ChaveInteira) plano.getChave()); } catch (Exception e) {}
					codigosInclusos.add(plano.getChaveString());
					
					montaPlanos.inclui(dadosPlano);
				}
				
				//Exclui do cadastro local de planos, os planos que NAO foram pre-inclusos anteriormente.
				 itPlanos = cadPlanoEscrita.busca().iterator();
				 while(itPlanos.hasNext()){
				 	plano = (PlanoPagamento)itPlanos.next();
				 	// Plans absent from the received set are removed.
				 	if(!codigosInclusos.contains(plano.getChaveString())){
				 		try { cadPlanoEscrita.exclui((ChaveInteira) plano.getChave()); } catch (Exception e) {}
				 	}
				 }
			
				//Associa as formas de recebimentos aos planos de pagamentos.
				Collection formasCadastradas = cadFormaEscrita.busca();
				 
				//Remove todos os relacionamentos das formas de recebimento com planos, moedas e macros.
				itFormas = formasCadastradas.iterator();
				// First pass: every stored form gets empty plan, currency and macro sets through
				// altera. Second pass: fresh empty values are set and atualiza is called. Both
				// passes pass false as the second argument.
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					DadoVetor dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setConjuntoPlanos(dv);
					
					dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setMoedasDisponiveis(dv);
					
					dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setMacros(dv);

					montaFormas.altera(dados,false);
				}

				itFormas = formasCadastradas.iterator();
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					dados.setMoedasDisponiveis(new DadoVetor());
					dados.setMacros(new DadoVetor());
					dados.setConjuntoPlanos(new DadoVetor());
					montaFormas.atualiza(dados,false);
				}
				
				bdProdLeitura.commitTransaction();
				bdProdEscrita.commitTransaction();
				bdOperacoes.commitTransaction();
				bdLojas.commitTransaction();
			}
			catch (Exception e) {
				try{ 
					bdProdLeitura.rollbackTransaction();
					bdProdEscrita.rollbackTransaction();
					bdOperacoes.rollbackTransaction();
					bdLojas.rollbackTransaction();
				}
				catch (Exception ee) {}
				logger("processaBasesPendentes() -> Erro processando bases de eventos!",e);
				// Unlike in the users block, failures here propagate to trataCargaDeBaseEpSp,
				// which reports status 9.
				throw e;
			}
			finally {
				try {
					bdProdLeitura.shutdown();
					bdProdEscrita.shutdown();
				}
				catch(Exception e){}
			}			
		}
	}

	/**
	 * Copia os arquivos das bases com alteracoes para servir de backup.
	 * @param pastaOrigem Pasta que contem a base menos atualizada.
	 * @param pastaDestino Nova versao da pasta de origem.
	 * @param pastaProcessamento Pasta temporaria para processamento da nova base.
	 */
	private void copiaBases(String pastaOrigem, String pastaDestino,String pastaProcessamento){
		// For each database file in the processing folder, copies the production file of the same
		// name to backup, so only the bases a partial load replaces are saved. If the folder can't
		// be listed, listFiles returns null; the resulting error is logged and nothing is copied.
		try{

			File[] arquivosProcessados = new File(pastaProcessamento).listFiles(ooFilter);

			for (int i=0;i<arquivosProcessados.length;i++){
				File file = arquivosProcessados[i];
				ArquivoUtil.copiaArquivo(
					new StringBuffer().append(pastaOrigem).append(file.getName()).toString(),
					new StringBuffer().append(pastaDestino).append(file.getName()).toString()
				);
			}
		}
		catch (Exception e){
			logger("copiaBases() -> Erro efetuando backup de bases alteradas!",e);
		}
	}

	/**
	 * Método responsavel pelo download da base do EP/SP
	 * @param infoBase Informacoes para download da base
	 * @param dirBaseFtp Diretório de download da base.
	 * @return Resultado de processamento.
	 * 	1-Sucesso
	 * 	2-Erro de conexão
	 * 	3-Cancelado
	 */
	private int realizaDownloadBaseEpSp(InfoCargaBase infoBase, String dirBaseFtp){
		
		// Host, port, credentials and file come from the message. The service identifier must be a
		// numeric port, or parsing throws before any attempt is made.
		String host = infoBase.getServico().getHost().getEndereco();
		int porta = Integer.parseInt(infoBase.getServico().getIdentificadorServico());
		String login = infoBase.getLogin();
		String senha = infoBase.getSenha();
		String nomeArq = infoBase.getArquivoBase();
		
		// Makes up to six attempts, each with a fresh connection that is closed in finally. A
		// failed attempt sleeps 300000 ms before checking whether it was the last, so six failures
		// take six sleeps, 30 minutes in all, before 2 is returned.
		for(int i=0;i<6;i++){
			
			Ftp ftp = null;
			try {
				//Inicia daqui para baixo o processo de copia do arquivo via socket
				ftp = new Ftp(host,porta);
				
				ftp.login(login,senha);
				
				// The transfer reports progress to monitorarDownload, which can stop it when the
				// load is cancelled.
				ftp.get(nomeArq,dirBaseFtp,this);
				
				break;
			}
			catch (Exception e) {
				logger(
					new StringBuffer()
						.append("realizaDownloadBaseEpSp() -> Erro realizando download da base!")
						.append(" host=").append(host)
						.append(" porta=").append(porta)
						.append(" arquivo=").append(nomeArq)
						.append(" diretorio destino=").append(dirBaseFtp)
						.toString(),
						e
				);
				
				//Aguarda para nova tentativa de download.
				try {
					logger("realizaDownloadBaseEpSp() -> Esperando 5 minutos para nova tentativa...");
					// An interruption of the pause is ignored and the next attempt proceeds.
					Thread.sleep(300000);
				} //300.000 milisegundos = 5 minutos
				catch(InterruptedException ie){}
				
				if (i == 5)
					return 2;
			}
			finally{
				try{
					if(ftp != null)
						ftp.quit();
				}
				catch(Exception e){}
			}
		}
		
		// After a download, a cancel raised in the meantime turns the result into 3.
		if(cancelarProcessamentoBaseEpSp)
			return 3;
		
		return 1;
	}

	/**
	 * Verifica se a base em processamento sera interrompida
	 * @param infoBase Informacoes basicas da nova base
	 * @return Valor Indica se podera ser processada a base. 
	 */
	private boolean verificaProcessamentoAtual(InfoCargaBase infoBase){

		// Runs under the slot's monitor. If a load is running and its ulg is equal or higher, the
		// new one is refused. If it is lower, the running load is asked to cancel and this thread
		// waits, releasing the monitor, until setProcessandoBase(false) frees the slot; the caller
		// then claims it. Example: with 50 running, a new 50 or 49 is refused, and 51 cancels 50
		// and waits.
		boolean processaBase = true;
		
		synchronized(controleProcessoBase){
			if(controleProcessoBase.isProcessandoBase()){
				//Se o valor da janela em processamento for maior ou igual ao da nova base nao processa.
				if(ulgBaseEmProcessamentoEpSp >= infoBase.getUlg()){
					processaBase = false;
					logger(
						new StringBuffer()
							.append("verificaProcessamentoAtual() -> base ")
							.append(ulgBaseEmProcessamentoEpSp)
							.append(" ja' sendo processada!")
							.toString()
					);
				}
				else{
					// Loaders poll this flag between records and return 3, after which
					// trataCargaDeBaseEpSp frees the slot and notifies.
					cancelarProcessamentoBaseEpSp = true;
					while(controleProcessoBase.isProcessandoBase()) {
						try{controleProcessoBase.wait();}catch(Exception e){}
					}
				}
			}
			
			// Claiming resets the cancel flag, so a cancel meant for the previous load doesn't hit
			// this one.
			if(processaBase){
				ulgBaseEmProcessamentoEpSp = infoBase.getUlg();
				cancelarProcessamentoBaseEpSp = false;
				controleProcessoBase.setProcessandoBase(true);
			}
			
			return processaBase;
		}
	}

	/**
	 * Permite liberar bases para uma loja
	 * @param banco Banco para onde liberar base.
	 * @param componentes Vetor de componentes para a base.
	 */
	public synchronized void liberaBases(int banco, Vector componentes) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// Public entry by bank code; it never forces regeneration.
		liberaBasesComponentes(banco, componentes, true);
	}

	public synchronized void atualizaLoteBanco(int ulg, int tipoArquivo) throws ExcecaoErroCAD, ExcecaoNaoLocal {
    	try{
    		// Sets the file type recorded for a lote number. notificaComponentes uses 1 on its
    		// lote path and 0 elsewhere, and the reply handlers use 0 where their log speaks of
    		// BASE. An unknown lote becomes ExcecaoNaoLocal.
    		getControladorNumeroLote().atualizaLoteBanco(ulg, tipoArquivo);
    	}
    	catch(ExcecaoObjetoInexistente e){
    		throw new ExcecaoNaoLocal(e);
    	}
    }

  /**
   * Esse metodo sera usado pelo controlador de numero de lotes para deletar
   * arquivos de lotes com numero de lote menores que o informado
   * @param lote
   */
  private void deletaLotesAnteriores(int lote) {
    // Deletes files in the FTP lote directory that start with lt- and sort below lt-<id of
    // lote-1>.zip, keeping lote-1 and newer. Example: lote 100 keeps 99 and up and deletes 98 and
    // older. Nothing happens when lote is 0 or less.
    logger("deletaLotesAnteriores(" + lote + ") -> INICIO");
    String pathDirLote = this.getDirLotesFtp();
    File filePrefixo = new File(pathDirLote + File.separator);
    if (lote > 0) {
      String arquivoUltimoLote =
        this.getNomeArquivoLote(geraIdLotes(lote - 1)) + ".zip";
      logger(
        "deletaLotesAnteriores("
          + lote
          + ") -> arquivoUltimoLote a ser mantido: "
          + arquivoUltimoLote);
      logger(
        "deletaLotesAnteriores("
          + lote
          + ") -> filePrefixo: "
          + filePrefixo.getPath());

      FileFilter ff = new FileFilter() {

        public boolean accept(File file) {

          String name = file.getName();
          boolean ehMenor = false;

          if (name != null) {
            // This is a plain string comparison; with equal-width ids it follows numeric order.
            ehMenor = arquivoUltimoLote.compareTo(name) > 0;
            ehMenor = ehMenor && (name.startsWith(HEADERLOTE));
          }

          return ehMenor;
        };
      };
      File[] arqlotesMenores = filePrefixo.listFiles(ff);
      // listFiles returns null for a missing or unreadable directory, which is treated as nothing
      // to delete.
      if (arqlotesMenores != null && arqlotesMenores.length > 0) {
        logger(
          "deletaLotesAnteriores("
            + lote
            + ") -> arqlotesMenores.length: "
            + arqlotesMenores.length);
        boolean deletou;
        for (int i = 0; i < arqlotesMenores.length; i++) {
          deletou = arqlotesMenores[i].delete();
          logger(
            "deletaLotesAnteriores("
              + lote
              + ") -> "
              + arqlotesMenores[i]
              + " APAGADO: "
              + deletou);
        }

      }

    }
    logger("deletaLotesAnteriores(" + lote + ") -> FIM");
  }

  /**
   * Metodo que notifica o EP que o lote foi processado pelo SC.
   */
  public void notificaEP(
    ResultadoProcessamento[] resultadoProcLote,
    ConjuntoLoja conjLoja,
    long ulg,
    int banco)
    throws ExcecaoErroCAD {
    // Replies to the EP that lote ulg of the bank was processed on today's date. The processed
    // flag is set to true in every case, and the send is asynchronous, so failures are only
    // printed.
    logger("notificaEP() -> INICIO");
    boolean processou = true;
    String idLote = geraIdLotes(ulg);
    RespostaProcessamentoLote respostaProc =
      new RespostaProcessamentoLote(idLote, (int) ulg, banco, getData(true), null);
    respostaProc.setLoteProcessado(processou);
    logger("notificaEP() -> envia mensagem ao EP");
    this.enviaMensagemAssincronaEP(respostaProc);
    logger("notificaEP() -> FIM");
  }

  //------------------------------------------------------------------------------------
  // METODOS PARA LIMPEZA


  private String getDirBasesFtp() {
    // These FTP directories are read by components through InfoBase and InfoLote, and the cleanup
    // methods delete from them.
    return this.getParametros().getDirBaseComponentesFtp();
  }

  private String getDirLotesFtp() {
    return this.getParametros().getDirLoteComponentesFtp();
  }

  /**
   * Busca o menor ulg entre todos os componentes ativos e desativos ou
   * busca a menor ulg desses componentes, considerando o banco informado
   * @param tipoBusca ver byte a baixo:
   * 0 -> ULG menor de todos componentes ATIVOS e DESATIVOS
   * 1 -> ULG menor desses componentes, considerando o banco informado
   * default -> retorna -1;
   * @param banco o banco a ser considerado
   * @return -1 se nao existir componentes
   * <p>
   * ULG do componente, caso neste banco seu status nao seja BASEPENDENTE
   * <p>
   * menor ulg caso o status, neste banco, seja BASEPENDENTE 
   */
  private int buscaMenorUlgComponentes(int tipoBusca, int banco) {
    /////////////////////////
    // Recupera os componentes
    /////////////////////////
    Enumeration enumeration = buscaTodosComponentes();
    // Returns -1 when there are no components or tipoBusca is unknown. Type 0 combines the ULAs of
    // all components with Math.min; for example, ULAs 12, 9 and 15 give 9. Type 1 treats each
    // component as being at the lote that getUltimoLoteGeradoParaBase returns for the bank, unless
    // its status for that bank is BASEPENDENTE, and compares the result with that lote.
    int minUla = -1;

    int ula = -1;

    ConfComponente comp;

    switch (tipoBusca) {

      case 0 :
        // Em caso de MONAR algum componente novo, coloque abaixo outro case entre
        // case 0 e o default. E troque o case 1 para o log faça sentido.

        while (enumeration.hasMoreElements()) {
          // A component with no ULA yet counts as -1.
          comp = (ConfComponente) enumeration.nextElement();

          // Busca o ULA para o componente
          try {
            ula =
              getControladorNumeroLote().getULA(
                (ChaveString) comp.getChave(),
                true);
          } catch (Exception e) {
            // Componente nao gerou nenhum lote ainda
            ula = -1;
          }

          // Calcula o menor ULA
          minUla = minUla != -1 ? Math.min(minUla, ula) : ula;
        }
        break;
      case 1 :
        //Essa variavel armazenara a ULA da base
        //Todos os componentes, das loja que receberam a base, irao possuir essa ULA
        int ulaBanco = -1;
        try {
          String base = IntConstantesLote.getCodigoToNomeBancoLogico(banco); 
          // If no lote is found, the exception is printed and ulaBanco stays -1.
          ulaBanco = getControladorNumeroLote().getUltimoLoteGeradoParaBase(base);
          logger("buscaMenorUlgComponentes() -> base = " + base);
          logger("buscaMenorUlgComponentes() -> ULA = " + ula);
        } catch (Exception e) {
          // Base nao classificada com LOTEMONAR nenhum componente enviou lote ainda?
          ulaBanco = -1;
          e.printStackTrace();
        }
        
        /**
         * ATENCAO: para evitar o calculo errado da menor ulg entre todos componentes
         * eh necessario iterar sobre os componentes so apos calcular o
         * numero do lote da base, analizando o banco base. 
         * Pois se nao, todos lotes anteriores do comp, com numero menor que o da base
         * serao apagados. Ao reenviar o comp, ele ira mandar a base, OLHA QUE PROBLEMA!
         */
        while (enumeration.hasMoreElements()) {
          comp = (ConfComponente) enumeration.nextElement();
          logger("buscaMenorUlgComponentes() -> COMP ["+comp.getNumeroComponente()+"]");
          // Busca o ULA para o componente
          try {
            ula =
              getControladorNumeroLote().getULA(
                (ChaveString) comp.getChave(),
                true);
            //O componente so devera possuir o mesmo do numero do lote da base,
            //se ele estiver relacionado com este banco.
            if (!comp.getBancoStatus(banco).equals("BASEPENDENTE")){
              // A component whose bank status is anything but BASEPENDENTE is treated as holding
              // the bank's lote.
              logger("buscaMenorUlgComponentes() -> BASE ESTA = ["+comp.getBancoStatus(banco)+"]");
              ula = ulaBanco;
            }
              
          } catch (Exception e) {
            // Componente nao gerou nenhum lote ainda
            ula = -1;
          }
          logger("buscaMenorUlgComponentes() -> ULA = " + ula);
          // Calcula o menor ULA
          minUla = ulaBanco != -1 ? Math.min(ulaBanco, ula) : ula;
        }
        break;
      default :
        minUla = -1;
    }

    logger("buscaMenorUlgComponentes() -> menor ULA = " + minUla);

    return minUla;
  }

  private void deletaBaseAnteriores(int lote, String base) {
    // Deletes archives in the FTP bases directory that start with the bank name and sort below the
    // name for lote-2, so the bases of the two previous lotes are kept. Example: lote 30 keeps 28
    // and newer and deletes 27 and older. Nothing happens when lote is 0 or less.
    logger("deletaBaseAnteriores(" + lote + "," + base + ") -> INICIO");
    String path = this.getDirBasesFtp();
    File filePrefixo = new File(path + File.separator);
    if (lote > 0) {
      String arquivoUltimaBase = this.getNomeArquivoBase(base, lote - 2) + ".zip";
      logger(
        "deletaBaseAnteriores() -> arquivoUltimaBase: a ser mantida "
          + arquivoUltimaBase);
      logger("deletaBaseAnteriores() -> filePrefixo: " + filePrefixo.getPath());

      FileFilter ff = new FileFilter() {

        public boolean accept(File file) {

          String name = file.getName();
          boolean ehMenor = false;

          if (name != null) {
            // Same string ordering as for lotes: equal-width ids compare in numeric order.
            ehMenor = arquivoUltimaBase.compareTo(name) > 0;
            ehMenor = ehMenor && (name.startsWith(base));
          }

          return ehMenor;
        };
      };
      File[] arqBasesMenores = filePrefixo.listFiles(ff);
      if (arqBasesMenores != null && arqBasesMenores.length > 0) {
        logger(
          "deletaBaseAnteriores() -> arqBasesMenores.length: "
            + arqBasesMenores.length);
        boolean deletou;
        for (int i = 0; i < arqBasesMenores.length; i++) {
          deletou = arqBasesMenores[i].delete();
          logger(
            "deletaBaseAnteriores() -> "
              + arqBasesMenores[i]
              + " APAGADO: "
              + deletou);
        }

      }

    }
    logger("deletaBaseAnteriores(" + lote + "," + base + ") -> FIM");
  }

  /**
   * Metodo usado para limpar bases do banco de dados encerp no dir FTP
   * das
   *
   */
  public void limpaBases() {
    // For each transmissible bank, finds the lowest lote still needed with the type 1 search and
    // removes older base archives. Any exception ends the whole sweep silently.
    int[] bancos = IntConstantesLote.getBancosTransmissiveis();

    try {
      for (int i = 0; i < bancos.length; i++) {
        // Busca o menor ULA de todos os componentes
        int minUla = buscaMenorUlgComponentes(1, bancos[i]);
        String base = IntConstantesLote.getCodigoToNomeBancoLogico(bancos[i]);

        logger("limpaBases() -> minUla = [" + minUla + "]");
        if (minUla != -1) {
          // Se existe algum componente ativo ou dosativo
          logger(
            "limpaBases() -> deletando bases menores que ["
              + minUla
              + "] para o banco ["+base+"]");
          deletaBaseAnteriores(minUla, base);
        }
      }
    } catch (Exception e) {
      // Erros na limpeza sao ignorados
    }
  }

  /**
   * Metodo usado para limpar lotes do banco de dados encerp no dir FTP
   * das
   *
   */
  public void limpaLotes() {
    // Busca o menor ULA de todos os componentes
    int minUla = -1, minUlaBase = -1;

    // Both searches run with bank 0 and the lower result wins, so a -1 from either makes the
    // result -1 and nothing is deleted. Example: results 40 and 35 give 35, and lote files below
    // the one for 34 are removed.
    minUla = buscaMenorUlgComponentes(0, 0);
    minUlaBase = buscaMenorUlgComponentes(1, 0);

    minUla = minUla < minUlaBase ? minUla : minUlaBase;

    logger("limpaLotes() -> minUla = [" + minUla + "]");
    if (minUla != -1) {
      // Se existe algum componente ativo ou dosativo
      logger(
        "limpaLotes() -> deletando lotes menores que [" + minUla + "]");

      deletaLotesAnteriores(minUla);
    }

  }

  /**
  * Esse metodo realiza a consulta do ulg no bd.
  * <p>Esse metodo eh usado na limpeza dos lotes e bases do servidor ftp.
  * @param chaveComponente
  * @return -1 se ocorrer alguma erro.
  */
  public int recuperaUlgComponente(ChaveString chaveComponente) {
    // Returns -1 instead of throwing when the ULA can't be read.
    try {
      logger(
        "recuperaUlgComponente() -> buscando ULA do componente "
          + chaveComponente);
      return getControladorNumeroLote().getULA(chaveComponente, true);
    } catch (Exception e) {
      logger(
        "recuperaUlgComponente() -> erro na busca da ULA do componente "
          + chaveComponente);
      e.printStackTrace();
      return -1;
    }

  }

  /**
   * <p>
   * Metodo para interromper a liberacao de um componente.  
   */
  public static void cancelaLiberacaoBase() {
    //Inicia o atributo para que, caso a liberacao esteja em execucao,
    //ela seja interrompida.
    cancelarLiberacao = true;

    //Essa parte do codido serve para aguardar a liberacao do grupo de componentes
    //ser cancelada.
    synchronized (ScLibera.liberandoBase) {
    }
  }

  /**
   * Metodo usado para descompatar o processamento em area temporaria.
   * @param infoBase Informacao da base de dados, transmitida para tal loja.
   * @param newdirBaseTemp
   * @param newdirBaseFtp
   * @return 1 em caso de sucesso, 6 em erro na descompactacao,
   * 3 se o processamento foi cancelado
   */
  private int descompactaBaseEmAreaTemporaria(
    InfoCargaBase infoBase,
    String newdirBaseTemp,
    String newdirBaseFtp) {
    // The archive name is taken from the last File.separator of the message's path, separator
    // included, and appended to the FTP directory. A path without a separator fails here and
    // yields 6, as does any unpack error. Example: dir/base-1.zip with / as separator gives
    // /base-1.zip.
    try {
      String arquivo =
        infoBase.getArquivoBase().substring(
          infoBase.getArquivoBase().lastIndexOf(File.separator));
      FormatoCompressao zip =
        FachadaCompressao.getFormatoCompressao(newdirBaseFtp + arquivo);

      // The contents are unpacked into the temporary directory.
      zip.setDiretorioDescompactacao(newdirBaseTemp);
      zip.descompacta();
    } catch (Exception e) {
      return 6;
    }
    // A cancel raised while unpacking is reported as 3, even though unpacking has finished.
    if (cancelarProcessamentoBaseEpSp) {
      return 3;
    }

    return 1;
  }

  private void notificaStatusEP(
    Servico origem,
    final int status,
    final InfoCargaBase infoCargaBase) {
    // Status messages go through the static contMsg. Without it they are dropped with a log line;
    // send errors are logged, not thrown.
    MensagemStatusCargaDeBaseSp resp = new MensagemStatusCargaDeBaseSp(infoCargaBase, status);

    if (contMsg == null) {
      logger("notificaStatusEP() -> sem ControladorDeMensagens!");
      return;
    }
    try {
      contMsg.enviaMensagem(resp, origem);
    } catch (ExcecaoLocal e1) {
      logger(
        "notificaStatusEP() -> erro notificando status ("
          + status
          + ") de processamento da base "
          + infoCargaBase.getUlg());
      logger(e1);
    }
  }

  public void monitorarDownload(
    Ftp cliente,
    String arquivo,
    long bytesTotal,
    long bytesRecebidos) {

    // Called by Ftp during a transfer. The byte counts are ignored and only the cancel flag
    // matters; errors from the client are ignored.
    if (cancelarProcessamentoBaseEpSp) {
      try {
        cliente.setContinuarDownload(false);
      } catch (Throwable e) {
        //		Objeto nao ira fazer nada e ira ignorar o downlock atual.
      }

    }
  }

  /**
   * Compacta todos os arquivos do dir da base de dados do SERVI_COMPONENTES.
   * @param pathCompleto Caminho completo, inclusive com o nome, do arquivo compactado. <p>OBS: Nao incluir a extensao do arquivo.    
   * @param dirBase
   *  
   */
  private String compactaBaseEpSp(String pathCompleto, String dirBase) {
    // Zips the database files of dirBase into pathCompleto plus a timestamped name: backupBase_
    // for a full load, or backupBaseParcial_ plus the cadastro suffix otherwise. hh is the 12-hour
    // field, so 14:05:09 is written 020509. Errors are printed and logged, and the name is
    // returned, or null if the failure came before naming.
    String nomeArquivo = null;
    try {
      FormatoCompressao zip = FachadaCompressao.getFormatoCompressao();
      File f = new File(dirBase);
      File[] list = f.listFiles(ooFilter);
      // A dirBase that can't be listed gives null here and falls into the catch.
      String[] arqs = new String[list.length];
      for (int i = 0; i < list.length; i++) {
        arqs[i] = list[i].getPath();
      }
      if (cadastrosCargaBase.isEmpty()) {
        nomeArquivo =
          pathCompleto
            + "backupBase_"
            + new SimpleDateFormat("yyyyMMdd_hhmmss")
              .format(new Data().toDate());
      } else {
        nomeArquivo =
          pathCompleto
            + "backupBaseParcial_"
            + new SimpleDateFormat("yyyyMMdd_hhmmss")
              .format(new Data().toDate())
            + montaSufixoNomeArquivoBase();
      }
      zip.compacta(arqs, nomeArquivo);
    } catch (Exception e) {
      e.printStackTrace();
      logger("compactaBase()-> erro na compactacao da base antiga");
    }

    return nomeArquivo;
  }

  /**
   * Metodo responsavel por montar o sufixo do arquivo zipado do SERVI_COMPONENTES.<p>
   * O sulfixo eh utilizado apenas quando os arquivos a serem transmitidos sao referentes<p>
   * a uma carga parcial de dados. Exemplo: -U (Usuario), -C (Configuracao), -G (Grupos),
   * -E (Estabilizacao) ou -V (Vasilhame) ou -D (Departamento). Atualmente, o recurso eh usado <p>
   * no upload de cadastros especificos, entao, caso seja solicitado o upload de todas as
   * informacoes, o arquivo sera referente a TODAS as tabelas do SERVI_COMPONENTES.  
   */
  private static String montaSufixoNomeArquivoBase() {
    // Appends one letter per selected cadastro, in list order: 5→U, 150→C, 158→G, 155→E, 159→V,
    // 161→D; other codes add nothing. Example: [5, 161] gives -UD.
    Iterator iteCadastro = cadastrosCargaBase.iterator();
    String sufixo = "-";
    while (iteCadastro.hasNext()) {
      Integer codigoCadastro = (Integer) iteCadastro.next();
      switch (codigoCadastro.intValue()) {
        case 5 :
          sufixo = sufixo + "U";
          break;
        case 150 :
          sufixo = sufixo + "C";
          break;
        case 158 :
          sufixo = sufixo + "G";
          break;
        case 155 :
          sufixo = sufixo + "E";
          break;
        case 159 :
          sufixo = sufixo + "V";
          break;
        case 161 :
          sufixo = sufixo + "D";
          break;
      }
    }
    return sufixo;
  }

    /**
     * Método responsável por ler os arquivos de produtos e produtos compostos
     * e realizar a carga desses arquivos na base componente, executando em
     * seguida os demais processamentos da loja.
     *
     * @param caminhoBase - Caminho base onde se encontra os arquivos de banco
     * @param codLoja - Código da loja efetuada a geração dos registros
     * @return 1 processamento executado com sucesso
     * @return 3 Processamento cancelado pelo usuário
     * @return 4 Algum erro não tratado ocorreu no processo.
     * @return 10 Quantidade máxima de erros de inclusão atingida.
     * Demais valores são os retornos dos processamentos seguintes.
     */
    private int preencheBaseComponente(String caminhoBase, String codLoja) {
    	// Returns the status forwarded to the EP. Products and composites are loaded only in a
    	// full load. The guarantee, financial range, range group, price validity, discount and
    	// user loaders then run in order, and the first result other than 1 is returned.
    	// Unexpected exceptions give 4.
    	int retornoProcesso = -1;
    	/* Variável que controla quantos erros podem ocorrer para retornar erro ao processar o cadastro de produtos. */
    	int quantidadeMaxErroCadastroProdutos = 0;
    	/* Variável que controla quantos erros podem ocorrer para retornar erro ao processar o cadastro de produtos compostos. */
    	int quantidadeMaxErroCadastroProdComposto = 0;
    	/* Variável incrementada a cada erro de inclusão; ao ultrapassar a quantidade máxima de erros
    	 * o processamento é interrompido e retornado o código 10. */
    	int contadorErros = 0;

    	//Objetos que controlam o acesso aos cadastros
		CADBancoProdutos bancoProdutos = null;
		CADBancoRelacionamentosProduto bancoRelacionamentoProdutos = null;
		CADBancoLojas bancoLojas = null;
		CadastroCategoriasFiscais cadastroCategoriaFiscal = null;
		CadastroItemGrupo cadastroItemGrupo = null;
		CadastroMercadologico cadastroMercadologico = null;
		CadastroMontadora cadastroMontadora = null;
		CadastroNivelMercadologico cadastroNivelMercadologico = null;
		CadastroPlanoPagamento cadastroPlanoPagamento = null;
		CadastroProduto cadastroProdutos = null;
		CadastroTipoProduto cadastroTipoProduto = null;
		CadastroConstanteBDUnidadeEmbalagem cadastroUnidadeEmbalagem = null;
		CadastroConstanteBDUnidadeQuantidadeProduto cadastroUnidadeQuantidade = null;
		CadastroMultiploEANPorLoja cadastroMultEANPorLoja = null;
		CadastroRelProdutoAgrupamento cadastroRelProdAgrup = null;
		CadastroRelProdutoFornecedor cadastroRelProdFornecedor = null;
		CadastroRelProdutoReferencia cadastroRelProdReferencia = null;
		CadastroLoja cadastroLoja = null;
		CadastroRelProdutoComposto cadastroRelProdComp = null;

    	try {
    		long t1 = System.currentTimeMillis();
    		long t2 = System.currentTimeMillis();

    		if (pwCargaBase != null) {
	    		// A non-numeric property value throws here, and the whole method returns 4.
	    		quantidadeMaxErroCadastroProdutos = Integer.parseInt(pwCargaBase.getProperty("PRODUTOS"));
	    		quantidadeMaxErroCadastroProdComposto = Integer.parseInt(pwCargaBase.getProperty("PRODUTOCOMPOSTO"));
    		}

			//Inicializa os cadastros necessários
			if (verificaGeracaoCadastro(155)) {
				// The stores base is opened when cadastro 155 is selected or the load is full.
				bancoLojas = new CADBancoLojas(caminhoBase, CADConfigBdLojas.getDescricao("nome"));
				cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
				if (bancoLojas != null && !bancoLojas.isOpened()) {
					bancoLojas.reopen();
				}
			}
			if (verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155)) {
				// The products base and its cadastros serve MontaProduto and the composite loader;
				// they are opened for cadastro 5, cadastro 155 or a full load.
				bancoProdutos = new CADBancoProdutos(caminhoBase, CADConfigBdProdutos.getDescricao("nome"));
				cadastroProdutos = new CadastroProduto(new CADProdutoComponente(bancoProdutos));
				cadastroTipoProduto = new CadastroTipoProduto(new CADTipoProduto(bancoProdutos));
				cadastroItemGrupo = new CadastroItemGrupo(new CADItemGrupo(bancoProdutos));
				cadastroCategoriaFiscal = new CadastroCategoriasFiscais(new CADCategoriasFiscais(bancoProdutos));
				cadastroMercadologico = new CadastroMercadologico(new CADMercadologico(bancoProdutos));
				cadastroPlanoPagamento = new CadastroPlanoPagamento(new CADPlanoPagamento(bancoProdutos));
				cadastroUnidadeEmbalagem = new CadastroConstanteBDUnidadeEmbalagem(new CADConstantes(bancoProdutos));
				cadastroUnidadeQuantidade = new CadastroConstanteBDUnidadeQuantidadeProduto(new CADConstantes(bancoProdutos));

				cadastroNivelMercadologico = new CadastroNivelMercadologico(new CADNivelMercadologico(bancoProdutos));
				cadastroMontadora = new CadastroMontadora(new CADMontadoras(bancoProdutos));
				cadastroRelProdComp = new CadastroRelProdutoComposto(new CADRelProdComposto(bancoProdutos));

				//Desativa os caches de memoria
				CADTipoProduto.desativarCache();
				CADCategoriasFiscais.desativarCache();
				CADMercadologico.desativarCache();
				CADConstantes.desativarCache();

				/* A carga completa de produtos e produtos compostos só é feita quando a lista de cadastros
				 * da carga base estiver vazia */
				if (cadastrosCargaBase.isEmpty()) {
					bancoRelacionamentoProdutos = new CADBancoRelacionamentosProduto(caminhoBase, CADConfigBdRelacionamentosProduto.getDescricao("nome"));
				    cadastroRelProdAgrup = new CadastroRelProdutoAgrupamento(new CADRelProdAgrupamento(bancoRelacionamentoProdutos));
					cadastroRelProdFornecedor = new CadastroRelProdutoFornecedor(new CADRelProdFornecedor(bancoRelacionamentoProdutos));
					cadastroRelProdReferencia = new CadastroRelProdutoReferencia(new CADRelProdReferencia(bancoRelacionamentoProdutos));
					cadastroMultEANPorLoja = new CadastroMultiploEANPorLoja(new CADMultiploEAN(bancoRelacionamentoProdutos));

					if (bancoRelacionamentoProdutos != null && !bancoRelacionamentoProdutos.isOpened()) {
						bancoRelacionamentoProdutos.reopen();
					}

					MontaProduto montaProduto = new MontaProduto(
							cadastroProdutos, cadastroTipoProduto, cadastroItemGrupo, cadastroCategoriaFiscal, cadastroMercadologico,
							cadastroPlanoPagamento, cadastroUnidadeEmbalagem, cadastroUnidadeQuantidade, cadastroNivelMercadologico,
							cadastroMontadora, cadastroRelProdAgrup,
							cadastroRelProdFornecedor, cadastroRelProdReferencia, cadastroMultEANPorLoja);

					// Record files are named prefix plus codLoja plus .txt inside caminhoBase,
					// e.g. Produtos_12.txt for store 12.
					String nomeArquivoProduto = new StringBuffer().append(caminhoBase).append("Produtos_").append(codLoja).append(".txt").toString();
					String registro = "";
					int qtdProcessados = 0;
					boolean emTrans = false;

					BufferedReader reader = null;

					if (bancoProdutos != null && !bancoProdutos.isOpened()) {
						bancoProdutos.reopen();
					}

					logger("preencheBaseComponente() -> Processando produtos...");

					try {
						File arquivo = new File(nomeArquivoProduto);
						reader = new BufferedReader(new FileReader(arquivo), 512);
						while ((registro = reader.readLine()) != null) {
							//Confirma e abre nova transação a cada 10000 registros
							if (qtdProcessados % 10000 == 0) {
								// A transaction spans 10000 records. At records 0, 10000, 20000
								// and so on, the open transaction is committed and a new one
								// begun. With 25000 records, commits happen at 10000 and 20000,
								// and the last 5000 are committed after the loop.
								if (emTrans) {
									bancoProdutos.commitTransaction();
									emTrans = false;
									logger(new StringBuffer().append("preencheBaseComponente() -> Quantidade Processados: ").append(qtdProcessados).toString());
								}
								bancoProdutos.beginTransaction(7);
								emTrans = true;
							}
							// Parsing sits outside the tolerant try, so a malformed line isn't
							// counted as an insert error; it ends the method with 4.
							DadosGerais dados = montaDadosGeraisProduto(registro);
							try {
								montaProduto.inclui(dados, false);
							} catch (Exception e) {
								logger("preencheBaseComponente() -> Erro ao inserir produto!", e);
								// Pre-increment: with a tolerance of 2 the third failed insert
								// aborts, and with 0 the first.
								if (++contadorErros > quantidadeMaxErroCadastroProdutos) {
									throw e;
								}
							}
							qtdProcessados++;
							// Cancellation stops after the current record, and what was inserted
							// is still committed below.
							if (cancelarProcessamentoBaseEpSp) {
								break;
							}
						}
						reader.close();
						logger(new StringBuffer().append("preencheBaseComponente() -> Total processados: ").append(qtdProcessados).toString());
						// Commits the last partial batch while getEmTransacao reports an open
						// transaction (not -1).
						if (bancoProdutos.getEmTransacao() != -1) {
							bancoProdutos.commitTransaction();
						}
					} catch (Exception e) {
						logger(new StringBuffer().append("preencheBaseComponente() -> Erro ao processar registro: ").append(qtdProcessados).toString(), e);
						if (reader != null) {
							reader.close();
						}
						// All three bases are rolled back and shut down. The method returns 10
						// when the tolerance was exceeded; otherwise the error is rethrown and
						// becomes 4.
						bancoProdutos.rollbackTransaction();
						bancoLojas.rollbackTransaction();
						bancoRelacionamentoProdutos.rollbackTransaction();
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						//Só retorna 10 quando muitos erros são atingidos,
						//caso contrário erro foi inesperado e será retornado 4
						if (contadorErros > quantidadeMaxErroCadastroProdutos) {
							return 10;
						}
						throw e;
					}

					logger(new StringBuffer().append(
							"preencheBaseComponente() -> Tempo processamento de produtos: ").append((System.currentTimeMillis() - t2) / 1000L).append(" segundos.").toString());

					//Decide aqui se foi cancelado ou não.
					if (cancelarProcessamentoBaseEpSp) {
						// A cancel during products skips the composites and reports 3.
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						return 3; //Cancelado pelo usuário
					}

					//Processa produto composto
					String nomeArquivoProdutoComposto = new StringBuffer().append(caminhoBase).append("ProdutoComposto_").append(codLoja).append(".txt").toString();

					t2 = System.currentTimeMillis();
					qtdProcessados = 0;
					contadorErros = 0;
					emTrans = false;

					logger("preencheBaseComponente() -> Processando produtos compostos...");

					try {
						// Composites link products and stores, so all three bases take part in
						// each batch.
						MontaRelProdutoComposto montaRelProdComp = new MontaRelProdutoComposto(cadastroRelProdComp, cadastroProdutos, cadastroLoja);
						File arquivo = new File(nomeArquivoProdutoComposto);
						reader = new BufferedReader(new FileReader(arquivo), 512);
						while ((registro = reader.readLine()) != null) {
							//Confirma e abre nova transação a cada 10000 registros
							if (qtdProcessados % 10000 == 0) {
								if (emTrans) {
									bancoProdutos.commitTransaction();
									bancoLojas.commitTransaction();
									bancoRelacionamentoProdutos.commitTransaction();
									emTrans = false;
									logger(new StringBuffer().append("preencheBaseComponente() -> Quantidade Processados: ").append(qtdProcessados).toString());
								}
								bancoProdutos.beginTransaction(7);
								bancoLojas.beginTransaction(6);
								bancoRelacionamentoProdutos.beginTransaction(7);
								emTrans = true;
							}
							// As with products, parse errors are not tolerated.
							DadosGerais dados = montaDadosGeraisProdutoComposto(registro);
							try {
								montaRelProdComp.inclui(dados, false);
							} catch (Exception e) {
								logger("preencheBaseComponente() -> Erro ao inserir produto composto!", e);
								if (++contadorErros > quantidadeMaxErroCadastroProdComposto) {
									throw e;
								}
							}
							qtdProcessados++;
							if (cancelarProcessamentoBaseEpSp) {
								break;
							}
						}
						reader.close();
						logger(new StringBuffer().append("preencheBaseComponente() -> Total processados: ").append(qtdProcessados).toString());
						// Each base is committed separately after the loop, only if it still has
						// an open transaction (the products' base keeps its state from the products'
						// commit, so an empty file opened none).
						if (emTrans && bancoProdutos.getEmTransacao() != -1) {
							bancoProdutos.commitTransaction();
						}
						if (bancoLojas.getEmTransacao() != -1) {
							bancoLojas.commitTransaction();
						}
						if (bancoRelacionamentoProdutos.getEmTransacao() != -1) {
							bancoRelacionamentoProdutos.commitTransaction();
						}
					} catch (Exception e) {
						logger(new StringBuffer().append("preencheBaseComponente() -> Erro ao processar registro: ").append(qtdProcessados).toString(), e);
						reader.close();
						bancoProdutos.rollbackTransaction();
						bancoLojas.rollbackTransaction();
						bancoRelacionamentoProdutos.rollbackTransaction();
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						//Só retorna 10 quando muitos erros são atingidos,
						//caso contrário erro foi inesperado e será retornado 4
						if (contadorErros > quantidadeMaxErroCadastroProdComposto) {
							return 10;
						}
						throw e;
					}

					logger(new StringBuffer().append(
							"preencheBaseComponente() -> Tempo processamento de produtos compostos: ").append((System.currentTimeMillis() - t2) / 1000L).append(" segundos.").toString());

					// The bases are shut down only after both files have been loaded.
					logger("preencheBaseComponente() -> Realizando shutdown na base de lojas...");
					bancoLojas.shutdown();
					logger("preencheBaseComponente() -> Realizando shutdown na base de relacionamento de produtos...");
					bancoRelacionamentoProdutos.shutdown();
					logger("preencheBaseComponente() -> Realizando shutdown na base de produtos...");
					bancoProdutos.shutdown();
				}

				// Also reached after a cancel in the composite phase, returning 3 before the other
				// loaders run.
				if (cancelarProcessamentoBaseEpSp) {
					return 3; //Cancelado pelo usuário
				}
			}
			// Each loader returns 1 when its cadastro isn't selected or its file is missing, so
			// absent files don't fail the load.
			retornoProcesso = processaGarantias(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaFaixaProdutoFinanceiro(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaGrupoFaixaProdutoFinanceiro(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaVigenciaPreco(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaDescontos(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaUsuarios(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
    		logger(new StringBuffer().append(
				"preencheBaseComponente() -> Tempo total do processamento da base: ").append((System.currentTimeMillis() - t1) / 1000L).append(" segundos.").toString());
			return 1; //Finalizado com sucesso
    	} catch (Exception e) {
    		// Covers errors rethrown by the loaders above and any other failure, such as a missing
    		// products file.
    		return 4; //Erro não tratado.
    	}
    }

	/**
	 * Loads GarantiaComplementar_<codLoja>.txt into the guarantee base when cadastro 158 is
	 * selected (or the load is full) and the file exists; otherwise it returns 1 untouched. It
	 * uses the same batches of 10000, takes its tolerance from GARANTIAS, and returns 1 when done,
	 * 3 when cancelled, 10 for too many insert errors, and 4 for any other error.
	 */
	private int processaGarantias(String caminhoBase, String codLoja) {
		String NOME_ARQUIVO_GARANTIA = caminhoBase + "GarantiaComplementar_"
				+ codLoja + ".txt";
		GarantiaComplementarExtensivel garantia = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADGarantiaComplementar cadGarantiaComplementar = null;
		CadastroGarantiaComplementar cadastroGarantiaComplementar = null;
		File arquivo = new File(NOME_ARQUIVO_GARANTIA);

		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaGarantias() -> Processando garantias...");

			// Read before the try, so a non-numeric value propagates to preencheBaseComponente and
			// gives 4.
			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("GARANTIAS"));

			BufferedReader reader = null;
			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, CADConfigBdGarantiaComplementar.getDescricao("nome"));
				cadGarantiaComplementar = new CADGarantiaComplementar(
						bancoGarantiaComplementar);
				cadastroGarantiaComplementar = new CadastroGarantiaComplementar(
						cadGarantiaComplementar);

				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened())
					bancoGarantiaComplementar.reopen();

				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaGarantias() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					// Parse errors bypass the tolerance count and end in 4.
					garantia = montaGarantiaComplementar(registro);

					try {
						cadastroGarantiaComplementar.inclui(garantia, false);
					} catch (Exception ex) {
						logger("processaGarantias() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						contadorErros++;

						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				// The reader is closed before the final commit; the shutdown further down runs
				// after both success and cancel.
				reader.close();

				logger("processaGarantias() -> Total "
						+ "processados: " + qtdProcessados);

				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				logger("processaGarantias() -> Erro ao processar registro: "
						+ qtdProcessados, e);

				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				try {
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaGarantias() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			logger("processaGarantias() -> Tempo processamento "
					+ "de garantia complementar: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			// The cancel test comes after the shutdown, so the base is closed on the cancel path
			// too.
			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		return 1;
	}

	/**
	 * Same structure as processaGarantias, for ProdutoFinanceiroFaixa_<codLoja>.txt, cadastro 158
	 * and the FAIXA_PRODUTO_FINANCEIRO tolerance; the ranges are written to the guarantee base.
	 */
	private int processaFaixaProdutoFinanceiro(String caminhoBase,
			String codLoja) {
		String NOME_ARQUIVO_FAIXA = caminhoBase
				+ "ProdutoFinanceiroFaixa_" + codLoja + ".txt";
		FaixaValorProdutoFinanceiro faixa = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADFaixaProdutoFinanceiro cadFaixaProdutoFinanceiro = null;
		CadastroFaixaProdutoFinanceiro cadastroFaixaProdutoFinanceiro = null;
		File arquivo = new File(NOME_ARQUIVO_FAIXA);

		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaFaixaProdutoFinanceiro() -> Processando faixa produto financeiro...");

			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("FAIXA_PRODUTO_FINANCEIRO"));

			BufferedReader reader = null;

			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, CADConfigBdGarantiaComplementar.getDescricao("nome"));
				
				CSIDebug.println("processaFaixaProdutoFinanceiro() -> Teste bancoGarantiaComplementar.isOpened().");

				// Here the base is reopened before the DAL objects are built.
				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened()) {
					bancoGarantiaComplementar.reopen();
					
					CSIDebug.println("processaFaixaProdutoFinanceiro() -> bancoGarantiaComplementar.reopen().");
				}

				cadFaixaProdutoFinanceiro = new CADFaixaProdutoFinanceiro(
						bancoGarantiaComplementar);
				cadastroFaixaProdutoFinanceiro = new CadastroFaixaProdutoFinanceiro(
						cadFaixaProdutoFinanceiro);

				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaFaixaProdutoFinanceiro() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					faixa = montaFaixaProdutoFinanceiro(registro);

					try {
						cadastroFaixaProdutoFinanceiro.inclui(faixa, false);
					} catch (Exception ex) {
						logger("processaFaixaProdutoFinanceiro() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						contadorErros++;

						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				reader.close();

				logger("processaFaixaProdutoFinanceiro() -> Total "
						+ "processados: " + qtdProcessados);

				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				logger("processaFaixaProdutoFinanceiro() -> Erro ao "
						+ "processar registro: " + qtdProcessados, e);

				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				try {
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaFaixaProdutoFinanceiro() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			logger("processaFaixaProdutoFinanceiro() -> Tempo processamento "
					+ "de faixa de produto financeiro: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		return 1;
	}

	/**
	 * Same structure again, for ProdutoFinanceiroGrupoFaixa_<codLoja>.txt, cadastro 158 and
	 * GRUPO_FAIXA_PRODUTO_FINANCEIRO, writing to the guarantee base.
	 */
	private int processaGrupoFaixaProdutoFinanceiro(String caminhoBase,
			String codLoja) {
		String NOME_ARQUIVO_GRUPO_FAIXA = caminhoBase
				+ "ProdutoFinanceiroGrupoFaixa_" + codLoja + ".txt";
		ValorVigenciaGrupoFaixa valorGrupoFaixa = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADValorVigenciaGrupoFaixa cadGrupoFaixaProdutoFinanceiro = null;
		CadastroValorVigenciaGrupoFaixa cadastroGrupoFaixaProdutoFinanceiro = null;
		File arquivo = new File(NOME_ARQUIVO_GRUPO_FAIXA);

		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaGrupoFaixaProdutoFinanceiro() -> Processando grupo faixa produto financeiro...");

			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("GRUPO_FAIXA_PRODUTO_FINANCEIRO"));

			BufferedReader reader = null;

			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, CADConfigBdGarantiaComplementar.getDescricao("nome"));
				
				CSIDebug.println("processaFaixaProdutoFinanceiro() -> Teste bancoGarantiaComplementar.isOpened().");

				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened()) {
					bancoGarantiaComplementar.reopen();
					
					CSIDebug.println("processaFaixaProdutoFinanceiro() -> bancoGarantiaComplementar.reopen().");
				}

				cadGrupoFaixaProdutoFinanceiro = new CADValorVigenciaGrupoFaixa(
						bancoGarantiaComplementar);
				cadastroGrupoFaixaProdutoFinanceiro = new CadastroValorVigenciaGrupoFaixa(
						cadGrupoFaixaProdutoFinanceiro);

				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaGrupoFaixaProdutoFinanceiro() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					valorGrupoFaixa = montaValorVigenciaGrupoFaixa(registro);

					try {
						cadastroGrupoFaixaProdutoFinanceiro.inclui(
								valorGrupoFaixa, false);
					} catch (Exception ex) {
						logger("processaGrupoFaixaProdutoFinanceiro() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						contadorErros++;

						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				reader.close();

				logger("processaGrupoFaixaProdutoFinanceiro() -> Total "
						+ "processados: " + qtdProcessados);

				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				logger("processaGrupoFaixaProdutoFinanceiro() -> Erro ao "
						+ "processar registro: " + qtdProcessados, e);

				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				try {
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaGrupoFaixaProdutoFinanceiro() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			logger("processaGrupoFaixaProdutoFinanceiro() -> Tempo processamento "
					+ "de grupo faixa de produto financeiro: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		return 1;
	}

	/**
	 * Loads VigenciaPreco_<codLoja>.txt from caminhoBase, one record per line, into the price
	 * validities' base (named by CADBdVigenciaPreco).
	 */
	private int processaVigenciaPreco(String caminhoBase, String codLoja)
	{
		// Returns 1 untouched when cadastro 159 isn't selected or the file is missing; otherwise
		// it returns 1, 3, 10 or 4 as the other loaders do.
		final String NOME_ARQUIVO_DESCONTOS = caminhoBase + "VigenciaPreco_" + codLoja + ".txt";
		
		String registro = "";
		VigenciaPreco vigencia;
		int qtdProcessados = 0;
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoVigenciaPreco bancoVigenciaPreco = null;
		CADVigenciaPreco cadVigenciaPreco = null;
		CadastroVigenciaPreco cadastroVigenciaPreco = null;
		
		File arquivo = new File(NOME_ARQUIVO_DESCONTOS);

		if(!verificaGeracaoCadastro(159) || !arquivo.exists())
		{
			return 1;	
		}
		
		logger("processaVigenciaPreco() -> Processando vigência preço...");		
		

		if(pwCargaBase != null)
		{
			// A non-numeric VIGENCIA value throws out of the method, outside its own catch.
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("VIGENCIA"));					
		}
		
		
		BufferedReader reader = null;
		
		try 
		{
			bancoVigenciaPreco = new CADBancoVigenciaPreco(caminhoBase, CADConfigBdVigenciaPreco.getDescricao("nome"));
			cadVigenciaPreco = new CADVigenciaPreco(bancoVigenciaPreco);
			cadastroVigenciaPreco = new CadastroVigenciaPreco(cadVigenciaPreco);

			if(bancoVigenciaPreco != null && !bancoVigenciaPreco.isOpened())
			{
				bancoVigenciaPreco.reopen();	
			}			
		
			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{			
				// commits and opens a new transaction every 10000 records
				if((qtdProcessados % 10000) == 0)
				{
					if(transacaoEmAndamento)
					{
						bancoVigenciaPreco.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaVigenciaPreco() -> Quantidade Processados: " + qtdProcessados);
					}
					
					bancoVigenciaPreco.beginTransaction(7);
					transacaoEmAndamento = true;	
				}
			
				// A parse failure escapes the tolerant try and gives 4.
				vigencia = montaVigenciaPreco(registro);
			
				try 
				{
					cadastroVigenciaPreco.inclui(vigencia,false);
				}
				catch (Exception e)
				{
					logger("processaVigenciaPreco() -> Erro ao inserir vigência preço!",e);
					
					contadorErros++;
					
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}
				}
			
				qtdProcessados++;
			
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}				
			}
		
			reader.close();					
		
			logger("processaVigenciaPreco() -> Total processados: " + qtdProcessados);
			
			if(bancoVigenciaPreco.getEmTransacao() != -1)
			{
				bancoVigenciaPreco.commitTransaction();
			}

		} 
		catch (Exception e) 
		{
			logger("processaVigenciaPreco() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();	
				bancoVigenciaPreco.rollbackTransaction();				
			}
			catch(Exception ex)
			{
				logger(e);	
			}
		
			try 
			{
				bancoVigenciaPreco.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			// Returns 10 when the tolerance was exceeded and 4 for any other failure.
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}				
		} 

		try 
		{
			logger("processaVigenciaPreco() -> Realizando shutdown na base de vigência preço...");
			
			bancoVigenciaPreco.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
	
		logger("processaVigenciaPreco() -> Tempo processamento de vigência preço: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		
		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Loads Descontos_<codLoja>.txt into the discount-type base for cadastro 161, with tolerance
	 * TIPODESCONTOMERCADOLOGICO and batches of 10000; its results follow the other loaders.
	 */
	private int processaDescontos(String caminhoBase, String codLoja)
	{
		final String NOME_ARQUIVO_DESCONTOS = caminhoBase + "Descontos_" + codLoja + ".txt";
		
		String registro = "";
		TipoDescontoProdutoMercadologicoExtensivel desconto;
		int qtdProcessados = 0;
		int contadorErros = 0;
		int quantidadeMaxErroCadastro = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico = null;
		CADTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico = null;
		CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico = null;
		
		File arquivo = new File(NOME_ARQUIVO_DESCONTOS);

		if(!verificaGeracaoCadastro(161) || !arquivo.exists())
		{
			return 1;	
		}
		
		logger("processaDescontos() -> Processando descontos...");		
		
		if(pwCargaBase != null)
		{
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("TIPODESCONTOMERCADOLOGICO"));					
		}
		
		BufferedReader reader = null;
		
		try 
		{
			bancoTipoDescontoProdutoMercadologico = new CADBancoTipoDescontoProdutoMercadologico(caminhoBase, CADConfigBdTipoDescontoProdutoMercadologico.getDescricao("nome"));
			cadTipoDescontoProdutoMercadologico = new CADTipoDescontoProdutoMercadologico(bancoTipoDescontoProdutoMercadologico);
			cadastroTipoDescontoProdutoMercadologico = new CadastroTipoDescontoProdutoMercadologico(cadTipoDescontoProdutoMercadologico);

			if(bancoTipoDescontoProdutoMercadologico != null && !bancoTipoDescontoProdutoMercadologico.isOpened())
			{
				bancoTipoDescontoProdutoMercadologico.reopen();	
			}			
		
			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{
				// The batch boundary falls at every 10000th record.
				if((qtdProcessados % 10000) == 0)
				{
					if(transacaoEmAndamento)
					{
						bancoTipoDescontoProdutoMercadologico.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaDescontos() -> Quantidade Processados: " + qtdProcessados);
					}
			
					bancoTipoDescontoProdutoMercadologico.beginTransaction(7);
					transacaoEmAndamento = true;	
				}
			
				desconto = montaDesconto(registro);
			
				try 
				{
					cadastroTipoDescontoProdutoMercadologico.inclui(desconto, false);
				}
				catch (Exception e)
				{
					logger("processaDescontos() -> Erro ao inserir desconto!", e);
					
					contadorErros++;
					
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}
				}
			
				qtdProcessados++;
				
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}						
				
			}
		
			reader.close();					
		
			logger("processaDescontos() -> Total processados: " + qtdProcessados);

			if(bancoTipoDescontoProdutoMercadologico.getEmTransacao() != -1)
			{
				bancoTipoDescontoProdutoMercadologico.commitTransaction();
			}
		} 
		catch (Exception e) 
		{
			logger("processaDescontos() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();			
				bancoTipoDescontoProdutoMercadologico.rollbackTransaction();	
			}
			catch(Exception ex)
			{
				logger(e);	
			}
			
			try 
			{
				bancoTipoDescontoProdutoMercadologico.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}			
		} 

		try 
		{
			logger("processaDescontos() -> Realizando shutdown na base de descontos...");
			
			bancoTipoDescontoProdutoMercadologico.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
	
		logger("processaDescontos() -> Tempo processamento de descontos: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Loads Usuarios_<codLoja>.txt into the products' base, using the "USUARIO" tolerance
	 * and record type 5. Commits come every 1000 records instead of 10000.
	 */
	private int processaUsuarios(String caminhoBase, String codLoja)
	{
		// Users are written into the products base found in caminhoBase, alongside functions,
		// mercadologico and payment plans that MontaUsuario consults.
		final String NOME_ARQUIVO_USUARIOS = caminhoBase + "Usuarios_" + codLoja + ".txt";
		
		String registro = "";
		DadosGerais dados;
		int qtdProcessados = 0;
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoProdutos bancoProdutos = null;
		
		CadastroPlanoPagamento cadastroPlanoPagamento = null;
		CadastroMercadologico cadastroMercadologico = null;
		
		CadastroUsuarios cadastroUsuarios = null;
		CadastroFuncoes cadastroFuncoes = null;

		File arquivo = new File(NOME_ARQUIVO_USUARIOS);

		if(!verificaGeracaoCadastro(5) || !arquivo.exists())
		{
			return 1;	
		}

		logger("processaUsuarios() -> Processando usuarios...");		

		if(pwCargaBase != null)
		{
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("USUARIO"));
			logger("processaUsuarios() -> Recuperando tolerancia a erro...");
		}
		
		logger("processaUsuarios() -> Tolerancia erro cadastro: " + quantidadeMaxErroCadastro);
		
		BufferedReader reader = null;
		
		try 
		{
			bancoProdutos = new CADBancoProdutos(caminhoBase, CADConfigBdProdutos.getDescricao("nome"));	
			
			if(bancoProdutos != null && !bancoProdutos.isOpened())
			{
				bancoProdutos.reopen();	
			}			
			
			logger("processaUsuarios() -> Banco de produtos: " + bancoProdutos);
			
			cadastroFuncoes = new CadastroFuncoes(new CADFuncoes(bancoProdutos));
			cadastroUsuarios = new CadastroUsuarios(new CADUsuarios(bancoProdutos));
			cadastroMercadologico = new CadastroMercadologico(new CADMercadologico(bancoProdutos));
			cadastroPlanoPagamento = new CadastroPlanoPagamento(new CADPlanoPagamento(bancoProdutos));

			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{
				if((qtdProcessados % 1000) == 0)
				{
					if(transacaoEmAndamento)
					{
						bancoProdutos.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaUsuarios() -> Quantidade Processados: " + qtdProcessados);
					}
			
					bancoProdutos.beginTransaction(7);
					transacaoEmAndamento = true;	
				
				}
				
				// Parse errors bypass the tolerance count and give 4.
				dados = montaUsuario(registro);
			
				try 
				{
					// A new MontaUsuario is built for each record, over the same cadastros.
					MontaUsuario monta = new MontaUsuario(cadastroUsuarios, cadastroFuncoes, cadastroMercadologico, cadastroPlanoPagamento, null);			
					monta.inclui(dados);
				}
				catch (Exception e)
				{
					logger("processaUsuarios() -> Erro ao inserir usuário!",e);
					
					contadorErros++;
					
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}					
				}
			
				qtdProcessados++;
				
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}								
			}
		
			reader.close();					
		
			logger("processaUsuarios() -> Total processados: " + qtdProcessados);
			
			if(bancoProdutos.getEmTransacao() != -1)
			{
				bancoProdutos.commitTransaction();
			}
			
		}
		catch (Exception e) 
		{
			logger("processaUsuarios() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();	
				bancoProdutos.rollbackTransaction();				
			}
			catch(Exception ex)
			{
				logger(e);	
			}
		
			try 
			{
				bancoProdutos.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}			
		} 

		try 
		{
			logger("processaUsuarios() -> Realizando shutdown na base de produtos (usuário)...");
			
			bancoProdutos.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
		
	
		logger("processaUsuarios() -> Tempo processamento de usuários: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}	

	/**
	 * Turns one "~_~" delimited product record into a DadosProduto, filling
	 * codes, packaging, prices, dates, specific product information and tax
	 * fields.
	 */
	private DadosGerais montaDadosGeraisProduto(String registro) throws Exception {

		// Expects 72 fields, indexes 0 to 71, read strictly in order through camposIndex; a
		// shorter record throws ArrayIndexOutOfBoundsException. The negative split limit keeps
		// trailing empty fields, so empty last columns still count.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador, -2);
		String tmp = "";

		int camposIndex = 0;

		// hh is the 12-hour hour field; this one pattern parses every date in the record.
		SimpleDateFormat formatDataHora = new SimpleDateFormat(
				"dd/MM/yyyy hh:mm:ss");
		// /////////////////////////////////////////////////////////////
		// Dados
		// /////////////////////////////////////////////////////////////

		DadosProduto dados = new DadosProduto();

		DadoCodGeral codProduto = new DadoCodGeral();
		codProduto.setValor(new CodGeral(campos[camposIndex]));
		dados.setNscu(codProduto);

		/*
		 * Codigo Externo
		 */
		DadoString codProdutoExterno = new DadoString();
		codProdutoExterno.setValor(campos[++camposIndex]);
		dados.setCodigoExterno(codProdutoExterno);

		/*
		 * Multipla Embalagem
		 */
		DadoMultiplaEmbalagem multiEmb = new DadoMultiplaEmbalagem();
		DadoCodAutomacao codAutomacao = new DadoCodAutomacao();
		CodAutomacao codAut = new CodAutomacao(campos[++camposIndex]);
		// The automation code is stored as code, '-', check digit, as CodAutomacao splits it.
		codAutomacao.setCodigo(codAut.getCodigo() + "-" + codAut.getDigito());
		codAutomacao.setTipo(campos[++camposIndex]);
		multiEmb.setCodigoAutomacao(codAutomacao);

		DadosEmbalagemQuantidade dadoEmb = new DadosEmbalagemQuantidade();
		tmp = campos[++camposIndex];
		// Blank numeric fields leave the value unset instead of failing.
		if (tmp != null && !tmp.trim().equals("")) {
			dadoEmb.setQuantidade(new CSIBigDecimal(tmp));
		}
		dadoEmb.setUnidade(campos[++camposIndex]);
		dadoEmb.getUnidade().setAltera(true);
		multiEmb.setEmbalagemVenda(dadoEmb);

		DadoOpcaoVetorMultiplaEmbalagem opcaoVetor = new DadoOpcaoVetorMultiplaEmbalagem();
		opcaoVetor.setMultiplaEmbalagem(multiEmb);

		Vector vetor = new Vector();
		vetor.add(opcaoVetor);

		DadoVetor dadoVetor = new DadoVetor();
		dadoVetor.setValor(vetor);

		dados.setMultiplasEmbalagens(dadoVetor);

		DadoCSIBigDecimal qtdUnitaria = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			qtdUnitaria.setValor(new CSIBigDecimal(tmp));
		}

		dados.setQtdeUnitariaLiquida(qtdUnitaria);

		DadoCSIBigDecimal vlCustoUnitario = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			vlCustoUnitario.setValor(new CSIBigDecimal(tmp));
		}
		dados.setCustoUnitario(vlCustoUnitario);

		DadoBoolean indicador = new DadoBoolean();
		// Only the first character is used, so an empty field throws
		// StringIndexOutOfBoundsException.
		indicador.setValor(ConversorTiposBanco.charToBoolean(campos[++camposIndex].charAt(0)));
		dados.setIndicadorIsencaoPISCOFINS(indicador);

		/*
		 * Peso Bruto
		 */
		DadoCSIBigDecimal pesoBruto = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			pesoBruto.setValor(new CSIBigDecimal(tmp));
		}
		dados.setPesoBruto(pesoBruto);

		/*
		 * Peso Liquido
		 */
		DadoCSIBigDecimal pesoLiquido = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("")) {
			pesoLiquido.setValor(new CSIBigDecimal(tmp));
		}
		pesoLiquido.setAltera(true);
		dados.setPesoLiquido(pesoLiquido);

		/*
		 * Descricao Completa
		 */
		DadoString descCompleta = new DadoString();
		descCompleta.setValor(campos[++camposIndex]);
		dados.setDescricaoCompleta(descCompleta);

		/*
		 * Descricao Compacta
		 */
		DadoString descCompacta = new DadoString();
		descCompacta.setValor(campos[++camposIndex]);
		dados.setDescricaoCompacta(descCompacta);

		/*
		 * Pais de fabricacao
		 */
		DadoString paisFabricacao = new DadoString();
		paisFabricacao.setValor(campos[++camposIndex]);
		dados.setPaisFabricacao(paisFabricacao);

		DadoString path = new DadoString();
		path.setValor(campos[++camposIndex]);
		dados.setReferenciaImagem(path);

		/*
		 * Embalagem de compra
		 */
		DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
		embalagem.setUnidade(campos[++camposIndex]);
		// The purchase packaging quantity is parsed with no blank check.
		embalagem.setQuantidade(new CSIBigDecimal(campos[++camposIndex]));
		dados.setEmbalagemCompra(embalagem);

		/*
		 * Mercadologico
		 */
		DadoString mercadologico = new DadoString();
		mercadologico.setValor(campos[++camposIndex]);
		mercadologico.setDescricao(campos[++camposIndex]);
		dados.setMercadologico(mercadologico);

		DadoString unidade = new DadoString();
		unidade.setValor(campos[++camposIndex]);
		dados.setUnidadeQtde(unidade);

		DadoString tipoEtiquetaProduto = new DadoString();
		tipoEtiquetaProduto.setValor(campos[++camposIndex]);
		dados.setTipoEtiquetasProduto(tipoEtiquetaProduto);

		DadoString tipoEtiquetaGondola = new DadoString();
		tipoEtiquetaGondola.setValor(campos[++camposIndex]);
		dados.setTipoEtiquetasGondola(tipoEtiquetaGondola);

		DadoString origemProduto = new DadoString();
		origemProduto.setValor(campos[++camposIndex]);
		dados.setOrigemProduto(origemProduto);

		DadoString tipoProduto = new DadoString();
		tipoProduto.setValor(campos[++camposIndex]);
		tipoProduto.setDescricao(campos[++camposIndex]);
		dados.setTipoProduto(tipoProduto);

		/*
		 * Categoria Fiscal
		 */
		DadoString catFiscal = new DadoString();
		catFiscal.setValor(campos[++camposIndex]);
		dados.setCategoriaFrenteLoja(catFiscal);

		/*
		 * Datas Adicionais
		 */
		DadoData dataCad = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			dataCad.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
		dados.setDataCadastro(dataCad);

		DadoData val = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			val
					.setValor(ConversorTiposBanco.transformaData(formatDataHora
							.parse(tmp)));
		dados.setDataValidade(val);

		DadoData inicVal = new DadoData();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			inicVal.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
		dados.setDataInicioValidade(inicVal);

		/*
		 * Informações especificas dos produtos
		 */
		tmp = campos[++camposIndex];
		// Chooses which specific-information object the switch below builds: 1 food, 2 medicine, 3
		// fashion, 4 textile, 5 computing; blank or other values build none. All seven related
		// fields are read regardless, which keeps the index aligned.
		int tipoInfoEspecifica = 0;
		if (tmp != null && !tmp.trim().equals("")) {
			tipoInfoEspecifica = Integer.parseInt(tmp);
		}

		DadoInformacoesEspecificasProduto dadoInfoEspec = new DadoInformacoesEspecificasProduto();

		/*
		 * Alimentos
		 */
		String tipoPrepAlimento = campos[++camposIndex];
		String infoNutricionais = campos[++camposIndex];

		/*
		 * Medicamento
		 */
		String loteMedicamento = campos[++camposIndex];

		/*
		 * Moda
		 */
		String tamanhoRoupa = campos[++camposIndex];
		String corRoupa = campos[++camposIndex];

		/*
		 * Textil
		 */
		String compRoupa = campos[++camposIndex];
		/*
		 * Informatica
		 */
		String infoProduto = campos[++camposIndex];

		final int INF_ESP_ALIMENTO = 1;
		final int INF_ESP_MEDICAMENTO = 2;
		final int INF_ESP_MODA = 3;
		final int INF_ESP_TEXTIL = 4;
		final int INF_ESP_INFOMATICA = 5;

		switch (tipoInfoEspecifica) {
		case INF_ESP_ALIMENTO:
			// The preparation type must be a constant known to TiposPreparo.
			Alimento alim = new Alimento(TiposPreparo
					.getConstante(tipoPrepAlimento));
			alim.setInfoNutricionais(infoNutricionais);
			dadoInfoEspec.setInformacoes(alim);
			break;
		case INF_ESP_MEDICAMENTO:
			dadoInfoEspec.setInformacoes(new Medicamento(loteMedicamento));
			break;
		case INF_ESP_MODA:
			Moda moda = new Moda();
			moda.setTamanho(tamanhoRoupa);
			moda.setCor(corRoupa);
			dadoInfoEspec.setInformacoes(moda);
			break;
		case INF_ESP_TEXTIL:
			Textil textil = new Textil();
			textil.setComposicao(compRoupa);
			dadoInfoEspec.setInformacoes(textil);
			break;
		case INF_ESP_INFOMATICA:
			Informatica informatica = new Informatica();
            informatica.setinfoEspecifica(infoProduto);
            dadoInfoEspec.setInformacoes(informatica);
            break;
		}

		/*
		 * Margem Teorica
		 */
		DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals(""))
			dadoMargem.setValor(new CSIBigDecimal(tmp));
		dados.setMargemTeorica(dadoMargem);

		/*
		 * Precos de Custo
		 */
		tmp = campos[++camposIndex];
		// Each price block reads type, value, origin and dates. montaPreco turns type 1 into
		// PrecoPadrao, type 2 into PrecoTemporario and anything else into PrecoVenda.
		int tipoPrecoCusto = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoCusto = Integer.parseInt(tmp);

		String valorPrecoCusto = campos[++camposIndex];
		String origPrecoCusto = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoCusto = ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoCusto = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoCusto = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoCusto = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		// split never yields null elements, so the CSIBigDecimal is always built from the field
		// text.
		Preco precoCusto = montaPreco(tipoPrecoCusto,
				valorPrecoCusto == null ? null : new CSIBigDecimal(
						valorPrecoCusto), origPrecoCusto, dataPrecoCusto,
				dataIniPrecoCusto, dataFimPrecoCusto);

		DadoPreco prcCusto = new DadoPreco();
		prcCusto.setValor(precoCusto);
		dados.setPrecoCusto(prcCusto);

		/*
		 * Precos de Venda Padrao
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoPadrao = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoPadrao = Integer.parseInt(tmp);

		String valorPrecoPadrao = campos[++camposIndex];

		String origPrecoPadrao = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoPadrao = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoPadrao = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		// The cast needs montaPreco to return a PrecoPadrao, which its type-1 branch does; the
		// period dates are passed as null.
		PrecoPadrao precoPadrao = (PrecoPadrao) montaPreco(tipoPrecoPadrao,
				valorPrecoPadrao == null ? null : new CSIBigDecimal(
						valorPrecoPadrao), origPrecoPadrao, dataPrecoPadrao,
				null, null);

		DadoPrecoPadrao prcPadrao = new DadoPrecoPadrao();
		prcPadrao.setValor(precoPadrao);
		dados.setPrecoPadrao(prcPadrao);

		/*
		 * Precos de Transferencia
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoTrans = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoTrans = Integer.parseInt(tmp);

		String valorPrecoTrans = campos[++camposIndex];

		String origPrecoTrans = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoTrans = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoTrans = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		Preco precoTransfer = montaPreco(tipoPrecoTrans,
				valorPrecoTrans == null ? null : new CSIBigDecimal(
						valorPrecoTrans), origPrecoTrans, dataPrecoTrans,
				dataIniPrecoTrans, dataFimPrecoTrans);

		DadoPreco prcTransferencia = new DadoPreco();
		prcTransferencia.setValor(precoTransfer);
		dados.setPrecoTransaferencia(prcTransferencia);

		/*
		 * Precos de Venda Praticado
		 */
		tmp = campos[++camposIndex];
		int tipoPrecoVenda = 0;
		if (tmp != null && !tmp.trim().equals(""))
			tipoPrecoVenda = Integer.parseInt(tmp);

		String valorPrecoVenda = campos[++camposIndex];

		String origPrecoVenda = campos[++camposIndex];

		tmp = campos[++camposIndex];
		Data dataPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataIniPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataIniPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));

		tmp = campos[++camposIndex];
		Data dataFimPrecoVenda = null;
		if (tmp != null && !tmp.trim().equals(""))
			dataFimPrecoVenda = ConversorTiposBanco
					.transformaData(formatDataHora.parse(tmp));
		/*
		 * CST
		 */
		tmp = campos[++camposIndex];

		DadoLong cst = new DadoLong();
		// The literal text null becomes 0, while an empty field makes parseLong throw.
		if (tmp != null && !tmp.equals("null")) {
			cst.setValor(Long.parseLong(tmp));
		} else {
			cst.setValor(0L);
		}
		dados.setCST(cst);
		

		/*
		 * Percentual de imposto Medio
		 */
		
		
		tmp = campos[++camposIndex];
		
		// The literal null skips the field; a comma decimal is turned into a dot, so 12,5 becomes
		// 12.5; a NumberFormatException leaves the field unset.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percentualImpostoMedio = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percentualImpostoMedio.setValor(valor);
					dados.setPercentualImpostoMedio(percentualImpostoMedio);
					percentualImpostoMedio = dados
							.getPercentualImpostoMedio();
	
			}catch(NumberFormatException err){
				
			}

		}
		
		
		/*
		 * NCM
		 */
        tmp = campos[++camposIndex];

        DadoLong ncm = new DadoLong();
        if (tmp != null && !tmp.equals("null")) {
            ncm.setValor(Long.parseLong(tmp));
        } else {
            ncm.setValor(0L);
        }
        dados.setNCM(ncm);

		// Built after CST, the tax percentage and NCM have been read, although its fields came
		// earlier; the cast needs montaPreco to return a PrecoVenda.
		PrecoVenda precoVenda = (PrecoVenda) montaPreco(tipoPrecoVenda,
				valorPrecoVenda == null ? null : new CSIBigDecimal(
						valorPrecoVenda), origPrecoVenda, dataPrecoVenda,
				dataIniPrecoVenda, dataFimPrecoVenda);

		DadoPrecoVenda prcVenda = new DadoPrecoVenda();
		prcVenda.setValor(precoVenda);
		dados.setPrecoPraticado(prcVenda);

		/*----------------- Percentual de imposto medio federal -----------------------*/
		tmp = campos[++camposIndex];
		
		// The federal, state and municipal percentages follow the same null and comma rules.
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedFederal = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedFederal.setValor(valor);
					dados.setPercentualImpostoMedioFederal(percImpMedFederal);
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/


		/*----------------- Percentual de imposto medio estadual ----------------------*/
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedEstadual = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedEstadual.setValor(valor);
					dados.setPercentualImpostoMedioEstadual(percImpMedEstadual);
			
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/


		/*----------------- Percentual de imposto medio municipal ---------------------*/
		tmp = campos[++camposIndex];
		if (tmp != null && !tmp.trim().equals("null")) {
			
			 
		
			try{
			      	
					DadoCSIBigDecimal percImpMedMunicipal = new DadoCSIBigDecimal();
	
					CSIBigDecimal valor = new CSIBigDecimal(tmp.replaceAll(",", "."));
					percImpMedMunicipal.setValor(valor);
					dados.setPercentualImpostoMedioMunicipal(percImpMedMunicipal);
	
			}catch(NumberFormatException err){
				
			}

		}
		/*----------------------------------------------------------------------------------*/		
		
		
		/*-----------------CFOP -----------------------*/

		DadoString cfop = new DadoString();
		// The last six fields, CFOP through IMEI, are stored as raw strings.
		cfop.setValor(campos[++camposIndex]);

		dados.setCfop(cfop);
		/*-------------------------------------------------------------*/
		/*-----------------CST Pis-----------------------*/

		DadoString cstPis = new DadoString();
		cstPis.setValor(campos[++camposIndex]);
		dados.setCstPis(cstPis);
		/*-------------------------------------------------------------*/

		/*-----------------CST Cofins-----------------------*/
		DadoString cstCofins = new DadoString();
		cstCofins.setValor(campos[++camposIndex]);
		dados.setCstCofins(cstCofins);

		/*-------------------------------------------------------------*/

		/*-----------------Kit-----------------------*/
		DadoString flagKit = new DadoString();
		flagKit.setValor(campos[++camposIndex]);
		dados.setFlagKit(flagKit);
		/*-------------------------------------------------------------*/

		/*-----------------CEST-----------------------*/
		DadoString codCest = new DadoString();
		codCest.setValor(campos[++camposIndex]);
		dados.setCodCest(codCest);
		/*-------------------------------------------------------------*/

		/*-----------------imei-----------------------*/
		DadoString imei = new DadoString();
		imei.setValor(campos[++camposIndex]);
		dados.setSolicitaIMEI(imei);
		/*-------------------------------------------------------------*/

		return dados;
	}

	private Preco montaPreco(int tipoPreco, CSIBigDecimal valPreco, String origemPreco, Data dataIni,
			Data dataIniPer, Data dataFimPer) throws ExcecaoLocal
	{
		
		// Type codes used by the product parser: 1 standard, 2 temporary, and any other value a
		// selling price.
		final int TIPO_PRECO_PADRAO = 1;
		final int TIPO_PRECO_TEMPORARIO = 2;
		
		Preco preco;
		if(tipoPreco == TIPO_PRECO_PADRAO)
			preco = new PrecoPadrao();
		else if(tipoPreco == TIPO_PRECO_TEMPORARIO)
			preco = new PrecoTemporario();
		else
			preco = new PrecoVenda();
		
		preco.setValor(valPreco);
		
		// The origin applies only to PrecoVenda instances, and the period only to temporary prices
		// when both dates are present.
		if(preco instanceof PrecoVenda)
			((PrecoVenda)preco).setOrigemPreco(new Constante(origemPreco,""));
		
		if(dataIni != null)
			preco.setDataInicio(dataIni);
		
		if(tipoPreco == TIPO_PRECO_TEMPORARIO)
		{
			if(dataIniPer != null && dataFimPer != null)
			{
				Periodo periodoPreco = new Periodo(dataIniPer, dataFimPer);
				((PrecoTemporario)preco).setPeriodo(periodoPreco);
			}
		}
		
		return preco;
	}

	private DadosGerais montaDadosGeraisProdutoComposto(String registro) throws Exception
	{
		// Nine fields: type, quantity, unit price, two ignored fields, composite code, element
		// code, store and element description. This split has no limit, so trailing empty fields
		// are dropped; a record ending in an empty description is too short and throws.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador);
		String tmp = "";
		int camposIndex = 0;
		
		DadosRelProdutoComposto dadoProcComp = new DadosRelProdutoComposto();
		
		DadoInt tpProd = new DadoInt();
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			tpProd.setValor(Integer.parseInt(tmp));			
		}
		dadoProcComp.setTipoProduto(tpProd);			
		
		DadoCSIBigDecimal qtdProd = new DadoCSIBigDecimal();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){				 
			qtdProd.setValor(new CSIBigDecimal(tmp));
		}
		dadoProcComp.setQtdElementoNoComposto(qtdProd);
		
		DadoCSIBigDecimal precoUnit = new DadoCSIBigDecimal();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals(""))
		{
			precoUnit.setValor(new CSIBigDecimal(tmp));
			// A blank unit price sets the element price to null rather than to an empty value.
			dadoProcComp.setPrecoUnitarioElemento(precoUnit);
		}
		else
			dadoProcComp.setPrecoUnitarioElemento(null);
		
		// dois campos ignorados
		camposIndex++;
		camposIndex++;
		
		DadoPeriodo vig = new DadoPeriodo();
		// The price validity period is always left empty.
		vig.setValor(null);
		dadoProcComp.setVigenciaPreco(vig);
		
		
		DadoCodGeral codComposto = new DadoCodGeral();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codComposto.setValor(new CodGeral(tmp));
		}
		dadoProcComp.setCodigoProdComposto(codComposto);
		
		DadoCodGeral codElemento = new DadoCodGeral();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codElemento.setValor(new CodGeral(tmp));
		}
		dadoProcComp.setCodigoElemento(codElemento);
		
		DadoString codLj = new DadoString();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codLj.setValor( tmp );
		}
		dadoProcComp.setCodLoja(codLj);
		
		DadoString descElemento = new DadoString();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			descElemento.setValor(tmp);
		}
		dadoProcComp.setDescricaoElemento(descElemento);
		
		dadoProcComp.setDataInicioValidade(dadoProcComp.getDataInicioValidade());
		return dadoProcComp;
	}

	private GarantiaComplementarExtensivel montaGarantiaComplementar(String registro)throws Exception
	{
		// Ten mandatory fields (store, product, description, start, end, type, value, time,
		// sequence, brand) are read directly. The seven after them are each wrapped in their own
		// try, so shorter records still parse, and a bad value only leaves that field unset. Dates
		// use dd/MM/yyyy.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		GarantiaComplementarExtensivel garantia = new GarantiaComplementarExtensivel();
		
		garantia.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		garantia.setCodigoProduto(campos[camposIndex]);
		camposIndex++;
		garantia.setDescricaoGarantia(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setDataInicioVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setDataFimVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		garantia.setTipoGarantia(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setValorGarantia(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setTempoGarantia(Integer.parseInt(tmp));
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setSequencial(Integer.parseInt(tmp));
		}
		
		camposIndex++;
		garantia.setDescricaoMarca(campos[camposIndex]);
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			CSIDebug.println("Garantia"+garantia.getDescricaoGarantia()+" "+tmp);
			if(tmp != null && !tmp.trim().equals("")){
				garantia.setIndicadorOferta(Integer.parseInt(tmp));
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];					
			CSIDebug.println("valorPercentualProlabore = "+garantia.getValorPercentualProlabore()+" "+tmp);
					
			if(tmp != null && !tmp.trim().equals("")){
				
				// Only a comma after the first character is treated as the decimal separator, so
				// 1,5 becomes 1.5.
				if (tmp.indexOf(",") > 0)	// considera separador decimal como este tipo.
					tmp = tmp.replace(',', '.');
				
				garantia.setValorPercentualProlabore(new CSIBigDecimal(tmp));
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			CSIDebug.println("valorPremioGarantia"+garantia.getValorPremioGarantia()+" "+tmp);

			if(tmp != null && !tmp.trim().equals("")){
				garantia.setValorPremioGarantia(new CSIBigDecimal(tmp));
			}
		}  catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			CSIDebug.println("prazoGarantiaVigenciaSeguro"+garantia.getPrazoGarantiaVigenciaSeguro()+" "+tmp);
			if(tmp != null && !tmp.trim().equals("")){
				garantia.setPrazoGarantiaVigenciaSeguro(Integer.parseInt(tmp));
			}
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
				
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if (tmp != null && !tmp.trim().equals("")) {
				garantia.setCodigoGrupo( Long.parseLong(tmp) );
			}
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if (tmp != null && !tmp.trim().equals("")) {
				// Any value other than S or s sets false.
				garantia.setUtilizaDesconto( tmp.equalsIgnoreCase("S") );
			}
			
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if(tmp != null && !tmp.trim().equals("")){
				garantia.setIndiceOferta(Long.parseLong(tmp) );
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());			
		}
		
		return garantia;
	}

	private FaixaValorProdutoFinanceiro montaFaixaProdutoFinanceiro(String registro) throws Exception
	{
		// Three fields: the code (required, parsed with Long.valueOf), then the lower and upper
		// values.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		
		FaixaValorProdutoFinanceiro faixa = new FaixaValorProdutoFinanceiro();
		faixa.setCodigo(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			faixa.setValorInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			faixa.setValorFinal(new CSIBigDecimal(tmp));
		}
		
		return faixa;
	}

	private ValorVigenciaGrupoFaixa montaValorVigenciaGrupoFaixa(String registro) throws Exception
	{
		// Five fields: group code, range code, start and end dates (dd/MM/yyyy) and value; both
		// codes are required.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		
		ValorVigenciaGrupoFaixa valor = new ValorVigenciaGrupoFaixa();
		valor.setCodigoGrupo(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		valor.setCodigoFaixa(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setDataInicioVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setDataFimVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setValor(new CSIBigDecimal(tmp));
		}
		
		return valor;
	}

	private VigenciaPreco montaVigenciaPreco(String registro) throws Exception
	{
		// Four fields: automation code, store, validity date and price.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		String tmp = "";
		int camposIndex = 0;
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		
		VigenciaPreco vigencia = new VigenciaPreco();
		vigencia.setCodigoAutomacao(campos[camposIndex]);
		camposIndex++;
		vigencia.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			vigencia.setDataVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			vigencia.setPreco(new CSIBigDecimal(tmp));
		}
		
		return vigencia;
	}

	private TipoDescontoProdutoMercadologicoExtensivel montaDesconto(String registro) throws Exception
	{
		// Seventeen fields in fixed order. Dates carry a time with HH as the 24-hour field, unlike
		// the product parser.
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		String tmp = "";
		int camposIndex = 0;
		SimpleDateFormat formatDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		TipoDescontoProdutoMercadologicoExtensivel desconto = new TipoDescontoProdutoMercadologicoExtensivel();
		desconto.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		desconto.setTipoDesconto(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			// converterFlagAutomatico is also used for the employee, authorization and loyalty
			// flags.
			desconto.setFlagAutomatico(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagFuncionario(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		desconto.setCodigoProdutoMercadologico(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDataInicio(ConversorTiposBanco.transformaDataComHora(formatDataHora.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDataFim(ConversorTiposBanco.transformaDataComHora(formatDataHora.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoValor(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoPercentual(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagProdutoMercadologico(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagPrecoFinal(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagAutorizacao(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		desconto.setPerfilAutorizacao(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoValorInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoPercentualInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagTotal(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagFidelizado(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		
		return desconto;
	}

	/**
	 * Monta os dados de um usuário a partir de um registro com os campos
	 * separados por "~_~".
	 */
	private DadosGerais montaUsuario(String registro) throws Exception {

		// Twenty-nine fields in fixed order. The internal code and its check digit are required
		// integers; every other blank field is left unset.
		final String delimitador = "~_~";
		String[] campos = registro.split(delimitador, -2);

		DadosUsuarioFuncionario dados = null;
		String tmp = "";
		int camposIndex = 0;
		SimpleDateFormat formatDataHora = new SimpleDateFormat(
				"dd/MM/yyyy hh:mm:ss");

		dados = new DadosUsuarioFuncionario();

		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataFinalValidade(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataFinalValidadeSenha(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataInicialValidade(dadoData);
		}

		// Getting Codigo interno and digito verificador
		DadoCodigoInterno dadocodInterno = new DadoCodigoInterno();

		camposIndex++;
		dadocodInterno.setCodigo(Integer.parseInt(campos[camposIndex]));

		camposIndex++;
		dadocodInterno.setDigitoVerificador(Integer
				.parseInt(campos[camposIndex]));

		dadocodInterno.setPossuiDigito(!"NENHUM".equals("NENHUM"));
		dados.setCodigoInterno(dadocodInterno);

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoFuncao = new DadoString();
			dadoFuncao.setValor(tmp);
			dados.setCodigoFuncao(dadoFuncao);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNome = new DadoString();
			dadoNome.setValor(tmp);
			dados.setNome(dadoNome);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		// The password field is hex text. Its bytes are kept as the stored password, and they are
		// also passed to CSICipher.deCriptografa with a null second argument to fill the decrypted
		// form.
		if (tmp != null && !tmp.trim().equals("")) {
			DadosSenha dadosSenha = new DadosSenha();
			dadosSenha.setSenha(ByteUtil.hexToByteArray(tmp));

			CSICipher cipher = new CSICipher();
			dadosSenha.setSenhaDescripto(cipher.deCriptografa(ByteUtil
					.hexToByteArray(tmp), null));

			dados.setSenha(dadosSenha);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataCadastramento(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataUltimaAlteracao(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataInicioValidade(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		// A single store code becomes a one-element list.
		if (tmp != null && !tmp.trim().equals("")) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vector = new Vector();
			DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
			dadoOpcao.setCodigo(tmp);
			vector.add(dadoOpcao);
			dadoVetor.setValor(vector);
			dados.setLojas(dadoVetor);
		}

		DadosParametrosInternacionalizacao dadosParam = new DadosParametrosInternacionalizacao();

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLingua = new DadoString();
			dadoLingua.setValor(tmp);
			dadosParam.setLingua(dadoLingua);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLoc = new DadoString();
			dadoLoc.setValor(tmp);
			dadosParam.setLocalidade(dadoLoc);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoData = new DadoString();
			dadoData.setValor(tmp);
			dadosParam.setPadraoData(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoHora = new DadoString();
			dadoHora.setValor(tmp);
			dadosParam.setPadraoHora(dadoHora);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNum = new DadoString();
			dadoNum.setValor(tmp);
			dadosParam.setPadraoNumero(dadoNum);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoSepDec = new DadoString();
			dadoSepDec.setValor(tmp);
			dadosParam.setSeparadorDecimal(dadoSepDec);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoSepGrupo = new DadoString();
			dadoSepGrupo.setValor(tmp);
			dadosParam.setSeparadorGrupo(dadoSepGrupo);
		}

		dados.setParametro(dadosParam);

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoInt tipoUsu = new DadoInt();
			tipoUsu.setValor(Integer.parseInt(tmp));
			dados.setTipoUsuario(tipoUsu);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			dados.setNumeroVersao(Integer.parseInt(tmp));
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoEmail = new DadoString();
			dadoEmail.setValor(tmp);
			dados.setEMail(dadoEmail);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNumPager = new DadoString();
			dadoNumPager.setValor(tmp);
			dados.setNumPager(dadoNumPager);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLoginUsu = new DadoString();
			dadoLoginUsu.setValor(tmp);
			dados.setLoginUsuario(dadoLoginUsu);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setEnderecoResidencial(dado);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setNumTelResidencial(dado);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setNumCelular(dado);
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		
		if (tmp != null && !tmp.trim().equals("")) {
			DadoLong dadoLoginUsuPDV = new DadoLong();
			dadoLoginUsuPDV.setValor(Long.parseLong(tmp));
			dados.setLoginUsuarioPDV(dadoLoginUsuPDV);
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		
		if (tmp != null && !tmp.trim().equals("")) {
			DadoLong dadoMatricula = new DadoLong();
			dadoMatricula.setValor(Long.parseLong(tmp));
			dados.setMatricula(dadoMatricula);
		}

		return dados;
	}

	/**
	 * Seta o controle de processamento de geração de base.
	 */
	public static void setProcessandoBase(boolean value) {
		// Under the slot's monitor, changes the flag and wakes every thread waiting in
		// verificaProcessamentoAtual so it can check again.
		synchronized (controleProcessoBase) {
			controleProcessoBase.setProcessandoBase(value);
			controleProcessoBase.notifyAll();
		}
	}

	/**
	 * Verifica se existe processo executando de geração de Base de Dados.
	 */
	public static boolean isProcessandoBase() {
		// Reads the flag without taking the slot's monitor.
		return controleProcessoBase.isProcessandoBase();
	}
}
