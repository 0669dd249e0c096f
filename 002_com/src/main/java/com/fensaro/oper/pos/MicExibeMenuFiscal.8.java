/*
 * Implements a point-of-sale fiscal menu operation in two parts. The first prompts the operator on
 * the operator display and builds a MensagemSolicitacaoFiscal. It then sends the message
 * synchronously to the transaction-upload server, downloads the file named in the reply by FTP
 * into the temp directory, and zips it if it is a text file. The second asks the printer manager
 * to generate an MFD binary file, by date range or by coupon range. The prompt helpers read the
 * shared componente field. The request methods follow a fixed order: prompt, send, check the path,
 * download, compress.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.cliente.AnalisadorIdentificacaoCliente;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.analisadores.webservice.AnalisadorWebService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

public class MicExibeMenuFiscal extends MicroOperacao{
	/**
	 * Read by the two prompt helpers for peripherals, configuration and the store lookup. The
	 * request methods take a parameter with the same name that shadows this field, so the field
	 * must be set before the helpers run, and it must be a PDV because the helpers cast it.
	 */
	private Componente componente;
	/**
	 * Both constants build the same path: separator, p2k, bin, temp, separator. The trailing
	 * separator matters because callers append file names to it by plain concatenation.
	 */
	private static final String CAMINHO_REGISTROS_PAF = new StringBuffer().append(File.separator).append("p2k").append(File.separator).append("bin").append(File.separator).append("temp").append(File.separator).toString();
	private static final String DIRETORIO_ARQUIVO_SEFAZ = new StringBuffer().append(File.separator).append("p2k").append(File.separator).append("bin").append(File.separator).append("temp").append(File.separator).toString();
	private String arquivo = "geraMFD.out";
	/**
	 * Returns true only when the reply arrived, its file name passed the directory check and the
	 * download reported success. A later error in compression or messaging does not reset the
	 * result.
	 */
	private boolean solicitarArquivoFiscal(MensagemSolicitacaoFiscal mensagem, ControladorPerifericos control) throws ExcecaoParametroInvalido {
		boolean retornoOK=false;
		long timeOut=0l;
		
		try {
			// A missing or non-numeric parameter makes parseLong throw NumberFormatException, and
			// the handler then substitutes 60000.
			timeOut=Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));
		} catch (NumberFormatException e) {
			CSIDebug.println(e);
			timeOut=60000;
			CSIDebug.println(new StringBuffer().append(getClass().getName()).append(" :: solicitaArquivoEstoque :: parametro TIMEOUT_CONSULTA_SEFAZ nao encontrado. Assumindo default de ").append(timeOut).toString());
		}
		
		String dirDestino = DIRETORIO_ARQUIVO_SEFAZ;
		try {
			
			RespostaSolicitacaoFiscalArquivo resp=null;

			// The fiscal request goes to the host and port configured for transaction upload. The
			// same IP is used below as the FTP host.
			String ipServer	 = ParametrosUploadTransacao.getConstante("IP").getDescricao();
			String portaServer	 = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();
			
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: IP_EP: ").append(ipServer).toString());
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: PORTA_EP: ").append(portaServer).toString());
			Servico serv = new Servico(new Host(ipServer), portaServer);
		
			// Blocks until a reply arrives or the timeout passes. A null reply skips the download
			// and leaves the result false. A reply of another type fails the cast, and the
			// Throwable handler absorbs that.
			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
			
			if ( resp != null ) {

				// The reply carries everything needed for the transfer: FTP user and password, the
				// file name, and the remote directory.
				String loginFTP 	= resp.getUsuario();
				String senhaFTP 	= resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();
				
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: ipServer: ").append(ipServer).toString());
				
				// Preencher porta do ftp como 21 que eh padrao
				int portaFTP = 21;
				
				// Refuses a name that would resolve outside dirDestino, such as "../x.txt", before
				// anything is downloaded. Any IOException from canonicalisation goes to the
				// Throwable handler, and the method returns false.
				if (!arquivoDentroDoDiretorio(dirDestino, nomeArquivo)) {
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: nome de arquivo invalido: ").append(nomeArquivo).toString());
					return false;
				}
				
				// The download's boolean becomes the method's result from here on.
				retornoOK=downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
				
				if(retornoOK) {					
					File arqRecebido = new File(new StringBuffer().append(dirDestino).append(nomeArquivo).toString());
					
					if(retornoOK){
						// The test looks for ".txt" anywhere in the absolute path, not only at the
						// end. compactaArquivoRegistrosPAF already deletes the original once
						// zipping succeeds, so the following delete only matters when zipping
						// failed.
						if(arqRecebido.getAbsolutePath().contains(".txt")) {
							compactaArquivoRegistrosPAF(nomeArquivo, dirDestino);
							arqRecebido.delete();
						}
						
						// Keeps the name up to its first dot, so "vendas.txt" is reported as
						// "vendas.zip". A name without a dot makes substring throw, and the
						// handler absorbs that while retornoOK is already true, so no message is
						// shown.
						String arquivoCompactado = nomeArquivo.substring(0, nomeArquivo.indexOf('.'));
						String msg = new StringBuffer().append("Arquivo ").append(arquivoCompactado).append(".zip").append(" gravado com sucesso!\nPasta ").append(dirDestino).toString();
						
						exibeMensagem(msg);
					}
				}
			}
		} catch (Throwable e) {
			// All failures are only logged: network, cast, path check, display. The method then
			// returns retornoOK as it stood when the failure happened.
			CSIDebug.println(e);
		}
			
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: ").append(retornoOK).toString());
		return retornoOK;
	}
	/**
	 * Returns false for a null or empty name. Otherwise it compares canonical paths, so ".."
	 * segments and symbolic links are resolved before the prefix test.
	 */
	private static boolean arquivoDentroDoDiretorio(String diretorio, String nomeArquivo) throws IOException {
		if (nomeArquivo == null || nomeArquivo.length() == 0) {
			return false;
		}
		File base = new File(diretorio).getCanonicalFile();
		File alvo = new File(base, nomeArquivo).getCanonicalFile();
		String caminhoBase = base.getPath();
		// Appending the separator stops a sibling such as /p2k/bin/temp2/a.txt from matching the
		// prefix /p2k/bin/temp. It also makes the name "." fail, because its target equals the
		// base itself.
		if (!caminhoBase.endsWith(File.separator)) {
			caminhoBase = caminhoBase + File.separator;
		}
		return alvo.getPath().startsWith(caminhoBase);
	}
	/**
	 * Metodo para compactar o arquivo passado por parametro e jogar o arquivo zip no mesmo diretorio.
	 * @param nomeArquivo
	 * @param dirDestino
	 */
	public static void compactaArquivoRegistrosPAF(String nomeArquivo, String dirDestino) {
		File diretorioPAF = new File(dirDestino);
		
		// dirDestino must name an existing directory, because listFiles returns null otherwise and
		// the loop would dereference it.
		File[] fList = diretorioPAF.listFiles();
		
	    for (int i = 0; i < fList.length; i++){
	        File arquivo = 	fList[i];
			
			// The match ignores case, and every entry that matches is zipped.
			if(arquivo.getName().equalsIgnoreCase(nomeArquivo)) {
				String temp = arquivo.getName();
				// Takes the base name before the first dot, so "REG.A.txt" produces "REG.zip". A
				// matching name without a dot throws StringIndexOutOfBoundsException, which is not
				// an IOException and therefore leaves this method.
				temp = temp.substring(0,temp.indexOf('.'));
				String nomeZip = temp;
				try {
					// The zip path is built by concatenation, so dirDestino needs a trailing
					// separator or the zip lands beside the directory under a merged name.
					AnalisadorPAFECF.compactarParaZip(new StringBuffer().append(dirDestino).append(nomeZip).append(".zip").toString(), arquivo.getAbsolutePath());
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: compactaArquivoRegistrosPAF :: arquivo zip = ").append(CAMINHO_REGISTROS_PAF).append(nomeZip).append(".zip").toString());
					// The original is removed only after compression returned without an
					// IOException. If compression fails, the text file stays in place.
					arquivo.delete();
				} catch (IOException e) {
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::compactaArquivoRegistrosPAF :: arquivo zip = ").append(e).toString());
				}
			}
	    }
	}
	/**
	 * Returns false without any message when the operator cancels at the month prompt. Otherwise
	 * it returns the outcome of solicitarArquivoFiscal.
	 */
	private boolean solicitarArquivoVendasIdentCPFCNPJ(Componente componente,boolean exibeErro) throws ExcecaoNaoLocal, ExcecaoLocal {
		boolean retornoOK=false;
		ControladorPerifericos control = componente.getPerifericos();
		String msg="PDV83";
		MensagemSolicitacaoFiscal mensagem=null;
		
		// The helper reads the componente field, not this parameter.
		mensagem = exibirOpcoesVendasIdentCPFCNPJ();
			
		if (mensagem != null) {
			// Shows message PDV83 before the request starts, because the request can block for up
			// to the configured timeout.
			imprimeMensagemErro(control,msg,false);
			retornoOK=solicitarArquivoFiscal(mensagem, control);	
			
			if(exibeErro)
			{	
				// SEFAZ29 appears only when the caller asked for errors and the request was
				// actually sent and failed.
				if (!retornoOK)
					imprimeMensagemErro(control,"SEFAZ29", true);
			}
		}
			
		return retornoOK;
	}
	/**
	 * Builds a type 10 request with the store code, state, component number, version, a month/year
	 * date and an optional CPF/CNPJ. Returns null if the operator leaves the month prompt with any
	 * key other than ENTRA.
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesVendasIdentCPFCNPJ() throws ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV)componente;
		boolean continua = true;
		EventoTeclado ev = null;
		Data data = null;
		boolean resultado = false;
		
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_VENDAS_IDENT_MES_ANO");
		String msgDisplayCPF = MensagensPDV.getDescricao("IMP351");
		
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(10);

		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);

		// The store's address is dereferenced directly, so a null store or address throws out of
		// the method.
		Loja loja = AnalisadorWebService.recuperaLoja(componente);
		mensagem.setUfComponente(loja.getEndereco().getUF());
		mensagem.setNumeroComponente(pdv.getConfiguracao().getNumeroComponente());
		
		try {
			// Only the first line of VERSION_FILE is used. Any failure leaves the version unset
			// and is only logged, and the prompts still run.
			BufferedReader reader = new BufferedReader(new FileReader(ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
			String versao = reader.readLine();
			reader.close();
			
			mensagem.setVersaoComponente(versao);
		} catch (Exception e1) {
			CSIDebug.println("MicExibeMenuFiscal :: exibirOpcoesVendasIdentCPFCNPJ :: erro ao setar a do componente na mensagem");
		}
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(msgDisplay, "99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1L});
			
			if(ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				try {
					// o operador informa apenas mes e ano; o dia 01 completa a data
					data = inter.stringToData("01" + ev.getStringLida());
					
					// The operator's month and year, prefixed with "01", form the day-first string
					// that validaData splits. A parse exception and a false from validaData show
					// the same error and repeat the month prompt.
					if(!validaData("01" + ev.getStringLida())) {
						imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_MES_ANO_INVALIDO");
						continua = true;
						continue;
					}
				} catch (Exception e){
					imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_MES_ANO_INVALIDO");
					continua = true;
					continue;
				}
				
				mensagem.setDataMesAno(data);
				
				// Asks for the CPF/CNPJ after a valid month/year. Only VOLTA, or ENTRA with an
				// accepted code, ends this loop.
				while(continua) {
					control.limpaDisplay("Operador");
                	control.imprimeDisplayOperador(msgDisplayCPF, "ZZZZZZZZZZZZZZ");
                	ev = (EventoTeclado)control.leDados(new long[]{1L});
                	
                	// VOLTA leaves with resultado still false, so the outer check repeats the
                	// month prompt instead of cancelling.
                	if(ev.getTeclaFinalizadora().equals("VOLTA")) {
                		continua=false;
                		continue;
                	}else if(ev.getTeclaFinalizadora().equals("ENTRA")){
               		   CodigoPessoa codigoPessoa=null; 	
               		  
                 	   try {
               		      // If parsing throws, an error is shown and the CPF/CNPJ prompt repeats.
               		      codigoPessoa = AnalisadorIdentificacaoCliente.leCodigoCliente(ev);
                 	   } catch (Exception e){
                 		  imprimeMensagemErro(control,"CPF_CNPJ_INVALIDO");
                 		  continua=true;
                 		  continue;
                 	   }
               		   // A null code still counts as success, so the request is sent without a
               		   // CPF/CNPJ.
               		   if(codigoPessoa!= null) {
               			   // The stored value is the code followed directly by its check digit.
               			   mensagem.setCpfCnpj(new StringBuffer().append(codigoPessoa.getCodigo()).append(codigoPessoa.getDigitoVerificador()).toString());
               		   }
               		   
               		   resultado = true;
                	}else {
                		// This setting is overridden right away, because resultado is false and
                		// the check below sets continua to true again. Any other key therefore
                		// repeats the CPF/CNPJ prompt.
                		continua = false;
                	}
                	
                	if(!resultado) {
                		continua = true;
                		continue;
                	}else {
                		continua = false;
                	}
				}
				
				if(!resultado) {
            		continua = true;
            		continue;
            	}else {
            		continua = false;
            	}
			}else{
				// Any key other than ENTRA at the month prompt cancels the whole request, and the
				// caller sees null.
				mensagem = null;
				continua = false;
			}
		}
		
		return mensagem;
	}
	/**
	 * Same flow as the CPF/CNPJ variant, but it uses a type 12 request and reports failure with
	 * SEFAZ30.
	 */
	private boolean solicitarArquivoRequisicoesExternasRegistradas(Componente componente,boolean exibeErro) throws ExcecaoNaoLocal, ExcecaoLocal {
		boolean retornoOK=false;
		ControladorPerifericos control = componente.getPerifericos();
		String msg="PDV83";
		MensagemSolicitacaoFiscal mensagem=null;
		
		mensagem = exibirOpcoesRequisicoesExternasRegistradas();
			
		if (mensagem != null) {
			imprimeMensagemErro(control,msg,false);
			retornoOK=solicitarArquivoFiscal(mensagem, control);	
			
			if(exibeErro)
			{	
				if (!retornoOK)
					imprimeMensagemErro(control,"SEFAZ30", true);
			}
		}
			
		return retornoOK;
	}
	
	/**
	 * Builds a type 12 request with a single full-date prompt and no CPF/CNPJ step. Returns null
	 * when the prompt ends with any key other than ENTRA.
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesRequisicoesExternasRegistradas() throws ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV)componente;
		boolean continua = true;
		EventoTeclado ev = null;
		Data data = null;
		boolean resultado = false;
		
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO");
		
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(12);

		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);

		Loja loja = AnalisadorWebService.recuperaLoja(componente);
		mensagem.setUfComponente(loja.getEndereco().getUF());
		mensagem.setNumeroComponente(pdv.getConfiguracao().getNumeroComponente());
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
			String versao = reader.readLine();
			reader.close();
			
			mensagem.setVersaoComponente(versao);
		} catch (Exception e1) {
			CSIDebug.println("MicExibeMenuFiscal :: exibirOpcoesRequisicoesExternasRegistradas :: erro ao setar a do componente na mensagem");
		}
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(msgDisplay, "99//99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1L});
			
			if(ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				try {
					// The read string goes unchanged to both stringToData and validaData, so it
					// must arrive in day-month-year digit order.
					data = inter.stringToData(ev.getStringLida());
					
					if(!validaData(ev.getStringLida())) {
						imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO_INVALIDO");
						continua = true;
						continue;
					}
				} catch (Exception e){
					imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO_INVALIDO");
					continua = true;
					continue;
				}
				
				mensagem.setDataMesAno(data);
				// resultado is set to true just before the check, so the loop ends after the first
				// valid date.
				resultado = true;
				
				if(!resultado) {
            		continua = true;
            		continue;
            	}else {
            		continua = false;
            	}
			}else{
				mensagem = null;
				continua = false;
			}
		}
		
		return mensagem;
	}
	
	
	 /**
	  * Expects digits in day, month, year order: two for the day, two for the month, and the rest
	  * for the year. A short string, non-digits or a Data constructor error all end in the catch
	  * and return false.
	  */
	 public static boolean validaData(String data) {
	        boolean dataValida = false;

	        try {
	            int dia = Integer.parseInt(data.substring(0, 2));

	            int mes = Integer.parseInt(data.substring(2, 4));

	            int ano = Integer.parseInt(data.substring(4));

	            Data dt = new Data(dia, mes, ano);

	            dataValida = true;

	            Date dateAtual = new Date();

	            // Rejects years before 1900.
	            if (String.valueOf(ano).trim().equals("") || ano < 1900) {
	                dataValida = false;
	            }

	            // Rejects any date later than the current instant, which keeps requests to past
	            // periods.
	            if (dateAtual.before(dt.toDate())) {
	                dataValida = false;
	            }
	        } catch (Exception e) {
	            CSIDebug.println("MicExibeMenuFiscal :: validaData :: Data Inválida!");
	            CSIDebug.println(e);
	            dataValida = false;
	        }

	        return dataValida;
	    }
	/**
	 * Generates the MFD file by date interval and repeats until it succeeds. The operator's back
	 * key surfaces as ExcecaoVolta, and that is the only way out without success. Returns true
	 * whenever it returns normally.
	 */
	private boolean gerarArquivoMFDBinarioPorIntervalo(Componente componente) throws ExcecaoVolta, ExcecaoNaoLocal, ExcecaoMascaraInvalida, ExcecaoPerifericos{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;
		
		File diretorioMFD = new File(DIRETORIO_SEFAZ);
		
		// Creates the whole directory chain if it is missing, so the printer manager can write the
		// file there.
		if ( !diretorioMFD.exists() ) {
	        diretorioMFD.mkdirs();
		}
		
		// The same File object, named by formatarNomeArqSefaz from the "MFD" prefix, is handed to
		// whichever generator runs.
		String nomeArquivoMFD = formatarNomeArqSefaz("MFD", gerImp);
		File arquivoMFD = new File(new StringBuffer().append(DIRETORIO_SEFAZ).append(nomeArquivoMFD).toString());
		
		
		while(continua) {
			control.limpaDisplay("Operador");			
			resultado = false;
			// somente a geracao por intervalo de datas eh oferecida
			escolha = 1;
			
			// escolha is forced to 1 on every pass, so only the date-interval generator is
			// reached.
			if(escolha == 1) {
				try{
					
					if(escolha == 2) {
						resultado = gerarArquivoMFDBinarioIntervaloCOO(control, inter, gerImp, arquivoMFD);
					}else if(escolha == 1) {
						resultado = gerarArquivoMFDBinarioIntervaloDatas(control, inter, gerImp, false, componente, arquivoMFD);
					}
				}catch(ExcecaoVolta e){
					// Rethrown so the back key leaves the whole operation. Any other exception
					// shows SEFAZ20 and restarts the prompt.
					throw new ExcecaoVolta();
					
				}catch(Exception exv){
					CSIDebug.println(exv);
					imprimeMensagemErro(control,"SEFAZ20");
					continua = true;
					continue;
				}
			}else{
				continua = false;
			}
			
			// A false result, from an interval prompt returning null or a failed generation,
			// restarts the loop.
			if(!resultado) {
            		continua = true;
            		continue;
            }else {
            		continua = false;
            }	
		}
		
		if(resultado) {
			String nomeArquivo = arquivoMFD.getName();
			String diretorio = DIRETORIO_SEFAZ;
			// Backslashes are changed to slashes first because replaceAll treats backslashes in
			// its replacement text as escapes.
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');
			
			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = new StringBuffer().append(msg).append("\n").toString();
			// #1 becomes the file name twice, once with ".bin" and once with ".txt", each on its
			// own line. #2 becomes the directory.
			msg = msg.replaceAll("#1", new StringBuffer().append("\n").append(nomeArquivo).append(".bin").append("\n").append(nomeArquivo).append(".txt").append("\n").toString());
			msg = msg.replaceAll("#2", diretorio);
			
			exibeMensagem(msg);
		}else {
			imprimeMensagemErro(control,"SEFAZ20");
		}
		
		
		return true;
	}
	
	/**
	 * Asks for the initial and final coupon numbers in two stages. Returns false only on VOLTA at
	 * the first stage, and otherwise returns the printer manager's result for the range.
	 */
	private boolean gerarArquivoMFDBinarioIntervaloCOO(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, File arquivoMFD) throws Exception {
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;
		EventoTeclado ev = null;
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			
			try {
				if(!ev.getTeclaFinalizadora().equals("VOLTA")) {
					res = (int)inter.stringToNumero(ev.getStringLida()).longValue();
					
					// Zero is ignored and the same prompt repeats.
					if(res == 0) {
						continue;
					}
					
					// cupomInicial equal to zero marks the first stage. Entering 150 and then 120
					// resets both numbers and shows PDV927, while 120 and then 150 ends the loop.
					if(cupomInicial == 0) {
						cupomInicial = res;
						msg = "PDV926";
						continua = true;
					}else {
						cupomFinal = res;
						
						if(cupomFinal < cupomInicial) {
							cupomInicial = 0;
							cupomFinal = 0;
							msg = "PDV925";
							imprimeMensagemErro(control, "PDV927");
							continua = true;
							continue;
						}
						
						continua = false;
					}
				}else {
					// VOLTA at the second stage returns to the first stage. At the first stage it
					// abandons the generation.
					if(cupomInicial != 0) {
						msg = "PDV925";
						cupomInicial = 0;
						continue;
					}else {
						return false;
					}
				}
			}catch(NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}
		
		
		control.limpaDisplay("Operador");
		
		// Shows ENOP19 while the printer manager builds the file.
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		
		return gerImp.gerarArquivoMFDBinarioIntervaloCOO(cupomInicial, cupomFinal, arquivoMFD);
	}
	
	private boolean gerarArquivoMFDBinarioIntervaloDatas(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir, Componente componente, File arquivoMFD) throws ExcecaoVolta, Exception{
		Data dataInicial = null;
		Data dataFinal   = null;
		
		PDV pdv = (PDV)componente;
		
		// A null period means no interval was read. Returning false then makes the caller prompt
		// again.
		Periodo intervalo = leituraIntervaloDatas(pdv);
		
		if(intervalo == null) {
			return false;
		}
		
		dataInicial = intervalo.getInicio();
		dataFinal = intervalo.getFim();
		
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		
		// The printer manager writes the range into arquivoMFD, and its boolean becomes this
		// method's result.
		return gerImp.gerarArquivoMFDBinarioPorData(dataInicial, dataFinal, arquivoMFD);
	}
	
}
