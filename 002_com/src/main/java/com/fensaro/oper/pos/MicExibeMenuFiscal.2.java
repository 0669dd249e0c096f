/*
 * Fiscal-menu operations for a point-of-sale terminal: keypad menus on the operator display,
 * printed fiscal readings and reports, and an MFD file written to disk. Each menu clears the
 * display, reads a number ended by ENTRA or VOLTA, and loops until it gets a valid choice or
 * VOLTA. The memory-reading menu asks for confirmation and checks paper through verificaPapel
 * before continuaRotinaImpressao picks a date or reduction range in "completo" or "resumido" mode.
 * The identification report gathers decrypted lines into a list and prints them between iniciaCNF
 * and finalizaCNF. geraRegistroAtoCotepe1704 reads its peripherals from the componente field
 * rather than from its pdv argument, so that field must be set before it is called.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.criptografia.UtilCriptografia;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class MicExibeMenuFiscal extends MicroOperacao{

	/**
	 * Set back to 0 by imprimeLeituraX whenever the printer raises ExcecaoNaoLocal.
	 */
	int opcao = 0;
	/**
	 * The only keys that end keypad input; every menu compares getTeclaFinalizadora against these
	 * two names.
	 */
	private static final String [] teclasFinalizadoras = {"ENTRA","VOLTA"};
	/**
	 * Source of peripherals, configuration and the component passed to MFD generation in
	 * geraRegistroAtoCotepe1704.
	 */
	private Componente componente;

	/**
	 * Returns true at once when the printer manager asks for no validation; otherwise true only
	 * when validation info exists and is marked validated, else it shows ECF_NAO_CONFIGURADA,
	 * waits for VOLTA and returns false; any exception during the lookup or the message also
	 * yields false.
	 */
	private boolean isImpressoraValidada(ControladorPerifericos control, Componente componente, GerenciadorImpressoraPDV imp){
		if(imp.isValidarImpressoraFiscal()){
			boolean ecfValidada = false;
			try {
				InformacoesValidacaoECF infoValidacaoECF = 
						ValidacaoImpressoraFiscal.getInstance().getInformacoesValidacaoECF(componente);
				if(infoValidacaoECF != null && infoValidacaoECF.isImpressoraValidada()){
					ecfValidada = true;
				}
				else{
					control.esperaVolta(MensagensPDV.getDescricao("ECF_NAO_CONFIGURADA"), "", "");
				}
			} catch (Exception e) { }
			
			return ecfValidada;
		}
		else{
			return true;
		}
	}

	
	/**
	 * Outer menu: choice 1 leads to "completo" mode and 2 to "resumido", each behind its own
	 * confirmation prompt; VOLTA here is the only way out of the method.
	 */
	private void leituraMemoriaFiscal(PDV pdv) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal{
		ControladorPerifericos control = pdv.getPerifericos();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		EventoTeclado ev = null;
		boolean continua = true;
		int escolha = 0;

		while(continua){
			escolha =0;
			control.limpaDisplay("Operador");
			String mensagem = MensagensPDV.getDescricao("PDV1197");
			// Only this outer prompt sets the keypad parameters; the inner prompts here and in
			// continuaRotinaImpressao read with whatever parameters are already in effect.
			setaParametrosTeclado(control, inter, mensagem);

			ev = (EventoTeclado) control.leDados(new long[]{1l});
			try{
				// The text is converted before the key is checked, so VOLTA only exits when the
				// typed text also converts; otherwise PDV37 is shown and the menu repeats.
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			}
			catch(Exception e){
				imprimeMensagemErro(control,"PDV37");
				continue;
			}
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				break;
			}
			else if(ev.getTeclaFinalizadora().equals("ENTRA")){
				if (escolha == 1){					
					String msgLeituraFiscal = MensagensPDV.getDescricao("PAF_2014_MENU_LEITURA_FISCAL");
					boolean continuaFiscal = true;
					while(continuaFiscal){	
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(msgLeituraFiscal, "Z");

						ev = (EventoTeclado) control.leDados(new long[]{1l});
						try{
							// Overwrites the outer choice; the outer loop resets escolha at the
							// top of each pass, so the menu choice need not survive.
							escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
						}
						catch(Exception e){
							imprimeMensagemErro(control,"PDV37");
							continue;
						}

						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							continuaFiscal = false;
						}
						else if(ev.getTeclaFinalizadora().equals("ENTRA") && escolha == 1){						
							try{
								// verificaPapel returns 2 after it has already shown the paper
								// message, so the confirmation prompt simply repeats.
								if(verificaPapel(pdv)==0){
									continuaRotinaImpressao(pdv, "completo");
									continuaFiscal = false;
								}
							}	
							catch(ExcecaoVolta exv){
								continue;
							}
							catch(Exception e) { }
						}
					}	
				}
				else if (escolha == 2){
					String msgLeituraFiscal = MensagensPDV.getDescricao("PAF_2014_MENU_LEITURA_FISCAL");
					boolean continuaFiscal = true;
					while(continuaFiscal){	
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(msgLeituraFiscal, "Z");

						ev = (EventoTeclado) control.leDados(new long[]{1l});
						try{
							escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
						}
						catch(Exception e){
							imprimeMensagemErro(control,"PDV37");
							continue;
						}

						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							continuaFiscal = false;
						}
						else if(ev.getTeclaFinalizadora().equals("ENTRA") && escolha == 1){						
							try{
								if(verificaPapel(pdv)==0){
									continuaRotinaImpressao(pdv, "resumido");
									continuaFiscal = false;
								}
							}	
							catch(ExcecaoVolta exv){
								continue;
							}
							catch(Exception e) {}
						}
					}
				}
				else{
					// Any number other than 1 or 2 entered with ENTRA.
					imprimeMensagemErro(control,"PDV37");
					continue;
				}
			}

		}
	}

	/**
	 * Prints the identification report; every failure is either shown as a dialog or caught and
	 * printed as a stack trace, so the method never throws.
	 */
	private void imprimeIdentificacaoPAFECF(Componente componente){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
		
		String uf = AnalisadorPAFECF.getUF(componente);
		CSIDebug.println("MicExibeMenuFiscal::imprimeIdentificacaoPAFECF:: UF atual: "+uf);
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		// Only shows the invalid-function message, by Swing dialog or by display depending on
		// EXIBE_MENSAGEM_TELA_SWING; execution then continues with the report.
		if(impressora.getEmiteLXEmGerencial())
		{
			if(ParametrosGeraisPDV.getDescricao(("EXIBE_MENSAGEM_TELA_SWING")).equalsIgnoreCase(("true")))
			{
				JOptionPane.showMessageDialog (null,MensagensPDV.getDescricao("MENU_FISCAL_MSG_FUNCAO_INVALIDA"),"",JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				try{
					imprimeMensagemErro(control,"MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA"); 
				}
				catch(ExcecaoNaoLocal e)
				{
					e.printStackTrace();
				}
			}
		}

		try{
			AnalisadorIdentificacaoPAFECF.recuperaDadosIdentificacaoPAFECF(componente, true);
		}
		catch(Exception e){
			// A failed reload stops the report only when no identification data is cached;
			// otherwise the cached data is printed.
			if(GerenciadorParametros.getMyInstance().getDadosIdentPAFECF() == null)
			{
				JOptionPane.showMessageDialog (Componente.frame,MensagensPDV.getDescricao("MENU_FISCAL_MSG_LAUDO_NAO_CADASTRADO"),MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

			
		String numeroFabECF = "";
		try {
			// Example: a fiscal state of 0x0009 has bit 0x0001 set, so the dialog is shown and
			// nothing is printed; a critical-period result of 2 has the same effect.
			if(((impressora.getEstadoFiscal() & 0x0001) == 1) || impressora.verificaPeridoCritico(cmos.getEstado().getEstado(), componente.getDataMovimento(), 0) == 2)
			{
				JOptionPane.showMessageDialog (Componente.frame,MensagensPDV.getDescricao("MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA"),MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
				return;				
			}
			else
			{
				numeroFabECF = impressora.getLeituraNumeroSerie();
			}
		} 
		catch(ExcecaoNaoLocal e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
		}

		try{
			DadosIdentPAFECF dados = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
			ArrayList linhas = new ArrayList();

			// Each stored field is decrypted and added only when present; the labels and blank
			// lines are fixed text that is always added.
			if(dados.getNumeroLaudo() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getNumeroLaudo()));
			}

			linhas.add("Empresa Desenvolvedora:");

			if(dados.getCnpj() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getCnpj()));
			}

			if(dados.getRazaoSocial() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getRazaoSocial()));			
			}

			if(dados.getEnderecoLinha1() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha1()));
			}

			if(dados.getEnderecoLinha2() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha2()));
			}

			if(dados.getEnderecoLinha3() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha3()));			
			}

			if(dados.getEnderecoLinha4() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha4()));			
			}

			if(dados.getTelefone() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getTelefone()));			
			}

			if(dados.getContato() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getContato()));		
			}

			linhas.add("");
			linhas.add("");

			linhas.add("Identificacao do PAF-ECF:");

			if(dados.getNomeComercial() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getNomeComercial()));
			}

			if(dados.getVersao() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getVersao()));			
			}

			// The first MD5 line goes under the main-executable heading and the rest follow it;
			// each line split on "=" becomes two lines, so "x=y" gives "x" then "y", "x=y=z" drops
			// "z", and a line with no "=" is added whole.
			List linhasMD5 = AnalisadorIdentificacaoPAFECF.recuperaLinhasMD5Executaveis();
			if(linhasMD5 != null && linhasMD5.size()>0) {
				linhas.add("Principal Executavel:");
				String princExe = (String)linhasMD5.get(0);
				String[] camposPrincExe = princExe.split("=");
				if(camposPrincExe.length > 1) {
					if(camposPrincExe.length >= 2) {
						linhas.add(camposPrincExe[0]);
						linhas.add(camposPrincExe[1]);
					}
				}
				else {
					linhas.add(princExe);
				}
				for(int i=1; i<linhasMD5.size(); i++) {
					String linha=(String)linhasMD5.get(i);
					String[] campos = linha.split("=");	
					if(campos.length > 1) {
						if(campos.length >= 2) {
							linhas.add(campos[0]);
							linhas.add(campos[1]);
						}
					}
					else {
						linhas.add(linha);
					}
				}
			}
			
			// Needs at least four decrypted characters; "0102" becomes "01.02", and any characters
			// past the fourth are dropped.
			if(dados.getVersaoPAFECF() != null && UtilCriptografia.decriptografar(dados.getVersaoPAFECF()).length() > 3){
				String versao = UtilCriptografia.decriptografar(dados.getVersaoPAFECF());
				versao = versao.substring(0, 2)+"."+versao.substring(2,4);
				linhas.add(versao);			
			}

			linhas.add("");
			linhas.add("Numero fabricacao ECF:");

			// Serial numbers from the stored relation take precedence; the serial read from the
			// printer is used only when that list is null or empty and the serial is not blank.
			List relacaoECF = AnalisadorIdentificacaoPAFECF.recuperaRelacaoNumerosSeriesECFs();	
			if(relacaoECF != null && relacaoECF.size() > 0) {
				for(int i=0; i<relacaoECF.size();i++) {
					linhas.add(relacaoECF.get(i));
				}
			}
			else if(numeroFabECF != null && !numeroFabECF.trim().equals("")){
				linhas.add(numeroFabECF);
			}
    		boolean relatorioGerencialIniciado=false;
            String tituloRelatorioGerencial = MensagensPDV.getDescricao("TITULO_IDENT_PAFECF");
            if(tituloRelatorioGerencial==null||tituloRelatorioGerencial == ""){
    			CSIDebug.println("O parâmetro do relatório gerencial enviado para a impressora fiscal está nulo");
    		}else{
    			// The report is opened as RG03 only when a title message exists and bit 0x0008 of
    			// the fiscal state is clear.
    			if((impressora.getEstadoFiscal() & 0x0008) == 0){
            		impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG03"));
            		relatorioGerencialIniciado = true;
                }
    		}
           
            
            
    		// Null entries are skipped; each line is logged and then printed.
    		for(int i=0; i < linhas.size(); i++){
    			if(linhas.get(i) != null){
    				String linha = (String)linhas.get(i);
    				CSIDebug.println("MicExibeMenuFiscal::imprimeLaudo:: "+linha);
    				impressora.imprimeTexto(linha);
    			}
    		}
            	impressora.finalizaCNF();
					
		}
		catch(Exception erro) {
			erro.printStackTrace();
		}
		
	}

	/**
	 * Passes 1 and the display's column count minus 2 (38 on a 40-column display), the mask "ZZ",
	 * the locale's separators, the prompt and the two terminating keys.
	 */
	private void setaParametrosTeclado(ControladorPerifericos control, ParametrosInternacionalizacao inter, String msg ) throws ExcecaoMascaraInvalida, ExcecaoPerifericos{
		ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
		int ultimaPos = control.getDisplay().getNumColunas() - 2;
		par.setParametros(	true,
				false,
				true,
				"ZZ",
				1,
				ultimaPos,
				inter.getSeparadorDecimal(),
				inter.getSeparadorGrupo(),
				false,
				msg,
				0,
				0,
				null,teclasFinalizadoras,false);
		control.getTeclado().defineParametros(par);
	}

	/**
	 * Prints the X reading only when verificaPapel returns 0; a fiscal error is passed to
	 * trataErroFiscal, and ExcecaoNaoLocal from the reading or from that handler resets opcao.
	 */
	private void imprimeLeituraX(PDV componente){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		try {
			if(verificaPapel(componente)==0)
				this.leituraX(gerImp, control);
		} 
		catch (ExcecaoErroFiscal e) {
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
			} 
			catch (ExcecaoNaoLocal e1) {
				opcao = 0;
			}
		} 
		catch (ExcecaoNaoLocal e) {
			opcao = 0;
		}
	}

	// Retorna 2 quando a impressora acusa problema de papel, 0 nos demais casos
	protected int verificaPapel(Componente componente){
		try{
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			// Called only for the exceptions it may raise; its return value is discarded.
			imp.getEstadoImpressora();
		}
		catch(ExcecaoNaoLocal e){
			// Built for any ExcecaoNaoLocal but handed to trataExcecaoMic only when the cause is a
			// paper problem; every other failure falls through to return 0.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			if(e.getExcecaoOriginal() != null && e.getExcecaoOriginal() instanceof ExcecaoErroProblemasPapel){
				String mensagem = ((ExcecaoErroProblemasPapel)e.getExcecaoOriginal()).getCodigoMensagem();
				componente.trataExcecaoMic(transacaoErro, mensagem);
				return 2;
			}
		}
		return 0;
	}


	/**
	 * Exceptions from the display or from emiteLeituraX propagate to imprimeLeituraX.
	 */
	private final void leituraX(GerenciadorImpressoraPDV gerImp, ControladorPerifericos control)throws ExcecaoNaoLocal, ExcecaoErroFiscal{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		gerImp.emiteLeituraX();
	}

	/**
	 * Creates DIRETORIO_SEFAZ if it is absent, then keeps generating the MFD file by date range
	 * until generation succeeds; VOLTA leaves through a new ExcecaoVolta, and any other error
	 * shows SEFAZ20 and retries.
	 */
	private boolean geraRegistroAtoCotepe1704(PDV pdv) throws ExcecaoVolta,ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = this.componente.getPerifericos();
		ParametrosInternacionalizacao inter = this.componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();		
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;

		File diretorioMFD = new File(DIRETORIO_SEFAZ); 

		if(!diretorioMFD.exists()){
				diretorioMFD.mkdirs();
		}

		String nomeArquivoMFD = formatarNomeArqSefaz("MFD",gerImp); 
			
		File arquivoMFD = new File(DIRETORIO_SEFAZ+nomeArquivoMFD);
			
		while(continua){
			control.limpaDisplay("Operador");
			resultado = false;
			// The choice is fixed at 1, so every pass takes the date-range path.
			escolha = 1;
			if (escolha == 1){					
				try{
					if (escolha == 2){
						resultado = gerarArquivoMFDIntervaloCOO(control, inter, gerImp, arquivoMFD, false);
					}
					else if (escolha == 1){
						resultado = gerarArquivoMFDIntervaloDatas(control, inter, gerImp, false, componente, arquivoMFD, false);
					}
					
				}
				catch(ExcecaoVolta e){
					throw new ExcecaoVolta();
				}
				catch(Exception exv){
					CSIDebug.println(exv);
					imprimeMensagemErro(control,"SEFAZ20");
					continua = true;
					continue;
				}
			}
			else{
				continua = false;
			}
			// A false result repeats the loop, so only success or VOLTA ends it.
			if(!resultado){
				continua = true;
			}
			else{
				continua = false;
			}
		}
		if(resultado){
			String nomeArquivo = arquivoMFD.getName();
			String diretorio = DIRETORIO_SEFAZ;
			// Backslashes are turned into slashes before replaceAll, which treats a backslash in
			// its replacement text as an escape; a directory such as C:\x\ becomes C:/x/.
			diretorio = StringUtil.trocaChar(diretorio,'\\','/');
			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
				
			msg = msg + "\n";
			// "#1" becomes the file name plus ".txt" on its own line, and "#2" becomes the
			// directory.
			msg =  msg.replaceAll("#1","\n"+nomeArquivo+".txt\n");
			msg =  msg.replaceAll("#2",diretorio);
				
			exibeMensagem(msg);
		}
		else{
			imprimeMensagemErro(control,"SEFAZ20");
		}			
 	  	// Returns true whenever the method finishes without an exception.
 	  	return true;
	}
	

	/**
	 * Asks for range type PDV38: 1 prints by dates and 2 by reductions, both in the given mode;
	 * VOLTA throws ExcecaoVolta back to the confirmation loop in leituraMemoriaFiscal.
	 */
	private void continuaRotinaImpressao(PDV pdv, String modoImpressaoGravacao) throws ExcecaoNaoLocal,ExcecaoLocal{
		ControladorPerifericos control = pdv.getPerifericos();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		
		EventoTeclado ev = null;
		boolean continua = true;
		int escolha = -1;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV38"), "Z");
			ev = (EventoTeclado)control.leDados(new long[]{1l});
			try{
				// Only NumberFormatException is handled here; any other conversion failure
				// propagates to the caller.
				escolha = (int)inter.stringToNumero(ev.getStringLida()).longValue();
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control,"PDV37");
				continue;
			}
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				// Thrown outside the try below, so the ExcecaoVolta catch there does not stop it.
				throw new ExcecaoVolta();
			}

			if(ev.getTeclaFinalizadora().equals("ENTRA")){
				try{
					boolean resultado = false;
					if(escolha !=1 && escolha!=2){
						imprimeMensagemErro(control,"PDV37");
						continue;
					}
					if(escolha == 1)
						resultado = leituraDatas(control, inter, gerImp, true, modoImpressaoGravacao);
					else
						resultado = leituraReducao(control, inter, gerImp, true, modoImpressaoGravacao);
					// A false result from either reading shows the range prompt again.
					if(!resultado){
						continue;
					}
					else{
						continua = false;
					}
				}
				catch(ExcecaoLocal exv){
					if(exv instanceof ExcecaoErroFiscal){						
						int codigo = ((ExcecaoErroFiscal)exv).getCodigoErroFiscal();
						// Fiscal error 8089 also shows PDV43 in a dialog; every fiscal error then
						// re-prompts.
						if(codigo == 8089){
							JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("PDV43"), "Atencao", JOptionPane.INFORMATION_MESSAGE);
						}
						continue;
					}
					// VOLTA raised inside a reading returns to this prompt; any other ExcecaoLocal
					// is rethrown.
					if(exv instanceof ExcecaoVolta){
						continue;
					}
					throw exv;
				}				
			}
		}
	}

	
}
