/*
 * Serves two synchronous request messages about papa-fila order files, which are kept as XML in
 * directories named by general parameters. trataMensagem sends a retrieval message to code that
 * deletes a named file, moves it to the error directory, or finds the matching file for an order
 * number and loads it into a PedidoPapaFila. It sends a query message to code that lists the order
 * files in the sales directory that are old enough for day opening or closing. File names are
 * expected as number_ddMMyyyy_HHmmss.xml. Their date and time parts decide which of several files
 * is chosen and drive the same-day and age filters.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.av.InfoPedidoPapaFila;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.components.sp.servlet.util.DadosInvalidosException;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidosPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemResgataPedidoPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaInfoPedidosPapaFila;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaPedidoPapaFila;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.MapeadorPedidoXMLObject;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

import org.jdom.JDOMException;

/**
 * Holds no instance state: each call works only from its message and the file system, and the two
 * cached Class fields are the only shared data.
 */
public class TratadorResgatePedidoPapaFila extends TratadorMensagensSincronasSC {

	/**
	 * Parameter key read by the query path. It sets how many days old a file must be at day close;
	 * the opening threshold is one more.
	 */
	private static final String PV_FECHAMENTO_DIA = "PV_FECHAMENTO_DIA";

	public TratadorResgatePedidoPapaFila() {
		super();
		CSIDebug.println("Instanciando MensagemConsultaPedidoPapaFila.");
		try {
			// Each Class is looked up once and cached in the static fields below, and later
			// instances reuse it. classForName turns a missing class into NoClassDefFoundError,
			// which is an Error, so the catch of Exception here does not stop it from leaving the
			// constructor.
			incluiTipoDeMensagem((classeMensagemResgataPedidoPapaFila == null ? (classeMensagemResgataPedidoPapaFila = classForName("com.fensaro.info.mensagens.resgatePedido.MensagemResgataPedidoPapaFila"))
					: classeMensagemResgataPedidoPapaFila));
			incluiTipoDeMensagem((classeMensagemConsultaInfoPedidosPapaFila == null ? (classeMensagemConsultaInfoPedidosPapaFila = classForName("com.fensaro.info.mensagens.resgatePedido.MensagemConsultaInfoPedidosPapaFila"))
					: classeMensagemConsultaInfoPedidosPapaFila));
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	/**
	 * Any other message type yields null. Each handler may also return null when its directory
	 * cannot be made to exist.
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		Mensagem retorno = null;
		if (msg instanceof MensagemResgataPedidoPapaFila) {
			retorno = trataMensagemResgataPedidoPapaFila(msg);
		} else if (msg instanceof MensagemConsultaInfoPedidosPapaFila) {
			retorno = trataMensagemConsultaInfoPedidosPapaFila(msg);
		}
		return retorno;
	}

	private Mensagem trataMensagemResgataPedidoPapaFila(Mensagem msg) {
		System.currentTimeMillis();
		MensagemResgataPedidoPapaFila msgPedidoPapaFila = (MensagemResgataPedidoPapaFila) msg;
		MensagemRespostaPedidoPapaFila msgRespostaPedidoPapaFila = null;
		CSIDebug.println("TratadorResgatePedido::trataMensagem::Numero Pedido - " + msgPedidoPapaFila.getNumeroPedido());
		CSIDebug.println("TratadorResgatePedido::trataMensagem::Tipo Resgate - " + msgPedidoPapaFila.getTipoOperacaoResgate());
		String diretorio = "";
		String diretorioErro = " ";
		// Type 2 reads the receiving directory and left-pads the order number with
		// StringUtil.zerosEsquerda before the lookup. Type 1 reads the sales and error
		// directories. Any other type leaves diretorio empty and diretorioErro as a single space,
		// and a missing parameter is logged or ignored, keeping those defaults.
		if (msgPedidoPapaFila.getTipoOperacaoResgate() == 2) {
			try {
				diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_RECEBIMENTO");
				msgPedidoPapaFila.setNumeroPedido(StringUtil.zerosEsquerda(msgPedidoPapaFila.getNumeroPedido()));
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("TratadorResgatePedido::trataMensagem::Numero Pedido -1 " + msgPedidoPapaFila.getNumeroPedido());
			}catch (DadosInvalidosException e) {
				CSIDebug.println("TratadorResgatePedido::trataMensagem::Numero Pedido -2" + msgPedidoPapaFila.getNumeroPedido());
			}
		} else if (msgPedidoPapaFila.getTipoOperacaoResgate() == 1) {
			try {
				diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_VENDA");
				diretorioErro = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_ERRO");
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		CSIDebug.println("TratadorResgatePedido::trataMensagem::Diretorio de busca - " + diretorio);
		CSIDebug.println("TratadorResgatePedido::trataMensagem::Diretorio de erro  - " + diretorioErro);
		File file;
		File fileErro;
		file = new File(diretorio);
		// mkdirs is tried when the path is absent or not a directory. The check after it decides
		// whether a response is built at all, so a directory that still cannot be used makes the
		// method return null.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		// Define o objeto pedido papa fila como nulo
		PedidoPapaFila pedidoPapaFila = null;

		if (file.exists() && file.isDirectory()) {

			// Este objeto pode ter o campo existePedidoPapaFila alterado
			msgRespostaPedidoPapaFila = new MensagemRespostaPedidoPapaFila();
			// The listing is taken once, before any delete or move, and it is what both the lookup
			// and the count below search.
			String listaArquivos[] = file.list();
			try {

				// 'E' deletes the named file and 'A' moves it into the error directory; both
				// report the outcome through setExcluido. The name must pass isNomeArquivoSimples
				// and the file must exist, otherwise setExcluido is not called. Any other action
				// loads an order.
				if (msgPedidoPapaFila.getAcao() == 'E') {
					file = new File(diretorio + File.separator + msgPedidoPapaFila.getNomeArquivo());
					CSIDebug.println("TratadorResgatePedido::trataMensagem::Excluir - " + diretorio + File.separator + msgPedidoPapaFila.getNomeArquivo());
					if (isNomeArquivoSimples(msgPedidoPapaFila.getNomeArquivo()) && file.exists()) {
						msgRespostaPedidoPapaFila.setExcluido(file.delete());
					}
				} else if (msgPedidoPapaFila.getAcao() == 'A') {
					file = new File(diretorio + File.separator + msgPedidoPapaFila.getNomeArquivo());
					CSIDebug.println("TratadorResgatePedido::trataMensagem::Armazenar - " + diretorio + File.separator + msgPedidoPapaFila.getNomeArquivo());
					fileErro = new File(diretorioErro + File.separator + msgPedidoPapaFila.getNomeArquivo());
					CSIDebug.println("TratadorResgatePedido::trataMensagem::Armazenado - " + diretorioErro + File.separator + msgPedidoPapaFila.getNomeArquivo());
					if (isNomeArquivoSimples(msgPedidoPapaFila.getNomeArquivo()) && file.exists()) {
						msgRespostaPedidoPapaFila.setExcluido(file.renameTo(fileErro));
					}
				} else {
					// The lookup returns the name without its .xml suffix, or an empty string when
					// nothing matches, in which case the mapper is handed just ".xml".
					String nomeArquivoPapaFila = buscaPedidoMaisNovo(listaArquivos, msgPedidoPapaFila.getNumeroPedido().trim(), msgPedidoPapaFila.getTipoOperacaoResgate()); // Nome
					// verdadeiro
					// do
					// arquivo.
					nomeArquivoPapaFila = nomeArquivoPapaFila + ".xml";
					MapeadorPedidoXMLObject mapeador = new MapeadorPedidoXMLObject(nomeArquivoPapaFila, diretorio, msgPedidoPapaFila.getNumeroPDV());
					pedidoPapaFila = (PedidoPapaFila) mapeador.convertXMLPedidoPapaFila(msgPedidoPapaFila.getNumeroPDV(), diretorio);
					msgRespostaPedidoPapaFila.setNumeroPDVResgate(mapeador.getComponente());
					pedidoPapaFila.setNomeArquivo(nomeArquivoPapaFila);
					CSIDebug.println("TratadorResgatePedido::trataMensagem::PEDIDO - " + pedidoPapaFila);

					// For receiving, the count includes the file just loaded, so true means at
					// least one other file for the same number is dated today. Example: files
					// 77_d_080000.xml and 77_d_090000.xml, both with today's d, give 2 and true.
					if (msgPedidoPapaFila.getTipoOperacaoResgate() == 2) {
						int totalPedidos = getTotalPedidosPapaFila(listaArquivos, msgPedidoPapaFila.getNumeroPedido().trim());
						if (totalPedidos >= 2) {
							msgRespostaPedidoPapaFila.setExistePedidoPapaFilaRecebimento(true);
						} else {
							msgRespostaPedidoPapaFila.setExistePedidoPapaFilaRecebimento(false);
						}
					}
				}
			} catch (JDOMException e) {
				// Date-part errors from montaData arrive here as a JDOMException that wraps the
				// original. The cause is copied to the response only when it is an ExcecaoLocal.
				// If the failure came before the load, pedidoPapaFila stays null.
				CSIDebug.println("TratadorResgatePedidoPapaFila::trataMensagem::" + e);
				if(e.getCause() instanceof ExcecaoLocal) {
					msgRespostaPedidoPapaFila.setExcecaoGerada((ExcecaoLocal)e.getCause());
				}	
			}
		}
		// Atribui o objeto pedidoPapaFila ao objeto de resposta.
		if (msgRespostaPedidoPapaFila != null) {
			// Set on every response built, so after a delete or a move the order is null.
			msgRespostaPedidoPapaFila.setPedidoPapaFila(pedidoPapaFila);
		}
		return msgRespostaPedidoPapaFila;
	}

	/**
	 * Accepts only a bare entry name: null, empty, "." and ".." are rejected, and so is any name
	 * with a directory part, because File.getName returns only its last part. Example: "sub/a.xml"
	 * gives "a.xml", which differs, so the result is false.
	 */
	private static boolean isNomeArquivoSimples(String nomeArquivo) {
		return nomeArquivo != null && nomeArquivo.length() > 0 && !nomeArquivo.equals(".") && !nomeArquivo.equals("..")
				&& new File(nomeArquivo).getName().equals(nomeArquivo);
	}

	/**
	 * Counts names that start with the number, end in lowercase .xml and are dated today.
	 * validarDataPermitida receives the name with its suffix, but montaData reads only the first
	 * six characters of the time part, so "HHmmss.xml" still parses.
	 */
	private int getTotalPedidosPapaFila(String[] nomesArquivos, String numeroPedido) throws JDOMException {
		int total = 0;
		for (int i = 0; i < nomesArquivos.length; i++) {
			if (nomesArquivos[i].startsWith(numeroPedido)) {
				if (nomesArquivos[i].endsWith(".xml")) {
					if (validarDataPermitida(nomesArquivos[i])) {
						total = total + 1;
					}
				}
			}
		}
		return total;
	}

	private Mensagem trataMensagemConsultaInfoPedidosPapaFila(Mensagem msg) {
		// Resgata a numeração dos pedidos papa fila do diretório de venda.
		MensagemRespostaInfoPedidosPapaFila msgRespostaPedido = null;
		String diretorio = "";
		File file;
		boolean isAberturaDia = ((MensagemConsultaInfoPedidosPapaFila) msg).getIsAberturaDia();
		try {
			diretorio = ParametrosGerais.getDescricao("DIR_PEDIDOS_PAPA_FILA_VENDA");
		} catch (ExcecaoObjetoInexistente e) {
		}
		// Pega quantidade de dias para fechamento do dia.
		int qtdDiasFech = 1;
		try {
			// The parameter is used only when it is present and below 2. A value of 2 or more, or
			// one that fails to parse, leaves 1. Example: "0" gives close 0 and open 1, while "5"
			// gives close 1 and open 2.
			if (ParametrosGerais.existeConstante(PV_FECHAMENTO_DIA) && Integer.parseInt(ParametrosGerais.getDescricao(PV_FECHAMENTO_DIA)) < 2) {
				qtdDiasFech = Integer.parseInt(ParametrosGerais.getDescricao(PV_FECHAMENTO_DIA));
			}
		} catch (Exception e) {
			qtdDiasFech = 1;
		}

		int qtdDiasAber = qtdDiasFech + 1;

		ArrayList array = new ArrayList();
		file = new File(diretorio);
		CSIDebug.println("TratadorResgatePedidoPapaFila::trataMensagem::Diretorio - " + diretorio);
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		if (file.exists() && file.isDirectory()) {
			msgRespostaPedido = new MensagemRespostaInfoPedidosPapaFila();
			String nomesArquivo[] = file.list();
			for (int i = 0; i < nomesArquivo.length; i++) {
				String nomeArquivoXML = nomesArquivo[i];
				CSIDebug.println("TratadorResgatePedidoPapaFila::trataMensagem::Nome arquivo - " + nomeArquivoXML);
				try {
					String nomePedido = nomeArquivoXML;
					// Only names that split on underscore into exactly three parts are considered;
					// the rest are skipped without a log. An exception for one name is logged, and
					// the loop moves on to the next.
					String nomeArquivoAux[] = nomeArquivoXML.split("_");
					if (nomeArquivoAux.length == 3) {
						String numeroPedido = nomeArquivoAux[0];
						String sData = nomeArquivoAux[1];
						boolean dataPermitida = validaDataPermitidaParaResgate(sData, qtdDiasAber, qtdDiasFech, isAberturaDia);
						// Compares the last three characters ignoring case, so a dot before them
						// is not required.
						String extensao = nomeArquivoXML.substring(nomeArquivoXML.length() - 3, nomeArquivoXML.length());
						CSIDebug.println("TratadorResgatePedidoPapaFila :: Nome do Arquivo, pedido papa fila: " + nomePedido);

						// Cria objeto que agrega informacoes sobre o pedido papa fila.
						InfoPedidoPapaFila info = new InfoPedidoPapaFila(null, null, nomePedido, numeroPedido, null);
						// Se o pedido possuir a extensao .xml, a sua numeracao comecar com 99 e a data for permitida, entao e incluido na lista.
						if (extensao.equalsIgnoreCase("xml") && numeroPedido.startsWith("99") && dataPermitida) {
							array.add(info);
							CSIDebug.println("TratadorResgatePedidoPapaFila::trataMensagem::Adicionei pedido :: " + nomePedido);
						}
					}
				} catch (Exception e) {
					CSIDebug.println("TratadorResgatePedidoPapaFila::trataMensagens::Formato inválido de arquivo - " + nomesArquivo[i]);
					// Apenas pula o registro para o próximo arquivo.
				}
			}
		}
		// Atribui a lista de pedidos ao objeto de resposta.
		if (msgRespostaPedido != null) {
			msgRespostaPedido.setInformacoesPedidoPapaFila(array);
		}
		return msgRespostaPedido;
	}

	/**
	 * Returns false when the date part does not parse. Otherwise it compares the difference that
	 * Data.subtraiDatas returns between the current date and the file's date against the opening
	 * or closing threshold. With the default close of 1, a closing run accepts files at least one
	 * day old and an opening run files at least two days old.
	 */
	private boolean validaDataPermitidaParaResgate(String data, int qtdDiasAber, int qtdDiasFech, boolean isAberturaDia) {
		boolean dataPermitida = false;
		Data dataPedido = stringToData(data);
		Data dataAtual = new Data();
		if (dataPedido != null) {
			// Verifica a data limite.
			if (isAberturaDia) {
				// Se for abertura de dia verifica se a diferença de dias do pedido com a data atual é maior ou igual ao numero de dias do parâmetro.
				dataPermitida = dataAtual.subtraiDatas(dataPedido) >= qtdDiasAber;
			} else {
				// Se NÃO for abertura de dia (ou seja, for fim do dia) verifica se a diferença de dias do pedido com a data atual é maior ou igual ao numero de dias do parâmetro.
				dataPermitida = dataAtual.subtraiDatas(dataPedido) >= qtdDiasFech;
			}
		}
		return dataPermitida;
	}

	/**
	 * Needs exactly eight characters, read as ddMMyyyy. Any other length, a non-digit, or a value
	 * that Data rejects yields null, which the caller treats as not permitted.
	 */
	private Data stringToData(String sData) {
		Data retorno = null;
		try {
			if (sData.length() == 8) {
				int dd = Integer.valueOf(sData.substring(0, 2)).intValue();
				int mm = Integer.valueOf(sData.substring(2, 4)).intValue();
				int aa = Integer.valueOf(sData.substring(4, 8)).intValue();
				retorno = new Data(dd, mm, aa);
			}
		} catch (Exception e) {
			CSIDebug.println("TratadorResgatePedidoPapaFila::stringToData::Data inválida - " + sData);
		}
		return retorno;
	}

	/**
	 * Scans names that start with the number and end in .xml in any case, strips the suffix, and
	 * for type 2 keeps only today's files. The first match is kept; each later one replaces it
	 * when depois, called on the kept name's date and time with the candidate's, returns true.
	 * Matching is by prefix, so number 12 also matches 123_ files. Returns an empty string when
	 * nothing matches.
	 */
	private String buscaPedidoMaisNovo(String[] listaDeArquivosPapaFila, String numeroPedido, int tipoOperacaoResgate) throws JDOMException {
		String nomeArquivoXML = "";
		String nomeArquivoXML_temporario = "";
		for (int i = 0; i < listaDeArquivosPapaFila.length; i++) {
			// Se for um pedido correspondente...
			if (listaDeArquivosPapaFila[i].startsWith(numeroPedido) && listaDeArquivosPapaFila[i].substring(listaDeArquivosPapaFila[i].length() - 4, listaDeArquivosPapaFila[i].length()).equalsIgnoreCase(".xml")) {
				nomeArquivoXML_temporario = listaDeArquivosPapaFila[i].substring(0, listaDeArquivosPapaFila[i].length() - 4);

				if (tipoOperacaoResgate != 2 || validarDataPermitida(nomeArquivoXML_temporario)) {
					// Se nao for o primeiro pedido obtido, compara as datas...
					if (!nomeArquivoXML.equals("")) {
						String listaData[] = nomeArquivoXML_temporario.split("_");
						String listaDataAux[] = nomeArquivoXML.split("_");
						Data temporarioDataPrimeiro = montaData(listaDataAux[1], listaDataAux[2]);
						Data temporarioDataSegundo = montaData(listaData[1], listaData[2]);
						if (temporarioDataPrimeiro.depois(temporarioDataSegundo, true, false)) {
							nomeArquivoXML = nomeArquivoXML_temporario;
						}
					} else {
						nomeArquivoXML = nomeArquivoXML_temporario;
					}
				}
			}
		}
		return nomeArquivoXML;
	}

	/**
	 * Expects at least three underscore parts. The result is true only when Data.dataIgual reports
	 * the file's date equal to a freshly created Data.
	 */
	private boolean validarDataPermitida(String nomeArquivoXML_temporario) throws JDOMException {
		boolean hoje = false;
		String dataString[] = nomeArquivoXML_temporario.split("_");
		Data data = montaData(dataString[1], dataString[2]);
		if (data.dataIgual(new Data())) {
			hoje = true;
		}

		return hoje;
	}

	/**
	 * The time uses characters 0 to 6 as HH, mm and ss; the date gives dd, MM and the remaining
	 * characters as the year. Each listed parse or range failure is rethrown as a JDOMException
	 * with the original as its cause, so callers handle date errors on their XML error path.
	 */
	private Data montaData(String data, String hora) throws JDOMException {
		Data dataMontada = null;
		try {
			Hora horaTemp = new Hora(Integer.parseInt(hora.substring(0, 2)), Integer.parseInt(hora.substring(2, 4)), Integer.parseInt(hora.substring(4, 6)));
			dataMontada = new Data(Integer.parseInt(data.substring(0, 2)), Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(4, data.length())), horaTemp);
			return dataMontada;
		} catch (ExcecaoHorasInvalida e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoMinutosInvalido e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoSegundosInvalido e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (NumberFormatException e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoDiaInvalido e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoMesInvalido e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoAnoInvalido e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		} catch (ExcecaoHoraInvalida e) {
			throw new JDOMException("TratadorResgatePedidoPapaFila:: Erro na data do arquivo", e);
		}
	}

	/**
	 * Filled on first construction and shared by all instances.
	 */
	static Class classeMensagemResgataPedidoPapaFila;

	static Class classeMensagemConsultaInfoPedidosPapaFila;

	/**
	 * Used only by the constructor to fill the two cached fields.
	 */
	static Class classForName(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
