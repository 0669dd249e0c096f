/*
 * Exchanges sales-order files with FTP folders, one holding orders and one receiving responses,
 * each split into one folder per store. solicitaPedido lists a store's order folder and refuses
 * orders marked .can or .pag. Otherwise it downloads the .csi file and parses it through the
 * Transacao_Pedido layout, while insereEntrada assembles the PedidoVenda in the shared field
 * ultimoPedidoVenda. transmiteTransacaoVenda maps a finished sale through the Transacao_Venda
 * layout into an RS file, uploads it and renames the order file to .pag; cancelaPedido renames
 * order and response files to .can. Layouts are cached per instance, the FTP timeout is fixed at
 * construction, and day-based loggers record each outcome.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntrada;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosExternos;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Used as one shared instance from getMyInstance; the order being imported, the layout cache, the
 * loggers and cmos all live in instance fields, so every caller of that instance works on the same
 * state.
 */
public class ServicoIntegracaoPedido extends ProcessamentoDadosAdapter {
	/**
	 * Created on the first getMyInstance call and handed out by both overloads afterwards.
	 */
	private static ServicoIntegracaoPedido myInstance;
	/**
	 * Maps a layout name to its LayoutSDI, filled by buscaLayout; entries are never removed, so
	 * once a name is stored later lookups never touch the registry again.
	 */
	private HashMap cacheLayouts = new HashMap();
	/**
	 * Registry access used by buscaLayout and handed to the output mapper and data access built in
	 * mapeiaTransacao.
	 */
	private ConcentradorCadastrosP2K conc;
	/**
	 * Written after every exported line, so line endings follow the machine that writes the file.
	 */
	private static final String EOL = System.getProperty("line.separator");
	private static final String LAYOUT_TRANS_PEDIDO = "Transacao_Pedido";
	private static final String LAYOUT_TRANS_VENDA = "Transacao_Venda";
	/**
	 * Order being assembled during an import: cleared at the start of importaPedidoVenda and
	 * mapeiaPedido, set by the first object insereEntrada accepts, and read back as the import
	 * result.
	 */
	private PedidoVenda ultimoPedidoVenda = null;
	/**
	 * Local export folder used by transmiteTransacaoVenda only when DIR_SDI_UPLOAD_TEMP is not
	 * configured.
	 */
	private static final String CAMINHO_DEFAULT = "\\tempSdi";

	/**
	 * Builds the registry access and fixes the FTP timeout that every later FTP call of this
	 * instance uses.
	 */
	private ServicoIntegracaoPedido() {
		conc = new ConcentradorCadastrosP2K();
		// seta o tempo default que o FTP fica aguardando uma resposta, se no
		// arquivo não encontrar o parametro, usa default de 3 minutos
		try {
			// The configured value is in minutes and is stored in milliseconds, e.g. "5" becomes 5
			// * 60 * 1000 = 300000; a missing key or non-numeric text falls back to 180000 ms.
			setTempoTimeoutFtp(Integer.parseInt(ConfiguracoesEntradaSDI
					.getDescricao(TIME_OUT_FTP_INTEG_PEDIDOS)) * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
			setTempoTimeoutFtp(DEFAULT_TIME_AOUT_FTP);
		}
	}

	/**
	 * Exposes the same registry access that layout lookups use.
	 */
	public ConcentradorCadastrosP2K getConcCadastros() {
		return this.conc;
	}

	/**
	 * Builds the imported order one record at a time: while ultimoPedidoVenda is empty the object
	 * must be a PedidoVenda, afterwards ItemPedido objects go into the order's item table and
	 * PagamentoPedido objects into its payments. Objects of any other type after the header are
	 * ignored without error. The import methods return whatever this field holds once processing
	 * ends, so the first accepted object decides the result.
	 */
	public void insereEntrada(Object obj, int tipoOperacao, int tipoCadastro,
			SessaoComponente sessao, boolean diaCorrente,
			boolean processamentoAutomatico, boolean verificaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {

		// A first object that is not a PedidoVenda, e.g. an item record arriving before its
		// header, fails with code 03.
		if (getUltimoPedidoVenda() == null) {
			// caso seja o primeiro objeto lido, deve ser o pedido
			if (obj instanceof PedidoVenda) {
				setUltimoPedidoVenda((PedidoVenda) obj);
			} else {
				// tipo dado invalido
				throw new ExcecaoDadoInvalido(COD_ERRO_PED_INVALIDO);
			}
		} else {
			PedidoVenda pedRetorno = getUltimoPedidoVenda();
			if (pedRetorno == null) {
				throw new ExcecaoDadoInvalido(COD_ERRO_PED_INVALIDO);
			}
			if (obj instanceof ItemPedido) {
				ItemPedido item = (ItemPedido) obj;
				try {
					// An item already in the table raises ExcecaoObjetoJaExistente, turned into
					// code 03, so one duplicate record rejects the whole order.
					pedRetorno.getItensProduto().getTabelaItens().inclui(item);
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);
					throw new ExcecaoDadoInvalido(COD_ERRO_PED_INVALIDO);
				}
			} else if (obj instanceof PagamentoPedido) {
				PagamentoPedido pgto = (PagamentoPedido) obj;
				try {
					// Duplicate payments are rejected the same way, with code 03.
					pedRetorno.incluiPagamentoPedido(pgto);
				} catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
					CSIDebug.println(e);
					throw new ExcecaoDadoInvalido(COD_ERRO_PED_INVALIDO);
				}
			}
		}
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ServicoIntegracaoPedido getMyInstance() {
		if (myInstance == null) {
			myInstance = new ServicoIntegracaoPedido();
		}
		return myInstance;
	}

	/**
	 * Manual run: fetches order "6" of store "0006" through the configured FTP, dumps it with
	 * imprimePedido and exits the JVM with status 0 whether or not the fetch failed, since
	 * failures are only printed.
	 */
	public static void main(String[] args) {
		try {
			ServicoIntegracaoPedido serv = ServicoIntegracaoPedido
					.getMyInstance();
			PedidoVenda pedVenda = serv.solicitaPedido("0006", "6");
			serv.imprimePedido(pedVenda);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		System.exit(0);
	}

	/**
	 * Procura no FTP de download o arquivo do pedido da loja, baixa o arquivo
	 * para o diretorio temporario e importa o pedido.
	 * 
	 * @throws SDIException
	 */
	public PedidoVenda solicitaPedido(String codLoja, String numPedido)
			throws SDIException {

		// o nome da mascara é referente a possivel existencia dos arquivos
		// PDxxxxxxxxxxxx.pag
		// PDxxxxxxxxxxxx.csi
		// PDxxxxxxxxxxxx.can (nesse caso o PDV deve avisar que foi cancelado)
		// onde xxxxxxxxxxxx é codLoja (4 digitos) + numPedido (8 digitos)
		String nomeMascaraDownload = criaMascaraNomeArqPedidoDownload(codLoja,
				numPedido);

		criaDataHoraFormatada();

		// Starts empty so the error log lines below print an empty name when the failure happens
		// before a .csi file is chosen.
		String nomeArquivoDownload = "";
		String dirDestDownload = "";
		ClienteFtpComTimeout cliFtp = null;
		PedidoVenda pedido = null;
		// Read once per call and passed to every FTP operation below, including close.
		int tempoTimeOut = this.getTempoTimeoutFtp();

		try {
			// Configuration failures raising ExcecaoObjetoInexistente are reported as SDIPE09 by
			// the handler below; a non-numeric port raises NumberFormatException, which the
			// Throwable handler reports as code 06.
			String ipServerUploadFtp = ConfiguracoesEntradaSDI
					.getDescricao(IP_SERV_FTP_INTPEDIDOS_DOWNLOAD);
			int portaServerUploadFtp = Integer
					.parseInt(ConfiguracoesEntradaSDI
							.getDescricao(PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD));

			String loginFtp = ConfiguracoesEntradaSDI
					.getDescricao(LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD);
			String senhaFtp = ConfiguracoesEntradaSDI
					.getDescricao(SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD);

			String dirFtpDownload = ConfiguracoesEntradaSDI
					.getDescricao(DIR_FTP_INTPEDIDOS_DOWNLOAD);
			// Removes one trailing separator before the store folder is added, so "/pedidos/" and
			// "/pedidos" both become "/pedidos/0006" for store "0006"; "\pedidos\" gives
			// "\pedidos/0006" and then "/pedidos/0006" after backslashes become slashes.
			if (dirFtpDownload.endsWith("/")) {
				dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
						.lastIndexOf('/'));
			} else if (dirFtpDownload.endsWith("\\")) {
				dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
						.lastIndexOf('\\'));
			}

			dirFtpDownload = new StringBuffer(dirFtpDownload).append("/")
					.append(codLoja).toString();
			dirFtpDownload = dirFtpDownload.replace('\\', '/');

			// Local folder that receives the downloaded order file; importaPedidoVenda reads it
			// from here.
			dirDestDownload = ConfiguracoesEntradaSDI
					.getDescricao(DIR_SDI_DOWNLOAD_TEMP);

			CSIDebug.println(new StringBuffer(
					"solicitaPedido()::ClienteFtpSinc(").append(
					ipServerUploadFtp).append(",").append(
					portaServerUploadFtp).append(")").toString());
			CSIDebug
					.println(new StringBuffer(
							"solicitaPedido()::diretorio Origem(").append(
							dirFtpDownload).append(")").toString());
			CSIDebug.println(new StringBuffer(
					"solicitaPedido()::diretorio destino(").append(
					dirDestDownload).append(")").toString());

			// Connection, login and folder change happen in this order; the listing below is
			// relative to the folder chosen by cd_ok.
			cliFtp = new ClienteFtpComTimeout(ipServerUploadFtp,
					portaServerUploadFtp, tempoTimeOut);
			cliFtp.login(loginFtp, senhaFtp, tempoTimeOut);
			cliFtp.cd_ok(dirFtpDownload, tempoTimeOut);

			CSIDebug.println(new StringBuffer(
					"solicitaPedido()::ClienteFtpSinc().list_ok(,").append(
					nomeMascaraDownload).append(")").toString());
			// The mask accepts any two-character prefix, so names with other prefixes can be
			// listed; the loop keeps only names starting with PD, ignoring case.
			String[] listaArqs = cliFtp.list_ok("", nomeMascaraDownload,
					tempoTimeOut);

			boolean achouArqPontoCsi = false;
			boolean achouArqPontoPag = false;
			boolean achouArqPontoCan = false;
			String nomeArq;
			String prefixoArq;

			if (listaArqs != null) {
				// Scanning stops as soon as a .can name is seen; the first .csi name is kept as
				// the file to download. For a list of PD00060000000006.csi and
				// PD00060000000006.pag both flags are set, and the .pag check below rejects the
				// order.
				for (int i = 0; !achouArqPontoCan && i < listaArqs.length; i++) {
					nomeArq = listaArqs[i];
					CSIDebug.println(new StringBuffer(
							"solicitaPedido::nomeArq: ").append(nomeArq)
							.toString());

					// A listed name shorter than two characters makes substring throw, which
					// reaches the Throwable handler and is reported as code 06.
					prefixoArq = nomeArq.substring(0, 2);
					if (prefixoArq.equalsIgnoreCase(PREFIXO_PEDIDO)) {
						if (!achouArqPontoCsi
								&& terminaComIgnoreCase(nomeArq, ".csi")) {
							achouArqPontoCsi = true;
							nomeArquivoDownload = nomeArq;
						}

						achouArqPontoPag = achouArqPontoPag
								|| terminaComIgnoreCase(nomeArq, ".pag");

						achouArqPontoCan = achouArqPontoCan
								|| terminaComIgnoreCase(nomeArq, ".can");
					}
				}
			}
			// status de cancelamento todo pagamento/pedido
			if (achouArqPontoCan) {
				// nao existe mais pedido
				throw new SDIException(COD_ERRO_PED_INEXISTENTE);
			}

			// Checked after cancellation and before existence: an order that has both .pag and
			// .csi files counts as already paid, code 02.
			if (achouArqPontoPag) {
				// pedido pago
				throw new SDIException(COD_ERRO_PED_PAGO);
			}

			if (!achouArqPontoCsi) {
				// nao existe mais pedido
				throw new SDIException(COD_ERRO_PED_INEXISTENTE);
			}

			// baixar o arquivo do FTP
			File firDest = new File(dirDestDownload);
			// mkdir creates only the last level of the path; parent folders must already exist.
			if (!firDest.exists()) {
				firDest.mkdir();
			}
			// Downloads from the store folder into the local folder under the same name that was
			// listed.
			cliFtp.download(nomeArquivoDownload, dirFtpDownload, dirDestDownload,
					tempoTimeOut);
			// carrega os dados do pedido.
			try {

				// importaPedidoVenda receives the folder with a trailing separator, so one is
				// appended before the call.
				dirDestDownload = new StringBuffer(dirDestDownload).append(
						File.separator).toString();
				CSIDebug.println(new StringBuffer("importaPedidoVenda(")
						.append(dirDestDownload).append(",").append(
								nomeArquivoDownload).append(")").toString());
				pedido = importaPedidoVenda(dirDestDownload,
						nomeArquivoDownload);
			} catch (SDIException e) {
				// Any import failure, whatever its own code, reaches the caller as code 03 with
				// the original kept as cause.
				throw new SDIException(COD_ERRO_PED_INVALIDO, e);
			}
			if (pedido == null) {
				// A file that parsed without producing a PedidoVenda header also counts as an
				// invalid order.
				throw new SDIException(COD_ERRO_PED_INVALIDO);
			}

			getLoggerDownload().log(
					new StringBuffer("DOWNLOAD REALIZADO COM SUCESSO: ").append(
							nomeArquivoDownload).toString());

		} catch (SDIException e) {
			// SDIExceptions raised above (01, 02, 03) are logged with the readable text from
			// getMensagemErroParaLogger and rethrown unchanged, so the caller sees the original
			// code.
			getLoggerDownload().log(
					new StringBuffer("ERRO NO DOWNLOAD: ").append(
							nomeArquivoDownload).toString());
			getLoggerDownload().log(
					new StringBuffer("ERRO: ").append(
							this.getMensagemErroParaLogger(e.getCodigo()))
							.toString());
			getLoggerDownload().log((Throwable) e);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			getLoggerDownload().log(
					new StringBuffer("ERRO NO DOWNLOAD: ").append(
							nomeArquivoDownload).toString());
			getLoggerDownload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());

			getLoggerDownload().log((Throwable) e);
			// Reported as SDIPE09 with the original exception as cause.
			throw new SDIException("SDIPE09", e);
		} catch (ExcecaoLocal e) {
			getLoggerDownload().log(
					new StringBuffer("ERRO NO DOWNLOAD: ").append(
							nomeArquivoDownload).toString());
			getLoggerDownload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());

			getLoggerDownload().log((Throwable) e);
			// Any other ExcecaoLocal becomes code 06.
			throw new SDIException(COD_ERRO_PROB_COMUNICACAO, e);
		} catch (Throwable e) {
			getLoggerDownload().log(
					new StringBuffer("ERRO NO DOWNLOAD: ").append(
							nomeArquivoDownload).toString());
			getLoggerDownload().log(
					new StringBuffer("ERRO: ").append(e.getMessage()).toString());

			getLoggerDownload().log((Throwable) e);
			// Anything else, runtime errors included, is reported as 06 as well.
			throw new SDIException(COD_ERRO_PROB_COMUNICACAO, e);
		} finally {
			if (cliFtp != null) {
				try {
					// Close failures are only printed, so they never replace the returned order or
					// the exception already in flight.
					cliFtp.close(tempoTimeOut);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return pedido;

	}

	/**
	 * Publishes a finished sale for the first order it references: exports the sale to a local RS
	 * file, uploads it to the store's response folder, then renames that order's PD .csi file to
	 * .pag, which solicitaPedido treats as already paid (code 02). Uploading before renaming means
	 * a .pag marker only appears once the response has been sent. The local export file is deleted
	 * at the end whatever the outcome.
	 */
	public void transmiteTransacaoVenda(TransVendaComPedido transVenda)
			throws SDIException {
		CSIDebug.println("transmiteTransacaoVenda() - INICIO");
		File arqExpPedidos = null;
		ConjuntoString confPedidos;
		ClienteFtpComTimeout cliFtpDownload = null;
		ClienteFtpComTimeout cliFtpUpload = null;
		int tempoTimeOut = this.getTempoTimeoutFtp();
		try {
			// arquivo com a venda para publicar no FTP
			String localArqExpTrans = null;
			try {
				localArqExpTrans = ConfiguracoesEntradaSDI
						.getDescricao(DIR_SDI_UPLOAD_TEMP);
			} catch (ExcecaoObjetoInexistente e1) {
				// Only this exception falls back to CAMINHO_DEFAULT; other configuration errors go
				// to the handlers below.
				localArqExpTrans = CAMINHO_DEFAULT;
			}
			File dirExpSdi = new File(localArqExpTrans);
			// Creates only the last level of the folder; when that fails nothing is exported and
			// SDIPIE23 is raised with the folder path as detail.
			if (!dirExpSdi.isDirectory()) {
				boolean criouDir = dirExpSdi.mkdir();
				if (!criouDir) {
					throw new SDIException(
							"SDIPIE23",
							new StringBuffer("Diretorio: ").append(
									dirExpSdi.getPath()).toString());
				}
			}
			// Checked after the folder is prepared, so a null sale still creates it; the exception
			// carries an empty code and the message that was logged.
			if (transVenda == null) {
				String mensagem = new StringBuffer(
						"ERRO NO UPLOAD: A Transacao de Venda: ")
						.append("está nula").toString();
				getLoggerUpload().log(mensagem);
				throw new SDIException("", mensagem);
			}
			confPedidos = transVenda.getPedidosProcessados();
			String codLoja;
			String codPedido;
			String nomeArqExp;
			String nomeMascaraDownload;
			String ipServerUploadFtp;
			int portaServerUploadFtp;
			String loginUploadFtp;
			String senhaUploadFtp;
			String ipServerDownloadFtp;
			int portaServerDownloadFtp;
			String loginDownloadFtp;
			String senhaDownloadFtp;
			String dirFtpDownload;
			String dirFtpUpload;

			// Same handling as a null sale: logged, then an SDIException with an empty code.
			if (confPedidos == null) {
				String mensagem = new StringBuffer(
						"ERRO NO UPLOAD: Conjunto de Pedidos da transacao de venda: ")
						.append(transVenda.getChaveString()).append(
								", está nulo").toString();
				getLoggerUpload().log(mensagem);
				throw new SDIException("", mensagem);
			}

			// somente o primeiro pedido do conjunto e transmitido
			Enumeration enumPedidos = confPedidos.elementos();
			// An empty order set skips everything: nothing is exported, uploaded or logged, and
			// the method returns normally.
			if (enumPedidos.hasMoreElements()) {
				codLoja = transVenda.getCodigoLoja();
				codPedido = (String) enumPedidos.nextElement();
				// For store "6" and order "123" the export name is RS00060000000123.csi and the
				// download mask ??00060000000123*.*, following the padding in
				// criaPrefixoNomeArqPedido and the naming comment in this class.
				nomeArqExp = criaNomeArqPedidoUpload(codLoja, codPedido);
				nomeMascaraDownload = criaMascaraNomeArqPedidoDownload(codLoja,
						codPedido);

				arqExpPedidos = new File(dirExpSdi, nomeArqExp);
				// The sale is written to disk before any server setting is read or connection
				// opened, so a failed export raises SDIException with no FTP traffic.
				exportaTransacaoVenda(transVenda, arqExpPedidos.getPath());
				criaDataHoraFormatada();

				// upload do arquivo
				ipServerUploadFtp = ConfiguracoesEntradaSDI
						.getDescricao(IP_SERV_FTP_INTPEDIDOS_UPLOAD);
				portaServerUploadFtp = Integer
						.parseInt(ConfiguracoesEntradaSDI
								.getDescricao(PORTA_SERV_FTP_INTPEDIDOS_UPLOAD));
				loginUploadFtp = ConfiguracoesEntradaSDI
						.getDescricao(LOGIN_SERV_FTP_INTPEDIDOS_UPLOAD);
				senhaUploadFtp = ConfiguracoesEntradaSDI
						.getDescricao(SENHA_SERV_FTP_INTPEDIDOS_UPLOAD);

				// pesquisar
				ipServerDownloadFtp = ConfiguracoesEntradaSDI
						.getDescricao(IP_SERV_FTP_INTPEDIDOS_DOWNLOAD);
				portaServerDownloadFtp = Integer
						.parseInt(ConfiguracoesEntradaSDI
								.getDescricao(PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD));

				loginDownloadFtp = ConfiguracoesEntradaSDI
						.getDescricao(LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD);
				senhaDownloadFtp = ConfiguracoesEntradaSDI
						.getDescricao(SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD);

				dirFtpDownload = ConfiguracoesEntradaSDI
						.getDescricao(DIR_FTP_INTPEDIDOS_DOWNLOAD);
				if (dirFtpDownload.endsWith("/")) {
					dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
							.lastIndexOf('/'));
				} else if (dirFtpDownload.endsWith("\\")) {
					dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
							.lastIndexOf('\\'));
				}

				// Built as in solicitaPedido, ending in the store folder, e.g. "/pedidos/0006".
				dirFtpDownload = new StringBuffer(dirFtpDownload).append("/")
						.append(codLoja).toString();
				dirFtpDownload = dirFtpDownload.replace('\\', '/');

				dirFtpUpload = ConfiguracoesEntradaSDI
						.getDescricao(DIR_FTP_INTPEDIDOS_UPLOAD);
				if (dirFtpUpload.endsWith("/")) {
					dirFtpUpload = dirFtpUpload.substring(0, dirFtpUpload
							.lastIndexOf('/'));
				} else if (dirFtpUpload.endsWith("\\")) {
					dirFtpUpload = dirFtpUpload.substring(0, dirFtpUpload
							.lastIndexOf('\\'));
				}

				// The response folder also gets the store code appended, so responses are kept per
				// store.
				dirFtpUpload = new StringBuffer(dirFtpUpload).append("/")
						.append(codLoja).toString();
				dirFtpUpload = dirFtpUpload.replace('\\', '/');

				// The upload connection is opened and logged in first; the download side reuses it
				// only when host, port, login and password all match, and the finally block relies
				// on that identity to close a shared client once.
				cliFtpUpload = new ClienteFtpComTimeout(ipServerUploadFtp,
						portaServerUploadFtp, tempoTimeOut);
				cliFtpUpload.login(loginUploadFtp, senhaUploadFtp, tempoTimeOut);

				// reaproveita a conexao de upload quando o servidor de download
				// e o mesmo
				if (ipServerUploadFtp.equals(ipServerDownloadFtp)
						&& portaServerUploadFtp == portaServerDownloadFtp
						&& loginUploadFtp.equals(loginDownloadFtp)
						&& senhaUploadFtp.equals(senhaDownloadFtp)) {
					cliFtpDownload = cliFtpUpload;
				} else {
					cliFtpDownload = new ClienteFtpComTimeout(
							ipServerDownloadFtp, portaServerDownloadFtp,
							tempoTimeOut);
					cliFtpDownload.login(loginDownloadFtp, senhaDownloadFtp,
							tempoTimeOut);
				}

				// The order folder is listed before the upload, so the renames below work from
				// that snapshot and a file added during the upload is not renamed.
				cliFtpDownload.cd_ok(dirFtpDownload, tempoTimeOut);
				String[] listaArqs = cliFtpDownload.list_ok("",
						nomeMascaraDownload, tempoTimeOut);

				// mkdir comes before changing into the store's response folder so the first sale
				// of a store can create it; the local file is then sent by its full path.
				cliFtpUpload.mkdir(dirFtpUpload, tempoTimeOut);
				cliFtpUpload.cd_ok(dirFtpUpload, tempoTimeOut);
				cliFtpUpload.upload(arqExpPedidos.getPath(), false, tempoTimeOut);

				// renomeia o arquivo do pedido para .pag para
				// confirmar recebido pelo sdi
				String nomeArq;
				String prefixoArq;
				boolean conseguiuRenomear = false;

				// Every PD name ending in .csi in the listing is renamed, not just one; a failed
				// rename is only printed to debug and leaves conseguiuRenomear false unless
				// another rename succeeds.
				for (int i = 0; i < listaArqs.length; i++) {
					nomeArq = listaArqs[i];
					prefixoArq = nomeArq.substring(0, 2);
					if (prefixoArq.equalsIgnoreCase(PREFIXO_PEDIDO)
							&& terminaComIgnoreCase(nomeArq, ".csi")) {
						// Cuts at the last .csi ignoring case, e.g. PD00060000000123.CSI gives
						// position 14 and the new name PD00060000000123.pag.
						int posTermCsi = getLastIndexOfIgnoreCase(nomeArq,
								".csi");
						if (posTermCsi > -1) {
							String nomeArqPontoPag = nomeArq.substring(0,
									posTermCsi)
									+ ".pag";
							try {
								cliFtpDownload.rename_ok(dirFtpDownload,
										nomeArq, nomeArqPontoPag,
										tempoTimeOut);
								conseguiuRenomear = true;
							} catch (Exception e) {
								CSIDebug.println(e);
							}
						}
					}
				}
				// Both branches record the upload as successful; the second only adds that no
				// order file could be marked, so a failed rename never fails the transmission.
				if (conseguiuRenomear) {
					// LOGA NO LOGGER
					getLoggerUpload().log(
							new StringBuffer("UPLOAD REALIZADO COM SUCESSO: ")
									.append(arqExpPedidos.getName()).toString());
				} else {
					// LOGA NO LOGGER
					getLoggerUpload()
							.log(
									new StringBuffer(
											"UPLOAD REALIZADO COM SUCESSO: ")
											.append(arqExpPedidos.getName())
											.append(
													" Porem sem conseguir renomear o arq. de pedidos na pasta de download. ")
											.append(
													" Durante a venda ele pode ter sido deletado ou renomeado ou usuario de FTP nao ter permisao de escrita")
											.toString());
				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			// arqExpPedidos is still null when the failure happens before the export file is
			// named, hence the empty-name fallback.
			getLoggerUpload().log(
					new StringBuffer("ERRO NO UPLOAD: ").append(
							arqExpPedidos != null ? arqExpPedidos.getName()
									: "").toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());
			getLoggerUpload().log((Throwable) e);
			// Missing-object failures become SDIPE09; the handlers below rethrow every other
			// failure with an empty code, and an SDIException raised inside the try also comes out
			// wrapped in a new SDIException.
			throw new SDIException("SDIPE09", e);
		} catch (ExcecaoLocal e) {
			getLoggerUpload().log(
					new StringBuffer("ERRO NO UPLOAD: ").append(
							arqExpPedidos != null ? arqExpPedidos.getName()
									: "").toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());
			getLoggerUpload().log((Throwable) e);
			throw new SDIException("", e);
		} catch (Throwable e) {
			e.printStackTrace();
			getLoggerUpload().log(
					new StringBuffer("ERRO NO UPLOAD: ").append(
							arqExpPedidos != null ? arqExpPedidos.getName()
									: "").toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(e.getMessage()).toString());
			getLoggerUpload().log((Throwable) e);
			throw new SDIException("", e);
		} finally {
			// deleta arquivo temp do pedido ...
			if (arqExpPedidos != null) {
				// The local export is removed on success and on failure alike; the result of
				// delete is not checked.
				arqExpPedidos.delete();
			}
			if (cliFtpDownload != null) {
				try {
					cliFtpDownload.close(tempoTimeOut);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// Skips closing the upload client when it is the same object as the download client,
			// which was closed just above.
			if ((cliFtpUpload != cliFtpDownload) && (cliFtpUpload != null)) {
				try {
					cliFtpUpload.close(tempoTimeOut);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return;
	}

	/**
	 * Takes a ready registry access and reads the timeout the same way as the no-argument
	 * constructor, without printing the parse error.
	 */
	private ServicoIntegracaoPedido(ConcentradorCadastrosP2K conc) {
		super();
		this.conc = conc;
		try {
			setTempoTimeoutFtp(Integer.parseInt(ConfiguracoesEntradaSDI
					.getDescricao(TIME_OUT_FTP_INTEG_PEDIDOS)) * 60 * 1000);
		} catch (Exception e) {
			setTempoTimeoutFtp(DEFAULT_TIME_AOUT_FTP);
		}
	}

	/**
	 * Returns the named layout from cacheLayouts or, on a miss, reads it from the layout registry
	 * inside a transaction and caches it. Registry and not-found errors roll the transaction back
	 * and propagate unchanged; any other ExcecaoLocal is rolled back and wrapped in
	 * ExcecaoErroCAD. Rollback errors are swallowed so the original error is the one reported.
	 */
	private LayoutSDI buscaLayout(String nomeLayout) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		LayoutSDI resultado = null;
		if (cacheLayouts.containsKey(nomeLayout)) {
			resultado = (LayoutSDI) cacheLayouts.get(nomeLayout);
		} else {
			try {
				conc.getCadastroBancoLayoutSDI().beginTransaction(6);
				resultado = conc.getCadastroLayoutSDI().busca(
						new ChaveString(nomeLayout));
				cacheLayouts.put(nomeLayout, resultado);
				conc.getCadastroBancoLayoutSDI().commitTransaction();

			} catch (ExcecaoErroCAD e) {
				try {
					conc.getCadastroBancoLayoutSDI().rollbackTransaction();
				} catch (Exception e2) {
				}
				throw e;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					conc.getCadastroBancoLayoutSDI().rollbackTransaction();
				} catch (Exception e2) {
				}
				throw e;
			} catch (ExcecaoLocal e) {
				try {
					conc.getCadastroBancoLayoutSDI().rollbackTransaction();
				} catch (Exception e2) {
				}
				throw new ExcecaoErroCAD(e);
			}
		}
		return resultado;
	}

	private void setUltimoPedidoVenda(PedidoVenda newUltimoPedidoVenda) {
		this.ultimoPedidoVenda = newUltimoPedidoVenda;
	}

	/**
	 * Exporta uma transacao de venda com pedido para o arquivo especificado.
	 * Mapeia a transacao pelo layout de venda, complementa as linhas de
	 * detalhe e de cheque e grava as linhas no arquivo.
	 */
	private void exportaTransacaoVenda(TransVendaComPedido trans,
			String caminhArquivo) throws SDIException {

		CSIDebug.println("ExportadorTransacaoVenda.exportaTransacaoVenda() - INICIO");

		String[] linhas = new String[0];
		// The parameter is already declared as TransVendaComPedido, so this test is false only for
		// null; a null sale reaches the else branch and raises SDIException with an empty code.
		if (trans instanceof TransVendaComPedido) {
			// copia o tipo e o valor do desconto do pedido para os dados da
			// transacao
			DadosTransacao dadosTrans = (DadosTransacao) ((TransVendaComPedido) trans)
					.getDados();
			// The discount type and value come from cmos, which only the three-argument
			// solicitaPedido sets; without it, or when the data has another class, the data keeps
			// whatever discount fields it already had. Errors while copying are logged and the
			// export goes on.
			if (dadosTrans instanceof DadosTransVendaComPedido && cmos != null) {
				try {
					DadoInt dadoInt = new DadoInt();
					dadoInt.setValor(cmos.getTipoDescontoPedido());
					((DadosTransVendaComPedido) dadosTrans).setTipoDescontoPedido(dadoInt);

					DadoCSIBigDecimal dadoBigDecimal = new DadoCSIBigDecimal();
					dadoBigDecimal.setValor(cmos.getDescontoPedido());
					
					((DadosTransVendaComPedido) dadosTrans).setValorDescontoPedido(dadoBigDecimal);
					CSIDebug.println(new StringBuffer("ExportadorTransacaoVenda.exportaTransacaoVenda() - setTipoDescontoPedido ::")
							             .append(cmos.getTipoDescontoPedido()).toString());
					CSIDebug.println(new StringBuffer("ExportadorTransacaoVenda.exportaTransacaoVenda() - setValorDescontoPedido ::")
							             .append(cmos.getDescontoPedido()).toString());
					
				} catch (Exception e1) {
					CSIDebug.println("ExportadorTransacaoVenda.exportaTransacaoVenda::Erro na exportação do desconto / tipo desconto");
					CSIDebug.println(e1);					
				}
			}
			CSIDebug.println("ExportadorTransacaoVenda :: exportaTransacaoVenda() -> "
							                     + "Transacao de venda PROCESSADA pelo PDV.");
			try {
				// The sale data runs through the Transacao_Venda layout and comes back one string
				// per output line; any mapping error becomes an SDIException with an empty code
				// and no file is written.
				linhas = mapeiaTransacao(dadosTrans, LAYOUT_TRANS_VENDA);
			} catch (Exception e1) {
				e1.printStackTrace();
				CSIDebug.println(e1);
				CSIDebug.println("ExportadorTransacaoVenda :: exportaTransacaoVenda() -> "
						                    + "ERRO NO MAPEAMENTO - Venda.");
				throw new SDIException("", e1);
			}

			/** * RECUPERA MAIS INFORMAÇÕES ** */
			for (int i = 0; i < linhas.length; i++) {
				// Detail lines (prefix "02") get 71 spaces and then getCmc7 of a registered item,
				// completed to 80 characters. The event scan restarts for every detail line, so
				// each one takes the value of the same first item with a non-null getCmc7; when no
				// item has one the line stays as mapped.
				if (linhas[i].startsWith("02")) {// Se for detalhe
					ConjuntoEventoTransacao conjunto = ((TransVendaComPedido) trans)
							.getConjuntoEventoTransacoes();
					for (Enumeration enumeration = conjunto.elementos(); enumeration
							.hasMoreElements();) {
						EventoTransacao evento = (EventoTransacao) enumeration
								.nextElement();
						if (evento instanceof ItemRegistrado) {
							ProdutoTransacao produto = ((ItemRegistrado) evento)
									.getItem().getProduto();
							String codigoLeitorDocumento = produto.getCmc7();
							if (codigoLeitorDocumento != null) {
								linhas[i] = new StringBuffer(linhas[i])
										.append(
												StringUtil.completaString("", 71,
														' ', false)).append(
												StringUtil.completaString(
														codigoLeitorDocumento,
														80, ' ', false))
										.toString();
								CSIDebug.println(new StringBuffer("linhas[")
										.append(i).append("] = ").append(
												linhas[i]).toString());
								break;
							}
						}
					}
				} else if (linhas[i].startsWith("06")) {
					String bancoAgenciaContaCheque = linhas[i].substring(42,
							96);
					String bancoAgenciaContaChequeTrans = "";
					// These stay empty when no cheque matches, and the line then keeps its mapped
					// length, 100 characters shorter than a matched line.
					String codigoLeitorDocumento = "";
					String numBanco = "";
					String agencia = "";
					String conta = "";
					String cheque = "";
					ConjuntoEventoTransacao conjunto = ((TransVendaComPedido) trans)
							.getConjuntoEventoTransacoes();
					String codigoAprovacao = "";
					// Searches payment events for the cheque whose completed bank, branch, account
					// and number equal that slice, looking at each entry of a RecebimentoAPrazo
					// and at the single receipt inside a RecebimentoAVista.
					buscaCheque: for (Enumeration enumeration = conjunto.elementos(); enumeration
							.hasMoreElements();) {
						EventoTransacao evento = (EventoTransacao) enumeration
								.nextElement();
						if (evento instanceof ItemPagamento) {
							Recebimento recebimento = ((ItemPagamento) evento)
									.getRecebimento();
							if (recebimento instanceof RecebimentoAPrazo) {
								Enumeration recebimentos = ((RecebimentoAPrazo) recebimento)
										.consultaRecebimentos();
								while (recebimentos.hasMoreElements()) {
									DadosRecebimento dadosRec = (DadosRecebimento) recebimentos
											.nextElement();
									if (dadosRec instanceof RecebimentoCheque) {
										// Each part is completed with '0' to its field width (4,
										// 10, 20, 20) so the joined key can be compared character
										// for character with the 54-character slice.
										numBanco = StringUtil.completaString(
												((RecebimentoCheque) dadosRec)
														.getBanco(), 4, '0',
												true);
										agencia = StringUtil.completaString(
												((RecebimentoCheque) dadosRec)
														.getAgencia(), 10, '0',
												true);
										conta = StringUtil.completaString(
												((RecebimentoCheque) dadosRec)
														.getConta(), 20, '0',
												true);
										cheque = StringUtil.completaString(
												((RecebimentoCheque) dadosRec)
														.getNumCheque(), 20,
												'0', true);
										bancoAgenciaContaChequeTrans = new StringBuffer(
												numBanco).append(agencia)
												.append(conta).append(cheque)
												.toString();
										codigoLeitorDocumento = ((RecebimentoCheque) dadosRec)
												.getNomeCliente();// nomeTitular
										// On a match the line gains 80 characters from
										// getNomeCliente, or 80 spaces when that is null or empty,
										// then 20 characters of the approval code for a
										// RecebimentoChequeOnLine or 20 spaces for other cheques;
										// the labelled break ends the whole search, so only the
										// first matching cheque is appended.
										if (bancoAgenciaContaCheque
												.equals(bancoAgenciaContaChequeTrans)) {
											if (codigoLeitorDocumento != null
													&& codigoLeitorDocumento
															.length() > 0) {
												linhas[i] = new StringBuffer(
														linhas[i])
														.append(
																StringUtil
																		.completaString(
																				codigoLeitorDocumento,
																				80,
																				' ',
																				false))
														.toString();
											} else {
												linhas[i] = new StringBuffer(
														linhas[i])
														.append(
																StringUtil
																		.completaString(
																				"",
																				80,
																				' ',
																				false))
														.toString();
											}
											if (dadosRec instanceof RecebimentoChequeOnLine) {
												codigoAprovacao = ((RecebimentoChequeOnLine) dadosRec)
														.getRespostaCTF()
														.getCodigoAprovacao();
												linhas[i] = new StringBuffer(
														linhas[i])
														.append(
																StringUtil
																		.completaString(
																				codigoAprovacao,
																				20,
																				' ',
																				false))
														.toString();
											} else {
												linhas[i] = new StringBuffer(
														linhas[i])
														.append(
																StringUtil
																		.completaString(
																				"",
																				20,
																				' ',
																				false))
														.toString();
											}
											break buscaCheque;
										}
									}
								}
							} else if (recebimento instanceof RecebimentoAVista) {
								// Same 80 + 20 character appending for the cheque held in a
								// RecebimentoAVista; the plain break below leaves the event loop,
								// since this branch sits directly inside it.
								if (((RecebimentoAVista) recebimento)
										.getRecebimento() instanceof RecebimentoCheque) {
									RecebimentoCheque dadosRec = (RecebimentoCheque) ((RecebimentoAVista) recebimento)
											.getRecebimento();
									numBanco = StringUtil.completaString(dadosRec
											.getBanco(), 4, '0', true);
									agencia = StringUtil.completaString(dadosRec
											.getAgencia(), 10, '0', true);
									conta = StringUtil.completaString(dadosRec
											.getConta(), 20, '0', true);
									cheque = StringUtil.completaString(dadosRec
											.getNumCheque(), 20, '0', true);
									bancoAgenciaContaChequeTrans = new StringBuffer(
											numBanco).append(agencia).append(
											conta).append(cheque).toString();
									codigoLeitorDocumento = dadosRec
											.getNomeCliente();
									if (bancoAgenciaContaCheque
											.equals(bancoAgenciaContaChequeTrans)) {
										if (codigoLeitorDocumento != null
												&& codigoLeitorDocumento
														.length() > 0) {
											linhas[i] = new StringBuffer(
													linhas[i])
													.append(
															StringUtil
																	.completaString(
																			codigoLeitorDocumento,
																			80,
																			' ',
																			false))
													.toString();
										} else {
											linhas[i] = new StringBuffer(
													linhas[i]).append(
													StringUtil.completaString(
															"", 80, ' ',
															false)).toString();
										}
										if (dadosRec instanceof RecebimentoChequeOnLine) {
											codigoAprovacao = ((RecebimentoChequeOnLine) dadosRec)
													.getRespostaCTF()
													.getCodigoAprovacao();
											linhas[i] = new StringBuffer(
													linhas[i]).append(
													StringUtil.completaString(
															codigoAprovacao, 20,
															' ', false))
													.toString();
										} else {
											linhas[i] = new StringBuffer(
													linhas[i]).append(
													StringUtil.completaString(
															"", 20, ' ', false))
													.toString();
										}
										break;
									}
								}
							}
						}
					}
				}
			}
			/** *** FIM DE RECUPERAR MAIS INFORMAÇÕES ** */

			/** GRAVA AS LINHAS DA TRANSACAO NO ARQUIVO */
			if (linhas != null && linhas.length > 0) {
				// Only a non-empty mapping is written; with zero lines no file is created at
				// caminhArquivo.
				try {
					logaEmArquivo(linhas, caminhArquivo);
					CSIDebug
							.println("ExportadorTransacaoVenda :: exportaTransacaoVenda() -> "
									+ "Gravou em arquivo.");
				} catch (Exception e) {
					e.printStackTrace();
					CSIDebug.println(e);
					throw new SDIException("", e);
				}
			}
		} else {
			CSIDebug
					.println("ExportadorTransacaoVenda :: exportaTransacaoVenda() -> "
							+ "Transacao diferente de venda.");
			throw new SDIException("");
		}
		CSIDebug.println("ExportadorTransacaoVenda.exportaTransacaoVenda() - FIM");
	}

	/**
	 * Returns the same shared instance as the no-argument overload, building it with the
	 * no-argument constructor on first use.
	 */
	public static ServicoIntegracaoPedido getMyInstance(
			ConcentradorCadastrosP2K conc) {
		if (myInstance == null) {
			myInstance = new ServicoIntegracaoPedido();
		}
		return myInstance;
	}

	private PedidoVenda getUltimoPedidoVenda() {
		return ultimoPedidoVenda;
	}

	/**
	 * Parses one order file from diretorio and nomeArquivo with the Transacao_Pedido layout and
	 * returns the order assembled in ultimoPedidoVenda, or null when nothing was stored. The field
	 * is cleared first so an order from an earlier call is not returned for a file that yields no
	 * header. Every layout or read error is rethrown as SDIException keeping the cause's code.
	 */
	private PedidoVenda importaPedidoVenda(String diretorio, String nomeArquivo)
			throws SDIException {
		PedidoVenda pedido = null;

		setUltimoPedidoVenda(null);

		LayoutSDI layout = null;
		try {
			layout = buscaLayout(LAYOUT_TRANS_PEDIDO);
		} catch (ExcecaoObjetoInexistente e2) {
			e2.printStackTrace();
			CSIDebug.println(e2);
			throw new SDIException(e2.getCodigo(), e2);
		} catch (ExcecaoErroCAD e2) {
			e2.printStackTrace();
			CSIDebug.println(e2);
			throw new SDIException(e2.getCodigo(), e2);
		}

		// solicitaPedido passes diretorio with a trailing separator; folder and file name are
		// given to the reader separately.
		AtributosArquivo atrib = new AtributosArquivo();
		atrib.setFileName(nomeArquivo);
		atrib.setCaminho(diretorio);
		try {
			// The mapper receives this service, and the resulting order is read back from
			// ultimoPedidoVenda once processing ends.
			MapeadorDadosEntrada map = new MapeadorDadosEntrada(this);

			ProcessamentoPortaEntrada proc = new ProcessamentoPortaEntrada(map);
			proc.processaPortaEntradaSemLog(layout, atrib);
		} catch (ExcecaoErroLeitura e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new SDIException(e.getCodigo(), e);
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoArquivoInvalido e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoCADFatal e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoFaltaCampoTipificacao e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		}

		pedido = getUltimoPedidoVenda();

		return pedido;
	}

	/**
	 * Writes the order's header, client, item and payment fields to the debug output, one
	 * bracketed value per line; each nested object prints only when non-null, and a null order
	 * prints nothing.
	 */
	private void imprimePedido(PedidoVenda pedido) {
		if (pedido != null) {
			CSIDebug.println(new StringBuffer("PedidoVenda -> codigoLoja = [")
					.append(pedido.getCodigoLoja()).append("]").toString());
			CSIDebug.println(new StringBuffer(
					"PedidoVenda -> numeroPedido = [").append(
					pedido.getNumeroPedido()).append("]").toString());
			CSIDebug.println(new StringBuffer("PedidoVenda -> statusPedido = [")
					.append(pedido.getStatus()).append("]").toString());
			CSIDebug.println(new StringBuffer(
					"PedidoVenda -> numComponente = [").append(
					pedido.getNumeroComponente()).append("]").toString());
			if (pedido.getData() != null) {
				CSIDebug.println(new StringBuffer("PedidoVenda -> data = [")
						.append(pedido.getData().dataToString()).append("]")
						.toString());
				CSIDebug.println(new StringBuffer("PedidoVenda -> hora = [")
						.append(pedido.getData().getHora().horaToString())
						.append("]").toString());
			}
			if (pedido.getClientePedido() != null) {
				CSIDebug.println(new StringBuffer(
						"PedidoVenda -> codigoCliente = [").append(
						pedido.getClientePedido().getCodigoExterno()).append(
						"]").toString());
				if (pedido.getClientePedido().getCodigoPessoa() != null) {
					// Prints 1 when the client's identifier is a CPF and 2 for any other
					// identifier type.
					if (pedido.getClientePedido().getCodigoPessoa() instanceof CPF) {
						CSIDebug.println("PedidoVenda -> tipoCpfCnpj = [1]");
					} else {
						CSIDebug.println("PedidoVenda -> tipoCpfCnpj = [2]");
					}
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> CpfCnpj = [").append(
							pedido.getClientePedido().getCodigoPessoa()
									.getChaveString()).append("]").toString());
				}
				CSIDebug.println(new StringBuffer(
						"PedidoVenda -> nomeCliente = [").append(
						pedido.getClientePedido().getNome()).append("]")
						.toString());
				if (pedido.getClientePedido().getEndereco() != null) {
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> logradouroEndCliente = [").append(
							pedido.getClientePedido().getEndereco()
									.getLogradouro()).append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> numEndCliente = [").append(
							pedido.getClientePedido().getEndereco().getNumero())
							.append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> cidadeEndCliente = [").append(
							pedido.getClientePedido().getEndereco()
									.getCidade()).append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> estadoEndCliente = [").append(
							pedido.getClientePedido().getEndereco().getUF())
							.append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> paisEndCliente = [").append(
							pedido.getClientePedido().getEndereco().getPais())
							.append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> cepEndCliente = [").append(
							pedido.getClientePedido().getEndereco().getCEP())
							.append("]").toString());
				}
			}
			CSIDebug.println(new StringBuffer("PedidoVenda -> tipoDesconto = [")
					.append(pedido.getTipoDesconto()).append("]").toString());
			CSIDebug.println(new StringBuffer("PedidoVenda -> desconto = [")
					.append(pedido.getDesconto()).append("]").toString());
			CSIDebug.println(new StringBuffer(
					"PedidoVenda -> codigoVendedor = [").append(
					pedido.getCodigoOperador()).append("]").toString());
			CSIDebug.println("=====");
			CSIDebug.println("PedidoVenda -> Itens:");
			InfoItemProdutos itens = pedido.getItensProduto();
			if (itens != null) {
				Enumeration enumeration = itens.elementos();
				while (enumeration.hasMoreElements()) {
					ItemPedido item = (ItemPedido) enumeration.nextElement();
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> seqItemPedido = [").append(
							item.getNumeroItem()).append("]").toString());
					CSIDebug.println(new StringBuffer(
							"PedidoVenda -> codVendedor = [").append(
							item.getVendedor()).append("]").toString());
					// Product details print only when both the item and its product exist;
					// quantity, total and discounts need only the item.
					if (item.getItem() != null) {
						if (item.getItem().getProduto() != null) {
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> codProduto = [").append(
									item.getItem().getProduto().getCodigo())
									.append("]").toString());
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> codAutomProd = [").append(
									item.getItem().getProduto()
											.getCodigoAutomacao()).append("]")
									.toString());
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> descrCompleta = [").append(
									item.getItem().getProduto()
											.getDescricaoCompleta()).append(
									"]").toString());
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> quantUnidVenda = [").append(
									item.getItem().getProduto()
											.getQtdeUnitariaLiquida()).append(
									"]").toString());
							// The sale unit prints only when the package, its unit and the unit
							// code are all present.
							if (item.getItem().getProduto().getEmbalagemVenda() != null
									&& item.getItem().getProduto()
											.getEmbalagemVenda().getUnidade() != null
									&& item.getItem().getProduto()
											.getEmbalagemVenda().getUnidade()
											.getCodigo() != null) {
								CSIDebug.println(new StringBuffer(
										"PedidoVenda -> unidVendaProd = [")
										.append(
												item.getItem().getProduto()
														.getEmbalagemVenda()
														.getUnidade().getCodigo())
										.append("]").toString());
							}
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> valorUnitario = [")
									.append(
											item.getItem().getProduto()
													.getPrecoVenda()).append(
											"]").toString());
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> situacaoTribut = [").append(
									item.getItem().getProduto()
											.getEntradaImpressora()).append(
									"]").toString());
							CSIDebug.println(new StringBuffer(
									"PedidoVenda -> percTributacao = [").append(
									item.getItem().getProduto()
											.getPercentualTributacao()).append(
									"]").toString());
						}
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> quantProduto = [").append(
								item.getItem().getQuantidade()).append("]")
								.toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> valorTotal = [").append(
								item.getItem().getValorTotal()).append("]")
								.toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> tipoDesconto = [").append(
								item.getItem().getIndicadorDesconto()).append(
								"]").toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> descontoUnit = [").append(
								item.getItem().getDesconto()).append("]")
								.toString());
					}
					if (item.getFormaEntrega() != null) {
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> lojaEntrega = [").append(
								item.getFormaEntrega().getLoja()).append("]")
								.toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> deposEntrega = [").append(
								item.getFormaEntrega().getDeposito()).append(
								"]").toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> formaEntrega = [").append(
								item.getFormaEntrega().getCodForma()).append(
								"]").toString());
					}
					CSIDebug.println("-");
				}
			}
			CSIDebug.println("=====");
			CSIDebug.println("PedidoVenda -> Pagamentos:");
			Vector v = pedido.getPagamentos();
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					PagamentoPedido pgto = (PagamentoPedido) v.get(i);
					// Payments without a receipt are skipped entirely, separator line included.
					if (pgto.getRecebimento() != null) {
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> seqRecebimento = [").append(
								pgto.getRecebimento().getChaveString()).append(
								"]").toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> codigoForma = [").append(
								pgto.getRecebimento().getIdFormaImpressora())
								.append("]").toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> codigoPlano = [").append(
								pgto.getRecebimento().getPlanoUtilizado())
								.append("]").toString());
						CSIDebug.println(new StringBuffer(
								"PedidoVenda -> valorPago = [").append(
								pgto.getRecebimento().getValorRecebimento())
								.append("]").toString());
						CSIDebug.println("-");
					}
				}
			}
		}
	}

	/**
	 * Overwrites nomeArqLog (append flag false) with one line per array element, each followed by
	 * the platform separator; String.valueOf turns a null element into the text "null". An
	 * IOException while writing or closing becomes an SDIException with an empty code, and one
	 * raised on close replaces any exception from the write.
	 */
	private void logaEmArquivo(String[] linhas, String nomeArqLog)
			throws SDIException {
		FileWriter fw = null;
		try {
			fw = new FileWriter(nomeArqLog, false);
			for (int i = 0; i < linhas.length; i++) {
				fw.write(new StringBuffer(String.valueOf(linhas[i])).append(EOL).toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new SDIException("", e);
		} finally {
			if (fw != null) {
				try {
					fw.flush();
					fw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					CSIDebug.println(e1);
					throw new SDIException("", e1);
				}
			}
		}
	}

	/**
	 * Performs the same steps as importaPedidoVenda: clears ultimoPedidoVenda, loads the
	 * Transacao_Pedido layout, reads the file through MapeadorDadosEntrada and
	 * ProcessamentoPortaEntrada, and returns the assembled order, wrapping every error in an
	 * SDIException with the cause's code.
	 */
	private PedidoVenda mapeiaPedido(String diretorio, String nomeArquivo)
			throws SDIException {
		PedidoVenda pedido = null;

		setUltimoPedidoVenda(null);

		LayoutSDI layout = null;
		try {
			layout = buscaLayout(LAYOUT_TRANS_PEDIDO);
		} catch (ExcecaoObjetoInexistente e2) {
			e2.printStackTrace();
			CSIDebug.println(e2);
			throw new SDIException(e2.getCodigo(), e2);
		} catch (ExcecaoErroCAD e2) {
			e2.printStackTrace();
			CSIDebug.println(e2);
			throw new SDIException(e2.getCodigo(), e2);
		}

		AtributosArquivo atrib = new AtributosArquivo();
		atrib.setFileName(nomeArquivo);
		atrib.setCaminho(diretorio);
		try {
			MapeadorDadosEntrada map = new MapeadorDadosEntrada(this);

			ProcessamentoPortaEntrada proc = new ProcessamentoPortaEntrada(map);
			proc.processaPortaEntradaSemLog(layout, atrib);
		} catch (ExcecaoErroLeitura e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new SDIException(e.getCodigo(), e);
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoArquivoInvalido e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoCADFatal e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		} catch (ExcecaoFaltaCampoTipificacao e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
			throw new SDIException(e1.getCodigo(), e1);
		}

		pedido = getUltimoPedidoVenda();

		return pedido;
	}

	/**
	 * Runs one transaction object through the named layout into an in-memory output buffer and
	 * returns the lines written there, in order; the layout comes from the buscaLayout cache.
	 */
	private String[] mapeiaTransacao(DadosTransacao trans, String nomeLayout)
			throws Exception {
		MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(conc);
		AcessoDadosExternos acDados = new AcessoDadosExternos(conc);
		DefinidoraDetalhePadrao defDetalhes = new DefinidoraDetalhePadrao();
		GeracaoPortaSaidaBitmap geraSaida = new GeracaoPortaSaidaBitmap(
				mapSaida, acDados, defDetalhes);
		// Two separate memory buffers; the generator writes the mapped lines into bufferSaida,
		// which is drained below.
		ProcessadorBufferMemoria bufferEntrada = new ProcessadorBufferMemoria(1);
		ProcessadorBufferMemoria bufferSaida = new ProcessadorBufferMemoria(2);
		LayoutSDI layout = buscaLayout(nomeLayout);
		AtributosBufferMemoria atribBuffer = new AtributosBufferMemoria(
				bufferEntrada, bufferSaida);

		geraSaida.geraPortaSaida(layout, atribBuffer, new Object[] { trans },
				new int[] { 1 });

		ArrayList arrayLinhas = new ArrayList();
		String linha;
		try {
			// readLine gives no end marker here: the loop ends only when it throws
			// ExcecaoErroLeitura, which is taken as the end of the buffer.
			while (true) {
				linha = bufferSaida.readLine();
				arrayLinhas.add(linha);
			}
		} catch (ExcecaoErroLeitura e) {
			// fim da leitura.
		}
		// An empty buffer yields a zero-length array, which exportaTransacaoVenda treats as
		// nothing to write.
		String[] linhas = new String[arrayLinhas.size()];
		arrayLinhas.toArray(linhas);
		return linhas;
	}

	/**
	 * Day of month when the loggers were last created; 0 means none yet. Shared by
	 * getLoggerDownload and getLoggerUpload, so whichever runs first on a new day updates it for
	 * both.
	 */
	private int diaMesLogger = 0;
	private final static String DIR_FTP_INTPEDIDOS_DOWNLOAD = "DIR_FTP_INTPEDIDOS_DOWNLOAD"; // nome diretorio com os avisos dos pedidos
	private final static String DIR_FTP_INTPEDIDOS_UPLOAD = "DIR_FTP_INTPEDIDOS_UPLOAD"; // nome diretorio com as respostas dos pedidos
	// tem que ter prmissoes total/escrita/leitura
	private final static String DIR_SDI_DOWNLOAD_TEMP = "DIR_SDI_DOWNLOAD_TEMP"; // diretorio local para os pedidos baixados
	// tem que ter prmissoes total/escrita/leitura
	private final static String DIR_SDI_UPLOAD_TEMP = "DIR_SDI_UPLOAD_TEMP"; // diretorio local para os arquivos a enviar

	/**
	 * Keys read with ConfiguracoesEntradaSDI.getDescricao; download keys describe the server
	 * holding order files, upload keys the server receiving responses, and one connection is
	 * shared when host, port, login and password all match.
	 */
	private final static String IP_SERV_FTP_INTPEDIDOS_DOWNLOAD = "IP_SERV_FTP_INTPEDIDOS_DOWNLOAD";
	private final static String IP_SERV_FTP_INTPEDIDOS_UPLOAD = "IP_SERV_FTP_INTPEDIDOS_UPLOAD";
	/**
	 * Created by getLoggerDownload and getLoggerUpload and replaced when the day of month changes.
	 */
	private Logger loggerDownload;
	private Logger loggerUpload;
	private final static String LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD = "LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD";
	private final static String LOGIN_SERV_FTP_INTPEDIDOS_UPLOAD = "LOGIN_SERV_FTP_INTPEDIDOS_UPLOAD";
	private final static String PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD = "PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD";
	private final static String PORTA_SERV_FTP_INTPEDIDOS_UPLOAD = "PORTA_SERV_FTP_INTPEDIDOS_UPLOAD";
	private final static String SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD = "SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD";
	private final static String SENHA_SERV_FTP_INTPEDIDOS_UPLOAD = "SENHA_SERV_FTP_INTPEDIDOS_UPLOAD";

	// nome do arquivo do pedido: prefixo (2) + loja (4 digitos) + pedido
	// (8 digitos) + '.csi', '.pag' ou '.can'
	// ex: PD00020000000001.pag

	private final static String COD_ERRO_PED_INEXISTENTE = "01";
	/**
	 * Codes given to SDIException; getMensagemErroParaLogger turns each into the readable text
	 * written to the download log.
	 */
	private final static String COD_ERRO_PED_INVALIDO = "03";
	private final static String COD_ERRO_PED_PAGO = "02";
	private final static String COD_ERRO_PROB_COMUNICACAO = "06";

	/**
	 * Folder names under the configured logger root, one for downloads and one for uploads and
	 * cancellations.
	 */
	private final static String DIR_LOGGER_DOWNLOAD = "logger_integ_download";
	private final static String DIR_LOGGER_UPLOAD = "logger_integ_upload";

	/**
	 * Each day's log file is the prefix followed by Data.dataToString of that day, and
	 * deleteLoggerAntigos compares names in the same form.
	 */
	private final static String PREFIXO_LOGGER_DOWNLOAD = "loggerDownload_";
	private final static String PREFIXO_LOGGER_UPLOAD = "loggerUpload_";
	/**
	 * PD marks order files in the download folder and RS response files in the upload folder;
	 * every check against them ignores case.
	 */
	private final static String PREFIXO_PEDIDO = "PD";
	private final static String PREFIXO_RESPOSTA = "RS";
	/**
	 * Retention in days used when QTD_DIAS_LOGGER_INTEG_PEDIDOS is missing or not a number.
	 */
	private final static int QTD_DIAS_DEFAUL_LOGGER = 30;
	private final static String QTD_DIAS_LOGGER_INTEG_PEDIDOS = "QTD_DIAS_LOGGER_INTEG_PEDIDOS"; // parametro com a quantidade de dias em que os loggers sao mantidos
	/**
	 * 180000 ms = 3 * 60 * 1000, the fallback when TIME_OUT_FTP_INTEG_PEDIDOS is missing or not
	 * numeric.
	 */
	private final static int DEFAULT_TIME_AOUT_FTP = 180000; // 3 minutos
	/**
	 * Set only by the constructors and passed to every FTP call.
	 */
	private int tempoTimeoutFtp; /* tempo do timeout do ftp em milisegundos */
	private final static String TIME_OUT_FTP_INTEG_PEDIDOS = "TIME_OUT_FTP_INTEG_PEDIDOS";// tempo em minutos

	/**
	 * Set only by the three-argument solicitaPedido and kept afterwards; exportaTransacaoVenda
	 * reads discount data from it when present.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Builds day/month/year hour:minute:second with unpadded numbers; Calendar counts months from
	 * 0, hence the + 1.
	 */
	private String criaDataHoraFormatada() {
		Calendar cal = Calendar.getInstance();
		StringBuffer dataFormatada = new StringBuffer();
		dataFormatada.append(cal.get(Calendar.DAY_OF_MONTH));
		dataFormatada.append("/");
		dataFormatada.append(cal.get(Calendar.MONTH) + 1);
		dataFormatada.append("/");
		dataFormatada.append(cal.get(Calendar.YEAR));
		dataFormatada.append(" ");
		dataFormatada.append(cal.get(Calendar.HOUR_OF_DAY));
		dataFormatada.append(":");
		dataFormatada.append(cal.get(Calendar.MINUTE));
		dataFormatada.append(":");
		dataFormatada.append(cal.get(Calendar.SECOND));
		return dataFormatada.toString();
	}

	/**
	 * Mask for listing order files: "??" accepts any two-character prefix, then come the completed
	 * store and order, then "*.*" for any extension, e.g. ??00060000000006*.* for store "6" and
	 * order "6".
	 */
	private String criaMascaraNomeArqPedidoDownload(String sdiIdeLoja,
			String sdiIdeNumero) {
		// Prefixo identificando como sendo arquivo de pedido
		StringBuffer srtBufferNomeMasqPedido = new StringBuffer();
		srtBufferNomeMasqPedido.append(criaPrefixoNomeArqPedido("??",
				sdiIdeLoja, sdiIdeNumero));
		srtBufferNomeMasqPedido.append("*.*");
		return srtBufferNomeMasqPedido.toString();
	}

	/**
	 * Response file name: RS, completed store and order, then .csi, e.g. RS00060000000123.csi.
	 */
	private String criaNomeArqPedidoUpload(String sdiIdeLoja, String sdiIdeNumero) {

		// Prefixo identificando como sendo arquivo de resposta
		StringBuffer srtBufferNomeArqPedido = new StringBuffer(
				criaPrefixoNomeArqPedidoUpload(sdiIdeLoja, sdiIdeNumero));
		srtBufferNomeArqPedido.append(".csi");
		return srtBufferNomeArqPedido.toString();
	}

	/**
	 * Same name stem with the PD prefix and no extension.
	 */
	private String criaPrefixoNomeArqPedidoDownload(String sdiIdeLoja,
			String sdiIdeNumero) {
		return criaPrefixoNomeArqPedido(PREFIXO_PEDIDO, sdiIdeLoja, sdiIdeNumero);
	}

	/**
	 * Returns the download logger, recreating it when none exists or the day of month differs from
	 * diaMesLogger; old log files are removed before recreating. The new file is loggerDownload_
	 * plus today's Data.dataToString, so each day writes to its own file.
	 */
	private Logger getLoggerDownload() {
		if (this.diaMesLogger == 0) {
			this.diaMesLogger = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}
		int diaMesHoje = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (loggerDownload == null || diaMesHoje != diaMesLogger) {
			String dirLogger = DIR_LOGGER_DOWNLOAD;
			String prefixoNomeArq = PREFIXO_LOGGER_DOWNLOAD;
			deleteLoggerAntigos(dirLogger, prefixoNomeArq);
			diaMesLogger = diaMesHoje;
			loggerDownload = Logger
					.createLogger(
							new String[] { dirLogger },
							new String[] { new StringBuffer(prefixoNomeArq)
									.append(new Data().dataToString())
									.toString() }, true);
		}

		return loggerDownload;
	}

	/**
	 * Same rule as getLoggerDownload, applied to the upload folder and prefix.
	 */
	private Logger getLoggerUpload() {
		if (this.diaMesLogger == 0) {
			this.diaMesLogger = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}
		int diaMesHoje = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (loggerUpload == null || diaMesHoje != diaMesLogger) {
			String dirLogger = DIR_LOGGER_UPLOAD;
			String prefixoNomeArq = PREFIXO_LOGGER_UPLOAD;
			deleteLoggerAntigos(dirLogger, prefixoNomeArq);
			diaMesLogger = diaMesHoje;
			loggerUpload = Logger
					.createLogger(
							new String[] { dirLogger },
							new String[] { new StringBuffer(prefixoNomeArq)
									.append(new Data().dataToString())
									.toString() }, true);
		}

		return loggerUpload;
	}

	/**
	 * Marks an order as cancelled on both sides: the first PD .pag file in the store's order
	 * folder is renamed to .can, then the first RS .csi response in the store's response folder is
	 * renamed to .can, after any existing RS .can is deleted. Missing files are logged rather than
	 * treated as errors, and both clients are closed at the end.
	 */
	public void cancelaPedido(String codLoja, String numPedido)
			throws SDIException {
		String nomeMascaraDownload = criaMascaraNomeArqPedidoDownload(codLoja,
				numPedido);
		// Built with the same "??" prefix as the download mask, so both masks are identical; the
		// prefix checks below tell PD and RS names apart.
		String nomeMascaraUpload = criaMascaraNomeArqPedidoUpload(codLoja,
				numPedido);
		criaDataHoraFormatada();
		String nomeArquivoDownload = "";
		String nomeArquivoUpload = null;
		String nomeArquivoUploadCancelado = null;
		String dirDestDownload = "";
		ClienteFtpComTimeout cliFtpDownload = null;
		ClienteFtpComTimeout cliFtpUpload = null;
		int tempoTimeOut = this.getTempoTimeoutFtp();
		try {
			String ipServerDownloadFtp = ConfiguracoesEntradaSDI
					.getDescricao(IP_SERV_FTP_INTPEDIDOS_DOWNLOAD);
			int portaServerDownloadFtp = Integer
					.parseInt(ConfiguracoesEntradaSDI
							.getDescricao(PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD));
			String loginFtpDownload = ConfiguracoesEntradaSDI
					.getDescricao(LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD);
			String senhaFtpDownload = ConfiguracoesEntradaSDI
					.getDescricao(SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD);
			String dirFtpDownload = ConfiguracoesEntradaSDI
					.getDescricao(DIR_FTP_INTPEDIDOS_DOWNLOAD);
			if (dirFtpDownload.endsWith("/")) {
				dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
						.lastIndexOf('/'));
			} else if (dirFtpDownload.endsWith("\\")) {
				dirFtpDownload = dirFtpDownload.substring(0, dirFtpDownload
						.lastIndexOf('\\'));
			}

			dirFtpDownload = new StringBuffer(dirFtpDownload).append("/")
					.append(codLoja).toString();
			dirFtpDownload = dirFtpDownload.replace('\\', '/');

			cliFtpDownload = new ClienteFtpComTimeout(ipServerDownloadFtp,
					portaServerDownloadFtp, tempoTimeOut);

			String ipServerUploadFtp = ConfiguracoesEntradaSDI
					.getDescricao(IP_SERV_FTP_INTPEDIDOS_UPLOAD);
			int portaServerUploadFtp = Integer
					.parseInt(ConfiguracoesEntradaSDI
							.getDescricao(PORTA_SERV_FTP_INTPEDIDOS_UPLOAD));
			String loginFtpUpload = ConfiguracoesEntradaSDI
					.getDescricao(LOGIN_SERV_FTP_INTPEDIDOS_UPLOAD);
			String senhaFtpUpload = ConfiguracoesEntradaSDI
					.getDescricao(SENHA_SERV_FTP_INTPEDIDOS_UPLOAD);

			String dirFtpUpload = ConfiguracoesEntradaSDI
					.getDescricao(DIR_FTP_INTPEDIDOS_UPLOAD);
			if (dirFtpUpload.endsWith("/")) {
				dirFtpUpload = dirFtpUpload.substring(0, dirFtpUpload
						.lastIndexOf('/'));
			} else if (dirFtpUpload.endsWith("\\")) {
				dirFtpUpload = dirFtpUpload.substring(0, dirFtpUpload
						.lastIndexOf('\\'));
			}
			dirFtpUpload = new StringBuffer(dirFtpUpload).append("/").append(
					codLoja).toString();
			dirFtpUpload = dirFtpUpload.replace('\\', '/');

			if (ipServerUploadFtp.equals(ipServerDownloadFtp)
					&& portaServerUploadFtp == portaServerDownloadFtp
					&& loginFtpUpload.equals(loginFtpDownload)
					&& senhaFtpUpload.equals(senhaFtpDownload)) {
				// Shares the download client when host, port, login and password all match; a
				// separate client is only connected here and logs in later, after the order file
				// has been handled.
				cliFtpUpload = cliFtpDownload;
			} else {
				cliFtpUpload = new ClienteFtpComTimeout(
						ipServerUploadFtp,
						portaServerUploadFtp,
						tempoTimeOut);
			}

			// vendo se existe um pedido
			cliFtpDownload.login(loginFtpDownload, senhaFtpDownload, tempoTimeOut);
			cliFtpDownload.cd_ok(dirFtpDownload, tempoTimeOut);
			String[] listaArqs = cliFtpDownload.list_ok("", nomeMascaraDownload,
					tempoTimeOut);

			boolean achouArqPontoPag = false;
			String nomeArq;
			String prefixoArq;

			if (listaArqs != null) {
				// Only a .pag file is looked for, so an order still in .csi form is not renamed;
				// the loop stops at the first PD .pag name.
				for (int i = 0; (!achouArqPontoPag) && i < listaArqs.length; i++) {
					nomeArq = listaArqs[i];

					prefixoArq = nomeArq.substring(0, 2);
					achouArqPontoPag = prefixoArq
							.equalsIgnoreCase(PREFIXO_PEDIDO)
							&& terminaComIgnoreCase(nomeArq, ".pag");
					if (achouArqPontoPag) {
						nomeArquivoDownload = nomeArq;
					}
				}
			}

			if (achouArqPontoPag) {// renomeia o arquivo para nome.can
				// E.g. PD00060000000006.pag is cut at position 14 and renamed to
				// PD00060000000006.can in the same folder.
				int posPontoPag = getLastIndexOfIgnoreCase(nomeArquivoDownload,
						".pag");
				if (posPontoPag != -1) {
					String nomeArqDownloadPontoCan = new StringBuffer(
							nomeArquivoDownload.substring(0, posPontoPag))
							.append(".can").toString();
					cliFtpDownload.rename_ok(dirFtpDownload,
							nomeArquivoDownload, nomeArqDownloadPontoCan,
							tempoTimeOut);
					getLoggerUpload().log(
							new StringBuffer("CANCELAMENTO PEDIDO, LOJA: ")
									.append(codLoja).append(", Pedido: ")
									.append(numPedido).append(
											", RENOMEANDO PEDIDO PARA: ")
									.append(nomeArqDownloadPontoCan)
									.toString());
				}
			} else {
				getLoggerUpload().log(
						new StringBuffer("CANCELAMENTO PEDIDO, LOJA: ").append(
								codLoja).append(", Pedido: ").append(numPedido)
								.append(", NAO RENOMEOU PEDIDO, POIS NAO TINHA .pag")
								.toString());						
			}

			// A shared client is already logged in, so login runs only for a separate upload
			// client.
			if (cliFtpUpload != cliFtpDownload) {
				cliFtpUpload.login(loginFtpUpload, senhaFtpUpload, tempoTimeOut);
			}
			// The response folder is created if needed before entering it, as in
			// transmiteTransacaoVenda.
			cliFtpUpload.mkdir(dirFtpUpload, tempoTimeOut);
			cliFtpUpload.cd_ok(dirFtpUpload, tempoTimeOut);
			String[] listaArqsUpload = cliFtpUpload.list_ok("", nomeMascaraUpload,
					tempoTimeOut);
			boolean achouArqPontoCsi = false;
			boolean achouArqPontoCan = false;

			if (listaArqsUpload != null) {
				// Records the first RS .csi and first RS .can names; the flags stay true once set,
				// and each name is captured on the iteration where its flag first turns true.
				for (int i = 0; i < listaArqsUpload.length; i++) {
					nomeArq = listaArqsUpload[i];
					prefixoArq = nomeArq.substring(0, 2);
					if (prefixoArq.equalsIgnoreCase(PREFIXO_RESPOSTA)) {
						achouArqPontoCsi = achouArqPontoCsi
								|| terminaComIgnoreCase(nomeArq, ".csi");
						achouArqPontoCan = achouArqPontoCan
								|| terminaComIgnoreCase(nomeArq, ".can");
						if (achouArqPontoCsi && nomeArquivoUpload == null) {
							nomeArquivoUpload = nomeArq;
						}
						if (achouArqPontoCan
								&& nomeArquivoUploadCancelado == null) {
							nomeArquivoUploadCancelado = nomeArq;
						}
					}
				}
			}
			if (achouArqPontoCsi) {
				// An existing .can response is deleted first so renaming the .csi response to .can
				// does not collide with it.
				if (achouArqPontoCan) {
					cliFtpUpload
							.delete(nomeArquivoUploadCancelado, dirFtpUpload, tempoTimeOut);
				}
				int posPontoCsi = getLastIndexOfIgnoreCase(nomeArquivoUpload,
						".csi");
				if (posPontoCsi != -1) {
					String nomeArqUploadPontoCan = new StringBuffer(
							nomeArquivoUpload.substring(0, posPontoCsi)).append(
							".can").toString();

					cliFtpUpload.rename_ok(dirFtpUpload, nomeArquivoUpload,
							nomeArqUploadPontoCan, tempoTimeOut);
					getLoggerUpload()
							.log(
									new StringBuffer(
											"CANCELAMENTO RESPOSTA, LOJA: ")
											.append(codLoja).append(
													", Pedido: ").append(
													numPedido).append(
													", RENOMEANDO RESPOSTA PARA: ")
											.append(nomeArqUploadPontoCan)
											.toString());
				}
			} else {
				getLoggerUpload()
						.log(
								new StringBuffer("CANCELAMENTO RESPOSTA, LOJA: ")
										.append(codLoja).append(", Pedido: ")
										.append(numPedido)
										.append(
												", NAO RENOMEOU RESPOSTA, POIS NAO ENCONTROU A MESMA")
										.toString());
			}
		} catch (ExcecaoObjetoInexistente e) {
			// Same mapping as solicitaPedido: missing objects become SDIPE09 and any other failure
			// 06; steps finished before the failure, such as an order already renamed to .can,
			// stay done.
			getLoggerUpload().log(
					new StringBuffer("ERRO NO CANCELAMENTO: LOJA: ").append(
							codLoja).append(", pedido: ").append(numPedido)
							.toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());
			getLoggerUpload().log((Throwable) e);
			throw new SDIException("SDIPE09", e);
		} catch (ExcecaoLocal e) {
			getLoggerUpload().log(
					new StringBuffer("ERRO NO CANCELAMENTO: LOJA: ").append(
							codLoja).append(", pedido: ").append(numPedido)
							.toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(
							Mensagens.getDescricao(e.getCodigo())).toString());
			getLoggerUpload().log((Throwable) e);
			throw new SDIException(COD_ERRO_PROB_COMUNICACAO, e);
		} catch (Exception e) {
			getLoggerUpload().log(
					new StringBuffer("ERRO NO CANCELAMENTO: LOJA: ").append(
							codLoja).append(", pedido: ").append(numPedido)
							.toString());
			getLoggerUpload().log(
					new StringBuffer("ERRO: ").append(e.getMessage()).toString());
			getLoggerUpload().log((Throwable) e);
			throw new SDIException(COD_ERRO_PROB_COMUNICACAO, e);
		} finally {
			if (cliFtpDownload != null) {
				try {
					cliFtpDownload.close(tempoTimeOut);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if ((cliFtpUpload != cliFtpDownload) && (cliFtpUpload != null)) {
				try {
					cliFtpUpload.close(tempoTimeOut);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// Removes a local file named after the order file found on the server, if one exists
			// under dirDestDownload.
			File fileArqDownload = new File(dirDestDownload, nomeArquivoDownload);
			if (fileArqDownload.exists()) {
				fileArqDownload.delete();
			}
		}
	}

	private String criaMascaraNomeArqPedidoUpload(String sdiIdeLoja,
			String sdiIdeNumero) {
		StringBuffer srtBufferNomeMasqResposta = new StringBuffer();
		srtBufferNomeMasqResposta.append(criaPrefixoNomeArqPedido("??",
				sdiIdeLoja, sdiIdeNumero));
		srtBufferNomeMasqResposta.append("*.*");
		return srtBufferNomeMasqResposta.toString();
	}

	/**
	 * Joins the prefix, the store code completed with '0' to four characters and the order number
	 * cut to its last eight characters and completed with '0' to eight. E.g. "123456789" has 9
	 * characters, digitosAmais is 1 and "23456789" is kept; "6" gives -7, stays "6" and is
	 * completed to eight.
	 */
	private String criaPrefixoNomeArqPedido(String prefixo, String sdiIdeLoja,
			String sdiIdeNumero) {
		StringBuffer srtBufferNomeMasqPedido = new StringBuffer(prefixo);

		// loja
		srtBufferNomeMasqPedido.append(StringUtil.completaString(sdiIdeLoja, 4,
				'0', true));

		// numero do pedido: mantem somente os 8 ultimos digitos
		int qtdDigitos = sdiIdeNumero.length();
		int digitosAmais = (qtdDigitos - 8);
		sdiIdeNumero = digitosAmais > 0 ? sdiIdeNumero.substring(digitosAmais)
				: sdiIdeNumero;
		srtBufferNomeMasqPedido.append(StringUtil.completaString(sdiIdeNumero,
				8, '0', true));
		return srtBufferNomeMasqPedido.toString();
	}

	private String criaPrefixoNomeArqPedidoUpload(String sdiIdeLoja,
			String sdiIdeNumero) {
		return criaPrefixoNomeArqPedido(PREFIXO_RESPOSTA, sdiIdeLoja,
				sdiIdeNumero);
	}

	/**
	 * Deletes files in the logger root plus diretorio whose names sort before prefixoArquivo
	 * followed by the cut-off date as Data.dataToString renders it. The root comes from
	 * DIRETORIO_LOGGER in parametrosGeraisP2K, or "\p2k" when that lookup fails; the retention
	 * comes from QTD_DIAS_LOGGER_INTEG_PEDIDOS, or 30 when missing.
	 */
	private void deleteLoggerAntigos(String diretorio, String prefixoArquivo) {
		int qtdDiasLogger;
		try {
			qtdDiasLogger = Integer
					.parseInt(ConfiguracoesEntradaSDI
							.getDescricao(QTD_DIAS_LOGGER_INTEG_PEDIDOS));
		} catch (Exception e) {
			qtdDiasLogger = QTD_DIAS_DEFAUL_LOGGER;
		}

		File filePrefixo;
		StringBuffer prefixoDirLogger = new StringBuffer("");
		Data dataAtual = new Data();
		// The cut-off is today minus the retention days, e.g. thirty days back with the default.
		Data dataLimiteLogger = dataAtual.subtraiDias(qtdDiasLogger);

		String dirRoot = "\\p2k";
		try {
			dirRoot = (new MensagensPorArquivo("parametrosGeraisP2K"))
					.getDescricao("DIRETORIO_LOGGER");
		} catch (Exception e1) {

		}

		dirRoot = dirRoot.endsWith(File.separator) ? dirRoot
				: dirRoot + File.separator;
		prefixoDirLogger.append(dirRoot);
		prefixoDirLogger.append(File.separator);

		prefixoDirLogger.append(diretorio);
		prefixoDirLogger.append(File.separator);

		filePrefixo = new File(prefixoDirLogger.toString());
		// nome do logger mais antigo que deve ser mantido

		final String nomeArqUltLogger = prefixoArquivo
				+ dataLimiteLogger.dataToString();

		// seleciona os arquivos com nome anterior em ordem alfabetica
		FileFilter ff = new FileFilter() {
			// Compares whole names with String.compareTo, so any file that sorts lower is
			// selected, prefixed or not; e.g. "a.txt" sorts before "loggerDownload_..." because
			// 'a' precedes 'l'.
			public boolean accept(File file) {
				String name = file.getName();
				boolean ehMenor = false;
				if (name != null) {
					int dif = nomeArqUltLogger.compareTo(name);
					ehMenor = (dif > 0);
				}
				return ehMenor;
			}
		};

		// listFiles returns null when the folder is missing or unreadable, and then nothing is
		// deleted; each deletion result only goes to debug output.
		File[] arqlotesMenores = filePrefixo.listFiles(ff);
		if (arqlotesMenores != null) {
			if (arqlotesMenores.length > 0) {
				for (int i = 0; i < arqlotesMenores.length; i++) {
					boolean deletou = arqlotesMenores[i].delete();
					CSIDebug.println(new StringBuffer("deleteLoggerAntigos()::delete: ").append(arqlotesMenores[i]).append(", deletou: ").append(deletou).toString());
				}
			}
		}
	}

	/**
	 * Upper-cases both strings so the match ignores case; -1 when either is null or the pattern is
	 * absent, e.g. ("PD00060000000006.CSI", ".csi") gives 14.
	 */
	private int getLastIndexOfIgnoreCase(String texto, String padrao) {
		int retorno;
		if ((texto != null) && (padrao != null)) {
			retorno = texto.toUpperCase().lastIndexOf(padrao.toUpperCase());
		} else {
			retorno = -1;
		}
		return retorno;
	}

	/**
	 * Readable text for the four codes; any other code, or null, gives an empty string.
	 */
	private String getMensagemErroParaLogger(String codErro) {
		String mensagem = "";

		if (codErro != null) {
			if (codErro.equals(COD_ERRO_PED_INEXISTENTE)) {
				mensagem = "Pedido Inexistente.";
			} else if (codErro.equals(COD_ERRO_PED_PAGO)) {
				mensagem = "Pedido já foi processado.";
			} else if (codErro.equals(COD_ERRO_PED_INVALIDO)) {
				mensagem = "Pedido inválido (inconsistente).";
			} else if (codErro.equals(COD_ERRO_PROB_COMUNICACAO)) {
				mensagem = "Problema de comunicação no resgate do pedido.";
			}
		}
		return mensagem;
	}

	/**
	 * Case-insensitive suffix test; null for either argument gives false.
	 */
	private boolean terminaComIgnoreCase(String nomeArquivo, String terminacao) {
		if ((nomeArquivo != null) && (terminacao != null)
				&& nomeArquivo.toUpperCase().endsWith(terminacao.toUpperCase())) {
			return true;
		}
		return false;
	}

	private int getTempoTimeoutFtp() {
		return tempoTimeoutFtp;
	}

	private void setTempoTimeoutFtp(int newTempoTimeoutFtp) {
		tempoTimeoutFtp = newTempoTimeoutFtp;
	}

	/**
	 * Stores cmosPar for later sale exports, then runs the two-argument fetch; the stored value
	 * stays in place after this call, also when the fetch fails.
	 */
	public PedidoVenda solicitaPedido(String codLoja, String numPedido, GerenciadorCMOS cmosPar) throws SDIException {
		this.cmos = cmosPar;
		return solicitaPedido(codLoja, numPedido);
	}
}
