/*
 * Runs the fiscal-menu requests of a point-of-sale terminal. Each method builds a request and
 * sends it synchronously to the server named by the IP and PORTA upload parameters, then acts on
 * the reply. For DAV files, period movement files and the goods-and-services table, the reply
 * carries an FTP login, password, file name and remote directory. These are handed to the
 * inherited downloadArquivo, and a dialog or operator message then reports where the file was
 * saved. The DAV report request instead prints the returned rows on the fiscal printer inside a
 * managerial report, and both DAV requests cache the printer identity in the CMOS manager.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.fiscal.DadosDAV;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoRelatorioFiscal;
import com.fensaro.info.mensagens.mercServ.MensagemSolicitacaoTabelaMercServ;
import com.fensaro.info.mensagens.mercServ.RespostaSolicitacaoTabelaMercServ;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Permite exibir o menu para o operador. Lê o código digitado pelo operador e
 * executa a operação correspondente.
 */
public class MicExibeMenuFiscal extends MicroOperacao {
	/**
	 * Read by solicitaArquivoMovimentoPeriodo for the peripherals controller and
	 * internationalisation settings used while its SPED/SINTEGRA menu is shown.
	 */
	private Componente componente;

	/**
	 * Built with the platform separator, so on a system using '/' it reads "/p2k/bin/temp/";
	 * solicitaArquivoMercServ passes it as the key to ParametrosGeraisPDV.getDescricao to find its
	 * download directory.
	 */
	private static final String CAMINHO_MERC = new StringBuffer().append(File.separator).append("p2k").append(File.separator).append("bin").append(File.separator).append("temp").append(File.separator).toString();

	/**
	 * Requests the DAV file for a store, component and date range, attaching the printer identity,
	 * then downloads it over FTP and reports where it was saved. Returns true only when the
	 * download succeeds. A null reply shows SEFAZ24, a failed download shows SEFAZ25, any
	 * Exception shows SEFAZ22, and any other Throwable is only logged.
	 */
	protected boolean solicitaArquivoDav(ControladorPerifericos control, GerenciadorImpressoraPDV impressora, String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoNaoLocal {

		boolean retornoOK = false;

		MensagemSolicitacaoFiscal mensagem;

		RespostaSolicitacaoFiscalArquivo resp;

		// Parsed outside the try, so a non-numeric timeout parameter reaches the caller as
		// NumberFormatException instead of becoming an operator message.
		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));

		String dirDestino = ParametrosGeraisPDV.getDescricao("CAMINHO_MOVIMENTO_ECF");

		GerenciadorCMOS cmos = null;

		try {
			// The CMOS manager both stores the printer identity read below and supplies it when
			// the printer cannot be read.
			cmos = (GerenciadorCMOS) control.getCmos();

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(5);

			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);

			try {
				String dadosImpressoraDav = impressora.getDadosArquivoDAV();

				// The five '#'-separated fields map in order to manufacture number, type, model,
				// brand and additional fiscal memory. A reply with fewer fields makes an index
				// fail, which the outer catch reports as SEFAZ22.
				String[] dadosArquivoDAV = dadosImpressoraDav.split("#");

				// A field holding the literal text "null" (ignoring case and surrounding blanks)
				// is left unset on the message rather than sent as that text.
				if (!dadosArquivoDAV[0].trim().equalsIgnoreCase("null")) {
					mensagem.setNumeroFabricacao(dadosArquivoDAV[0]);
				}

				if (!dadosArquivoDAV[1].trim().equalsIgnoreCase("null")) {
					mensagem.setTipoECF(dadosArquivoDAV[1]);
				}

				if (!dadosArquivoDAV[2].trim().equalsIgnoreCase("null")) {
					mensagem.setModeloECF(dadosArquivoDAV[2]);
				}

				if (!dadosArquivoDAV[3].trim().equalsIgnoreCase("null")) {
					mensagem.setMarcaECF(dadosArquivoDAV[3]);
				}

				if (!dadosArquivoDAV[4].trim().equalsIgnoreCase("null")) {
					mensagem.setMfAdicional(dadosArquivoDAV[4]);
				}

				// Values are copied back from the message, so a field skipped as "null" stores
				// whatever the message already held; this cache is what the catch below relies on.
				cmos.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
				cmos.setTipoECF(mensagem.getTipoECF());
				cmos.setModeloECF(mensagem.getModeloECF());
				cmos.setMarcaECF(mensagem.getMarcaECF());
				cmos.setMfAdicional(mensagem.getMfAdicional());

			} catch (ExcecaoNaoLocal e) {
				// When the printer is not reachable locally, the identity last cached in CMOS is
				// sent instead, so the request can still be made.
				mensagem.setNumeroFabricacao(cmos.getNumeroFabricacaoECF());
				mensagem.setTipoECF(cmos.getTipoECF());
				mensagem.setModeloECF(cmos.getModeloECF());
				mensagem.setMarcaECF(cmos.getMarcaECF());
				mensagem.setMfAdicional(cmos.getMfAdicional());
			}

			// Blocks until the reply arrives or timeOut expires; the cast expects the server to
			// answer this request with a file reply.
			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();

				CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

				// Standard FTP control port; the FTP host is the same server that answered the
				// request.
				int portaFTP = 21;

				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

				if (retornoOK) {

					// Turning backslashes into '/' also keeps replaceAll from treating them as
					// escapes in the replacement text; for example, "C:\mov\" is shown as
					// "C:/mov/". In the message, #1 takes the file name and #2 the directory.
					dirDestino = StringUtil.trocaChar(dirDestino, '\\', '/');

					String msg = MensagensPDV.getDescricao("ARQUIVO_DAV_GRAVADO_SUCESSO");
					msg = msg.replaceAll("#1", nomeArquivo);
					msg = msg.replaceAll("#2", dirDestino);

					JOptionPane.showMessageDialog(null, msg);

					retornoOK = true;
				} else {
					imprimeMensagemErro(control, "SEFAZ25", true);
				}
			} else {
				imprimeMensagemErro(control, "SEFAZ24", true);
			}
		} catch (Exception e) {
			imprimeMensagemErro(control, "SEFAZ22", true);
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		CSIDebug.println(new StringBuffer().append("solicitaArquivoDav").append(retornoOK).toString());
		return retornoOK;
	}

	/**
	 * Asks the server for the DAV records of a store, component and period and prints them on the
	 * fiscal printer. The identity is read straight from the printer, with no CMOS fallback.
	 * Returns true once the rows are printed. An empty result shows SEFAZ23, and any Exception
	 * shows SEFAZ22, including a null reply reaching isFlagConsultaVazia.
	 */
	protected boolean solicitaImpressaoDav(Componente componente, ControladorPerifericos control, GerenciadorImpressoraPDV impressora, String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoNaoLocal {

		// Runs before the try, so a componente that is not a PDV makes the call throw
		// ClassCastException instead of showing a message. These settings format the amounts
		// printed below.
		ParametrosInternacionalizacao inter = ((PDV) componente).getConfiguracao().getParametroInternacionalizacao();

		MensagemSolicitacaoFiscal mensagem;

		RespostaSolicitacaoRelatorioFiscal resp;

		GerenciadorCMOS ger = null;

		boolean retornoOK = false;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));

		try {
			ger = (GerenciadorCMOS) control.getCmos();

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(4);

			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);

			mensagem.setNumeroFabricacao(impressora.getLeituraNumeroSerie());
			mensagem.setTipoECF(impressora.getTipoECF());
			mensagem.setModeloECF(impressora.getModeloECF());
			mensagem.setMarcaECF(impressora.getMarcaECF());
			mensagem.setMfAdicional(impressora.getMemoriaFiscalAdicional());

			resp = (RespostaSolicitacaoRelatorioFiscal) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			// Stored as soon as the send returns, whatever the reply, so solicitaArquivoDav can
			// fall back to these values later.
			ger.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
			ger.setTipoECF(mensagem.getTipoECF());
			ger.setModeloECF(mensagem.getModeloECF());
			ger.setMarcaECF(mensagem.getMarcaECF());
			ger.setMfAdicional(mensagem.getMfAdicional());

			if (!resp.isFlagConsultaVazia()) {
				Iterator iterator = resp.getResultadoConsulta().iterator();

				DadosDAV dadosDav = null;

				// Records whether this method opened the managerial report, so it closes only a
				// report it opened itself and leaves one opened elsewhere untouched.
				boolean flag = false;

				// Abre o relatório gerencial apenas se ainda não houver um aberto
				if ((impressora.getEstadoFiscal() & 8L) == 0L) {

					impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG04"));
					flag = true;
				}

				// Header of the listing. Each record below takes two lines: number, issue date and
				// both COO columns on the first, title and value on the second, followed by a
				// blank line.
				impressora.imprimeTexto("");
				impressora.imprimeTexto("------------------------------------------------");
				impressora.imprimeTexto("NUMERO         DATA EMISSAO   COO VINC       COO");
				impressora.imprimeTexto("TITULO                                     VALOR");
				impressora.imprimeTexto("------------------------------------------------");

				while (iterator.hasNext()) {
					dadosDav = (DadosDAV) iterator.next();

					String data = dadosDav.getDataPedido().toString();
					// Expects the date text as eight digits YYYYMMDD and rearranges them to
					// DD/MM/YYYY; a shorter text throws and ends in SEFAZ22.
					data = new StringBuffer().append(data.substring(6, 8)).append("/").append(data.substring(4, 6)).append("/").append(data.substring(0, 4)).toString();

					// The order number is padded with '0' to 13 characters and both COO numbers
					// with spaces to 6, with fixed gaps so the columns line up under the header.
					impressora.imprimeTexto(new StringBuffer().append(StringUtil.completaString(dadosDav.getNumeroPedido().toString(), 13, '0', true)).append("    ").append(data).append("     ").append(StringUtil.completaString(Integer.toString(dadosDav.getNumeroCupomVinculado().getValor()), 6, ' ', true)).append("    ").append(StringUtil.completaString(Integer.toString(dadosDav.getNumeroCupom().getValor()), 6, ' ', true)).toString());

					// The title is padded with spaces to 30 characters, and the total, formatted
					// through the internationalisation settings, is padded to 8.
					impressora.imprimeTexto(new StringBuffer().append(StringUtil.completaString(dadosDav.getTituloPedido().toString(), 30, ' ', false)).append("          ").append(StringUtil.completaString(inter.numeroToString(CSIBigDecimal.getInstance(dadosDav.getValorTotal().toString())), 8, ' ', true)).toString());

					impressora.imprimeTexto("");

				}

				if (flag) {
					impressora.finalizaCNF();
				}

				retornoOK = true;
			} else {
				imprimeMensagemErro(control, "SEFAZ23", true);
			}

		} catch (Exception e) {
			imprimeMensagemErro(control, "SEFAZ22", true);
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("solicitaImpressaoDav").append(retornoOK).toString());

		return retornoOK;

	}

	/**
	 * Reliza a solicitação do movimento do período.
	 *
	 * @param pdv
	 * @param intervaloData
	 *            Período do movimento. Caso seja nulo o sistema pergunta qual
	 *            o período para envio.
	 * @param exibeErro
	 */
	protected boolean solicitaArquivoMovimentoPeriodo(PDV pdv, Periodo intervaloData, boolean exibeErro) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoMascaraInvalida, ExcecaoPerifericos {
		// Both come from the componente field; control is replaced by the PDV's own controller
		// once the menu has been answered.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		RespostaSolicitacaoFiscalArquivo resp;

		String numLoja = null;
		String numComp = null;
		Periodo intervalo = null;

		EventoTeclado ev = null;
		String msg = null;
		boolean continua = true;
		int escolha = 0;
		boolean resultado = false;

		/*
		 * Menu com duas opções: SPED e SINTEGRA.
		 */

		while (continua) {
			control.limpaDisplay("Operador");

			// Each pass clears the operator display and asks for 1 (SPED) or 2 (SINTEGRA); the
			// number chosen later becomes the document type of the request.
			setaParametrosTeclado(control, inter, "1 - SPED            2 - SINTEGRA");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });
			try {
				// Input that cannot be parsed as a number shows PDV37, and the menu is shown
				// again.
				escolha = (int) (inter.stringToNumero(ev.getStringLida())).longValue();
			} catch (Exception ex) {
				// O valor digitado não respeita a máscara
				imprimeMensagemErro(control, "PDV37");
				continua = true;
				continue;
			}

			// Não houve exceção, continua normal

			if (ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				// Choice 1 or 2 confirmed with ENTRA ends the loop, keeping the choice in escolha.
				if ((escolha == 1) || (escolha == 2)) {
					// Leitura OK
					continua = false;
					continue;
				} else {
					// Opção incorreta..
					resultado = true;
				}
			} else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				// VOLTA abandons the whole request without contacting the server.
				return false;
			} else {
				// Alguma outra tecla de saida...
				continua = true;
			}
			if (!resultado) {
				continua = true;
				continue;
			}
			continua = false;
		}

		boolean retornoOK = false;

		// Parsed outside any try, so a non-numeric parameter reaches the caller as
		// NumberFormatException.
		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO"));

		String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

		String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

		MensagemSolicitacaoFiscal mensagem;

		// Files are downloaded into the inherited DIRETORIO_MOVIMENTO_PERIODO, which is created
		// along with any missing parents when absent.
		String diretorioDestino = DIRETORIO_MOVIMENTO_PERIODO;

		File diretorioMovimentoECF = new File(diretorioDestino);

		if (!(diretorioMovimentoECF.exists())) {
			diretorioMovimentoECF.mkdirs();

		}

		try {
			control = pdv.getPerifericos();
			numLoja = pdv.getConfiguracao().getCodigoLoja();
			numComp = pdv.getConfiguracao().getNumeroComponente();
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Numero da loja: ").append(numLoja).toString());
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Componente    : ").append(numComp).toString());

			imprimeMensagemErro(control, "PDV83", false);
			// With no period given, leituraIntervaloDatas asks for one. If that or anything else
			// here throws, the error is only logged and intervalo stays null, so the request below
			// fails and ends in SEFAZ17.
			if (intervaloData == null) {
				intervalo = leituraIntervaloDatas(pdv);
			} else {
				intervalo = intervaloData;
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		try {
			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(6);

			mensagem.setNumeroLoja(numLoja);
			mensagem.setNumeroComponente(numComp);
			mensagem.setDataInicio(intervalo.getInicio());
			mensagem.setDataFim(intervalo.getFim());
			// The menu choice, 1 or 2 after a normal exit, is sent as the document type.
			mensagem.setTipoDocumento(escolha);

			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {

				// A null reply or a failed download returns false with no message. An empty result
				// shows SEFAZ17 yet returns true. A successful download is compressed and
				// announced in a dialog.
				if (!resp.isFlagConsultaVazia()) {

					String loginFTP = resp.getUsuario();
					String senhaFTP = resp.getSenha();
					String nomeArquivo = resp.getArquivo();
					String diretorioFonte = resp.getDiretorioRemoto();

					CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
					CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
					CSIDebug.println(new StringBuffer().append("dirDestino: ").append(diretorioDestino).toString());
					CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

					int portaFTP = 21;

					retornoOK = downloadArquivo(diretorioDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

					if (retornoOK) {
						// The downloaded text file is replaced by a compressed copy, which is why
						// the message below names a ".zip" file.
						compactarSemCriptografia(diretorioDestino, nomeArquivo);
						diretorioDestino = StringUtil.trocaChar(diretorioDestino, '\\', '/');

						msg = MensagensPDV.getDescricao("ARQUIVO_MOV_PERIODO_GRAVADO_SUCESSO");
						// For example, "mov.txt" becomes "mov.zip"; a name without ".txt" is shown
						// unchanged.
						nomeArquivo = nomeArquivo.replaceAll("\\.txt", ".zip");
						msg = msg.replaceAll("#1", nomeArquivo);
						msg = msg.replaceAll("#2", diretorioDestino);

						JOptionPane.showMessageDialog(Componente.frame, msg, MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);

					}
				} else {
					imprimeMensagemErro(control, "SEFAZ17", true);

					CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Per\u00edodo informado sem dados");

					retornoOK = true;
				}

			}
		} catch (Throwable e) {
			// Any failure in building, sending, downloading or compressing shows SEFAZ17. The
			// method still returns retornoOK, which is true if the failure came after a successful
			// download, for example during compression.
			imprimeMensagemErro(control, "SEFAZ17", true);

			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("solicitaArquivoMovimentoPeriodo").append(retornoOK).toString());

		return retornoOK;
	}

	/**
	 * Compresses one file in dirDestino into an archive named after the full path up to its first
	 * '.', then deletes the original. dirDestino must end with a separator, because it is joined
	 * to the name directly.
	 */
	private void compactarSemCriptografia(String dirDestino, String nomeArquivo) throws Exception {
		CSIDebug.println("MicExibeMenuFiscal :: compactarSemCriptografia -> INICIO");

		String[] arqs = new String[1];
		String nomeZip;
		String nomeArquivoDescompactado;
		String arquivoDescompactadoCompleto;
		String arquivoCompactadoCompleto = new StringBuffer().append(dirDestino).append(nomeArquivo).toString();
		CSIDebug.println(new StringBuffer().append("arquivoCompactadoCompleto: ").append(arquivoCompactadoCompleto).toString());

		FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
		formato.setNomeArquivo(arquivoCompactadoCompleto);
		formato.setDiretorioDescompactacao(dirDestino);
		nomeArquivoDescompactado = nomeArquivo;

		CSIDebug.println(new StringBuffer().append("nomeArquivoDescompactado: ").append(nomeArquivoDescompactado).toString());

		arquivoDescompactadoCompleto = new StringBuffer().append(dirDestino).append(nomeArquivoDescompactado).toString();

		CSIDebug.println(new StringBuffer().append("arquivoDescompactadoCompleto: ").append(arquivoDescompactadoCompleto).toString());
		// Cuts at the first '.' of the whole path, so "/dados/mov.txt" gives "/dados/mov"; a path
		// with no '.' makes indexOf return -1 and substring throw.
		nomeZip = arquivoDescompactadoCompleto.substring(0, arquivoDescompactadoCompleto.indexOf('.'));

		CSIDebug.println(new StringBuffer().append("nomeZip: ").append(nomeZip).toString());

		arqs[0] = arquivoDescompactadoCompleto;
		formato.compacta(arqs, nomeZip);
		
		// The original file is deleted only after compacta returns; if compression throws, the
		// file stays and the exception goes to the caller.
		ArquivoUtil.deleteArquivo(arquivoDescompactadoCompleto);

	}

	/**
	 * Requests the goods-and-services table for a store and downloads it over FTP, returning true
	 * only when the download succeeds. Failures after the timeout is read are only logged, so they
	 * return false with no operator message.
	 */
	public boolean solicitaArquivoMercServ(String loja, ControladorPerifericos control) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

		MensagemSolicitacaoTabelaMercServ mensagem;

		RespostaSolicitacaoTabelaMercServ resp;

		boolean retornoOK = false;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));

		// The download directory is the general parameter whose key is CAMINHO_MERC.
		String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MERC);

		try {

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoTabelaMercServ(loja);

			resp = (RespostaSolicitacaoTabelaMercServ) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();

				CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

				int portaFTP = 21;

				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

				if (retornoOK) {
					// When EXIBE_MENSAGEM_TELA_SWING is "true" in any case, success is shown in a
					// Swing dialog with the saved path, made by joining the directory and file
					// name directly; otherwise it appears as an operator message by code.
					if (ParametrosGeraisPDV.getDescricao("EXIBE_MENSAGEM_TELA_SWING").equalsIgnoreCase("true")) {
						String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_MERC_SERV_GERADO_SUCESSO_SWING");
						msg = new StringBuffer().append(msg).append(" ").append(dirDestino).append(nomeArquivo).toString();

						JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);
					} else {
						imprimeMensagemErro(control, "MENU_FISCAL_MSG_MERC_SERV_GERADO_SUCESSO");
					}
				}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMercServ :: retorno = ").append(retornoOK).toString());
		return retornoOK;
	}
}
