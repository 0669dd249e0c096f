/*
 * Installs the point-of-sale component's configuration into the cadastre stores.
 * instalarComponente first fills the shared fields codigoLoja and componente, then runs three
 * steps in a fixed order: make sure the store's main component group exists, rebuild the
 * peripheral entries of that group's general component, then build and save the PDV configuration.
 * That configuration gathers communication settings, currencies, an initial status, change-fund
 * settings and peripherals. Peripheral entries come from ConstantesPerifericos descriptions, and
 * the keyboard's keys come from an XML mapping file.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ExcecaoNomeInvalido;
import com.fensaro.info.moeda.ExcecaoSimboloInvalido;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.config.Config;
import com.fensaro.util.config.NoSuchParameterException;
import com.fensaro.util.config.ParameterSet;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class InstaladorPDV {
	/**
	 * Hub used by instalaConfPDV and instalaGruposComponentes; instalaGrupoPerifericos and the
	 * store lookup in instalaConfPDV create their own local instance instead.
	 */
	private ConcentradorCadastrosComponente concentrador;
	/**
	 * Component number taken from the fiscal printer, or from the emulated one; it stays null if
	 * both lookups fail.
	 */
	private String componente;
	/**
	 * Store code read from ConstantesLoja; it prefixes the group key (codigoLoja + 0) and the
	 * general component key (codigoLoja + "01").
	 */
	private String codigoLoja;
	/**
	 * Stays -1 until instalaConfPDV finds the store, so getConfComunicacao receives -1 whenever
	 * that lookup fails.
	 */
	private int portaLoja = -1;
	
	public InstaladorPDV(){
		concentrador = new ConcentradorCadastrosComponente();
	}
	
	/**
	 * Builds the communication settings with the local host address and the current portaLoja. The
	 * FTP login and password come from the general parameters only when the constant exists and is
	 * neither null nor empty; otherwise the literal default is used.
	 */
	private ConfComunicacao getConfComunicacao() throws Exception{
		ConfComunicacao conf = null;
		ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
		
		String ip = "";
		try
		{ 
		  // When the host name cannot be resolved the exception is swallowed and ip stays the
		  // empty string.
		  ip = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e) { }
		conf = new ConfComunicacao(1
				  				  ,10
								  ,100
								  ,"spServer"
								  ,portaLoja
								  ,"ServidorComponentesSP"
								  ,ip
								  ,3001
								  ,File.separator
                                  ,(ParametrosGeraisPDV.existeConstante("LOGIN_FTP") && ParametrosGeraisPDV.getDescricao("LOGIN_FTP") != null && !ParametrosGeraisPDV.getDescricao("LOGIN_FTP").equals("")) ? ParametrosGeraisPDV.getDescricao("LOGIN_FTP") : "p2k"
								  ,(ParametrosGeraisPDV.existeConstante("SENHA_FTP") && ParametrosGeraisPDV.getDescricao("SENHA_FTP") != null && !ParametrosGeraisPDV.getDescricao("SENHA_FTP").equals("")) ? ParametrosGeraisPDV.getDescricao("SENHA_FTP") : "<SENHA_FTP>"
								  ,"spServer"
								  ,21
								  ,conjuntoArquivoSistema);
		conf.setBaseArquivosBackup(File.separator + "p2k" + File.separator + "backupTLog");
		conf.setDiretorioLocal(File.separator + "p2k" + File.separator + "bin" + File.separator);
		conf.setDiretorioLote(
			File.separator + "p2k" + File.separator + "ftp" + File.separator + "sp" + File.separator + "download" + File.separator + "batch");
		// The configuration and base directories are given as path segments, while the backup,
		// local and batch directories above are joined strings.
		conf.setDiretorioConfiguracao( new String[] { "p2k", "ftp", "sp", "download", "batch" });
		conf.setDiretorioBases(new String[] { "p2k", "ftp", "sp", "download", "database", "main" });
		String   dirHome = "p2ksp";
		// The store code is built into the upload path: codigoLoja "12" gives the segments
		// dirHome, "sp_lj12", "database", "backup".
		conf.setDiretorioUpload(new String[] { dirHome, "sp_lj" + codigoLoja, "database", "backup" });
		conf.setCaminhoArquivosLocais(null);
		conf.setTempoSleepProcessoRecInformacoes(100);
		conf.setCaminhoArquivosLocaisDisponiveis(null);
		return conf;
	}
	
	/**
	 * Initial status: state FECHADO, offline. The last processed batch and last update are stamped
	 * with a new Data, while the loaded batch and product database times are left null.
	 */
	private Status getStatus() throws ExcecaoEstadoInvalido {
		Status status;
		Estado estado = new Estado("FECHADO");
		estado.setDescricao(null);

		status = new Status(estado);
		status.setDataHoraUltimoLoteProcessado(new Data());
		status.setDataHoraUltimoLoteCarregado(null);
		status.setDataHoraBDProdutosCarregado(null);
		status.setDataUltimaAtualizacao(new Data());
		status.setOffline( true );

		return status;
	}   
	
	/**
	 * Default currency with code Moeda.COD_MOEDA_PADRAO and conversion factor 1.0; the extra
	 * currencies come from insereMoedas.
	 */
	private Moeda getMoedaPadrao() throws ExcecaoCodigoInvalido, 
	                                      ExcecaoSimboloInvalido,
	                                      ExcecaoNomeInvalido,
	                                      NumberFormatException {
		Moeda moeda = new Moeda( "Real", 
		                         Moeda.COD_MOEDA_PADRAO, 
		                         "R$", 
		                         new CSIBigDecimal( "1.0" ) );
		                            
		moeda.setDescricao( "Real brasileiro" );
		moeda.setNomePlural( "Reais" );
		
		moeda.setNomeFracao( "Centavo" );
		moeda.setNomeFracaoPlural( "Centavos" );  
		return moeda;
	}
	
	private VetorString getCodigosMoedas() {
		VetorString codigos = new VetorString();
		// Codes 002 to 004 match the three currencies that insereMoedas adds.
		codigos.incluiArray( new String[] { "001", "002", "003", "004" } );
		return codigos;
	}
	
	/**
	 * Looks up the store, then assembles the PDV configuration and saves it under the main group
	 * inside transaction 7 of the field hub. Only ExcecaoLocal triggers a rollback; any other
	 * exception propagates to instalarComponente.
	 */
	private void instalaConfPDV() throws Exception {
		ConfPDV confPDV;
		Loja lojaClonada = null;
		try {
			try
			{
				// Busca a loja, guarda a porta do servidor da loja e clona o objeto
				ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
				// The store is read in its own short transaction 6 on a separate hub. Any failure
				// leaves lojaClonada null and portaLoja at -1, and installation goes on without a
				// store.
				concentrador.getCadastroBancoLojas().beginTransaction(6);
				Loja lojaLocal = concentrador.getCadastroLoja().busca(new ChaveString(codigoLoja));
				concentrador.getCadastroBancoLojas().commitTransaction();
				
				// The port must be set here, before getConfComunicacao is called while the ConfPDV
				// constructor's arguments are evaluated.
				portaLoja = lojaLocal.getPortaSPLoja();
				lojaClonada = (Loja)ObjetoClonavel.clone(lojaLocal);
			}
			catch (Exception e){
				// sem a loja, o componente segue sem loja associada
			}
			// Incluindo o componente de configuracao do PDV
			confPDV = new ConfPDV( "PDV Frente de Loja", 
			                               componente, 
			                               1, 
			                               getConfComunicacao(),
			                               lojaClonada,  
			                               getConcentrador().getCadastroEventos(),                                 
			                               getMoedaPadrao() );
			confPDV.setLocalizacao( "PDV Frente de Loja" );
			confPDV.setCodigosMoedas( getCodigosMoedas() );
			confPDV.setStatus( getStatus() );
			confPDV.setCodigoLoja(codigoLoja);
			confPDV.setQuantidadeMax(new CSIBigDecimal("9999"));
			
			// An unset or unrecognized USO_FUNDO_TROCO is swallowed, leaving whatever ConfPDV
			// holds by default.
			try {confPDV.setUsoFundoTroco( getUsoFundoTroco() );} catch (ExcecaoStringInvalido e) {}
			try {confPDV.setValorFundoTroco( getValorDefaultFundoTroco());	} catch (ExcecaoValorInvalido e) {}
			
			// Incluindo outras moedas do PDV
			insereMoedas( confPDV );

            // From here to the commit the group lookup, group update, peripheral setup and
            // component save all run in one transaction.
            this.concentrador.getCadastroBancoConfComponente().beginTransaction(7);
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			// Key is the store code followed by the digit 0: codigoLoja "12" gives "120". It is
			// the group that instalaGruposComponentes creates when absent.
			GrupoComponente grupoPrincipal = this.concentrador.getCadastroGrupoComponentes().busca(new ChaveString(codigoLoja + 0));
			cadastroGrupos.atualiza(grupoPrincipal);
			confPDV.setGrupo( grupoPrincipal );
			
			// With ignoraCmos true, CMOS_PRINCIPAL is left out of the PDV's own peripherals, while
			// instalaGrupoPerifericos keeps it on the general component.
			atualizaConfiguracoesPerifericos( confPDV, true );
			try {
				// Inclusion is tried first and falls back to atualiza when the component already
				// exists, so running the installer again overwrites the saved configuration.
				this.concentrador.getCadastroComponentes().inclui(confPDV);
			}
			catch (ExcecaoObjetoJaExistente e) {
				this.concentrador.getCadastroComponentes().atualiza(confPDV);
			}
			
			this.concentrador.getCadastroBancoConfComponente().commitTransaction();
		} catch ( ExcecaoLocal e ) {
			e.printStackTrace();
			this.concentrador.getCadastroBancoConfComponente().rollbackTransaction();
	    }
	}

	/**
	 * Adds three extra currencies, codes 002, 003 and 004, with factors 1.9, 3.1 and 2.0. Their
	 * names and descriptions come from message keys INST049 to INST063, five per currency in the
	 * order name, description, plural, fraction, fraction plural.
	 */
	private void insereMoedas( ConfComponente confPDV ) throws Exception {
		Moeda moeda = new Moeda( Mensagens.getDescricao("INST049"), 
		                         "002", 
		                         "US$",
		                         new CSIBigDecimal( "1.9" ) );
		moeda.setDescricao( Mensagens.getDescricao("INST050") );
		moeda.setNomePlural( Mensagens.getDescricao("INST051") );
		
		moeda.setNomeFracao( Mensagens.getDescricao("INST052") );
		moeda.setNomeFracaoPlural( Mensagens.getDescricao("INST053") );
		confPDV.incluiOutraMoeda( moeda );

		moeda = new Moeda( Mensagens.getDescricao("INST054"), 
                           "003", 
                           "L$",
                           new CSIBigDecimal( "3.1" ) );
		moeda.setDescricao( Mensagens.getDescricao("INST055") );
		moeda.setNomePlural( Mensagens.getDescricao("INST056") );
		
		moeda.setNomeFracao( Mensagens.getDescricao("INST057") );
		moeda.setNomeFracaoPlural( Mensagens.getDescricao("INST058") );
		confPDV.incluiOutraMoeda( moeda );

		moeda = new Moeda( Mensagens.getDescricao("INST059"), 
                           "004", 
                           "\u0080",
                           new CSIBigDecimal( "2.0" ) );
		moeda.setDescricao( Mensagens.getDescricao("INST060") );
		moeda.setNomePlural( Mensagens.getDescricao("INST061") );
		
		moeda.setNomeFracao( Mensagens.getDescricao("INST062") );
		moeda.setNomeFracaoPlural( Mensagens.getDescricao("INST063") );
		confPDV.incluiOutraMoeda( moeda );
	}
	
	private ConcentradorCadastrosComponente getConcentrador() {
		return concentrador;
	}
	
	/**
	 * Reads the "MapaTeclado" parameter set from the given file, or from MapeamentoTeclado.xml
	 * when arqConfig is null. Tipo and Layout are optional and stay null if absent. A "Tecla" set
	 * becomes a key only when all seven of its parameters are present. Keys are added inside
	 * transaction 6 of the operations bank, and an ExcecaoP2k there becomes a generic Exception.
	 */
	private final ConfTeclado getConfTecladoParam(String arqConfig) throws  Exception{

		ParameterSet          config        = null;
        List                svcInfoList   = null;
        int                 controleTeclas= 0;
        int                 contTeclas    = 0;
        int                 codigoInt     = 0;
        String              tipo          =null;
        String              layout        =null;
        String              codigo           =null;
        String              rotuloNumerico               =null;
        String              rotuloAlfaNumerico               =null;

        String              finalizadorNumerico              =null;
        String              finalizadorAlfaNumerico              =null;

        String              codigoNumerico               =null;
        String              codigoAlfaNumerico               =null;
        ConfTecla []        tecla          =null;

        if (arqConfig == null) {
        	arqConfig = "MapeamentoTeclado.xml";
        }
            
        try {

            // A missing file or missing MapaTeclado set is rethrown wrapped, so the caller gets no
            // keyboard.
            config = Config.getConfig(arqConfig).getParameterSet("MapaTeclado");
            
        } catch ( Exception e1 ) {
            throw new Exception( e1 );

        }       

        ConfTeclado confTeclado = new ConfTeclado( "TECLADO_PRINCIPAL" );
        
		try {
            try {
				tipo = config.getParameter("Tipo").getContent().trim();
			} catch (Exception e) {
			}
			try {
				layout = config.getParameter("Layout").getContent().trim();
			} catch (Exception e) {
			}
            
			confTeclado.setTeclado( tipo );
			confTeclado.setLayout( layout );

            // A NoSuchParameterException here is printed and svcInfoList stays null.
            svcInfoList = config.getParameterSets("Tecla");
           
            
        }catch (NoSuchParameterException e2) {
            e2.printStackTrace();
        }
		

        if (svcInfoList != null) {
            Iterator iterSets = svcInfoList.iterator();
            ParameterSet   pSet           = null;
            contTeclas  = svcInfoList.size();
            // The array is sized by all Tecla sets; controleTeclas advances only for complete
            // keys, so filled entries stay contiguous from index 0.
            tecla = new ConfTecla[contTeclas];

            while (iterSets.hasNext()) {

                pSet = (ParameterSet) iterSets.next();

                // teclas com algum parametro ausente sao ignoradas
                try {
					codigo = pSet.getParameter("Codigo").getContent().trim();
					try {
						// A non-numeric Codigo throws NumberFormatException, which this inner
						// catch does not handle; it reaches the outer catch and the key is
						// skipped.
						codigoInt = Integer.parseInt(codigo);
					} catch (ExceptionInInitializerError e) {
					}
				} catch (Exception e) {
					// Each continue drops the current set and keeps the values read for earlier
					// sets in the shared locals, which the next complete set overwrites.
					continue;
				}

                try {
                	rotuloNumerico = pSet.getParameter("RotuloNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                try {
                	rotuloAlfaNumerico = pSet.getParameter("RotuloAlfaNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                try {
                	finalizadorNumerico = pSet.getParameter("FinalizadorNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                try {
                	finalizadorAlfaNumerico = pSet.getParameter("FinalizadorAlfaNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                try {
                	codigoAlfaNumerico = pSet.getParameter("CodigoAlfaNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                try {
                	codigoNumerico = pSet.getParameter("CodigoNumerico").getContent().trim();
				} catch (Exception e) {
					continue;
				}
                
                tecla[controleTeclas] = new ConfTecla(codigoInt);
                
                boolean finalizadorAlfaNum;
                
                // Only the exact lowercase "true" sets the flag; "True" or "1" give false.
                if (finalizadorAlfaNumerico.compareTo("true") == 0)
                	finalizadorAlfaNum = true;
                else
					finalizadorAlfaNum = false;
                
                boolean finalizadorNum;
                if (finalizadorNumerico.compareTo("true") == 0)
                	finalizadorNum = true;
                else
					finalizadorNum = false;
                
                tecla[controleTeclas].setRotuloNumerico( rotuloNumerico );
                tecla[controleTeclas].setRotuloAlfaNumerico( rotuloAlfaNumerico );
                tecla[controleTeclas].setFinalizadoraNumerico( finalizadorNum );
                tecla[controleTeclas].setFinalizadoraAlfanumerico( finalizadorAlfaNum );
                tecla[controleTeclas].setCodigoAlfanumerico( codigoAlfaNumerico );
                tecla[controleTeclas].setCodigoNumerico( codigoNumerico );
                
                controleTeclas = controleTeclas + 1;
            }          
        }
		try {
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			// Exceptions from including a single key are swallowed, so one bad key does not stop
			// the others.
			for( int i=0; i<tecla.length; i++) {
				try {
					confTeclado.inclui( tecla[i] );
				}
				catch ( Exception ee ) {
				} 
			}			
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			
			throw new Exception("Erro na inicializa\u00e7\u00e3o das teclas!");
		}

		return confTeclado;
	
	}
	
	/**
	 * Order matters: codigoLoja and componente must be set before the group, peripheral and PDV
	 * steps read them. The fiscal printer is asked first and the emulated printer only if that
	 * fails; both errors go to CSIDebug, and installation continues even if componente stays null.
	 */
	public void instalarComponente() throws Exception {
		codigoLoja = ConstantesLoja.getDescricao("codigoLoja");
		try {
			componente = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
		}
		catch (Exception e) {
			CSIDebug.println(e);

			try {
				componente = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
			} catch (Exception e2) { 
				CSIDebug.println(e2);				
			}
			
		}				
		// The main group must exist before instalaGrupoPerifericos and instalaConfPDV look it up
		// by the same key.
		instalaGruposComponentes();
		instalaGrupoPerifericos();
		instalaConfPDV();
	}

	public static void main(String[] args) throws Exception {
		new InstaladorPDV().instalarComponente();
	}
	
	/**
	 * Looks up the main group by codigoLoja + 0 and, when ExcecaoObjetoInexistente is raised,
	 * creates it with id 0, the store code and fixed descriptions. Other exceptions propagate
	 * without commit or rollback.
	 */
	private void instalaGruposComponentes() throws Exception {
		CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();	
		getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);

		GrupoComponente principal = null;
		try {
			principal = getConcentrador().getCadastroGrupoComponentes().busca(new ChaveString(codigoLoja + 0));
		}
		catch (ExcecaoObjetoInexistente e) {
			principal = new GrupoComponente(0,codigoLoja);
			principal.setDescricao("Loja");
			principal.setDescricaoCompleta("Componentes da Loja");
			cadastroGrupos.inclui(principal);
		}
		
		getConcentrador().getCadastroBancoConfComponente().commitTransaction();
	}		

	/**
	 * Accepts only AlteraFundoTroco, DigitaFundoTroco or UsaFundoTroco; null or any other value
	 * raises ExcecaoStringInvalido, which instalaConfPDV ignores.
	 */
	private String getUsoFundoTroco() throws ExcecaoStringInvalido{
		//Recuperando o fundo de troco dos parametros gerais
		String fundoTroco = ParametrosGeraisPDV.getDescricao("USO_FUNDO_TROCO");
		if ( fundoTroco == null ){
			throw new ExcecaoStringInvalido("");
		}
		else{
			if (    fundoTroco.equals("AlteraFundoTroco") 
				 || fundoTroco.equals("DigitaFundoTroco") 
					|| fundoTroco.equals("UsaFundoTroco") )
			{
				return fundoTroco;
			}
			else{
				throw new ExcecaoStringInvalido("");
			}
		}
		
	}

	/**
	 * Parses the VALOR_DEFAULT_FUNDO_TROCO parameter text directly as a CSIBigDecimal.
	 */
	private CSIBigDecimal getValorDefaultFundoTroco(){
		return new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_DEFAULT_FUNDO_TROCO"));
	}

	/**
	 * Rebuilds the peripheral list of the general component (key codigoLoja + "01") of the main
	 * group. It reads in transaction 6, edits outside any transaction, then saves the whole group
	 * in transaction 7. Every exception is printed and a rollback is attempted; a failing rollback
	 * is ignored and nothing propagates to the caller.
	 */
	public void instalaGrupoPerifericos()
	{
			ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
		    try {

				concentrador.getCadastroBancoConfComponente().beginTransaction(6);
				GrupoComponente grupo = concentrador.getCadastroGrupoComponentes().busca(
						 new ChaveString(codigoLoja + 0));
				ConfComponente g = grupo.buscaConfGeralComponente(new ChaveString(codigoLoja +"01"));
				concentrador.getCadastroBancoConfComponente().commitTransaction();

	        	// The eleven peripheral codes cleared before they are re-added from the constants.
	        	String[] componentes = {
				"CMOS_PRINCIPAL", 
				"DISPLAY_PRINCIPAL",
				"GAVETA_PRINCIPAL",
				"IMPRESSORA_CHEQUE",  
				"IMPRESSORA_PRINCIPAL",   
				"LEITOR_CARTAO",  
				"LEITOR_DOCUMENTO",   
				"SCANNER_PRINCIPAL",  
				"TECLADO_PRINCIPAL", 
				"PIN_PRINCIPAL",
				"BALANCA_PRINCIPAL"};  

	        	// Clearing first means the following inclusion starts without earlier entries for
	        	// these codes; codes that are absent raise ExcecaoLocal, which
	        	// removeConfiguracoesPerifericos ignores.
	        	removeConfiguracoesPerifericos( g, componentes );
	            // ignoraCmos false, so here CMOS_PRINCIPAL is included as well.
	            atualizaConfiguracoesPerifericos( g, false );

				concentrador.getCadastroBancoConfComponente().beginTransaction(7);
				// The general component was taken from this group, so the edits are saved by
				// updating the group.
				concentrador.getCadastroGrupoComponentes().atualiza(grupo);
				concentrador.getCadastroBancoConfComponente().commitTransaction(); 
						  
			} catch ( ExcecaoLocal e1 ) {
				e1.printStackTrace();

				try {
					concentrador.getCadastroBancoConfComponente().rollbackTransaction();
				} catch ( ExcecaoCAD e3 )  {
				}

			} catch ( ExcecaoErroCAD e ) {
				e.printStackTrace();

				try {
					concentrador.getCadastroBancoConfComponente().rollbackTransaction();
				} catch ( ExcecaoCAD e3 )  {
				}

	        } catch ( Exception ee ){
	        	ee.printStackTrace();
	        	try{
	        		concentrador.getCadastroBancoConfComponente().rollbackTransaction();
				} catch ( ExcecaoCAD e3 )  { }
	        }
		}

    /**
     * Removes each listed code independently; an ExcecaoLocal on one code is ignored and the loop
     * continues.
     */
    private void removeConfiguracoesPerifericos(ConfComponente confComponente, String[] componentes) 
    		throws Exception { 
        for( int i=0; i<componentes.length; i++ ) {
            try {
	            confComponente.excluiConfPeriferico( 
	                            new ChaveString( componentes[i] ) );
            } catch ( ExcecaoLocal e ) { }
        }
	}

    /**
     * For each peripheral constant, splits its description on commas: the first token is the class
     * name and the rest become trimmed parameters. For example "a.B, 3, COM1" gives class "a.B"
     * and params ["3", "COM1"]. Each resulting ConfPeriferico is added to confComp.
     */
    private void atualizaConfiguracoesPerifericos(ConfComponente confComp,boolean ignoraCmos) 
    		throws Exception {
		
        ConstantesConfiguracao constConf = ConstantesPerifericos.getConstantesConfiguracao();
        Constante[] constantes = constConf.getConstantes();
        Constante   constante  = null;
        ConfPeriferico confPerif = null;
        
        for( int i=0; i<constantes.length; i++ ) {
            constante = constantes[i];
            StringTokenizer parametros = new StringTokenizer( ConstantesPerifericos.getDescricao( constante.getCodigo() ), "," );
            String[] params = new String[0];
            String nomeClasse = " ";

            // One slot fewer than the token count, since the first token is the class name; an
            // empty description gives 0 tokens, an empty array and class name "".
            params = new String[ parametros.countTokens() == 0 ? 0 : parametros.countTokens()-1 ];
            if ( parametros.hasMoreTokens() ){
            	nomeClasse = parametros.nextToken();
            }
            else{
            	nomeClasse = "";
            }

            int j = 0;
            while ( parametros.hasMoreTokens() ) {
                params[j] = parametros.nextToken().trim();
                j++;
            }
            
            
            
			// CMOS_PRINCIPAL is skipped only when the caller passes ignoraCmos true.
			boolean ignoraPeriferico = (ignoraCmos && ( constante.getCodigo().equals("CMOS_PRINCIPAL"))); 

            
            if (!ignoraPeriferico){

            	// The keyboard's first parameter picks the mapping file unless it is "99". Params
            	// ["2", "X"] load MapeamentoTeclado_2.xml and leave ["X"]; ["99"] loads the
            	// default file and leaves an empty array.
            	if ( constante.getCodigo().equals("TECLADO_PRINCIPAL") ) {
                    String mapaTeclado = "MapeamentoTeclado.xml";
                    if ( (params.length > 0) && (!params[0].trim().equals("99"))){
                    	mapaTeclado = "MapeamentoTeclado_" + params[0] + ".xml";
                    }
                    
                    confPerif = getConfTecladoParam(mapaTeclado);
                    // Assume um unico parametro para escolher o arquivo de configuracao
                    // Os outros parametros permanecem os mesmos
                    if ( params.length > 1 ){
                    	String[] newParams = new String[params.length - 1];
                    	System.arraycopy(params, 1, newParams, 0, params.length-1);
                    	params =  newParams;
                    }
                    else{
                    	params = new String[0];
                    }
    			}
                else{
                	confPerif = new ConfPeriferico( constante.getCodigo() );
                }
            	
                // The class name is trimmed here because, unlike the parameters, it was not
                // trimmed when split off.
                confPerif.setNomeClasse(nomeClasse.trim());
                confPerif.setParametros( params );
                
                confComp.incluiConfPeriferico( confPerif );
            }
        } // for
    }
}
