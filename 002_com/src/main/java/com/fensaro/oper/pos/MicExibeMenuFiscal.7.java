/*
 * Exports fiscal-memory files from a point-of-sale terminal and builds PAF-ECF record requests,
 * driven by operator keyboard input. Each export clears the operator display, shows the ENOP19
 * wait text and hands the work to the printer manager taken from the component's peripherals. MF
 * and MFD files are named from a prefix, the ECF serial number and the current timestamp. MFD
 * exports can also be limited to a date range or a COO range typed at the keyboard. The PAF-ECF
 * path builds a MensagemSolicitacaoFiscal, either directly for day close or through nested menus
 * (stock type, partial stock by code or description, then dates), fills in ECF identity data from
 * the printer or from CMOS, and sends it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaDescricaoProdutoConsultaPAF;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta micro exibe o menu fiscal de arquivos
 */
public class MicExibeMenuFiscal extends MicroOperacao {

	/**
	 * Only read and written through getMessageRFD and setMessageRFD; nothing else in this class
	 * uses it.
	 */
	private String messageRFD = "";

	/**
	 * Used by exibirOpcoesRegistrosPAFECF and solicitarEstoquePorDescricao, which read it from
	 * this field rather than from a parameter, so it must refer to a PDV before those menus run.
	 */
	private Componente componente;

	/**
	 * Gera o arquivo do MF
	 * 
	 * @param componente componente PDV
	 * @return true
	 * @exception ExcecaoNaoLocal, ExcecaoLocal
	 */
	private boolean arquivoMF(Componente componente)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean resultado = false;

		File diretorioMF = new File(DIRETORIO_ARQUIVO_MF);

		// Creates the whole directory chain if it is missing, so the printer can write the file
		// without a missing-path failure.
		if (!diretorioMF.exists())
			diretorioMF.mkdirs();

		String nomeArquivoMF = formatarNomeArqSefaz("MF", gerImp);
		// The name is appended straight to the directory constant, so the file lands inside that
		// directory only if the constant ends with a separator.
		File arquivoMF = new File(DIRETORIO_ARQUIVO_MF + nomeArquivoMF);

		// Any exception from the display or from generation is printed and leaves resultado false,
		// which sends control to the SEFAZ28 error branch instead of propagating.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("ENOP19"),
				"");

			resultado = gerImp.gerarArquivoMF(arquivoMF);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resultado) {
			String nomeArquivo = arquivoMF.getName();
			String diretorio = DIRETORIO_ARQUIVO_MF;
			// Backslashes become '/' before the path goes into replaceAll, where a backslash in
			// the replacement text would act as an escape and be dropped from the shown path.
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');

			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = msg + "\n";
			// #1 in the message template becomes both output names on separate lines, the base
			// name with .bin and with .txt; #2 becomes the directory.
			msg = msg.replaceAll("#1", "\n"+nomeArquivo + ".bin"+"\n"+nomeArquivo + ".txt"+"\n");
			msg = msg.replaceAll("#2", diretorio);

			exibeMensagem(msg);
		} else {
			imprimeMensagemErro(control, "SEFAZ28");
		}
		// The outcome reaches the operator only through the display; callers get true whether
		// generation worked or not, unlike arquivoMFD, which returns resultado.
		return true;
	}

	/**
	 * Gera o arquivo MFD por intervalo de datas
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param gerImp gerenciador de impressora
	 * @param imprimir nao utilizado
	 * @param componente componente PDV
	 * @param arquivoMFD arquivo a ser gerado
	 * @param gerarBinario se gera o arquivo binario
	 * @return se operaao foi bem sucedida
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDIntervaloDatas(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp,
		boolean imprimir,
		Componente componente,
		File arquivoMFD,
		boolean gerarBinario)
		throws Exception {

		Data dataInicial = null;
		Data dataFinal = null;

		// Requires the component to be a PDV; any other type fails here with a ClassCastException.
		PDV pdv = (PDV) componente;
		Periodo intervalo = leituraIntervaloDatas(pdv);
		// No period was read, so no file is generated and the caller sees false.
		if (intervalo == null)
			return false;

		dataInicial = intervalo.getInicio();
		dataFinal = intervalo.getFim();

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		return gerImp.gerarArquivoMFD(dataInicial, dataFinal, arquivoMFD, gerarBinario);
	}

	/**
	 * Envia solicitacao de MFD do periodo de Toda a memória de fita detalhe
	 * 
	 * @param control de perifericos
	 * @param gerImp gerenciador de impressora
	 * @param arquivoMFD arquivo a ser gerado
	 * @return se leitura foi bem sucedida ou nao
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDTotal(
		ControladorPerifericos control,
		GerenciadorImpressoraPDV gerImp,
		File arquivoMFD)
		throws Exception {

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		// Covers the whole detail-tape memory, so no range is asked for.
		return gerImp.gerarArquivoMFDTotal(arquivoMFD);
	}

	/**
	 * Monta o nome do arquivo SEFAZ: prefixo, numero de serie da ECF, data e hora atuais
	 * 
	 * @param prefixo prefixo do nome do arquivo
	 * @param imp gerenciador de impressora
	 * @return nome do arquivo
	 */
	private String formatarNomeArqSefaz(String prefixo, GerenciadorImpressoraPDV imp) {
		// Every date and time part below comes from this single Data object.
		Data dataAtual = new Data();
		StringBuffer nomeArquivo = new StringBuffer(prefixo);

		try {
			// If the serial number cannot be read, the error is logged and the name is built
			// without it, so it goes straight from the prefix to the underscore.
			nomeArquivo.append(imp.getLeituraNumeroSerie());
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicExibeMenuFiscal :: formatarArqSefaz :: erro ao pegar o numero de serie da ECF");
			CSIDebug.println(e);
		}

		nomeArquivo.append("_");
		// The year is appended as given, while month, day, hour, minute and second are each
		// widened to two characters with '0', so every name has the form prefix, serial,
		// underscore, date, underscore, time.
		nomeArquivo.append(dataAtual.getAno());
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getMes() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getDia() + "",
				2,
				'0',
				true));
		nomeArquivo.append("_");
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getHoras() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getMinutos() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getSegundos() + "",
				2,
				'0',
				true));

		return nomeArquivo.toString();
	}

	/**
	 * Gera o arquivo MFD
	 * 
	 * @param componente componente PDV
	 * @return true ou false
	 * @exception ExcecaoNaoLocal, ExcecaoLocal
	 */
	private boolean arquivoMFD(Componente componente)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean resultado = false;

		// MFD files go to DIRETORIO_SEFAZ, not to the MF directory.
		File diretorioMFD = new File(DIRETORIO_SEFAZ);

		if (!diretorioMFD.exists())
			diretorioMFD.mkdirs();

		String nomeArquivoMFD = formatarNomeArqSefaz("MFD", gerImp);
		File arquivoMFD = new File(DIRETORIO_SEFAZ + nomeArquivoMFD);

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("ENOP19"),
				"");

			resultado = gerImp.gerarArquivoMFD(arquivoMFD);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resultado) {
			String nomeArquivo = arquivoMFD.getName();

			String diretorio = DIRETORIO_SEFAZ;
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');

			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = msg + "\n";
			msg = msg.replaceAll("#1", "\n"+nomeArquivo + ".bin"+"\n"+nomeArquivo + ".txt"+"\n");
			msg = msg.replaceAll("#2", diretorio);

			exibeMensagem(msg);
		} else {
			// Failure uses code SEFAZ20; MF failure uses SEFAZ28.
			imprimeMensagemErro(control, "SEFAZ20");
		}

		return resultado;
	}

	/**
	 * Gera o arquivo MFD por intervalo de COOs
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param gerImp gerenciador de impressora
	 * @param arquivoMFD arquivo a ser gerado
	 * @param gerarBinario se gera o arquivo binario
	 * @return se operaao foi bem sucedida
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDIntervaloCOO(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp,
		File arquivoMFD,
		boolean gerarBinario)
		throws Exception {

		// Runs a two-stage prompt: PDV925 asks for the first COO and PDV926 for the last, with
		// cupomInicial == 0 meaning the first has not been entered yet.
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;

		EventoTeclado ev = null;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				// VOLTA during the second stage goes back to the first prompt; during the first
				// stage it leaves and returns false without generating a file.
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					if (cupomInicial != 0) {
						msg = "PDV925";
						cupomInicial = 0;
						continue;
					} else
						return false;
				}

				// The parsed long is narrowed to int; a parse failure is caught below as
				// NumberFormatException.
				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				// A value of 0 repeats the same prompt, because 0 also marks the start as not yet
				// entered and so cannot be used as a COO.
				if (res == 0)
					continue;

				if (cupomInicial == 0) {
					cupomInicial = res;
					msg = "PDV926";
					continua = true;
					continue;
				}

				cupomFinal = res;
				// A range that ends before it starts resets both values and starts again from the
				// first prompt. For example, 120 then 95 shows PDV927 and asks again, while 120
				// then 150, or 120 then 120, leaves the loop and generates 120 to 150 or 120 to
				// 120.
				if (cupomFinal < cupomInicial) {
					cupomInicial = 0;
					cupomFinal = 0;
					msg = "PDV925";
					imprimeMensagemErro(control, "PDV927");
					continua = true;
					continue;
				}

				continua = false;

			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		return gerImp.gerarArquivoMFD(cupomInicial, cupomFinal, arquivoMFD, gerarBinario);
	}

	public String getMessageRFD() {
		return messageRFD;
	}

	public void setMessageRFD(String messageRFD) {
		this.messageRFD = messageRFD;
	}
	

	protected boolean solicitarArquivoRegistrosPAFECF(Componente componente, boolean exibeErro, boolean isFechamentoZ) throws ExcecaoNaoLocal, ExcecaoLocal{ 

		boolean retornoOK = false;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
		MensagemSolicitacaoFiscal mensagem = null;
		
		// PDV83 is shown before sending on the menu path; day close shows SEFAZ8 instead.
		String msg = "PDV83";
		String numeroComponente = componente.getConfiguracao().getNumeroComponente();
		GerenciadorCMOS cmos = null;
		
		// Day close asks for nothing; it requests exactly one day, using the movement date as both
		// start and end.
		if(isFechamentoZ){ //VIRADA DE DIA
			Data dataMovimento = componente.getDataMovimento();
			String numLoja = componente.getConfiguracao().getCodigoLoja();
			msg = "SEFAZ8";								
			mensagem = new MensagemSolicitacaoFiscal(9);
			mensagem.setNumeroLoja(numLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataMovimento);
			mensagem.setDataFim(dataMovimento);
			mensagem.setComponenteOrigem(numeroComponente);
		}
		else{//FECHAMENTOS PAFECF
			// Returns null when the operator leaves the menu, in which case nothing is sent and
			// false is returned.
			mensagem = exibirOpcoesRegistrosPAFECF();
		}		
		
		if(mensagem != null){ 
			try{
				cmos = (GerenciadorCMOS) control.getCmos();
				// The printer returns ECF identity as '#'-separated fields in this order:
				// fabrication number, type, model, brand, additional MF. At least five fields are
				// expected, and a field whose text is "null" leaves that message field unset.
				String dadosImpressoraDav = impressora.getDadosArquivoDAV();
				String[] dadosArquivoDAV = dadosImpressoraDav.split("#");
				if(!dadosArquivoDAV[0].trim().equalsIgnoreCase("null")){
					mensagem.setNumeroFabricacao(dadosArquivoDAV[0]);
				}
				if(!dadosArquivoDAV[1].trim().equalsIgnoreCase("null")){
					mensagem.setTipoECF(dadosArquivoDAV[1]);
				}			
				if(!dadosArquivoDAV[2].trim().equalsIgnoreCase("null")){
					mensagem.setModeloECF(dadosArquivoDAV[2]);
				}			
				if(!dadosArquivoDAV[3].trim().equalsIgnoreCase("null")){
					mensagem.setMarcaECF(dadosArquivoDAV[3]);
				}			
				if(!dadosArquivoDAV[4].trim().equalsIgnoreCase("null")){
					mensagem.setMfAdicional(dadosArquivoDAV[4]);
				}			
				// Stores the identity just read in CMOS, so a later request can still fill these
				// fields when the printer cannot be read.
				cmos.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
				cmos.setTipoECF(mensagem.getTipoECF());
				cmos.setModeloECF(mensagem.getModeloECF());
				cmos.setMarcaECF(mensagem.getMarcaECF());
				cmos.setMfAdicional(mensagem.getMfAdicional());
			}catch(ExcecaoNaoLocal exv){
				//falhou a leitura da impressora, pega do CMOS
				mensagem.setNumeroFabricacao(cmos.getNumeroFabricacaoECF());
				// Reached when reading the printer throws ExcecaoNaoLocal; the last identity saved
				// in CMOS is used instead.
				mensagem.setTipoECF(cmos.getTipoECF());
				mensagem.setModeloECF(cmos.getModeloECF());
				mensagem.setMarcaECF(cmos.getMarcaECF());
				mensagem.setMfAdicional(cmos.getMfAdicional());
			}
			mensagem.setFechamentoZ(isFechamentoZ);
			mensagem.setComponenteOrigem(numeroComponente);
			// Shows PDV83 or SEFAZ8 while the request is sent.
			imprimeMensagemErro(control, msg, false);
			
			try{
				// Any exception while sending is swallowed and counts as failure; the error
				// message appears only when exibeErro is true.
				retornoOK = solicitarArquivoFiscal(mensagem, control);
			}catch(Exception ex){ }
			
			if(exibeErro && retornoOK == false)
				imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF", true);
		}
		return retornoOK;
	}
	
	/**
	 * Exibe opções para escolher o tipo de estoque
	 * 
	 * @return mensagem de solicitacao ou null se cancelado
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesRegistrosPAFECF() throws ExcecaoNaoLocal, ExcecaoLocal{	
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV) componente;
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;
		Periodo intervalo = null;
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_TIPO_ESTOQUE");
		// Uses the same constructor argument as the day-close request; here only the store number
		// is set at first, and the dates and product filter are added by the menus.
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(9);
		
		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);
		
		while (continua) {	
			control.limpaDisplay("Operador");			
			setaParametrosTeclado(control, inter, msgDisplay);
			ev = (EventoTeclado) control.leDados(new long[] { 1L });
		
			try{
				// The number is parsed before the finalizer key is checked, so unreadable input
				// shows PDV37 and the menu again, even if a leaving key was pressed.
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			}catch (Exception e){
				imprimeMensagemErro(control, "PDV37");
				continua=true;
				continue;
			}			
			
			if (ev.getTeclaFinalizadora().equals("ENTRA")){
			
				resultado = false;

				if(escolha ==1 || escolha ==2){
					try{
						// Choice 2 first runs the partial-stock submenu; if it reports false, this
						// menu is shown again before any dates are asked for. Choice 1 goes
						// straight to the dates.
						if (escolha == 2){
							resultado = exibirOpcoesEstoqueParcial(componente, mensagem);							
							if (!resultado) continue;

						}
						
						intervalo = leituraIntervaloDatas(pdv);
						if (intervalo != null){							
							mensagem.setDataInicio(intervalo.getInicio());
							mensagem.setDataFim(intervalo.getFim());	
							resultado = true;
						}						
						else{
							CSIDebug.println("MicExibeMenuFiscal:exibirOpcoesRegistrosPAFECF:: INTERVALO DATAS \u00c9 NULO");	
							mensagem =null;
							continua = false;
						}
											
					}catch (Exception exv) {
						CSIDebug.println(exv);
						imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF");
						continua = true;
						continue;						
					}					
				}else{
					continua = false; 
					mensagem = null;
				}
				if(!resultado){
					continua = true;
					continue;
				}
	
				continua = false;
			}else{
				continua = false; 	
				mensagem = null;			
			}	
		} //while
							
		// Carries the dates, plus the product filter for partial stock, when the operator
		// completes the menu; it is null when the menu is left with a key other than ENTRA.
		return mensagem;
	}
	
	/**
	 * Exibe opcoes para estoque parcial
	 * 
	 * @param componente componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se a escolha foi concluida
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private boolean exibirOpcoesEstoqueParcial(
		Componente componente,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws ExcecaoNaoLocal, ExcecaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV) componente;
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;

		String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_TIPO_ESTOQUE_PARCIAL");

		while (continua) {

			control.limpaDisplay("Operador");
			
			setaParametrosTeclado(control, inter, mensagem);

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				// Unreadable input shows PDV37 and the submenu again.
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			} catch (Exception e) {
				imprimeMensagemErro(control, "PDV37");
				continua = true;
				continue;
			}

			if (ev.getTeclaFinalizadora().equals("ENTRA")) {

				resultado = false;

				// Choice 1 asks for product codes and choice 2 opens the description screen. Any
				// other number with ENTRA leaves resultado false, and the submenu repeats.
				if (escolha == 1 || escolha == 2) {

					try {
						if(escolha ==1)
							resultado = solicitarEstoquePorCodigo(control, inter, pdv, mensagemSolicitacaoFiscal);
						else if(escolha ==2)
							resultado = solicitarEstoquePorDescricao(control, inter, pdv, mensagemSolicitacaoFiscal);
						

					} catch (Exception exv) {
						CSIDebug.println(exv);
						imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF");
						continua = true;
						continue;
					}
				}
				if (!resultado) {
					continua = true;
					continue;
				}

				continua = false;

			} else {
				// A key other than ENTRA leaves the loop. resultado is still false here, because a
				// true result always ends the loop earlier, so the caller shows the stock-type
				// menu again.
				continua = false;
			}
		}

		return resultado;
	}
	
	/**
	 * Solicita estoque por código
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param pdv componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se os codigos foram informados
	 * @throws Exception
	 */
	private boolean solicitarEstoquePorCodigo(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		PDV pdv,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws Exception {

		boolean continua = true;
		String res = null;
		EventoTeclado ev = null;
		String codigosRes = null;
		boolean retorno = false;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("MENU_FISCAL_ESTOQUE_PARCIAL_CODIGO"),
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				// VOLTA returns false before anything is stored in the message.
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					return false;
				}

				res = ev.getStringLida();
				
				// Blank input repeats the prompt, so the loop ends only with non-blank text or
				// VOLTA.
				if(res==null ||  res.trim().equals("")){		
					continue;
				}		
				codigosRes = res.trim();	
				continua = false;
	
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "ERRO11");
				continua = true;
			}
		}
		
		CSIDebug.println("MicExibeMenuFiscal:solicitarEstoquePorCodigo:: codigosRes--> "+codigosRes);
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");
		if(codigosRes!=null && !codigosRes.trim().equals("")){//desconsiderar o 'enter'
			List codigos = new ArrayList();
			
			// Input is split on commas, and each part has its last character dropped before a
			// CodGeral is built; for example, 1234,5678 gives 123 and 567, and a single 98765
			// gives 9876. Parts are not trimmed.
			if (codigosRes.indexOf(",")>= 0){
				String[] codigosArray = codigosRes.split(",");
	
				for (int i=0;i<codigosArray.length;i++){
					String codigo = codigosArray[i];
					codigo = codigo.substring(0, codigo.length()-1);
					CodGeral codGeral = new CodGeral(codigo);
					codigos.add(codGeral);
				}
			}else{
				codigosRes = codigosRes.substring(0, codigosRes.length()-1);
				CodGeral codGeral = new CodGeral(codigosRes);
				codigos.add(codGeral);
			}	
			mensagemSolicitacaoFiscal.setCodigosProdutos(codigos);
			retorno = true;
		}
		
		return retorno;
	}
	
	/**
	 * Solicita estoque por descrição
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param pdv componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se as descricoes foram informadas
	 * @throws Exception
	 */
	private boolean solicitarEstoquePorDescricao(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		PDV pdv,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws Exception {
	
				
		String descricoesRes = null;
		boolean retorno = false;
		
		control.limpaDisplay("Operador");

		TelaDescricaoProdutoConsultaPAF telaDescricaoProdutoConsultaPAF = new TelaDescricaoProdutoConsultaPAF(
				componente.getGerenciadorFrames().getFrame(), true);
		// The screen's result is a comma-separated list of descriptions; null or empty counts as
		// cancelled and returns false.
		descricoesRes = telaDescricaoProdutoConsultaPAF.play();
		
		if(descricoesRes == null || descricoesRes.equals("")) //cancelou
			return false;
				
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");
			
		if(descricoesRes!=null){
			List descricoes = new ArrayList();
			if (descricoesRes.indexOf(",")>= 0){
				// Each part is trimmed, so "A , B" is stored as "A" and "B".
				String[] descricoesArray = descricoesRes.split(",");
	
				for (int i=0;i<descricoesArray.length;i++){
					String descricao = descricoesArray[i].trim();					
					descricoes.add(descricao);
				}
			}else{				
				descricoes.add(descricoesRes.trim());
			}	
			mensagemSolicitacaoFiscal.setDescricoesProdutos(descricoes);
			retorno = true;
		}
		return retorno;
	}
}
