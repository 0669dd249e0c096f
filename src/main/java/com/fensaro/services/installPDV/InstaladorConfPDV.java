package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.config.Config;
import com.fensaro.util.config.NoSuchParameterException;
import com.fensaro.util.config.ParameterSet;
import java.util.Iterator;
import java.util.List;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import java.awt.event.KeyEvent;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import java.util.StringTokenizer;

public class InstaladorConfPDV {
	
	private ConcentradorCadastrosComponente concentrador;
	private String componente;
	
	public static boolean closeApplication = true;
	

	private final static String BT_OK = "BT_OK"; 
	private final static String ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA = "ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA"; 
	private final static String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	private final static String URL_IMAGES = "URL_IMAGES";
	


	private String diretorioHome;
	private String nomeLoja;

	
	/**
	 * The component code c becomes the ConfPDV identifier that is inserted or updated by
	 * criaConfPDV.
	 */
	public InstaladorConfPDV(String c) {
		
		concentrador = new ConcentradorCadastrosComponente();
		this.componente = c;
	}
	
	/**
	 * Builds the PDV configuration for this component and saves it in the component register. It
	 * inserts, or updates if the component already exists. Any failure is printed and swallowed,
	 * so callers get no signal that nothing was saved.
	 */
	public void criaConfPDV(String tipoTeclado,String mapaTeclado) {

		Loja loja = null, lojaClonada = null;
		int portaLoja = 0;
		String ipLoja = "";
		boolean perifericosVirtuais = false;
		boolean limpaCmos = false;
		String codigoLoja;
		
		// The new instance is not kept, so only the side effects of its constructor matter here.
		new ParametrosInternacionalizacao();

		String ip = "";
		try {	
			// If the host name cannot be resolved, ip stays "" and that empty address is passed to
			// ConfComunicacao as the local address.
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException u) {
		}

		try {

			codigoLoja = ConstantesLoja.getDescricao("codigoLoja");
			
			try{
			// This local concentrador hides the field for this block only. Later register calls go
			// through the field instance.
			ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
			System.out.println("InstaladorConfPDV :: Buscando Loja a parti do Codigo:"+ codigoLoja);
			    concentrador.getCadastroBancoLojas();
			    concentrador.getCadastroLoja();
			    // The transaction errors caught below are ignored, so a failure to open or commit
			    // leaves the store values at their defaults.
			    concentrador.getCadastroBancoLojas().beginTransaction(6);
			    // If the store is not found, loja, lojaClonada, ipLoja and portaLoja keep their
			    // initial null, null, "" and 0. Execution then continues with those values.
			    loja = concentrador.getCadastroLoja().busca(new ChaveString(codigoLoja));
			    concentrador.getCadastroBancoLojas().commitTransaction();
			    portaLoja =  loja.getPortaSPLoja();
				ipLoja = loja.getNumeroIPSPLoja();
				System.out.println("IP da Loja=" + ipLoja);
				System.out.println("Porta da Loja="+ portaLoja);
				System.out.println("Codigo da Loja="+loja.getCodigo());
				
				// ConfPDV receives this clone rather than the object returned by the register
				// lookup.
				lojaClonada = (Loja) ObjetoClonavel.clone(loja);
				
			}catch(ExcecaoObjetoInexistente ee) {
				System.out.println("**********************************************");
				System.out.println("A Loja " + codigoLoja + " não está cadastrada no banco");
				System.out.println("**********************************************");
				ee.printStackTrace();
			}catch(ExcecaoCADTransacaoEmAndamento iniTran) {
			}catch(ExcecaoCADOpcaoInvalida opcInvTrans) {
			}
			
 			  
			  
			ConjuntoArquivoSistema conjuntoArquivoSistema0 = new ConjuntoArquivoSistema();

			// 3001 is passed as the local port and 21 as the FTP port for the store server at
			// ipLoja.
			ConfComunicacao confComunicacao0 =
				new ConfComunicacao(
					1,
					10,
					100,
					ipLoja,
					portaLoja,
					"ServidorComponentesSP",
					ip,
					3001,
					File.separator,
					"p2k",
					"k2p",
					ipLoja,
					21,
					conjuntoArquivoSistema0);


			String complementoEndereco = File.separator + "p2k" + File.separator +	"backupTLog";
			
			confComunicacao0.setBaseArquivosBackup(complementoEndereco);

			complementoEndereco = File.separator + "p2k" + File.separator + "bin" + File.separator;
			confComunicacao0.setDiretorioLocal(complementoEndereco);

			complementoEndereco = File.separator + "p2k" + File.separator + "ftp"
								  + File.separator + "sp" + File.separator + "download" + File.separator + "batch";
			confComunicacao0.setDiretorioLote(complementoEndereco);

			String[] fullDir =
				new String[] {
					"p2k",
					"ftp",
					"sp",
					"download",
					"batch" };
					
			confComunicacao0.setDiretorioConfiguracao(fullDir);

			fullDir =
				new String[] {
					"p2k",
					"ftp",
					"sp",
					"download",
					"database",
					"main" };


			confComunicacao0.setDiretorioBases(fullDir);
			
			String dirHome;
			if (getDiretorioHome() != null){
				dirHome = getDiretorioHome();
			}else{
				dirHome = "p2ksp";
			}
			
			String nomeLoja;
			if (getNomeLoja() != null){
				nomeLoja = getNomeLoja();
			}else{
				// Without an explicit store name the store code is used, so code "12" gives the
				// upload folder "sp_lj12".
				nomeLoja = codigoLoja;
			}
				
			// Only a configured home directory is prepended. The "p2ksp" default is not used in
			// the path, so with no home set the path becomes {"sp_lj12", "database", "backup"}.
			if (getDiretorioHome() != null){
				
				fullDir =
					new String[] { dirHome,
								   "sp_lj" + nomeLoja,
								   "database",
								   "backup" };
			}					   
			else{

				fullDir =
					new String[] { "sp_lj" + nomeLoja,
								   "database",
								   "backup" };
			}
				
			confComunicacao0.setDiretorioUpload(fullDir);
			

			confComunicacao0.setCaminhoArquivosLocais(null);
			confComunicacao0.setTempoSleepProcessoRecInformacoes(100);


			confComunicacao0.setCaminhoArquivosLocaisDisponiveis(null);

			CSIDebug.println("\tbuscando loja", 2);

			// These calls go through the field concentrador, not the one used for the store
			// lookup.
			concentrador.getCadastroBancoLojas();
			concentrador.getCadastroLoja();


			Moeda moeda = new Moeda("Real", Moeda.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.0"));
			moeda.setDescricao("Real brasileiro");
			moeda.setNomePlural("Reais");
			moeda.setNomeFracao("Centavo");
			moeda.setNomeFracaoPlural("Centavos");

			VetorString codigos = new VetorString();
			// Currency codes 002, 003 and 004 match the extra currencies added below. 001 is
			// listed alongside them.
			codigos.incluiArray(new String[] {	"001", 
												"002",
												"003",
												"004"});

			
			


			Estado estado = new Estado("FECHADO");
			estado.setDescricao(null);

			Status status = new Status(estado);
			status.setDataHoraUltimoLoteProcessado(new Data());
			status.setDataHoraUltimoLoteCarregado(null);
			status.setDataHoraBDProdutosCarregado(null);
			status.setDataUltimaAtualizacao(new Data());
			status.setOffline(true);

			
			ConfPDV confPDV =
				new ConfPDV(
					"PDV Frente de Loja",
					componente,
					1,
					confComunicacao0,
					lojaClonada,
					getConcentrador().getCadastroEventos(),
					moeda);
					confPDV.setLocalizacao("PDV Frente de Loja");
					confPDV.setMoedaPadrao(moeda);	
					confPDV.setCodigosMoedas(codigos);
					confPDV.setStatus(status);
					confPDV.setCodigoLoja(codigoLoja);
					// Caps the item quantity at 9999.
					confPDV.setQuantidadeMax(new CSIBigDecimal("9999"));
					

			System.out.println("=============>>>>>>>>>Qtd Max itens: " + confPDV.getQuantidadeMax());

			System.out.println("=============>>>>>>>>>uso fundo troco " + getUsoFundoTroco());
			// An invalid value is ignored, and ConfPDV keeps whatever value it held before.
			try{
				confPDV.setUsoFundoTroco(getUsoFundoTroco());
			}catch(ExcecaoStringInvalido stringInvalida){
			}

			System.out.println("=============>>>>>>>>>valor default fundo troco " + getValorDefaultFundoTroco());
			try{				
				confPDV.setValorFundoTroco(getValorDefaultFundoTroco());
			}catch(ExcecaoValorInvalido valorInvalido){
			}
					
			
			// The extra currencies take their names from message keys INST049 to INST063. The
			// rates are fixed at 1.9, 3.1 and 2.0 against the default currency's 1.0.
			moeda =
				new Moeda(
					Mensagens.getDescricao("INST049"),
					"002",
					"US$",
					new CSIBigDecimal("1.9"));
			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			confPDV.incluiOutraMoeda(moeda);

			moeda =
				new Moeda(
					Mensagens.getDescricao("INST054"),
					"003",
					"L$",
					new CSIBigDecimal("3.1"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			confPDV.incluiOutraMoeda(moeda);

			moeda =
				new Moeda(
					Mensagens.getDescricao("INST059"),
					"004",
					"\u0080",
					new CSIBigDecimal("2.0"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			confPDV.incluiOutraMoeda(moeda);

           ConfTeclado confTeclado = null; 
			

          System.out.println("VERIFICANDO TIPO DO TECLADO ...>>" + tipoTeclado);     

			// A null tipoTeclado throws here, and the outer catch ends the method with nothing
			// saved. Each branch loads the file "MapeamentoTeclado_<tipo>.xml", so "3" loads
			// MapeamentoTeclado_3.xml.
			if (tipoTeclado.equals("0")) {
                
                CSIDebug.println("TECLADO IBM");
			mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
			confTeclado = getConfTecladoParam(mapaTeclado);
				
				
			}	else if (tipoTeclado.equals("1")) {
				
             CSIDebug.println("TECLADO SWEDA");
				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
				confTeclado = getConfTecladoParam(mapaTeclado);

				
			}  else if(tipoTeclado.equals("2"))  {

CSIDebug.println("TECLADO GERTEC");
				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
				confTeclado = getConfTecladoParam(mapaTeclado);

			} 
			else if(tipoTeclado.equals("3")) {
				CSIDebug.println("TECLADO ABNT2/BCP"); 

				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
				confTeclado = getConfTecladoParam(mapaTeclado);


			}
			else if(tipoTeclado.equals("4")) {
				CSIDebug.println("TECLADO ABNT2/CaixaFinanceiro"); 

				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
				confTeclado = getConfTecladoParam(mapaTeclado);


				

				
				// Only keyboard types 4 ("10"), 5 and 7 (both "05") change the PDV type. Every
				// other type keeps the type set by the ConfPDV constructor.
				confPDV.setTipo("10");
			
				

			}
			else if(tipoTeclado.equals("5")) {
				
					CSIDebug.println("TECLADO ABNT2/AssistenteVendas"); 

					
					mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";	
					confTeclado = getConfTecladoParam(mapaTeclado);					
					confPDV.setTipo("05");
				

				

			}
			
			else if(tipoTeclado.equals("7")) {
				
				CSIDebug.println("TECLADO ABNT2/AV Padrao"); 

				
				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";	
				confTeclado = getConfTecladoParam(mapaTeclado);					
				confPDV.setTipo("05");
			
			

			}

			
			else if(tipoTeclado.equals("6")) {
							
					CSIDebug.println("Tira Teima");
					
					// The value assigned here is replaced on the next line by the mapping loaded
					// from the file.
					confTeclado = getConfTecladoABNT2();
					mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
					confTeclado = getConfTecladoParam(mapaTeclado);

					
			} 
			else if(tipoTeclado.equals("8")) {
							
				CSIDebug.println("Mata Burro");
				confTeclado = getConfTecladoABNT2MataBurro();			
				mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
				confTeclado = getConfTecladoParam(mapaTeclado);
				
			}
			else if(tipoTeclado.equals("9")) {
				
				CSIDebug.println("TECLADO ABNT2/PDV Padrao"); 
							mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
							confTeclado = getConfTecladoParam(mapaTeclado);


				}

			else if(tipoTeclado.equals("10")) {
				
				CSIDebug.println("TECLADO ABNT2"); 
							mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
							confTeclado = getConfTecladoParam(mapaTeclado);


				}

			else if(tipoTeclado.equals("20")) {
								
				CSIDebug.println("TECLADO ABNT2/PDV LC");
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);


					}
			else if(tipoTeclado.equals("21")) {
								
				CSIDebug.println("TECLADO IBM/PDV LC");
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);


					}	
			else if(tipoTeclado.equals("40")) {
								
				CSIDebug.println("TECLADO IBM/PDV VB");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);


					}	
					
			else if(tipoTeclado.equals("14")) {
								
				CSIDebug.println("TECLADO IBM/PDV DPM");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);


					}	
			
			else if(tipoTeclado.equals("60")) {
				
				CSIDebug.println("TECLADO IBM/PDV Mercado Aurora");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);

							}
			else if(tipoTeclado.equals("61")) {
				
				CSIDebug.println("TECLADO ABNT2/PDV Mercado Aurora");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);

							}
			else if(tipoTeclado.equals("70")) {
				// tipo 70: nenhum teclado configurado

							}
			else if(tipoTeclado.equals("80")) {
				
				CSIDebug.println("TECLADO IBM/PDV Lojas Vidal");
							mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
							confTeclado = getConfTecladoParam(mapaTeclado);						
					}
			else if(tipoTeclado.equals("101")) {
								
				CSIDebug.println("TECLADO IBM/PDV Demonstracao - com Pagto Titulo");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);
					
					}
			else if(tipoTeclado.equals("102")) {
				
				CSIDebug.println("TECLADO ABNT2/PDV Demonstracao");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);
					
					}
			else if(tipoTeclado.equals("103")) {
				
				CSIDebug.println("TECLADO ABNT2/PDV Demonstracao - com Corresp Bancario, Credito Digital e Pre Pedido");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);
					
					}			
			else if(tipoTeclado.equals("105")) {
				
				CSIDebug.println("TECLADO IBM/PDV Demonstracao ABRAS - com Corresp Bancario, Credito Digital, Pre Pedido e Pagto Titulo");
							
								mapaTeclado= "MapeamentoTeclado_" + tipoTeclado + ".xml";
								confTeclado = getConfTecladoParam(mapaTeclado);
					
					}			
			else if(tipoTeclado.equals("999")) {
			
							
								
								// Type 999 uses the caller's mapaTeclado file name unchanged
								// instead of building one from the type.
								confTeclado = getConfTecladoParam(mapaTeclado);
					
					}
			

			 // The peripheral list always holds exactly one element, which is null for type 70 or
			 // any unlisted type.
			 Vector vet = new Vector();
			 vet.addElement(confTeclado);			 
			 confPDV.setConfPerifericos(vet.elements());

					
								
			// confPDV2 refers to the same object as confPDV, not a copy.
			ConfPDV confPDV2 = confPDV;

	
			System.out.println("Vou imprimir antes de escrever ConfSpServers e seus atributos sao : ");
			System.out.println("Localização: " + confPDV2.getLocalizacao());
			
			Enumeration enumeration = confPDV2.getConfPerifericos().elementos();	
			// The reads below assume a keyboard with at least one key. With a null keyboard or an
			// empty key array they throw, and the outer catch skips the save.
			ConfTeclado confTeclado2 = (ConfTeclado)enumeration.nextElement();
			Tecla conf[] = confTeclado2.getArrayTeclas();
			System.out.println("Configuração do teclado--->" + confTeclado.tamanho());			
			ConfTecla tecla = (ConfTecla)conf[0];
			

				try {
					concentrador.getCadastroBancoConfComponente().beginTransaction(7);
					// The group key is the store code with the digit 0 appended, so store "12"
					// looks up group "120".
					GrupoComponente g = concentrador.getCadastroGrupoComponentes().busca(new ChaveString (codigoLoja+0));
					System.out.println("Codigo da Loja no GrupoComponente ="+g.getCodigoLoja());
					confPDV.setGrupo(g);
					
					// Inserting first and updating on ExcecaoObjetoJaExistente lets the installer
					// run again for an existing component without failing.
					try {			
						concentrador.getCadastroComponentes().inclui(confPDV);
					} catch (ExcecaoObjetoJaExistente eEx) {
						
						concentrador.getCadastroComponentes().atualiza(confPDV);
					}
					concentrador.getCadastroBancoConfComponente().commitTransaction();
				} catch (ExcecaoLocal e) {
		                       e.printStackTrace();
				       concentrador.getCadastroBancoConfComponente().rollbackTransaction();
				}
			
		     System.out.println("Criei Configuração do PDV ");
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	public ConcentradorCadastrosComponente getConcentrador() {
		return concentrador;
	}
	

	/**
	 * Builds the main keyboard configuration: defines its keys and binds each key
	 * to the macro-operation states read from the base.
	 */
	public final ConfTeclado getConfTeclado() throws ExcecaoErroCAD {
		// The keyboard name, device and layout strings are fixed here and are not read from the
		// base.
		final ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("Teclado_JavaPOS");
		confTeclado.setLayout("IBM4694");

		ConfTecla tecla[];
		// The array size must match the highest index filled below plus one; the inclusion loop
		// walks every slot, so an unfilled slot would reach inclui as null.
		tecla = new ConfTecla[48];

		System.out.println("1 ponto");

		// The ConfTecla argument is the key's scan code; finalizadora true marks keys that
		// complete an entry, while digits, LIMPA, "," and BS are false so they only build up
		// input.
		tecla[0] = new ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		System.out.println("1.1 ponto");

		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		System.out.println("1.2 ponto");

		tecla[2] = new ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3] = new ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");

		System.out.println("1.3 ponto");

		tecla[4] = new ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		tecla[5] = new ConfTecla(143);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		tecla[6] = new ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");

		System.out.println("1.2 ponto");

		tecla[8] = new ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(77);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		tecla[10] = new ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");

		tecla[11] = new ConfTecla(174);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		tecla[12] = new ConfTecla(155);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");

		tecla[13] = new ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");

		tecla[14] = new ConfTecla(189);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

		tecla[15] = new ConfTecla(142);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");

		tecla[16] = new ConfTecla(158);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		System.out.println("1.2 ponto");

		tecla[17] = new ConfTecla(12);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");

		tecla[18] = new ConfTecla(14);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");

		tecla[19] = new ConfTecla(15);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");

		tecla[20] = new ConfTecla(28);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");

		tecla[21] = new ConfTecla(29);
		tecla[21].setRotuloNumerico("00");
		tecla[21].setRotuloAlfaNumerico("00");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("00");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("00");

		tecla[22] = new ConfTecla(30);
		tecla[22].setRotuloNumerico("3");
		tecla[22].setRotuloAlfaNumerico("3");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("3");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("3");

		tecla[23] = new ConfTecla(31);
		tecla[23].setRotuloNumerico("6");
		tecla[23].setRotuloAlfaNumerico("6");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("6");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("6");

		tecla[24] = new ConfTecla(124);
		tecla[24].setRotuloNumerico("7");
		tecla[24].setRotuloAlfaNumerico("7");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("7");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("7");

		tecla[25] = new ConfTecla(125);
		tecla[25].setRotuloNumerico("0");
		tecla[25].setRotuloAlfaNumerico("0");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("0");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("0");

		tecla[26] = new ConfTecla(126);
		tecla[26].setRotuloNumerico("1");
		tecla[26].setRotuloAlfaNumerico("1");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("1");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("1");

		tecla[27] = new ConfTecla(127);
		tecla[27].setRotuloNumerico("4");
		tecla[27].setRotuloAlfaNumerico("4");
		tecla[27].setFinalizadoraNumerico(false);
		tecla[27].setCodigoAlfanumerico("4");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico("4");

		// The decimal-point key reuses scan code 142, already given to DOLAR at index 15, and its
		// alphanumeric code "SDECIMAL" differs from its numeric code ",".
		tecla[28] = new ConfTecla(142);
		tecla[28].setRotuloNumerico(",");
		tecla[28].setRotuloAlfaNumerico(",");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("SDECIMAL");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico(",");

		tecla[29] = new ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");
		tecla[29].setRotuloAlfaNumerico("BS");
		tecla[29].setFinalizadoraNumerico(false);
		tecla[29].setCodigoAlfanumerico("BS");
		tecla[29].setFinalizadoraAlfanumerico(false);
		tecla[29].setCodigoNumerico("BS");

		tecla[30] = new ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		tecla[31] = new ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");

		tecla[32] = new ConfTecla(110);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[33] = new ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");

		// SUB-TOTAL reuses scan code 139 from the TOTAL key at index 2; both keys get their own
		// bindings below.
		tecla[34] = new ConfTecla(139);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		tecla[35] = new ConfTecla(190);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		tecla[36] = new ConfTecla(171);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		tecla[37] = new ConfTecla(172);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[38] = new ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		tecla[39] = new ConfTecla(108);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		tecla[40] = new ConfTecla(140);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41] = new ConfTecla(111);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42] = new ConfTecla(109);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");
		tecla[42].setCodigoNumerico("VENDA SECAO");

		tecla[43] = new ConfTecla(63);
		tecla[43].setRotuloNumerico("SANGRIA");
		tecla[43].setRotuloAlfaNumerico("SANGRIA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("SANGRIA");
		tecla[43].setCodigoNumerico("SANGRIA");

		tecla[44] = new ConfTecla(62);
		tecla[44].setRotuloNumerico("DELIVERY");
		tecla[44].setRotuloAlfaNumerico("DELIVERY");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("DELIVERY");
		tecla[44].setCodigoNumerico("DELIVERY");

		tecla[45] = new ConfTecla(61);
		tecla[45].setRotuloNumerico("ASSOCIADO");
		tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("ASSOCIADO");
		tecla[45].setCodigoNumerico("ASSOCIADO");

		tecla[46] = new ConfTecla(175);
		tecla[46].setRotuloNumerico("TICKET_ON_LINE");
		tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[46].setCodigoNumerico("TICKET_ON_LINE");

		tecla[47] = new ConfTecla(79);
		tecla[47].setRotuloNumerico("PRE_PEDIDO");
		tecla[47].setRotuloAlfaNumerico("PRE_PEDIDO");
		tecla[47].setFinalizadoraNumerico(true);
		tecla[47].setFinalizadoraAlfanumerico(true);
		tecla[47].setCodigoAlfanumerico("PRE_PEDIDO");
		tecla[47].setCodigoNumerico("PRE_PEDIDO");

		CSIDebug.println("2 ponto");

		System.out.println("2 ponto");


		// fim dos catalogos;faltam so os relacionamentos..
		try {
			final CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			// The returned key repository is not kept; only the call itself happens here.
			concentrador.getCadastroTecla();

			// A transaction is opened on the operations store before any lookup; the only
			// commitTransaction is at the end of the try, so an ExcecaoP2k thrown in between skips
			// it and the method ends in an Error.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			System.out.println("3 ponto");

			final EstadoPDV estadoFechado = new EstadoPDV("FECHADO",
					MensagensPDV.getDescricao("PDV18"), "");
			// The variable is named estadoAberto but holds the FECHADO_PARCIAL state; it keys
			// est2, est10 and est36.
			final EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",
					MensagensPDV.getDescricao("PDV17"), "");
			final EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",
					MensagensPDV.getDescricao("PDV16"), "");
			final EstadoPDV estadoPausa = new EstadoPDV("PAUSA",
					MensagensPDV.getDescricao("PDV33"), "");
			// VENDA, both consulta states and RESGATE_PEDIDO carry the third EstadoPDV argument
			// "ZZZZZZZZZZZZZZ", while the other states pass an empty string.
			final EstadoPDV estadoVenda =     new EstadoPDV("VENDA",
					MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoSubTotal =    new EstadoPDV("SUBTOTAL",
					MensagensPDV.getDescricao("SUB01"), "");
			final EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
					MensagensPDV.getDescricao("ENOP08"),"");
			final EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",         	//Consulta
					MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoConsultaDaVenda =    new EstadoPDV("CONSULTA_VENDA",
					MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			final EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
					                                                    MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			// This EstadoPDV is built but never stored, so no macro-operation state below is read
			// for it.
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",
					MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");


			//Recupera os EstadoMacroOperacoes
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup key pairs an EstadoPDV with a three-digit code, and the result is used
			// without a null check, so a combination missing from the base makes the later
			// getChaveEstadoMacroOperacao or getMacroOperacao call throw NullPointerException.
			final EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoFechado, "001"));
			System.out.println("Recuperei est1");

			final EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoAberto, "002"));
			System.out.println("Recuperei est2");
			final EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoDisponivel, "003"));
			System.out.println("Recuperei est3");

			final EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoVenda, "004"));
			System.out.println("Recuperei est4");

			// est5 uses code "045" with the VENDA state, not the next number in sequence; it
			// becomes p6 and is bound to the SUB-TOTAL key at index 34.
			final EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoVenda, "045"));
			System.out.println("Recuperei est5");

			final EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoSubTotal, "006"));
			System.out.println("Recuperei est6");


			final EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoRecebimento, "007"));
			System.out.println("Recuperei est7");

			final EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoRecebimento, "008"));
			System.out.println("Recuperei est8");
			final EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new
					                                                                                     ChaveEstadoMacroOperacao(
					estadoDisponivel, "009"));
			// Unlike the other trace lines, this one dereferences est9, so a missing code "009"
			// fails here rather than at the binding of p10.
			System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			final EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoAberto, "010"));
			System.out.println("Recuperei est10");
			final EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "011"));
			System.out.println("Recuperei est11");
			final EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "012"));
			System.out.println("Recuperei est12");
			final EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoSubTotal, "013"));
			System.out.println("Recuperei est13");
			final EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "014"));
			System.out.println("Recuperei est14");
			final EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "015"));
			System.out.println("Recuperei est15");

			final EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "016"));

			System.out.println("Recuperei est16");

			final EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "017"));
			System.out.println("Recuperei est17");
			final EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "018"));
			System.out.println("Recuperei est18");

			// The est numbering and the code numbering drift here: est19 uses "020", est20 uses
			// "021", and est21 uses "019", so est21 is the one bound to RECPLFAIXA at index 14.
			final EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "020"));
			System.out.println("Recuperei est19");

			final EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "021"));
			System.out.println("Recuperei est20");


			final EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "019"));
			System.out.println("Recuperei est21");


			final EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "030"));
			System.out.println("Recuperei est22");

			final EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "031"));
			System.out.println("Recuperei est23");

			final EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDeDisponivel, "032"));

			System.out.println("Recuperei est24");
			final EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "033"));

			System.out.println("Recuperei est25");
			final EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "034"));

			System.out.println("Recuperei est26");
			final EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDaVenda, "037"));
			System.out.println("Recuperei est27");
			// Code "034" is read twice, once with DISPONIVEL as est26 and once with VENDA as
			// est28; both end up on the CONS ITEM key at index 30, telling the two states apart.
			final EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "034"));
			System.out.println("Recuperei est28");

			final EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDeDisponivel, "035"));
			System.out.println("Recuperei est29");
			final EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoConsultaDaVenda, "036"));
			System.out.println("Recuperei est30");
			final EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "039"));
			System.out.println("Recuperei est31");
			final EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "040"));
			System.out.println("Recuperei est32");
			// There is no est33; est34 and est35 both use code "038", one with DISPONIVEL and one
			// with RESGATE_PEDIDO, and both are bound to key 37.
			final EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "038"));
			CSIDebug.println("Recuperei est34");
			final EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoResgatePedido, "038"));
			CSIDebug.println("Recuperei est35");
			final EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoAberto, "054"));
			CSIDebug.println("Recuperei est36");
			final EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "055"));
			CSIDebug.println("Recuperei est37");
			final EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "056"));
			CSIDebug.println("Recuperei est38");
			final EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoPausa, "057"));
			CSIDebug.println("Recuperei est39");
			final EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "046"));
			CSIDebug.println("Recuperei est40");
			final EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "050"));
			CSIDebug.println("Recuperei est41");
			final EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "058"));
			CSIDebug.println("Recuperei est42");
			final EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "064"));
			CSIDebug.println("Recuperei est43");
			final EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoDisponivel, "066"));
			CSIDebug.println("Recuperei est44");
			final EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "070"));
			CSIDebug.println("Recuperei est45");
			final EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoRecebimento, "067"));
			CSIDebug.println("Recuperei est46");
			final EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new
					                                                                                       ChaveEstadoMacroOperacao(
					estadoVenda, "085"));
			CSIDebug.println("Recuperei est47");
			System.out.println("Associando os estadosMacroOperacoes as teclas");
//			 ASSOCIANDO OS TIPOS  DE MACROS E AS TECLAS
			ParamConfTecla p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());

			// ENTRA collects p1, p3, p4, p9, p26 and p29, one for each of the states FECHADO,
			// DISPONIVEL, VENDA, RECEBIMENTO, CONSULTA_DISPONIVEL and CONSULTA_VENDA.
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			// The name p5 is not used; p6 holds est5 and is bound to key 34.
			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);


			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(est7.getMacroOperacao().getTipo());
			// For payment macros the parameter is cast to ParametroMacroPlanoRecMoeda; a macro
			// read from the base with another parameter type makes this cast throw
			// ClassCastException.
			MacroOperacao macp = est7.getMacroOperacao();
			Integer p = null;
			Integer r = null;
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

			// Plan and payment form are optional: a null one stays null and is still passed to
			// incluiParam, so the parameter list always holds exactly two entries in the order
			// plan, then form, with null standing for an absent value.
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p8.incluiParam(p);
			p8.incluiParam(r);
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(est8.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			System.out.println("Antes: " + p10.getChaveEstadoMacro());

			// This reads the first numeric parameter back straight after binding, before the key
			// is added to the keyboard; the loop below repeats the check on the copy held by
			// confTeclado.
			System.out.println("Tecla6: "
					+ ((ParamConfTecla) (ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).
					getChaveEstadoMacro().getCodigoComposto());


			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());

			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());

			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);


			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);


			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(est13.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);


			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(est14.getMacroOperacao().getTipo());

			macp = est14.getMacroOperacao();
			// p and r are reset before each payment macro so a null plan or form is not replaced
			// by the value left over from the previous macro.
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p15.incluiParam(p);
			p15.incluiParam(r);
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);


			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());
			macp = est15.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p16.incluiParam(p);
			p16.incluiParam(r);
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);

			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(est16.getMacroOperacao().getTipo());
			macp = est16.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			// Key 12 (CUPOM) repeats the plan and form extraction with extra trace output; the
			// values added to p17 are the same as in the other payment bindings.
			System.out.println("Mac 16:" + est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			if (parametro.getPlano() != null) {
				System.out.println("Plano da mac 16:" + ((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			}
			if (parametro.getForma() != null) {
				System.out.println("Forma de recebmento mac 16:" + ((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			}

			p17.incluiParam(p);
			p17.incluiParam(r);
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);

			ParamConfTecla p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(est17.getMacroOperacao().getTipo());
			macp = est17.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p18.incluiParam(p);
			p18.incluiParam(r);
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);

			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());

			// est18 is bound to VOLTA with no plan or form parameters, unlike the other
			// RECEBIMENTO states that go to payment keys.
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);


			System.out.println("vai gerar o 14");
			// p20 takes est21, code "019", and is bound with no plan or form even though it is a
			// RECEBIMENTO state; the trace text names the target key index 14.
			ParamConfTecla p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(est21.getMacroOperacao().getTipo());


			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);


			// The name p21 is not used; p22 takes est19, code "020", and goes to the DOLAR key at
			// index 15.
			ParamConfTecla p22 = new ParamConfTecla();
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(est19.getMacroOperacao().getTipo());
			macp = est19.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p22.incluiParam(p);
			p22.incluiParam(r);
			tecla[15].incluiParamNumerico(p22);
			tecla[15].incluiParamAlfaNumerico(p22);

			ParamConfTecla p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(est20.getMacroOperacao().getTipo());

			macp = est20.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p23.incluiParam(p);
			p23.incluiParam(r);

			tecla[16].incluiParamNumerico(p23);
			tecla[16].incluiParamAlfaNumerico(p23);


			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(est22.getMacroOperacao().getTipo());

			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);

			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(est23.getMacroOperacao().getTipo());
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);

			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(est24.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(est25.getMacroOperacao().getTipo());
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(est26.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(est27.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(est28.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(est29.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(est30.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);
			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(est31.getMacroOperacao().getTipo());


			macp = est31.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());

			p33.incluiParam(p);
			p33.incluiParam(r);
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);

			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(est32.getMacroOperacao().getTipo());

			macp = est32.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p34.incluiParam(p);
			p34.incluiParam(r);
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);

			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est34.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			ParamConfTecla p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p36.setTipoMac(est35.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);

			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p37.setTipoMac(est36.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p37);
			tecla[38].incluiParamAlfaNumerico(p37);

			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p38.setTipoMac(est37.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p39.setTipoMac(est38.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p39);
			tecla[39].incluiParamAlfaNumerico(p39);

			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p40.setTipoMac(est39.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);

			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p41.setTipoMac(est40.getMacroOperacao().getTipo());
			tecla[40].incluiParamNumerico(p41);
			tecla[40].incluiParamAlfaNumerico(p41);

			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p42.setTipoMac(est41.getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p42);
			tecla[41].incluiParamAlfaNumerico(p42);


			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
			p43.setTipoMac(est42.getMacroOperacao().getTipo());
			tecla[42].incluiParamNumerico(p43);
			tecla[42].incluiParamAlfaNumerico(p43);

			ParamConfTecla p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
			p44.setTipoMac(est43.getMacroOperacao().getTipo());
			tecla[43].incluiParamNumerico(p44);
			tecla[43].incluiParamAlfaNumerico(p44);

			ParamConfTecla p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
			p45.setTipoMac(est44.getMacroOperacao().getTipo());
			tecla[44].incluiParamNumerico(p45);
			tecla[44].incluiParamAlfaNumerico(p45);


			ParamConfTecla p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
			p46.setTipoMac(est45.getMacroOperacao().getTipo());
			tecla[45].incluiParamNumerico(p46);
			tecla[45].incluiParamAlfaNumerico(p46);

			ParamConfTecla p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
			p47.setTipoMac(est46.getMacroOperacao().getTipo());
			macp = est46.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			if (parametro.getPlano() != null)
				p = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getPlano()).getValor());
			if (parametro.getForma() != null)
				r = new Integer(((com.fensaro.info.tiposGerais.ChaveInteira) parametro.getForma()).getValor());
			p47.incluiParam(p);
			p47.incluiParam(r);

			tecla[46].incluiParamNumerico(p47);
			tecla[46].incluiParamAlfaNumerico(p47);


			ParamConfTecla p48 = new ParamConfTecla();
			p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
			p48.setTipoMac(est47.getMacroOperacao().getTipo());
			tecla[47].incluiParamNumerico(p48);
			tecla[47].incluiParamAlfaNumerico(p48);

			System.out.println("Incluindo as teclas");


			// Every key is offered to the keyboard in index order; an exception from inclui is
			// swallowed, so a rejected key is silently left out while the rest still go in and the
			// transaction still commits.
			for (int i = 0; i < tecla.length; i++) {
				try {
					// Keys 2 and 34 share scan code 139, and keys 15 and 28 share 142; whether
					// inclui rejects or overwrites the second key with a code depends on
					// ConfTeclado, and any exception is dropped by the empty catch.
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
				}
				// Index 6 is the FX key, the only one whose stored parameters are read back after
				// inclusion; buscaTecla looks it up by the key's ChaveInteira chave.
				if (i == 6) {
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira) tecla[i].getChave());
					// nextElement on the key's numeric parameters throws if the enumeration is
					// empty, so this read-back depends on the FX key having received p10 earlier.
					System.out.println("Tecla6: "
							+ ((ParamConfTecla) (ParamConfTecla) co.getParamsNumerico().nextElement()).
							getChaveEstadoMacro().getCodigoComposto());

				}
			}
			// Reached only if every lookup and binding above succeeded; nothing in the try writes
			// through the operations store itself, so the transaction wraps reads only.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k p) {
			p.printStackTrace();
			// The cause is printed and replaced by an Error, which callers catching Exception will
			// not intercept.
			throw new Error("Erro na inicialização do fluxo de estados");
		}


		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	}

  /**
   * Reads the "MapaTeclado" set from the XML file, builds a ConfTeclado named "TECLADO_PRINCIPAL"
   * with one ConfTecla per complete "Tecla" entry, and registers the keys inside a database
   * transaction. A Tecla entry is used only if all of Codigo, RotuloNumerico, RotuloAlfaNumerico,
   * FinalizadorNumerico, FinalizadorAlfaNumerico, CodigoAlfaNumerico and CodigoNumerico can be
   * read.
   */
  public final ConfTeclado getConfTecladoParam(String arqConfig) throws ExcecaoErroCAD ,Exception
  { ParameterSet     config = null;
    List               svcInfoList = null;

    int controleTeclas  = 0;
    int contTeclas      = 0;
    int codigoInt       = -0;

    String tipo =null;
    String layout =null;
    String codigo =null;
    String rotuloNumerico =null;
    String rotuloAlfaNumerico =null;
    String finalizadorNumerico =null;
    String finalizadorAlfaNumerico =null;
    String codigoNumerico =null;
    String codigoAlfaNumerico =null;

    ConfTecla tecla[] = null;

    // With no path given, the default file name is resolved by Config.
    if ( arqConfig  == null)
    {
        arqConfig = "MapeamentoTeclado.xml";
        CSIDebug.println("\n\n\n\n\n\n\nCaminho XML = "+arqConfig);
    }

    try
    {
        System.out.println ("###Arquivo a ser carregado --> "+ arqConfig);
        config = Config.getConfig(arqConfig).getParameterSet("MapaTeclado");
        System.out.println ("Leitura do arquivo XML ##################");
    }
    catch ( Exception e1 )
    {
        // Any failure to load the file or to find the "MapaTeclado" set is rethrown wrapped, so
        // nothing below runs without a config.
        throw new Exception(e1);
    }

    ConfTeclado confTeclado =  new ConfTeclado ("TECLADO_PRINCIPAL");

    try
    {
        try
        {
            tipo    = config.getParameter("Tipo").getContent().trim();
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->nome Tipo = '"+ tipo+"'");

        }
        catch (Exception ex)
        {
            CSIDebug.println("\n InstaladorConfPDV::getConfTeclado()ERROR-->nome Tipo = '"+ tipo+"'");
        }

        try
        {
            layout  = config.getParameter("Layout").getContent().trim();
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->nome layout = '"+ layout+"'");
        }
        catch (Exception ex)
        {
            CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR nome layout = '"+ layout+"'");
        }

        // If Tipo or Layout failed to read, null is passed through, since the inner catches only
        // log.
        confTeclado.setTeclado (tipo);
        confTeclado.setLayout (layout);

        // Any exception other than NoSuchParameterException here propagates out of the method; on
        // NoSuchParameterException svcInfoList stays null and the keyboard is returned with no
        // keys.
        svcInfoList = config.getParameterSets("Tecla");
    }
    catch(NoSuchParameterException e2)
    {
      e2.printStackTrace();
    }

    if ( svcInfoList != null)
    {
        Iterator iterSets = svcInfoList.iterator();
        contTeclas= svcInfoList.size();
        // The array is sized to every "Tecla" set, but entries whose fields fail to read are
        // skipped with continue, so trailing slots stay null; the inclusion loop below passes
        // those nulls to inclui and swallows any exception.
        tecla =  new ConfTecla[contTeclas];///cria o array

        while(iterSets.hasNext())
        {
            ParameterSet pSet     = (ParameterSet)iterSets.next();

            // The same variables are reused across iterations and are not reset, so an error
            // message may show the previous key's value.
            try
            {  codigo             = pSet.getParameter("Codigo").getContent().trim();
               // Only ExceptionInInitializerError is caught here; a non-numeric Codigo raises
               // NumberFormatException, which the outer catch handles by skipping the whole key.
               try
               {  codigoInt = Integer.parseInt(codigo);
               }
               catch(ExceptionInInitializerError e)
               {
                   CSIDebug.println("InstaladorConfPDV::getConfTecladoParam()ERROR-->" + e);
               }
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor Código = '"+codigo+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor Código = '"+codigo+"'");
               continue;
            }

            try
            {   rotuloNumerico    = pSet.getParameter("RotuloNumerico").getContent().trim();
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+rotuloNumerico+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+rotuloNumerico+"'");
               continue;
            }

            try
            {
               rotuloAlfaNumerico    = pSet.getParameter("RotuloAlfaNumerico").getContent().trim();
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+rotuloAlfaNumerico+"'");
            }
            catch (Exception ex)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+rotuloAlfaNumerico+"'");
               continue;
            }

            try
            {
                finalizadorNumerico    = pSet.getParameter("FinalizadorNumerico").getContent().trim();
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+finalizadorNumerico+"'");
            }
            catch (Exception ex)  ///FINALIZADORA NUMERICO (TRUE/FALSE)
            {
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+finalizadorNumerico+"'");
                continue;
            }

            try
            {
               finalizadorAlfaNumerico    = pSet.getParameter("FinalizadorAlfaNumerico").getContent().trim();
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+finalizadorAlfaNumerico+"'");
            }
            catch (Exception ex)  ///FINALIZADORA ALFA NUMERICO (TRUE/FALSE)
            {
               CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+finalizadorAlfaNumerico+"'");
               continue;
            }

            try
            {
              codigoAlfaNumerico    = pSet.getParameter("CodigoAlfaNumerico").getContent().trim();
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+codigoAlfaNumerico+"'");
            }
            catch (Exception ex)  ///CODIGO ALFA NUMERICO
            {
                CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+codigoAlfaNumerico+"'");
                continue;
            }

            try
            {
              codigoNumerico        = pSet.getParameter("CodigoNumerico").getContent().trim();
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->Valor RotuloNumerico = '"+codigoNumerico+"'");
            }
            catch (Exception ex)  ///CODIGO NUMERICO
            {
              CSIDebug.println("InstaladorConfPDV::getConfTeclado()-->ERROR Valor RotuloNumerico = '"+codigoNumerico+"'");
              continue;
            }

            System.out.println("Controle teclas -->"+ controleTeclas);
            System.out.println("Codigo inteiro das teclas -->"+ codigoInt);

            // controleTeclas advances only for entries that reached this point, so keys are packed
            // from index zero in file order and never exceed contTeclas slots.
            tecla[controleTeclas] = new ConfTecla (codigoInt);

            System.out.println("setRotuloNumerico(rotuloNumerico)-->" + rotuloNumerico);
            System.out.println(".setRotuloAlfaNumerico(rotuloAlfaNumerico)-->"+ rotuloAlfaNumerico);
            System.out.println(".setFinalizadoraNumerico(true)"+ finalizadorNumerico);
            System.out.println(".setFinalizadoraAlfanumerico(false)-->"+finalizadorAlfaNumerico);
            System.out.println(".setCodigoAlfanumerico(constantesPDV+codigoAlfaNumerico)--> "+codigoAlfaNumerico);
            System.out.println(".setCodigoNumerico(constantesPDV + codigoNumerico);"+codigoNumerico);

            boolean finalizadorAlfaNum =true;
            boolean finalizadorNum =true;

            // Only the exact lowercase string "true" yields true; "TRUE", "yes" or an empty value
            // all become false.
            if ( finalizadorAlfaNumerico.compareTo("true") == 0 )
            {
               finalizadorAlfaNum =true;
            }
            else
            {
                finalizadorAlfaNum =false;
            }


            if ( finalizadorNumerico.compareTo("true") == 0 )
            {
               finalizadorNum =true;
            }
            else
            {
                finalizadorNum =false;
            }

            tecla[controleTeclas].setRotuloNumerico (rotuloNumerico);
            tecla[controleTeclas].setRotuloAlfaNumerico (rotuloAlfaNumerico);
            tecla[controleTeclas].setFinalizadoraNumerico (finalizadorNum);
            tecla[controleTeclas].setFinalizadoraAlfanumerico (finalizadorAlfaNum);
            tecla[controleTeclas].setCodigoAlfanumerico (codigoAlfaNumerico);
            tecla[controleTeclas].setCodigoNumerico (codigoNumerico);

            controleTeclas++;
        }
    }

    System.out.println("ConfTecladoGertec :: teclas Alfa instaladas");


    System.out.println("2 ponto");

    try
    {
        // concentrador is used directly here but through getConcentrador() below, and it is
        // dereferenced unconditionally, so it must be set before this method is called.
        concentrador.getCadastroEstadosMacroOperacoes();
        concentrador.getCadastroTecla();

        // Inclusion runs inside a transaction so that all keys are committed together; an
        // ExcecaoP2k before the commit aborts startup with an Error instead of returning a partial
        // keyboard.
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

        if (tecla != null)
        {
            for (int i=0; i < tecla.length; i++) // inclui no teclado as teclas lidas do XML
            {
                try
                {   confTeclado.inclui(tecla[i]);
                }
                catch(Exception ee)
                {
                }
            }
        }

        System.out.println("Incluindo as teclas");

        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch(ExcecaoP2k e)
    {
        e.printStackTrace();
        throw new Error ("Erro na inicialização do fluxo de estados");
    }

    System.out.println("Instalei teclas com sucesso !!!"+ confTeclado.getTeclado());

    return confTeclado;



  }

	/**
	 * Builds the Gertec keyboard configuration: creates the key table, binds
	 * the macro-operation states to the keys and stores the keys in the
	 * keyboard configuration.
	 */
	public final ConfTeclado getConfTecladoGertec() throws ExcecaoErroCAD {
		// Builds the full key table, binds each action key to its macro-operation states, and
		// returns the filled ConfTeclado. Any ExcecaoP2k raised while reading states or opening or
		// committing the transaction becomes an Error. In that case no keyboard is returned and
		// the transaction is not committed.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado Gertec");

		// The index of each key in this array is fixed. The binding section below addresses keys
		// by index (0, 1, 2, 3, 5, 6, 7, 8, 10, 11, 34, 37), so inserting or reordering entries
		// moves parameters onto the wrong key. The array holds 84 keys, indices 0 to 83.
		ConfTecla[] tecla = new ConfTecla[84];

		System.out.println("1 ponto");
		
		// Each key is built from its integer code. Its label, its "finalizadora" flag and its
		// action code are set separately for numeric and alphanumeric mode. Here both modes carry
		// the same values.
		tecla[0]  = new ConfTecla(85);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// Action keys (ENTRA, VOLTA, TOTAL, payment and function keys) are marked as finalizing in
		// both modes. Digit, letter and LIMPA keys are not.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		
		System.out.println("1.1 ponto");

		tecla[1]  = new ConfTecla(115);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");
		
		System.out.println("1.2 ponto");

		tecla[2]  = new ConfTecla(116);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3]  = new ConfTecla(86);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");
		
		System.out.println("1.3 ponto");

		tecla[4]  = new ConfTecla(114);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		tecla[5]  = new ConfTecla(71);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		tecla[6]  = new ConfTecla(8);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7]  = new ConfTecla(27);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		
		System.out.println("1.2 ponto");

		tecla[8]  = new ConfTecla(36);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		// The label is abbreviated but the action code is the full word, and the code is what the
		// states bind to. Editing the label alone leaves the behaviour unchanged.
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");
		
		tecla[9]  = new ConfTecla(107);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		
		tecla[10]  = new ConfTecla(87);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");
		
		tecla[11]  = new ConfTecla(90);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		tecla[12]  = new ConfTecla(73);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");
		
		tecla[13]  = new ConfTecla(118);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");
		
		tecla[14]  = new ConfTecla(88);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

		tecla[15]  = new ConfTecla(10);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");
		
		tecla[16]  = new ConfTecla(77);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		
		System.out.println("1.2 ponto");

		tecla[17]  = new ConfTecla(56);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");
		
		tecla[18]  = new ConfTecla(50);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");
		
		tecla[19]  = new ConfTecla(53);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");
		
		tecla[20]  = new ConfTecla(57);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");
		
		tecla[21]  = new ConfTecla(51);
		tecla[21].setRotuloNumerico("3");
		tecla[21].setRotuloAlfaNumerico("3");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("3");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("3");

		tecla[22]  = new ConfTecla(54);
		tecla[22].setRotuloNumerico("6");
		tecla[22].setRotuloAlfaNumerico("6");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("6");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("6");
		
		tecla[23]  = new ConfTecla(55);
		tecla[23].setRotuloNumerico("7");
		tecla[23].setRotuloAlfaNumerico("7");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("7");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("7");
		
		tecla[24]  = new ConfTecla(48);
		tecla[24].setRotuloNumerico("0");
		tecla[24].setRotuloAlfaNumerico("0");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("0");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("0");

		tecla[25]  = new ConfTecla(49);
		tecla[25].setRotuloNumerico("1");
		tecla[25].setRotuloAlfaNumerico("1");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("1");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("1");

		tecla[26]  = new ConfTecla(52);
		tecla[26].setRotuloNumerico("4");
		tecla[26].setRotuloAlfaNumerico("4");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("4");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("4");
		
		tecla[27]  = new ConfTecla(110);
		tecla[27].setRotuloNumerico(",");
		tecla[27].setRotuloAlfaNumerico(",");
		tecla[27].setFinalizadoraNumerico(false);
		// This is the one key whose two modes differ. The numeric mode sends "," itself, while the
		// alphanumeric mode sends the SDECIMAL action code.
		tecla[27].setCodigoAlfanumerico("SDECIMAL");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico(",");

		tecla[28]  = new ConfTecla(113);
		tecla[28].setRotuloNumerico("BS");
		tecla[28].setRotuloAlfaNumerico("BS");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("BS");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico("BS");

		// This key gets no label, flags or codes. The install loop below also never adds index 29
		// to the keyboard.
		tecla[29]  = new ConfTecla(76);
		
		tecla[30]  = new ConfTecla(66);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");
		
		tecla[31]  = new ConfTecla(72);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");
		
		tecla[32]  = new ConfTecla(109);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
		
		tecla[33]  = new ConfTecla(112);
		tecla[33].setRotuloNumerico("CANC VENDA");
		tecla[33].setRotuloAlfaNumerico("CANC VENDA");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");
		
		tecla[34]  = new ConfTecla(116);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		tecla[35]  = new ConfTecla(79);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");
		
		tecla[36]  = new ConfTecla(74);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		tecla[37]  = new ConfTecla(67);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[38]  = new ConfTecla(38);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");
		
		tecla[39]  = new ConfTecla(33);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");
		
		tecla[40]  = new ConfTecla(65);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41]  = new ConfTecla(39);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42]  = new ConfTecla(32);
		tecla[42].setRotuloNumerico("SANGRIA");
		tecla[42].setRotuloAlfaNumerico("SANGRIA");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("SANGRIA");
		tecla[42].setCodigoNumerico("SANGRIA");
		
		// Keys 43 to 57 are created with a code only: no labels, no action codes and no
		// parameters. They are still added by the install loop.
		tecla[43]  = new ConfTecla(76);
		
		tecla[44]  = new ConfTecla(76);

		tecla[45]  = new ConfTecla(76);

		tecla[46]  = new ConfTecla(76);

		tecla[47]  = new ConfTecla(76);

		tecla[48]  = new ConfTecla(76);

		tecla[49]  = new ConfTecla(76);

		tecla[50]  = new ConfTecla(76);

		tecla[51]  = new ConfTecla(76);
		
		tecla[52]  = new ConfTecla(76);

		tecla[53]  = new ConfTecla(76);

		tecla[54]  = new ConfTecla(76);
		
		tecla[55]  = new ConfTecla(76);
		
		tecla[56]  = new ConfTecla(76);

		tecla[57]  = new ConfTecla(76);
		
		System.out.println("ConfTecladoGertec :: Vai instalar teclas Alfa");
		
		// Keys 58 to 83 are the letters A to Z. They are non-finalizing and their code equals
		// their label in both modes.
		tecla[58]  = new ConfTecla(116);
		tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("A");

		tecla[59]  = new ConfTecla(117);
		tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("B");
		
		tecla[60]  = new ConfTecla(118);
		tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("C");
		
		tecla[61]  = new ConfTecla(119);
		tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("D");
		
		tecla[62]  = new ConfTecla(120);
		tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("E");
		
		tecla[63]  = new ConfTecla(122);
		tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("F");
		
		tecla[64]  = new ConfTecla(123);
		tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("G");
		
		tecla[65]  = new ConfTecla(65);
		tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("H");
		
		tecla[66]  = new ConfTecla(66);
		tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("I");
		
		tecla[67]  = new ConfTecla(67);
		tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("J");
		
		tecla[68]  = new ConfTecla(68);
		tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("K");
		
		tecla[69]  = new ConfTecla(69);
		tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("L");
		
		tecla[70]  = new ConfTecla(70);
		tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("M");
		
		tecla[71]  = new ConfTecla(17);
		tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("N");
		
		tecla[72]  = new ConfTecla(71);
		tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("O");
		
		tecla[73]  = new ConfTecla(72);
		tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("P");
		
		tecla[74]  = new ConfTecla(73);
		tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("Q");
		
		tecla[75]  = new ConfTecla(74);
		tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("R");
		
		tecla[76]  = new ConfTecla(75);
		tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("S");
		
		tecla[77]  = new ConfTecla(76);
		tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("T");
		
		tecla[78]  = new ConfTecla(84);
		tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("U");

		tecla[79]  = new ConfTecla(10);
		tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("V");
		
		tecla[80]  = new ConfTecla(77);
		tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("W");
		
		tecla[81]  = new ConfTecla(90);
		tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("X");
		
		tecla[82]  = new ConfTecla(79);
		tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("Y");
		
		tecla[83]  = new ConfTecla(80);
		tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);
		tecla[83].setCodigoNumerico("Z");
		
		System.out.println("ConfTecladoGertec :: teclas Alfa instaladas");
		System.out.println("2 ponto");
		
		try {
			// The registry is read only after all keys exist in memory, so an error while building
			// the table never opens a transaction.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// Opens the transaction that the commit at the end of the try block closes. If an
			// ExcecaoP2k is thrown anywhere between the two, the catch turns it into an Error
			// without committing. Unchecked exceptions also leave without a commit.
			this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("3 ponto");
			// These EstadoPDV objects act only as the state part of the lookup keys below. One
			// state can appear in several keys: VENDA is paired with 2005, 2007, 2008 and 2010.
			EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			
			// Each lookup pairs a PDV state with an operation code. The code below dereferences
			// every result without a null check, so each of these pairs must already exist in the
			// registry. A missing one ends in a NullPointerException inside the transaction.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoFechado,"2000"));
			System.out.println("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoAberto,"2001"));
			System.out.println("Recuperei est2");
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"2004"));
			System.out.println("Recuperei est3");
			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2005"));
			System.out.println("Recuperei est4");
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2008"));
			System.out.println("Recuperei est5");
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoSubTotal,"2009"));
			System.out.println("Recuperei est6");
			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2013"));
			System.out.println("Recuperei est7");
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"2002"));
			// The state is dereferenced here, while the others are only dereferenced in the
			// binding section. A missing 2002 entry therefore fails at this line.
			System.out.println("Recuperei est9"+est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoAberto,"2003"));
			System.out.println("Recuperei est10");
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2007"));
			System.out.println("Recuperei est11");
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoVenda,"2010"));
			System.out.println("Recuperei est12");
			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoSubTotal,"2011"));
			System.out.println("Recuperei est13");
			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2014"));
			System.out.println("Recuperei est14");
			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2015"));
			System.out.println("Recuperei est15");
			
			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoRecebimento,"2012"));
			System.out.println("Recuperei est18");

			EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(
					new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
			System.out.println("Recuperei est33");

			
			System.out.println("Associando os estadosMacroOperacoes as teclas");

			// Binding pattern: a ParamConfTecla holds the state key and the macro type. The same
			// object is then added to both the numeric and the alphanumeric parameter lists of the
			// key.
			ParamConfTecla p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);
			
			
			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);
			
			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			// Key 0 receives three parameters, in this order: 2000 in state FECHADO, 2004 in
			// DISPONIVEL, and 2005 in VENDA. Both lists keep this order.
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);
			
			
			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);


			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			// SUB-TOTAL (index 34) receives the VENDA/2008 binding. TOTAL (index 2) gets
			// SUBTOTAL/2009 next.
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);
			
			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			// This receiving operation needs two extra values, plan and form, attached to its
			// parameter.
			p8.setTipoMac(est7.getMacroOperacao().getTipo());
			


			MacroOperacao macp = est7.getMacroOperacao();
			Integer p = null;
			Integer r = null;
			// The cast assumes the macro of state RECEBIMENTO/2013 carries a
			// ParametroMacroPlanoRecMoeda. Any other parameter type throws ClassCastException.
			// Both plan and form must be ChaveInteira when present.
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			// An absent plan or form leaves its slot null rather than skipping it. The parameter
			// therefore always receives exactly two values, plan first, then form.
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			// The order matters: plan goes in position 0 and form in position 1.
			p8.incluiParam(p);
			p8.incluiParam(r);
			
			
			// The DINHEIRO key (index 3) carries the receiving binding together with its plan and
			// form values.
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			
			System.out.println("Antes: "+p10.getChaveEstadoMacro());
			// This reads the first numeric parameter of key 6. It relies on p10 having just been
			// added, since an empty list would make nextElement throw.
			System.out.println("Tecla6: "+((ParamConfTecla)(tecla[6].getParamsNumerico().nextElement())).getChaveEstadoMacro().getCodigoComposto());

			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);
			
			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
			// VOLTA (index 1) collects three bindings in this order: VENDA/2010, SUBTOTAL/2011,
			// then RECEBIMENTO/2012 at the end of this section.
			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);
			
			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(est13.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);
			
			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(est14.getMacroOperacao().getTipo());
			// The same plan/form extraction as for 2013, reusing the same variables. They are
			// reset to null first so that values from the previous macro cannot leak in.
			macp = est14.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			p15.incluiParam(p);
			p15.incluiParam(r);
			// CHEQUE (index 10) gets RECEBIMENTO/2014 with its plan and form.
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);
			
			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());
			macp = est15.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null)
				p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			if(parametro.getForma() != null)
				r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			p16.incluiParam(p);
			p16.incluiParam(r);
			// CH-PRE (index 11) gets RECEBIMENTO/2015 with its plan and form.
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);
			
			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);
			
			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est33.getMacroOperacao().getTipo());
			// RESG PEDIDO (index 37) is bound to operation 043 in state DISPONIVEL.
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);
			
			System.out.println("Incluindo as teclas");

			// key 29 is left out of the keyboard; failures to add a key are ignored
			for(int i=0;i<tecla.length;i++)
			{
				// A key that fails to be added is silently skipped and the loop continues. The
				// resulting keyboard can therefore lack keys without any error being reported.
				try
				{
					if (i!= 29)
						confTeclado.inclui(tecla[i]);
				}
				catch(Exception ee)
				{
				}
				// Key 6 is looked up again after insertion to show its first alphanumeric binding.
				// This needs the insertion above to have succeeded and the key to hold at least
				// one alphanumeric parameter, which p10 provides.
				if (i==6)
				{
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira)tecla[i].getChave());
					System.out.println("Tecla6: "+((ParamConfTecla)(co.getParamsAlfaNumerico().nextElement())).getChaveEstadoMacro().getCodigoComposto());
				}
			}

		
			// The commit is reached only when every lookup and binding above has completed. Keys
			// that failed to be added in the loop do not prevent it.
			this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// The checked ExcecaoP2k becomes an unchecked Error. Callers therefore cannot catch it
			// through the declared ExcecaoErroCAD.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	}

	/**
	 * Builds the main keyboard configuration, "TECLADO_PRINCIPAL", with 42 keys. It then looks up
	 * state/macro-operation records from the registry and attaches them to the keys as parameters.
	 * Each parameter is added to both the numeric list and the alphanumeric list of its key, so a
	 * key behaves the same in either mode. Lookups and inclusions run inside one transaction that
	 * is committed only at the end. The concentrador field must already be set, or the first
	 * lookup fails.
	 */
	public final ConfTeclado getConfTecladoSweda() throws ExcecaoErroCAD {
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado SWEDA");
		// The array size must match the highest index used below plus one. Index 41 is the last
		// slot filled, so adding a key means growing this array.
		ConfTecla[] tecla = new ConfTecla[42];

		System.out.println("1 ponto");
		tecla[0] = new ConfTecla(36);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		System.out.println("1.1 ponto");
		tecla[1] = new ConfTecla(9);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		System.out.println("1.2 ponto");
		tecla[2] = new ConfTecla(65);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3] = new ConfTecla(67);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");
		tecla[3].setCodigoNumerico("DINHEIRO");

		System.out.println("1.3 ponto");
		tecla[4] = new ConfTecla(22);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");
		tecla[4].setCodigoNumerico("LIMPA");

		tecla[5] = new ConfTecla(80);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		tecla[6] = new ConfTecla(63);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(27);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");

		System.out.println("1.2 ponto");
		tecla[8] = new ConfTecla(91);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(70);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		tecla[10] = new ConfTecla(57);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");
		tecla[10].setCodigoNumerico("CHEQUE");

		tecla[11] = new ConfTecla(89);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[11].setCodigoNumerico("CHEQUEPRE");

		tecla[12] = new ConfTecla(54);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");
		tecla[12].setCodigoNumerico("CUPOM");
		
		tecla[13] = new ConfTecla(71);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");
		tecla[13].setCodigoNumerico("CONVENIO");


		tecla[14] = new ConfTecla(69);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
		
		tecla[15] = new ConfTecla(85);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");
		tecla[15].setCodigoNumerico("DOLAR");

		tecla[16] = new ConfTecla(81);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");
		tecla[16].setCodigoNumerico("EURO");

		System.out.println("1.2 ponto");
		// The digit keys are not finalizers in either mode. Their codes run from 10 for "1" up to
		// 18 for "9", with 19 for "0".
		tecla[17] = new ConfTecla(17);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");

		tecla[18] = new ConfTecla(11);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");

		tecla[19] = new ConfTecla(14);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");

		tecla[20] = new ConfTecla(18);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");

		tecla[21] = new ConfTecla(12);
		tecla[21].setRotuloNumerico("3");
		tecla[21].setRotuloAlfaNumerico("3");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("3");
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("3");

		tecla[22] = new ConfTecla(15);
		tecla[22].setRotuloNumerico("6");
		tecla[22].setRotuloAlfaNumerico("6");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("6");
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("6");

		tecla[23] = new ConfTecla(16);
		tecla[23].setRotuloNumerico("7");
		tecla[23].setRotuloAlfaNumerico("7");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("7");
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("7");

		tecla[24] = new ConfTecla(19);
		tecla[24].setRotuloNumerico("0");
		tecla[24].setRotuloAlfaNumerico("0");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("0");
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("0");

		tecla[25] = new ConfTecla(10);
		tecla[25].setRotuloNumerico("1");
		tecla[25].setRotuloAlfaNumerico("1");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("1");
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("1");

		tecla[26] = new ConfTecla(13);
		tecla[26].setRotuloNumerico("4");
		tecla[26].setRotuloAlfaNumerico("4");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("4");
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("4");

		tecla[27] = new ConfTecla(59);
		tecla[27].setRotuloNumerico(",");
		tecla[27].setRotuloAlfaNumerico(",");
		tecla[27].setFinalizadoraNumerico(false);
		// The comma has a different alphanumeric code ("SDECIMAL") from its numeric code (",").
		// All the other keys use the same code in both modes.
		tecla[27].setCodigoAlfanumerico("SDECIMAL");
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico(",");

		tecla[28] = new ConfTecla(76);
		tecla[28].setRotuloNumerico("BS");
		tecla[28].setRotuloAlfaNumerico("BS");
		tecla[28].setFinalizadoraNumerico(false);
		tecla[28].setCodigoAlfanumerico("BS");
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico("BS");

		// Created only to fill index 29. The inclusion loop skips it.
		tecla[29] = new ConfTecla(76);


		tecla[30] = new ConfTecla(72);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		tecla[31] = new ConfTecla(29);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");

		tecla[32] = new ConfTecla(41);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[33] = new ConfTecla(38);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");


		// SUB-TOTAL is created with code 65, the same code as TOTAL at index 2. Both are passed to
		// confTeclado.inclui.
		tecla[34] = new ConfTecla(65);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		tecla[35] = new ConfTecla(39);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		tecla[36] = new ConfTecla(68);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		tecla[37] = new ConfTecla(75);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[38] = new ConfTecla(23);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		tecla[39] = new ConfTecla(74);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		tecla[40] = new ConfTecla(88);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		tecla[41] = new ConfTecla(83);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");



		
		System.out.println("2 ponto");
		try {
			// The key registry is fetched here but its result is not used.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

			concentrador.getCadastroTecla();

			// Every lookup and the final inclusion happen between this begin and the commit near
			// the end of the method.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);


			/*********RECUPERANDO OS ESTADOS DO BANCO*****************/

			System.out.println("3 ponto");
		
			// The state holding the "FECHADO_PARCIAL" code is stored in a variable named
			// estadoAberto. Each lookup below is keyed by a state object plus a three-digit code,
			// so the state code string must match what is stored in the registry.
			EstadoPDV estadoFechado =new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");

			EstadoPDV estadoAberto =new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");

			EstadoPDV estadoDisponivel =new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");

			EstadoPDV estadoPausa =new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
		
			// The states for sale, both consultations, order rescue and cancel-any-item carry a
			// third argument of fourteen 'Z' characters. The other states pass an empty string.
			EstadoPDV estadoVenda =new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");

			EstadoPDV estadoSubTotal =new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
		
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"), "");
			
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");

			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");

			EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

			EstadoMacroOperacao est1,est2,est3,est4,est5,est6,est7,est8,est9,est10,est11,est12,est13,est14,
			est15,est16,est17,est18,est19,est20,est21,est22,est23,est24,est25,est26,est27,
			est28,est29,est30,est31,est32,est33,est34,est35,est36,est37,est38,est39,est40,est41;

			System.out.println("Recuperando os estadosMacroOperacoes da base");
			
			// Each lookup result is cast directly and used later without a null check. A record
			// missing from the registry shows up later as a NullPointerException when its key is
			// read, not here.
			est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
			System.out.println("Recuperei est1");

			est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
			System.out.println("Recuperei est2");

			est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
			System.out.println("Recuperei est3");

			est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
			System.out.println("Recuperei est4");

			est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
			System.out.println("Recuperei est5");

			est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
			System.out.println("Recuperei est6");

			est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
			System.out.println("Recuperei est7");

			est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
			System.out.println("Recuperei est8");

			est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
			
			// This debug line dereferences est9 right after the lookup. A missing "009" record
			// therefore fails at this point, earlier than the others.
			System.out.println("Recuperei est9"+ est9.getChaveEstadoMacroOperacao().getCodigoComposto());

			est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			System.out.println("Recuperei est10");

			est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
			System.out.println("Recuperei est11");

			est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
			System.out.println("Recuperei est12");

			est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
			System.out.println("Recuperei est13");

			est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento , "014"));
			System.out.println("Recuperei est14");

			est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
			System.out.println("Recuperei est15");

			est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
			System.out.println("Recuperei est16");

			est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
			System.out.println("Recuperei est17");

			est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
			System.out.println("Recuperei est18");

			// The variable numbers and the code numbers do not line up here. est19 is looked up
			// with "020", est20 with "021", and est21 with "019". est21 goes to the RECPLFAIXA
			// key, while est19 and est20 go to DOLAR and EURO.
			est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
			System.out.println("Recuperei est19");

			est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
			System.out.println("Recuperei est20");

			est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
			System.out.println("Recuperei est21");
			
			est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel , "030"));
			System.out.println("Recuperei est22");
			
			est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda , "031"));
			System.out.println("Recuperei est23");

			est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
			System.out.println("Recuperei est24");

			est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			System.out.println("Recuperei est25");

			// Code "034" is looked up twice, under DISPONIVEL here and under VENDA as est28. The
			// lookup key is the state plus the code, so these are two different records. Both go
			// to the CONS ITEM key.
			est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
			System.out.println("Recuperei est26");

			est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda , "037"));
			System.out.println("Recuperei est27");

			est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
			System.out.println("Recuperei est28");

			est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
			System.out.println("Recuperei est29");

			est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
			System.out.println("Recuperei est30");

			est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			System.out.println("Recuperei est31");

			est32 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
			System.out.println("Recuperei est32");

			est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
			System.out.println("Recuperei est33");

			// Code "038" is likewise used under two states: DISPONIVEL here and RESGATE_PEDIDO for
			// est35. Both end up on the RESG PEDIDO key.
			est34 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
			CSIDebug.println("Recuperei est34");
			
			est35 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
			CSIDebug.println("Recuperei est35");

			est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
			CSIDebug.println("Recuperei est36");

			est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
			CSIDebug.println("Recuperei est37");

			est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
			CSIDebug.println("Recuperei est38");
			est39 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));			
			CSIDebug.println("Recuperei est39");

			est40 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));						
			CSIDebug.println("Recuperei est40");
			
			est41 =  (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));									
			CSIDebug.println("Recuperei est41");
				
			
			/**********ASSOCIANDO OS ESTADOS AS TECLAS****************************/		
			System.out.println("Associando os estadosMacroOperacoes as teclas");
		
	
			// A key can hold several parameters, one per state/macro pair. Key 0 (ENTRA) receives
			// p1, p3, p4, p9, p26 and p29. Key 1 (VOLTA) receives p13, p14, p19, p31 and p32. The
			// order in which they are added is the order in which they are enumerated later.
			ParamConfTecla p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(((EstadoMacroOperacao)est1).getMacroOperacao().getTipo());

			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(((EstadoMacroOperacao)est2).getMacroOperacao().getTipo());

			// The state/macro from "002" goes to key 8 (REAB).
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);


			//CONSULTA DISPONIVEL ENTER

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(((EstadoMacroOperacao) est3).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(((EstadoMacroOperacao)est4).getMacroOperacao().getTipo());
												
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			// The name p5 is skipped. The parameter built from est5 is p6, and it goes to key 34
			// (SUB-TOTAL).
			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(((EstadoMacroOperacao)est5).getMacroOperacao().getTipo());

			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(((EstadoMacroOperacao)est6).getMacroOperacao().getTipo());

			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			// RECEBIMENTO DINHEIRO
			
			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(((EstadoMacroOperacao) est7).getMacroOperacao().getTipo());
			
			// plano e forma de recebimento da macro viram parametros da tecla
			MacroOperacao macp = est7.getMacroOperacao();	
			
			ParametroMacroPlanoRecMoeda parametro;

			// p and r are reset to null before each receipt macro is read. Otherwise a missing
			// plan or form would reuse the value read for the previous key.
			Integer p = null;
			Integer r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			// Only non-null plan and form values are converted. When one is absent, a null is
			// still added below, so the parameter always gets two entries: plan first, form
			// second.
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			// The order is fixed: plan first, then form of receipt.
			p8.incluiParam(p);
			p8.incluiParam(r);
			
			tecla[3].incluiParamNumerico(p8);			
			
			
			tecla[3].incluiParamAlfaNumerico(p8);

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(((EstadoMacroOperacao) est8).getMacroOperacao().getTipo());

			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			//CONSULTA DISPONIVEL FX

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(((EstadoMacroOperacao) est9).getMacroOperacao().getTipo());

			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);

				// Prints the state key attached to key 6 straight after attaching it. This uses
				// the first element of its numeric parameter list, which at this point is p10.
				System.out.println("Antes: " + p10.getChaveEstadoMacro());
			System.out.println("Tecla6: " + ((ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());


			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(((EstadoMacroOperacao) est10).getMacroOperacao().getTipo());

			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			ParamConfTecla p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(((EstadoMacroOperacao) est11).getMacroOperacao().getTipo());

			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);		

			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(((EstadoMacroOperacao)est12).getMacroOperacao().getTipo());

			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);		

			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(((EstadoMacroOperacao)est13).getMacroOperacao().getTipo());

			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);		

							
			//RECEBIMENTO CHEQUE
			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(((EstadoMacroOperacao) est14).getMacroOperacao().getTipo());

			// Same plan/form extraction as for DINHEIRO, here for CHEQUE (key 10).
			macp = (MacroOperacao) est14.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p15.incluiParam(p);
			p15.incluiParam(r);
			
			tecla[10].incluiParamNumerico(p15);			
			tecla[10].incluiParamAlfaNumerico(p15);
			

			
			
			//RECEBIMENTO CHEQUE PRE
			ParamConfTecla p16 = new ParamConfTecla();
			// Same extraction for CHEQUEPRE (key 11).
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(((EstadoMacroOperacao) est15).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est15.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p16.incluiParam(p);
			p16.incluiParam(r);
			
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);		
			
			// RECEBIMENTO CUPOM
			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(((EstadoMacroOperacao) est16).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est16.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

			// Receipt macro 16 (CUPOM, key 12) is the only one whose plan and form values are also
			// printed before conversion.
			System.out.println("Mac 16:" +  est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			
			if ( parametro.getPlano() != null ){
				System.out.println("Plano da mac 16:" +   ( (ChaveInteira) parametro.getPlano() ).getValor());
				p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor());
			} 
			if ( parametro.getForma() != null ){
				System.out.println("Forma de recebmento mac 16:" + ( (ChaveInteira) parametro.getForma() ).getValor());
				r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			}
			
			p17.incluiParam(p);
			p17.incluiParam(r);
			
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);		






			
			// RECEBIMENTO CONVENIO
			ParamConfTecla p18 = new ParamConfTecla();
			// Same extraction for CONVENIO (key 13).
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(((EstadoMacroOperacao) est17).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est17.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p18.incluiParam(p);
			p18.incluiParam(r);
			
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);		
			



			// est18 is a state/macro without plan/form parameters. It is attached to VOLTA as one
			// more entry on key 1.
			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(((EstadoMacroOperacao) est18).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);		
			
			
			
			// p21 is skipped. The RECPLFAIXA key (14) gets est21, looked up with code "019". No
			// plan or form values are added for it.
			ParamConfTecla p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(((EstadoMacroOperacao) est21).getMacroOperacao().getTipo());

			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);		
			

			//GRAVA TECLA 15
			ParamConfTecla p22 = new ParamConfTecla();
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(((EstadoMacroOperacao) est19).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est19.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p22.incluiParam(p);
			p22.incluiParam(r);
			
			tecla[15].incluiParamNumerico(p22);			
			tecla[15].incluiParamAlfaNumerico(p22);	


			//GRAVA TECLA 16
			ParamConfTecla p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(((EstadoMacroOperacao) est20).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est20.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p23.incluiParam(p);
			p23.incluiParam(r);
			
			tecla[16].incluiParamNumerico(p23);			
			tecla[16].incluiParamAlfaNumerico(p23);	


			// Keys without receipt parameters get only the state key and the macro type: CARGA
			// ARQ, REPETE, ENTRA, CANC ITEM, CONS ITEM and VOLTA.
			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(((EstadoMacroOperacao) est22).getMacroOperacao().getTipo());
			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);		
			
			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(((EstadoMacroOperacao) est23).getMacroOperacao().getTipo());
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);		
			
			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(((EstadoMacroOperacao) est24).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);		

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(((EstadoMacroOperacao) est25).getMacroOperacao().getTipo());
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);		

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(((EstadoMacroOperacao) est26).getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);		

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(((EstadoMacroOperacao) est27).getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);		

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(((EstadoMacroOperacao) est28).getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);		

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(((EstadoMacroOperacao) est29).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);		

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(((EstadoMacroOperacao) est30).getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);		

			// TEF (key 36) gets the macro looked up with code "039", along with its plan and form
			// values.
			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(((EstadoMacroOperacao) est31).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est31.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p33.incluiParam(p);
			p33.incluiParam(r);
			
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);		

			
			
			// CARTAO (key 35) gets the macro looked up with code "040", along with its plan and
			// form values.
			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(((EstadoMacroOperacao) est32).getMacroOperacao().getTipo());

			macp = (MacroOperacao) est32.getMacroOperacao();	
			
			p = null;
			r = null; 
			
			parametro =  (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
			
			if ( parametro.getPlano() != null ) 	p = new Integer( ( (ChaveInteira) parametro.getPlano() ).getValor()); 
			if ( parametro.getForma() != null )		r = new Integer( ( (ChaveInteira) parametro.getForma() ).getValor());  
			
			p34.incluiParam(p);
			p34.incluiParam(r);
			
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);		




			// RESG PEDIDO (key 37) gets three state/macro entries: codes "043" and "038" under
			// DISPONIVEL, and "038" under RESGATE_PEDIDO.
			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
			p35.setTipoMac(((EstadoMacroOperacao) est33).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			ParamConfTecla p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p36.setTipoMac(((EstadoMacroOperacao) est34).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);	
			
			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p37.setTipoMac(((EstadoMacroOperacao) est35).getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p37);
			tecla[37].incluiParamAlfaNumerico(p37);	
			
			
			// EMITE LEITURA (key 38) is bound under FECHADO_PARCIAL ("054") and DISPONIVEL
			// ("055").
			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p38.setTipoMac(((EstadoMacroOperacao) est36).getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);	

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p39.setTipoMac(((EstadoMacroOperacao) est37).getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p39);
			tecla[38].incluiParamAlfaNumerico(p39);

			// PAUSA PDV (key 39) is bound under DISPONIVEL ("056") and PAUSA ("057").
			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p40.setTipoMac(((EstadoMacroOperacao) est38).getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);	
			
			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p41.setTipoMac(((EstadoMacroOperacao) est39).getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p41);
			tecla[39].incluiParamAlfaNumerico(p41);
			
			// VENDA DESCONTO (key 40) and CANCELA ITEM (key 41) are bound only in the VENDA state,
			// with codes "046" and "050".
			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p42.setTipoMac(((EstadoMacroOperacao) est40).getMacroOperacao().getTipo());
			tecla[40].incluiParamNumerico(p42);
			tecla[40].incluiParamAlfaNumerico(p42);	
			
			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p43.setTipoMac(((EstadoMacroOperacao) est41).getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p43);
			tecla[41].incluiParamAlfaNumerico(p43);	
	
			/**********INCLUINDO TECLAS NO PDV*****************/

			System.out.println("Incluindo as teclas");
			
			// Every key except index 29 is added to the keyboard. Index 29 is built with code 76
			// but never labelled or given parameters, and code 76 is already used by BS at index
			// 28. Any exception from inclui is swallowed, so a key that is rejected is left out
			// silently and the loop goes on.
			for(int i=0;i<tecla.length;i++){
				try	{
					// a tecla 29 nao e incluida no teclado
					if (i!=29){							
						confTeclado.inclui(tecla[i]);
					}						
				}catch(Exception ee){;};
				// Key 6 (FX) is read back from the keyboard after it is included. The state code
				// it prints can then be compared with the "Tecla6" line printed when p10 was
				// attached. If key 6 was not included, buscaTecla's result is dereferenced
				// directly.
				if (i==6){
					System.out.println("Tecla 6");
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira)tecla[i].getChave());
					System.out.println("Tecla6: " + ((ParamConfTecla) co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());					

				}
			}
			// The commit runs only after every lookup, association and inclusion has finished. If
			// an ExcecaoP2k is thrown earlier, control jumps to the catch block and the
			// transaction opened with beginTransaction is never committed here.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}catch(ExcecaoP2k e){
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");

		// The keyboard is returned even if some keys were skipped during inclusion. It is not
		// returned when the registry step failed, because that path throws.
		return confTeclado;
	}

    /**
     * Instala e configura os dados basicos do PDV
     * 
     * @param tipoTeclado
     *            o tipo de teclado
     * @param nomeMapaTeclado
     *            o nome do mapeamento do teclado
     */
    public void instalarBase(String tipoTeclado, String nomeMapaTeclado) throws ExcecaoErroCAD {
        System.out.println("Criando Configuração do PDV...");
        criaConfPDV(tipoTeclado, nomeMapaTeclado);
        System.out.println("Instalacao da Base finalizada com sucesso.");
        // Exit status 0 marks a successful base installation; only the printer-number failure in
        // main exits with 1.
        if (closeApplication) System.exit(0);
    }

    /**
     * Metodo principal da classe
     * 
     * @param args
     *            parametros passados para a aplicacao
     */
    public static void main(String[] args) {

        String nomeMapaTeclado = null;
        String tipoTeclado = "";
        String comp = "";
        // Without arguments tipoTeclado stays empty, fails the check below and only the list of
        // options is printed.
        if (args.length > 0) {
            tipoTeclado = args[0];
            System.out.println("Tipo de configuracao do Teclado -> " + tipoTeclado);
        }

        // Only these exact strings are accepted, compared without trimming, so " 3" or "03" is
        // rejected. Codes 11 to 16, 19, 80 and 999 are accepted as well, although the help text
        // lists only some of them.
        if (!(tipoTeclado.equals("0") || tipoTeclado.equals("1") ||
                tipoTeclado.equals("2") || tipoTeclado.equals("3") ||
                tipoTeclado.equals("4") || tipoTeclado.equals("5") ||
                tipoTeclado.equals("6") || tipoTeclado.equals("7") ||
                tipoTeclado.equals("8") || tipoTeclado.equals("9") ||
                tipoTeclado.equals("10") || tipoTeclado.equals("11") ||
                tipoTeclado.equals("12") || tipoTeclado.equals("13") ||
                tipoTeclado.equals("14") || tipoTeclado.equals("15") ||
                tipoTeclado.equals("16") || tipoTeclado.equals("19") ||
                tipoTeclado.equals("20") || tipoTeclado.equals("21") ||
                tipoTeclado.equals("40") || tipoTeclado.equals("50") ||
                tipoTeclado.equals("60") || tipoTeclado.equals("61") ||
                tipoTeclado.equals("101") || tipoTeclado.equals("70") ||
                tipoTeclado.equals("80") || tipoTeclado.equals("102") ||
                tipoTeclado.equals("103") || tipoTeclado.equals("105") ||
                tipoTeclado.equals("999"))) {
            System.out.println("Parametros possiveis: ");
            System.out.println("0 - Teclado Java POS/IBM4694 ");
            System.out.println("1 - TecladoPC/Teclado SWEDA");
            System.out.println("2 - TecladoPC/Teclado Gertec");
            System.out.println("3 - TecladoPC/Teclado ABNT2");
            System.out.println("4 - TecladoPC/Teclado ABNT2/Caixa Financeiro");
            System.out.println("5 - TecladoPC/Teclado ABNT2/Assistente de Vendas");
            System.out.println("6 - Tira Teima");
            System.out.println("7 - TecladoPC/Teclado ABNT2/AV Padrao");
            System.out.println("8 - MataBurro");
            System.out.println("9 - TecladoPC/Teclado ABNT2/PDV VT");
            System.out.println("10- TecladoPC/Teclado ABNT2/Engefrio");
            System.out.println("20- TecladoPC/Teclado ABNT2/LC");
            System.out.println("21- Teclado Java POS/IBM/LC");
            System.out.println("40- Teclado Java POS/IBM4690/PDV VB");
            System.out.println("50- TecladoPC/Teclado ABNT2/PDV DPM");
            System.out.println("60- Teclado Java POS/IBM/PDV Bompreco");
            System.out.println("61- TecladoPC/Teclado ABNT2/PDV Bompreco");
            System.out.println("70- Teclado Java POS/IBM/PDV LASA");
            System.out.println("101- Teclado Java POS/IBM4690/PDV Demonstracao - com Pagto Titulo");
            System.out.println("102- TecladoPC/Teclado ABNT2/PDV Demonstracao");
            System.out.println("103- Teclado Java POS/IBM4690/PDV Demonstracao - com Corresp Bancario, Credito Digital e Pre Pedido");
            System.out.println("105- Teclado Java POS/IBM4690/PDV Demonstracao - com Corresp Bancario, Credito Digital, Pre Pedido e Pagto Titulo");
            System.out.println("999- Teclado Parametrizavel (Arquivo MapeamentoTeclado.xml)** \n ");

            return;

        }

        String strTelaErroFechaComEntra = (com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA")).getDescricao();
        String strTempoEsperaFecharTelaErro = (com.fensaro.info.constantes.ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO")).getDescricao();
        boolean telaErroFechaComEntra = true;

        System.out.println("---------- TESTE ---- " + strTelaErroFechaComEntra);

        // Any value other than "false", in any letter case, keeps the error screen closing with
        // Enter; no timeout is used.
        if (strTelaErroFechaComEntra.equalsIgnoreCase("false")) telaErroFechaComEntra = false;
        else telaErroFechaComEntra = true;

        /* Leitura do tempo para fechar a mensagem de erro*/
        int tempoEsperaFecharTelaErro = 0;
        try {
            System.out.println("---------- TESTE ---- " + strTempoEsperaFecharTelaErro);
            // A missing parameter and a non-numeric one both fall back to 10; the value is passed
            // to the error dialog only when it does not close with Enter.
            if (strTempoEsperaFecharTelaErro != null) tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
            else tempoEsperaFecharTelaErro = 10;
        } catch (NumberFormatException nfe) {
            CSIDebug.println("InstaladorConfPDV::main -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
            tempoEsperaFecharTelaErro = 10;
        }

        try {
            boolean modoNaoFiscal = false;

            // If the emulated-printer parameter is missing or cannot be read, the real fiscal
            // printer manager is used.
            try {
                modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
            } catch (Exception e) {
                CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
            }

            if (modoNaoFiscal) comp = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
            else comp = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
        } catch (Exception e) {
            CSIDebug.println("InstaladorConfPDV :: main -> Excecao...");
            e.printStackTrace();
            // Segunda tentativa de obter o numero da impressora
            try {
                boolean modoNaoFiscal = false;

                try {
                    modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
                } catch (Exception e1) {
                    CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
                }

                if (modoNaoFiscal) comp = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
                else comp = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
            } catch (Exception e2) {
                CSIDebug.println("InstaladorConfPDV :: main -> Excecao...");
                e2.printStackTrace();

                final String btnOk = MensagensPDV.getConstante("BT_OK").getDescricao();
                final String titulo = MensagensPDV.getConstante("ERRO_TITULO_JANELA").getDescricao();
                final String mensagem = MensagensPDV.getConstante("ERRO_INICIALIZACAO_PDV_NUMERO_IMPRESSORA").getDescricao();
                final String url = ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao();

                // The image base URL must be set before the message manager is created so the
                // dialog can load its images.
                CSIMessageManager.setUrlBase(url);

                CSIMessageManager mensagemErro = new CSIMessageManager();

                if (telaErroFechaComEntra) mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk);
                else mensagemErro.mostraMensagemErro(mensagem, titulo, btnOk, tempoEsperaFecharTelaErro);

                // If closeApplication is false, execution continues with comp still empty and that
                // empty value becomes the printer number.
                if (closeApplication) System.exit(1);
            }
        }
        System.out.println("====> COMP: " + comp);
        InstaladorConfPDV instalador = new InstaladorConfPDV(comp);

        // Optional positional arguments: args[1] is the home directory and args[2] is the store
        // name; each is applied only when present.
        if (args.length > 1) {
            instalador.setDiretorioHome(args[1]);
        }
        if (args.length > 2) {
            instalador.setNomeLoja(args[2]);
        }
        try {
            // USO_FUNDO_TROCO must be AlteraFundoTroco, DigitaFundoTroco or UsaFundoTroco; any
            // other value or a failure to read it prints the options and exits with status 0, not
            // an error status.
            instalador.setUsoFundoTroco(ParametrosGeraisPDV.getDescricao("USO_FUNDO_TROCO"));
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("Valores possiveis para o uso do fundo de troco:");
            System.out.println("- AlteraFundoTroco");
            System.out.println("- DigitaFundoTroco");
            System.out.println("- UsaFundoTroco");
            if (closeApplication) System.exit(0);
        }

        try {
            // Only NumberFormatException is handled here, so the value must parse as a number; for
            // example "50.00" is valid and "R$50" ends the program.
            instalador.setValorDefaultFundoTroco(new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_DEFAULT_FUNDO_TROCO")));
        } catch (NumberFormatException e) {
            e.printStackTrace();

            System.out.println("O valor parametrizado para o valor default do fundo de troco deve ser um numero");
            if (closeApplication) System.exit(0);
        }

        System.out.println("Instalador de Configuracao de PDV");

        try {
            CSIDebug.println("TIPO DO TECLADO = " + tipoTeclado);
            // nomeMapaTeclado is always null at this point; no argument sets it.
            instalador.instalarBase(tipoTeclado, nomeMapaTeclado);
        } catch (ExcecaoErroCAD e) {
            System.out.println("Erro na instalacao da configuracao");
            e.printStackTrace();
            // Assumes the CAD exception wraps an original cause; the original stack trace is
            // printed after the wrapper's.
            e.getExcecaoOriginal().printStackTrace();
        }
    }

	/**
	 * Returns the main keyboard with 91 of the 92 defined keys; index 29 is never added. A failure
	 * in the registry lookups becomes an Error rather than an ExcecaoErroCAD.
	 */
	public  final ConfTeclado 
	getConfTecladoABNT2() throws ExcecaoErroCAD{
		

		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");
		
			
			// The size must be one more than the highest index filled below (91). Adding a key
			// means growing this array, or the new assignment throws
			// ArrayIndexOutOfBoundsException.
			ConfTecla[] tecla = new ConfTecla[92];
			
			System.out.println("1 ponto");
			
			// Each ConfTecla has a label, an "ends input" flag and an action code, once for
			// numeric mode and once for alphanumeric mode. The action codes are what the state
			// bindings and the rest of the system match on.
			tecla[0] = new ConfTecla(10) ;
			tecla[0].setRotuloNumerico("ENTRA") ;
			tecla[0].setRotuloAlfaNumerico("ENTRA") ;
			tecla[0].setFinalizadoraNumerico(true) ;
			tecla[0].setFinalizadoraAlfanumerico(true) ;
			tecla[0].setCodigoAlfanumerico("ENTRA") ;
			tecla[0].setCodigoNumerico("ENTRA") ;
			
			System.out.println("1.1 ponto");
			
			
			tecla[1] = new ConfTecla(27) ;
			tecla[1].setRotuloNumerico("VOLTA") ;
			tecla[1].setRotuloAlfaNumerico("VOLTA") ;
			tecla[1].setFinalizadoraNumerico(true) ;
			tecla[1].setFinalizadoraAlfanumerico(true) ;
			tecla[1].setCodigoAlfanumerico("VOLTA") ;
			tecla[1].setCodigoNumerico("VOLTA") ;
			
			
			System.out.println("1.2 ponto");
			
			
			tecla[2] = new ConfTecla(38) ;
			tecla[2].setRotuloNumerico("TOTAL") ;
			tecla[2].setRotuloAlfaNumerico("TOTAL") ;
			tecla[2].setFinalizadoraNumerico(true) ;
			tecla[2].setFinalizadoraAlfanumerico(true) ;
			tecla[2].setCodigoAlfanumerico("TOTAL") ;
			tecla[2].setCodigoNumerico("TOTAL") ;
			
			tecla[3] = new ConfTecla(112) ;
			tecla[3].setRotuloNumerico("DINHEIRO") ;
			tecla[3].setRotuloAlfaNumerico("DINHEIRO") ;
			tecla[3].setFinalizadoraNumerico(true) ;
			tecla[3].setFinalizadoraAlfanumerico(true) ;
			tecla[3].setCodigoAlfanumerico("DINHEIRO") ;
			tecla[3].setCodigoNumerico("DINHEIRO") ;
			
			System.out.println("1.3 ponto");
			
			
			tecla[4] = new ConfTecla(37) ;
			tecla[4].setRotuloNumerico("LIMPA") ;
			tecla[4].setRotuloAlfaNumerico("LIMPA") ;
			tecla[4].setFinalizadoraNumerico(false) ;
			tecla[4].setFinalizadoraAlfanumerico(false) ;
			tecla[4].setCodigoAlfanumerico("LIMPA") ;
			tecla[4].setCodigoNumerico("LIMPA") ;
			
			tecla[5] = new ConfTecla(39) ;
			tecla[5].setRotuloNumerico("X") ;
			tecla[5].setRotuloAlfaNumerico("X") ;
			tecla[5].setFinalizadoraNumerico(true) ;
			tecla[5].setFinalizadoraAlfanumerico(true) ;
			tecla[5].setCodigoAlfanumerico("X") ;
			tecla[5].setCodigoNumerico("X") ;
			
			tecla[6] = new ConfTecla(344) ;
			tecla[6].setRotuloNumerico("FX") ;
			tecla[6].setRotuloAlfaNumerico("FX") ;
			tecla[6].setFinalizadoraNumerico(true) ;
			tecla[6].setFinalizadoraAlfanumerico(true) ;
			tecla[6].setCodigoAlfanumerico("FX") ;
			tecla[6].setCodigoNumerico("FX") ;
			
			
			tecla[7] = new ConfTecla(346) ;
			tecla[7].setRotuloNumerico("FZ") ;
			tecla[7].setRotuloAlfaNumerico("FZ") ;
			tecla[7].setFinalizadoraNumerico(true) ;
			tecla[7].setFinalizadoraAlfanumerico(true) ;
			tecla[7].setCodigoAlfanumerico("FZ") ;
			tecla[7].setCodigoNumerico("FZ") ;
			
			System.out.println("1.2 ponto");
			

			tecla[8] = new ConfTecla(321) ;
			tecla[8].setRotuloNumerico("REAB") ;
			// The label is shortened, but the action code is the full word. Bindings and lookups
			// go by the code, not the label.
			tecla[8].setRotuloAlfaNumerico("REAB") ;
			tecla[8].setFinalizadoraNumerico(true) ;
			tecla[8].setFinalizadoraAlfanumerico(true) ;
			tecla[8].setCodigoAlfanumerico("REABERTURA") ;
			tecla[8].setCodigoNumerico("REABERTURA") ;
			
			
			tecla[9] = new ConfTecla(326) ;
			tecla[9].setRotuloNumerico("FUNÇÃO") ;
			tecla[9].setRotuloAlfaNumerico("FUNÇÃO") ;
			tecla[9].setFinalizadoraNumerico(true) ;
			tecla[9].setFinalizadoraAlfanumerico(true) ;
			tecla[9].setCodigoAlfanumerico("FUNCAO") ;
			tecla[9].setCodigoNumerico("FUNCAO") ;
			
			tecla[10] = new ConfTecla(113) ;
			tecla[10].setRotuloNumerico("CHEQUE") ;
			tecla[10].setRotuloAlfaNumerico("CHEQUE") ;
			tecla[10].setFinalizadoraNumerico(true) ;
			tecla[10].setFinalizadoraAlfanumerico(true) ;
			tecla[10].setCodigoAlfanumerico("CHEQUE") ;
			tecla[10].setCodigoNumerico("CHEQUE") ;
			
			tecla[11] = new ConfTecla(114) ;
			tecla[11].setRotuloNumerico("CH-PRE") ;
			tecla[11].setRotuloAlfaNumerico("CH-PRE") ;
			tecla[11].setFinalizadoraNumerico(true) ;
			tecla[11].setFinalizadoraAlfanumerico(true) ;
			tecla[11].setCodigoAlfanumerico("CHEQUEPRE") ;
			tecla[11].setCodigoNumerico("CHEQUEPRE") ;
			
			tecla[12] = new ConfTecla(373) ;
			tecla[12].setRotuloNumerico("CARTAO OFF-LINE") ;
			tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE") ;
			tecla[12].setFinalizadoraNumerico(true) ;
			tecla[12].setFinalizadoraAlfanumerico(true) ;
			tecla[12].setCodigoAlfanumerico("CARTAO_OFF") ;
			tecla[12].setCodigoNumerico("CARTAO_OFF") ;
			
			tecla[13] = new ConfTecla(118) ;
			tecla[13].setRotuloNumerico("PROMOCIONAL") ;
			tecla[13].setRotuloAlfaNumerico("PROMOCIONAL") ;
			tecla[13].setFinalizadoraNumerico(true) ;
			tecla[13].setFinalizadoraAlfanumerico(true) ;
			tecla[13].setCodigoAlfanumerico("PROMOCIONAL") ;
			tecla[13].setCodigoNumerico("PROMOCIONAL") ;
			
			
			tecla[14] = new ConfTecla(119) ;
			tecla[14].setRotuloNumerico("TROCA") ;
			tecla[14].setRotuloAlfaNumerico("TROCA") ;
			tecla[14].setFinalizadoraNumerico(true) ;
			tecla[14].setFinalizadoraAlfanumerico(true) ;
			tecla[14].setCodigoAlfanumerico("TROCA") ;
			tecla[14].setCodigoNumerico("TROCA") ;
			
			
			tecla[15] = new ConfTecla(123) ;
			tecla[15].setRotuloNumerico("VOUCHER") ;
			tecla[15].setRotuloAlfaNumerico("VOUCHER") ;
			tecla[15].setFinalizadoraNumerico(true) ;
			tecla[15].setFinalizadoraAlfanumerico(true) ;
			tecla[15].setCodigoAlfanumerico("VOUCHER") ;
			tecla[15].setCodigoNumerico("VOUCHER") ;
			
			
			tecla[16] = new ConfTecla(122) ;
			tecla[16].setRotuloNumerico("BOLETO") ;
			tecla[16].setRotuloAlfaNumerico("BOLETO") ;
			tecla[16].setFinalizadoraNumerico(true) ;
			tecla[16].setFinalizadoraAlfanumerico(true) ;
			tecla[16].setCodigoAlfanumerico("BOLETO") ;
			tecla[16].setCodigoNumerico("BOLETO") ;
			
			
			
			// These keys use the numeric keypad codes: 96 to 105 are java.awt.event.KeyEvent
			// VK_NUMPAD0 to VK_NUMPAD9. For example, 104 is keypad 8.
			tecla[17] = new ConfTecla(104) ;
			tecla[17].setRotuloNumerico("8") ;
			tecla[17].setRotuloAlfaNumerico("8") ;
			tecla[17].setFinalizadoraNumerico(false) ;
			tecla[17].setCodigoAlfanumerico("8") ;
			tecla[17].setFinalizadoraAlfanumerico(false) ;
			tecla[17].setCodigoNumerico("8") ;
			
			tecla[18] = new ConfTecla(98) ;
			tecla[18].setRotuloNumerico("2") ;
			tecla[18].setRotuloAlfaNumerico("2") ;
			tecla[18].setFinalizadoraNumerico(false) ;
			tecla[18].setCodigoAlfanumerico("2") ;
			tecla[18].setFinalizadoraAlfanumerico(false) ;
			tecla[18].setCodigoNumerico("2") ;
			
			
			tecla[19] = new ConfTecla(101) ;
			tecla[19].setRotuloNumerico("5") ;
			tecla[19].setRotuloAlfaNumerico("5") ;
			tecla[19].setFinalizadoraNumerico(false) ;
			tecla[19].setCodigoAlfanumerico("5") ;
			tecla[19].setFinalizadoraAlfanumerico(false) ;
			tecla[19].setCodigoNumerico("5") ;
			
			tecla[20] = new ConfTecla(105) ;
			tecla[20].setRotuloNumerico("9") ;
			tecla[20].setRotuloAlfaNumerico("9") ;
			tecla[20].setFinalizadoraNumerico(false) ;
			tecla[20].setCodigoAlfanumerico("9") ;
			tecla[20].setFinalizadoraAlfanumerico(false) ;
			tecla[20].setCodigoNumerico("9") ;
			
			tecla[21] = new ConfTecla(99) ;
			tecla[21].setRotuloNumerico("3") ;
			tecla[21].setRotuloAlfaNumerico("3") ;
			tecla[21].setFinalizadoraNumerico(false) ;
			tecla[21].setCodigoAlfanumerico("3") ;
			tecla[21].setFinalizadoraAlfanumerico(false) ;
			tecla[21].setCodigoNumerico("3") ;
			
			tecla[22] = new ConfTecla(102) ;
			tecla[22].setRotuloNumerico("6") ;
			tecla[22].setRotuloAlfaNumerico("6") ;
			tecla[22].setFinalizadoraNumerico(false) ;
			tecla[22].setCodigoAlfanumerico("6") ;
			tecla[22].setFinalizadoraAlfanumerico(false) ;
			tecla[22].setCodigoNumerico("6") ;
			
			tecla[23] = new ConfTecla(103) ;
			tecla[23].setRotuloNumerico("7") ;
			tecla[23].setRotuloAlfaNumerico("7") ;
			tecla[23].setFinalizadoraNumerico(false) ;
			tecla[23].setCodigoAlfanumerico("7") ;
			tecla[23].setFinalizadoraAlfanumerico(false) ;
			tecla[23].setCodigoNumerico("7") ;
			
			tecla[24] = new ConfTecla(96) ;
			tecla[24].setRotuloNumerico("0") ;
			tecla[24].setRotuloAlfaNumerico("0") ;
			tecla[24].setFinalizadoraNumerico(false) ;
			tecla[24].setCodigoAlfanumerico("0") ;
			tecla[24].setFinalizadoraAlfanumerico(false) ;
			tecla[24].setCodigoNumerico("0") ;
			
			tecla[25] = new ConfTecla(97) ;
			tecla[25].setRotuloNumerico("1") ;
			tecla[25].setRotuloAlfaNumerico("1") ;
			tecla[25].setFinalizadoraNumerico(false) ;
			tecla[25].setCodigoAlfanumerico("1") ;
			tecla[25].setFinalizadoraAlfanumerico(false) ;
			tecla[25].setCodigoNumerico("1") ;
			
			tecla[26] = new ConfTecla(100) ;
			tecla[26].setRotuloNumerico("4") ;
			tecla[26].setRotuloAlfaNumerico("4") ;
			tecla[26].setFinalizadoraNumerico(false) ;
			tecla[26].setCodigoAlfanumerico("4") ;
			tecla[26].setFinalizadoraAlfanumerico(false) ;
			tecla[26].setCodigoNumerico("4") ;
			
			// The comma is the only key whose two modes send different codes: "SDECIMAL" in
			// alphanumeric mode and "," in numeric mode.
			tecla[27] = new ConfTecla(44) ;
			tecla[27].setRotuloNumerico(",") ;
			tecla[27].setRotuloAlfaNumerico(",") ;
			tecla[27].setFinalizadoraNumerico(false) ;
			tecla[27].setCodigoAlfanumerico("SDECIMAL") ;
			tecla[27].setFinalizadoraAlfanumerico(false) ;
			tecla[27].setCodigoNumerico(",") ;
			
			tecla[28] = new ConfTecla(8) ;
			tecla[28].setRotuloNumerico("BS") ;
			tecla[28].setRotuloAlfaNumerico("BS") ;
			tecla[28].setFinalizadoraNumerico(false) ;
			tecla[28].setCodigoAlfanumerico("BS") ;
			tecla[28].setFinalizadoraAlfanumerico(false) ;
			tecla[28].setCodigoNumerico("BS") ;
			
			// This key is defined and indexed like the others, but the inclusion loop skips index
			// 29, so it never reaches the keyboard.
			tecla[29] = new ConfTecla(325) ;
			tecla[29].setRotuloNumerico("RESGATE DE VENDA") ;
			tecla[29].setRotuloAlfaNumerico("RESGATE DE VENDA") ;
			tecla[29].setFinalizadoraNumerico(true) ;
			tecla[29].setFinalizadoraAlfanumerico(true) ;
			tecla[29].setCodigoAlfanumerico("TECLA_RESGATE_VENDA") ;
			tecla[29].setCodigoNumerico("TECLA_RESGATE_VENDA") ;
			
			
			tecla[30] = new ConfTecla(323) ;
			tecla[30].setRotuloNumerico("CONS ITEM") ;
			tecla[30].setRotuloAlfaNumerico("CONS ITEM") ;
			tecla[30].setFinalizadoraNumerico(true) ;
			tecla[30].setCodigoAlfanumerico("CONSULTA ITEM") ;
			tecla[30].setFinalizadoraAlfanumerico(true) ;
			tecla[30].setCodigoNumerico("CONSULTA ITEM") ;
			
			tecla[31] = new ConfTecla(40) ;
			tecla[31].setRotuloNumerico("REPETE") ;
			tecla[31].setRotuloAlfaNumerico("REPETE") ;
			tecla[31].setFinalizadoraNumerico(true) ;
			tecla[31].setCodigoAlfanumerico("REPETE") ;
			tecla[31].setFinalizadoraAlfanumerico(true) ;
			tecla[31].setCodigoNumerico("REPETE") ;
					
			tecla[32] = new ConfTecla(322) ;
			tecla[32].setRotuloNumerico("CARGA ARQ") ;
			tecla[32].setRotuloAlfaNumerico("CARGA ARQ") ;
			tecla[32].setFinalizadoraNumerico(true) ;
			tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO") ;
			tecla[32].setFinalizadoraAlfanumerico(true) ;
			tecla[32].setCodigoNumerico("CARREGA_ARQUIVO") ;
			
			tecla[33] = new ConfTecla(120) ;
			tecla[33].setRotuloNumerico("ANTECIPADO") ;
			tecla[33].setRotuloAlfaNumerico("ANTECIPADO") ;
			tecla[33].setFinalizadoraNumerico(true) ;
			tecla[33].setCodigoAlfanumerico("ANTECIPADO") ;
			tecla[33].setFinalizadoraAlfanumerico(true) ;
			tecla[33].setCodigoNumerico("ANTECIPADO") ;
			
			tecla[34] = new ConfTecla(38) ;
			tecla[34].setRotuloNumerico("SUB-TOTAL") ;
			tecla[34].setRotuloAlfaNumerico("SUB-TOTAL") ;
			tecla[34].setFinalizadoraNumerico(true) ;
			tecla[34].setFinalizadoraAlfanumerico(true) ;
			tecla[34].setCodigoAlfanumerico("SUBTOTAL") ;
			tecla[34].setCodigoNumerico("SUBTOTAL") ;
			
			
			tecla[35] = new ConfTecla(116) ;
			tecla[35].setRotuloNumerico("CARTAO") ;
			tecla[35].setRotuloAlfaNumerico("CARTAO") ;
			tecla[35].setFinalizadoraNumerico(true) ;
			tecla[35].setFinalizadoraAlfanumerico(true) ;
			tecla[35].setCodigoAlfanumerico("TEFCREDITO") ;
			tecla[35].setCodigoNumerico("TEFCREDITO") ;
			
			tecla[36] = new ConfTecla(115) ;
			tecla[36].setRotuloNumerico("TEF") ;
			tecla[36].setRotuloAlfaNumerico("TEF") ;
			tecla[36].setFinalizadoraNumerico(true) ;
			tecla[36].setFinalizadoraAlfanumerico(true) ;
			tecla[36].setCodigoAlfanumerico("TEFDEBITO") ;
			tecla[36].setCodigoNumerico("TEFDEBITO") ;
			
			tecla[37] = new ConfTecla(335) ;
			tecla[37].setRotuloNumerico("RESG PEDIDO") ;
			tecla[37].setRotuloAlfaNumerico("RESG PEDIDO") ;
			tecla[37].setFinalizadoraNumerico(true) ;
			tecla[37].setFinalizadoraAlfanumerico(true) ;
			tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO") ;
			tecla[37].setCodigoNumerico("RESGATE_PEDIDO") ;
			

			tecla[38] = new ConfTecla(332) ;
			tecla[38].setRotuloNumerico("EMITE LEITURA") ;
			tecla[38].setRotuloAlfaNumerico("EMITE LEITURA") ;
			tecla[38].setFinalizadoraNumerico(true) ;
			tecla[38].setFinalizadoraAlfanumerico(true) ;
			tecla[38].setCodigoAlfanumerico("EMITE_LEITURA") ;
			tecla[38].setCodigoNumerico("EMITE_LEITURA") ;
			
			
			tecla[39] = new ConfTecla(336) ;
			tecla[39].setRotuloNumerico("PAUSA PDV") ;
			tecla[39].setRotuloAlfaNumerico("PAUSA PDV") ;
			tecla[39].setFinalizadoraNumerico(true) ;
			tecla[39].setFinalizadoraAlfanumerico(true) ;
			tecla[39].setCodigoAlfanumerico("PAUSA") ;
			tecla[39].setCodigoNumerico("PAUSA") ;
			
			tecla[40] = new ConfTecla(324) ;
			tecla[40].setRotuloNumerico("VENDA DESCONTO") ;
			tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO") ;
			tecla[40].setFinalizadoraNumerico(true) ;
			tecla[40].setFinalizadoraAlfanumerico(true) ;
			tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA") ;
			tecla[40].setCodigoNumerico("DESCONTO_VENDA") ;
			
			tecla[41] = new ConfTecla(331) ;
			tecla[41].setRotuloNumerico("CANCELA ITEM") ;
			tecla[41].setRotuloAlfaNumerico("CANCELA ITEM") ;
			tecla[41].setFinalizadoraNumerico(true) ;
			tecla[41].setFinalizadoraAlfanumerico(true) ;
			tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM") ;
			tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM") ;
			
			tecla[42] = new ConfTecla(339) ;
			tecla[42].setRotuloNumerico("SANGRIA") ;
			tecla[42].setRotuloAlfaNumerico("SANGRIA") ;
			tecla[42].setFinalizadoraNumerico(true) ;
			tecla[42].setFinalizadoraAlfanumerico(true) ;
			tecla[42].setCodigoAlfanumerico("SANGRIA") ;
			tecla[42].setCodigoNumerico("SANGRIA") ;
			
			tecla[43] = new ConfTecla(342) ;
			tecla[43].setRotuloNumerico("VENDA SECAO") ;
			tecla[43].setRotuloAlfaNumerico("VENDA SECAO") ;
			tecla[43].setFinalizadoraNumerico(true) ;
			tecla[43].setFinalizadoraAlfanumerico(true) ;
			tecla[43].setCodigoAlfanumerico("VENDA SECAO") ;
			tecla[43].setCodigoNumerico("VENDA SECAO") ;
			
			/*************************
			 ********************TECLAS NUMÉRICAS
			 *********************************/
			tecla[44] = new ConfTecla(50) ;
			tecla[44].setRotuloNumerico("2") ;
			tecla[44].setRotuloAlfaNumerico("2") ;
			tecla[44].setFinalizadoraNumerico(false) ;
			tecla[44].setCodigoAlfanumerico("2") ;
			tecla[44].setFinalizadoraAlfanumerico(false) ;
			tecla[44].setCodigoNumerico("2") ;

			tecla[45] = new ConfTecla(51) ;
			tecla[45].setRotuloNumerico("3") ;
			tecla[45].setRotuloAlfaNumerico("3") ;
			tecla[45].setFinalizadoraNumerico(false) ;
			tecla[45].setCodigoAlfanumerico("3") ;
			tecla[45].setFinalizadoraAlfanumerico(false) ;
			tecla[45].setCodigoNumerico("3") ;
			
			tecla[46] = new ConfTecla(52) ;
			tecla[46].setRotuloNumerico("4") ;
			tecla[46].setRotuloAlfaNumerico("4") ;
			tecla[46].setFinalizadoraNumerico(false) ;
			tecla[46].setCodigoAlfanumerico("4") ;
			tecla[46].setFinalizadoraAlfanumerico(false) ;
			tecla[46].setCodigoNumerico("4") ;
			
			tecla[47] = new ConfTecla(53) ;
			tecla[47].setRotuloNumerico("5") ;
			tecla[47].setRotuloAlfaNumerico("5") ;
			tecla[47].setFinalizadoraNumerico(false) ;
			tecla[47].setCodigoAlfanumerico("5") ;
			tecla[47].setFinalizadoraAlfanumerico(false) ;
			tecla[47].setCodigoNumerico("5") ;
			
			tecla[48] = new ConfTecla(54) ;
			tecla[48].setRotuloNumerico("6") ;
			tecla[48].setRotuloAlfaNumerico("6") ;
			tecla[48].setFinalizadoraNumerico(false) ;
			tecla[48].setCodigoAlfanumerico("6") ;
			tecla[48].setFinalizadoraAlfanumerico(false) ;
			tecla[48].setCodigoNumerico("6") ;
			
			tecla[49] = new ConfTecla(55) ;
			tecla[49].setRotuloNumerico("7") ;
			tecla[49].setRotuloAlfaNumerico("7") ;
			tecla[49].setFinalizadoraNumerico(false) ;
			tecla[49].setCodigoAlfanumerico("7") ;
			tecla[49].setFinalizadoraAlfanumerico(false) ;
			tecla[49].setCodigoNumerico("7") ;
			
			tecla[50] = new ConfTecla(56) ;
			tecla[50].setRotuloNumerico("8") ;
			tecla[50].setRotuloAlfaNumerico("8") ;
			tecla[50].setFinalizadoraNumerico(false) ;
			tecla[50].setCodigoAlfanumerico("8") ;
			tecla[50].setFinalizadoraAlfanumerico(false) ;
			tecla[50].setCodigoNumerico("8") ;
			
			tecla[51] = new ConfTecla(57) ;
			tecla[51].setRotuloNumerico("9") ;
			tecla[51].setRotuloAlfaNumerico("9") ;
			tecla[51].setFinalizadoraNumerico(false) ;
			tecla[51].setCodigoAlfanumerico("9") ;
			tecla[51].setFinalizadoraAlfanumerico(false) ;
			tecla[51].setCodigoNumerico("9") ;
			
			tecla[52] = new ConfTecla(48) ;
			tecla[52].setRotuloNumerico("0") ;
			tecla[52].setRotuloAlfaNumerico("0") ;
			tecla[52].setFinalizadoraNumerico(false) ;
			tecla[52].setCodigoAlfanumerico("0") ;
			tecla[52].setFinalizadoraAlfanumerico(false) ;
			tecla[52].setCodigoNumerico("0") ;

			tecla[53] = new ConfTecla(49) ;
			tecla[53].setRotuloNumerico("1") ;
			tecla[53].setRotuloAlfaNumerico("1") ;
			tecla[53].setFinalizadoraNumerico(false) ;
			tecla[53].setCodigoAlfanumerico("1") ;
			tecla[53].setFinalizadoraAlfanumerico(false) ;
			tecla[53].setCodigoNumerico("1") ;
			/*************************
			 ******************FIM DAS TECLAS NUMÉRICAS
			 *******************************/
			tecla[54] = new ConfTecla(327) ;
			tecla[54].setRotuloNumerico("PAGTO CONTA") ;
			tecla[54].setRotuloAlfaNumerico("PAGTO CONTA") ;
			tecla[54].setFinalizadoraNumerico(true) ;
			tecla[54].setFinalizadoraAlfanumerico(true) ;
			tecla[54].setCodigoAlfanumerico("PAGTO_CONTA") ;
			tecla[54].setCodigoNumerico("PAGTO_CONTA") ;
			
			tecla[55] = new ConfTecla(334) ;
			tecla[55].setRotuloNumerico("PAGTO CONTA NEG") ;
			tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG") ;
			tecla[55].setFinalizadoraNumerico(true) ;
			tecla[55].setFinalizadoraAlfanumerico(true) ;
			tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA") ;
			tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA") ;

			tecla[56] = new ConfTecla(340) ;
			tecla[56].setRotuloNumerico("SEGURO_PORTATEIS_AVULSO") ;
			tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO") ;
			tecla[56].setFinalizadoraNumerico(true) ;
			tecla[56].setFinalizadoraAlfanumerico(true) ;
			tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO") ;
			tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO") ;
			
			tecla[57] = new ConfTecla(338) ;
			tecla[57].setRotuloNumerico("REEMBOLSO") ;
			tecla[57].setRotuloAlfaNumerico("REEMBOLSO") ;
			tecla[57].setFinalizadoraNumerico(true) ;
			tecla[57].setFinalizadoraAlfanumerico(true) ;
			tecla[57].setCodigoAlfanumerico("REEMBOLSO") ;
			tecla[57].setCodigoNumerico("REEMBOLSO") ;

			System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa") ;

			/*************************
			 ********************TECLAS ALFANUMÉRICAS
			 *********************************/
			
			tecla[58] = new ConfTecla(65) ;
			tecla[58].setRotuloNumerico("A") ;
			tecla[58].setRotuloAlfaNumerico("A") ;
			tecla[58].setFinalizadoraNumerico(false) ;
			tecla[58].setCodigoAlfanumerico("A") ;
			tecla[58].setFinalizadoraAlfanumerico(false) ;
			tecla[58].setCodigoNumerico("A") ;

			tecla[59] = new ConfTecla(66) ;
			tecla[59].setRotuloNumerico("B") ;
			tecla[59].setRotuloAlfaNumerico("B") ;
			tecla[59].setFinalizadoraNumerico(false) ;
			tecla[59].setCodigoAlfanumerico("B") ;
			tecla[59].setFinalizadoraAlfanumerico(false) ;
			tecla[59].setCodigoNumerico("B") ;			

			tecla[60] = new ConfTecla(67) ;
			tecla[60].setRotuloNumerico("C") ;
			tecla[60].setRotuloAlfaNumerico("C") ;
			tecla[60].setFinalizadoraNumerico(false) ;
			tecla[60].setCodigoAlfanumerico("C") ;
			tecla[60].setFinalizadoraAlfanumerico(false) ;
			tecla[60].setCodigoNumerico("C") ;		

			tecla[61] = new ConfTecla(68) ;
			tecla[61].setRotuloNumerico("D") ;
			tecla[61].setRotuloAlfaNumerico("D") ;
			tecla[61].setFinalizadoraNumerico(false) ;
			tecla[61].setCodigoAlfanumerico("D") ;
			tecla[61].setFinalizadoraAlfanumerico(false) ;
			tecla[61].setCodigoNumerico("D") ;		
			
			tecla[62] = new ConfTecla(69) ;
			tecla[62].setRotuloNumerico("E") ;
			tecla[62].setRotuloAlfaNumerico("E") ;
			tecla[62].setFinalizadoraNumerico(false) ;
			tecla[62].setCodigoAlfanumerico("E") ;
			tecla[62].setFinalizadoraAlfanumerico(false) ;
			tecla[62].setCodigoNumerico("E") ;
			
			tecla[63] = new ConfTecla(70) ;
			tecla[63].setRotuloNumerico("F") ;
			tecla[63].setRotuloAlfaNumerico("F") ;
			tecla[63].setFinalizadoraNumerico(false) ;
			tecla[63].setCodigoAlfanumerico("F") ;
			tecla[63].setFinalizadoraAlfanumerico(false) ;
			tecla[63].setCodigoNumerico("F") ;		
			
			tecla[64] = new ConfTecla(71) ;
			tecla[64].setRotuloNumerico("G") ;
			tecla[64].setRotuloAlfaNumerico("G") ;
			tecla[64].setFinalizadoraNumerico(false) ;
			tecla[64].setCodigoAlfanumerico("G") ;
			tecla[64].setFinalizadoraAlfanumerico(false) ;
			tecla[64].setCodigoNumerico("G") ;		
			
			tecla[65] = new ConfTecla(72) ;
			tecla[65].setRotuloNumerico("H") ;
			tecla[65].setRotuloAlfaNumerico("H") ;
			tecla[65].setFinalizadoraNumerico(false) ;
			tecla[65].setCodigoAlfanumerico("H") ;
			tecla[65].setFinalizadoraAlfanumerico(false) ;
			tecla[65].setCodigoNumerico("H") ;			
			
			tecla[66] = new ConfTecla(73) ;
			tecla[66].setRotuloNumerico("I") ;
			tecla[66].setRotuloAlfaNumerico("I") ;
			tecla[66].setFinalizadoraNumerico(false) ;
			tecla[66].setCodigoAlfanumerico("I") ;
			tecla[66].setFinalizadoraAlfanumerico(false) ;
			tecla[66].setCodigoNumerico("I") ;			
			
			tecla[67] = new ConfTecla(74) ;
			tecla[67].setRotuloNumerico("J") ;
			tecla[67].setRotuloAlfaNumerico("J") ;
			tecla[67].setFinalizadoraNumerico(false) ;
			tecla[67].setCodigoAlfanumerico("J") ;
			tecla[67].setFinalizadoraAlfanumerico(false) ;
			tecla[67].setCodigoNumerico("J") ;			
			
			tecla[68] = new ConfTecla(75) ;
			tecla[68].setRotuloNumerico("K") ;
			tecla[68].setRotuloAlfaNumerico("K") ;
			tecla[68].setFinalizadoraNumerico(false) ;
			tecla[68].setCodigoAlfanumerico("K") ;
			tecla[68].setFinalizadoraAlfanumerico(false) ;
			tecla[68].setCodigoNumerico("K") ;			
			
			tecla[69] = new ConfTecla(76) ;
			tecla[69].setRotuloNumerico("L") ;
			tecla[69].setRotuloAlfaNumerico("L") ;
			tecla[69].setFinalizadoraNumerico(false) ;
			tecla[69].setCodigoAlfanumerico("L") ;
			tecla[69].setFinalizadoraAlfanumerico(false) ;
			tecla[69].setCodigoNumerico("L") ;			
			
			tecla[70] = new ConfTecla(77) ;
			tecla[70].setRotuloNumerico("M") ;
			tecla[70].setRotuloAlfaNumerico("M") ;
			tecla[70].setFinalizadoraNumerico(false) ;
			tecla[70].setCodigoAlfanumerico("M") ;
			tecla[70].setFinalizadoraAlfanumerico(false) ;
			tecla[70].setCodigoNumerico("M") ;
			
			tecla[71] = new ConfTecla(78) ;
			tecla[71].setRotuloNumerico("N") ;
			tecla[71].setRotuloAlfaNumerico("N") ;
			tecla[71].setFinalizadoraNumerico(false) ;
			tecla[71].setCodigoAlfanumerico("N") ;
			tecla[71].setFinalizadoraAlfanumerico(false) ;
			tecla[71].setCodigoNumerico("N") ;
			
			tecla[72] = new ConfTecla(79) ;
			tecla[72].setRotuloNumerico("O") ;
			tecla[72].setRotuloAlfaNumerico("O") ;
			tecla[72].setFinalizadoraNumerico(false) ;
			tecla[72].setCodigoAlfanumerico("O") ;
			tecla[72].setFinalizadoraAlfanumerico(false) ;
			tecla[72].setCodigoNumerico("O") ;
			
			tecla[73] = new ConfTecla(80) ;
			tecla[73].setRotuloNumerico("P") ;
			tecla[73].setRotuloAlfaNumerico("P") ;
			tecla[73].setFinalizadoraNumerico(false) ;
			tecla[73].setCodigoAlfanumerico("P") ;
			tecla[73].setFinalizadoraAlfanumerico(false) ;
			tecla[73].setCodigoNumerico("P") ;
			
			tecla[74] = new ConfTecla(81) ;
			tecla[74].setRotuloNumerico("Q") ;
			tecla[74].setRotuloAlfaNumerico("Q") ;
			tecla[74].setFinalizadoraNumerico(false) ;
			tecla[74].setCodigoAlfanumerico("Q") ;
			tecla[74].setFinalizadoraAlfanumerico(false) ;
			tecla[74].setCodigoNumerico("Q") ;
			
			tecla[75] = new ConfTecla(82) ;
			tecla[75].setRotuloNumerico("R") ;
			tecla[75].setRotuloAlfaNumerico("R") ;
			tecla[75].setFinalizadoraNumerico(false) ;
			tecla[75].setCodigoAlfanumerico("R") ;
			tecla[75].setFinalizadoraAlfanumerico(false) ;
			tecla[75].setCodigoNumerico("R") ;
			
			tecla[76] = new ConfTecla(83) ;
			tecla[76].setRotuloNumerico("S") ;
			tecla[76].setRotuloAlfaNumerico("S") ;
			tecla[76].setFinalizadoraNumerico(false) ;
			tecla[76].setCodigoAlfanumerico("S") ;
			tecla[76].setFinalizadoraAlfanumerico(false) ;
			tecla[76].setCodigoNumerico("S") ;
			
			tecla[77] = new ConfTecla(84) ;
			tecla[77].setRotuloNumerico("T") ;
			tecla[77].setRotuloAlfaNumerico("T") ;
			tecla[77].setFinalizadoraNumerico(false) ;
			tecla[77].setCodigoAlfanumerico("T") ;
			tecla[77].setFinalizadoraAlfanumerico(false) ;
			tecla[77].setCodigoNumerico("T") ;
			
			tecla[78] = new ConfTecla(85) ;
			tecla[78].setRotuloNumerico("U") ;
			tecla[78].setRotuloAlfaNumerico("U") ;
			tecla[78].setFinalizadoraNumerico(false) ;
			tecla[78].setCodigoAlfanumerico("U") ;
			tecla[78].setFinalizadoraAlfanumerico(false) ;
			tecla[78].setCodigoNumerico("U") ;
			
			tecla[79] = new ConfTecla(86) ;
			tecla[79].setRotuloNumerico("V") ;
			tecla[79].setRotuloAlfaNumerico("V") ;
			tecla[79].setFinalizadoraNumerico(false) ;
			tecla[79].setCodigoAlfanumerico("V") ;
			tecla[79].setFinalizadoraAlfanumerico(false) ;
			tecla[79].setCodigoNumerico("V") ;
			
			tecla[80] = new ConfTecla(87) ;
			tecla[80].setRotuloNumerico("W") ;
			tecla[80].setRotuloAlfaNumerico("W") ;
			tecla[80].setFinalizadoraNumerico(false) ;
			tecla[80].setCodigoAlfanumerico("W") ;
			tecla[80].setFinalizadoraAlfanumerico(false) ;
			tecla[80].setCodigoNumerico("W") ;
			
			tecla[81] = new ConfTecla(88) ;
			tecla[81].setRotuloNumerico("X") ;
			tecla[81].setRotuloAlfaNumerico("X") ;
			tecla[81].setFinalizadoraNumerico(false) ;
			tecla[81].setCodigoAlfanumerico("X") ;
			tecla[81].setFinalizadoraAlfanumerico(false) ;
			tecla[81].setCodigoNumerico("X") ;
			
			tecla[82] = new ConfTecla(89) ;
			tecla[82].setRotuloNumerico("Y") ;
			tecla[82].setRotuloAlfaNumerico("Y") ;
			tecla[82].setFinalizadoraNumerico(false) ;
			tecla[82].setCodigoAlfanumerico("Y") ;
			tecla[82].setFinalizadoraAlfanumerico(false) ;
			tecla[82].setCodigoNumerico("Y") ;
			
			tecla[83] = new ConfTecla(90) ;
			tecla[83].setRotuloNumerico("Z") ;
			tecla[83].setRotuloAlfaNumerico("Z") ;
			tecla[83].setFinalizadoraNumerico(false) ;
			tecla[83].setCodigoAlfanumerico("Z") ;
			tecla[83].setFinalizadoraAlfanumerico(false) ;
			tecla[83].setCodigoNumerico("Z") ;
			
			/*************************
			 ********************FIM DAS TECLAS ALFANUMÉRICAS
			 *********************************/
			
			System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas") ;
			
			tecla[84] = new ConfTecla(329) ;
			tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS") ;
			tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS") ;
			tecla[84].setFinalizadoraNumerico(true) ;
			tecla[84].setFinalizadoraAlfanumerico(true) ;
			tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS") ;
			tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS") ;
			
			
			tecla[85] = new ConfTecla(305) ;
			tecla[85].setRotuloNumerico("Panamericano") ;
			tecla[85].setRotuloAlfaNumerico("Panamericano") ;
			tecla[85].setFinalizadoraNumerico(true) ;
			tecla[85].setFinalizadoraAlfanumerico(true) ;
			tecla[85].setCodigoAlfanumerico("PANAMERICANO") ;
			tecla[85].setCodigoNumerico("PANAMERICANO") ;
			
			tecla[86] = new ConfTecla(306) ;
			tecla[86].setRotuloNumerico("Continental") ;
			tecla[86].setRotuloAlfaNumerico("Continental") ;
			tecla[86].setFinalizadoraNumerico(true) ;
			tecla[86].setFinalizadoraAlfanumerico(true) ;
			tecla[86].setCodigoAlfanumerico("CONTINENTAL") ;
			tecla[86].setCodigoNumerico("CONTINENTAL") ;
			
			tecla[87] = new ConfTecla(307) ;
			tecla[87].setRotuloNumerico("Losango") ;
			tecla[87].setRotuloAlfaNumerico("Losango") ;
			tecla[87].setFinalizadoraNumerico(true) ;
			tecla[87].setFinalizadoraAlfanumerico(true) ;
			tecla[87].setCodigoAlfanumerico("LOSANGO") ;
			tecla[87].setCodigoNumerico("LOSANGO") ;
			
			tecla[88] = new ConfTecla(117) ;
			tecla[88].setRotuloNumerico("Pl cartao off") ;
			tecla[88].setRotuloAlfaNumerico("Pl cartao off") ;
			tecla[88].setFinalizadoraNumerico(true) ;
			tecla[88].setFinalizadoraAlfanumerico(true) ;
			tecla[88].setCodigoAlfanumerico("CARTOFF") ;
			tecla[88].setCodigoNumerico("CARTOFF") ;
			
			tecla[89] = new ConfTecla(341) ;
			tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA") ;
			tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA") ;
			tecla[89].setFinalizadoraNumerico(true) ;
			tecla[89].setFinalizadoraAlfanumerico(true) ;
			tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA") ;
			tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA") ;
			
			tecla[90] = new ConfTecla(288) ;
			tecla[90].setRotuloNumerico("ABERTURA DE GAVETA") ;
			tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA") ;
			tecla[90].setFinalizadoraNumerico(true) ;
			tecla[90].setFinalizadoraAlfanumerico(true) ;
			tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA") ;
			tecla[90].setCodigoNumerico("ABERTURA_GAVETA") ;
			
			tecla[91] = new ConfTecla(337) ;
			tecla[91].setRotuloNumerico("PLANO FORMA") ;
			tecla[91].setRotuloAlfaNumerico("PLANO FORMA") ;
			tecla[91].setFinalizadoraNumerico(true) ;
			tecla[91].setFinalizadoraAlfanumerico(true) ;
			tecla[91].setCodigoAlfanumerico("TECLA_FORMA_PLANO") ;
			tecla[91].setCodigoNumerico("TECLA_FORMA_PLANO") ;
		

			try{
				
				// Only the state and macro registry is used below. The key registry is fetched
				// here, but its result is not kept.
				CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes() ;
				concentrador.getCadastroTecla() ;

				// The transaction opened here is committed only after every key has been built,
				// bound and included. An ExcecaoP2k thrown before then skips the commit.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				
				System.out.println("3 ponto");
				
				// Gera estados
				
				EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"),"");
				// Despite the variable name, this state's code is "FECHADO_PARCIAL". The lookups
				// that use it (002, 010, 054, 117) are keyed by that code.
				EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"),"");
				EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"),"");
				EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"),"");
				EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"),"") ;
				EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"),"");
				EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
				new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("PDV203"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA",MensagensPDV.getDescricao("PDV204"),"ZZZZZZZZZZZZZZ");
				EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
				EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("ENOP08"),"");
				
				System.out.println("Recuperando os estadosMacroOperacoes da base");
				
				// Each lookup pairs a state with a macro code. Every result that is used later is
				// dereferenced without a check, so each of these pairs must exist in the registry.
				// A missing one surfaces as a NullPointerException, which the ExcecaoP2k handler
				// does not catch.
				EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
				System.out.println("Recuperei est1");
				
				EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
				System.out.println("Recuperei est2");
				
				EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
				System.out.println("Recuperei est3");
				
				EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
				System.out.println("Recuperei est4");
				
				// This is the same "VENDA" state as est4, but with macro 045. The results are
				// bound to different keys: est4 goes to ENTRA and LIMPA, while est5 goes to
				// SUB-TOTAL.
				EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "045"));
				System.out.println("Recuperei est5");
				
				EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
				System.out.println("Recuperei est6");
				
				EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
				System.out.println("Recuperei est7");
				
				EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
				System.out.println("Recuperei est8");
				
				EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
				// est9 is dereferenced already here, so a missing 003/009 pair fails at this line,
				// before any binding is made.
				System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
				
				EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
				System.out.println("Recuperei est10");
				
				EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
				System.out.println("Recuperei est11");
				
				EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
				System.out.println("Recuperei est12");
				
				EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
				System.out.println("Recuperei est13");
				
				EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
				System.out.println("Recuperei est14");
				
				EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
				System.out.println("Recuperei est15");
				
				// The result is not kept. The lookup still runs, so an ExcecaoP2k from it still
				// aborts the whole installation.
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "089"));
				System.out.println("Recuperei est16");
				
				EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
				System.out.println("Recuperei est17");
				
				EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
				System.out.println("Recuperei est18");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
				System.out.println("Recuperei est19");
				
				EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
				System.out.println("Recuperei est20");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
				System.out.println("Recuperei est21");
				
				EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
				System.out.println("Recuperei est22");
				
				EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
				System.out.println("Recuperei est23");
				
				EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
				System.out.println("Recuperei est24");
				
				EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
				System.out.println("Recuperei est25");
				
				EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
				System.out.println("Recuperei est26");
				
				EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
				System.out.println("Recuperei est27");
				
				EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
				System.out.println("Recuperei est28");
				
				EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
				System.out.println("Recuperei est29");
				
				EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
				System.out.println("Recuperei est30");
				
				EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
				System.out.println("Recuperei est31");
				
				EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
				System.out.println("Recuperei est32");
				
				EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
				System.out.println("Recuperei est33");
				
				EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
				CSIDebug.println("Recuperei est34");
				
				// This uses the same macro code 038 as est34, but under the "RESGATE_PEDIDO"
				// state. Both are bound to the RESG PEDIDO key.
				EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
				CSIDebug.println("Recuperei est35");
				
				EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
				CSIDebug.println("Recuperei est36");
				
				EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
				CSIDebug.println("Recuperei est37");
				
				EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
				CSIDebug.println("Recuperei est38");
				
				EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
				CSIDebug.println("Recuperei est39");
				
				EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
				CSIDebug.println("Recuperei est40");
				
				EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
				CSIDebug.println("Recuperei est41");
				
				EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
				System.out.println("Recuperei est42");
				
				EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
				System.out.println("Recuperei est43");
				
				EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
				System.out.println("Recuperei est44");
				
				EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
				System.out.println("Recuperei est45");
				
				EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
				System.out.println("Recuperei est46");
				
				EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "097"));
				System.out.println("Recuperei est47");
				
				EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada, "095"));
				System.out.println("Recuperei est48");
				
				EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
				System.out.println("Recuperei est49");
				
				EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
				System.out.println("Recuperei est50");
				
				EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
				System.out.println("Recuperei est51");
				
				// est52 and est56 use the same key (RECEB_PAGAMENTO_CONTA, 040), and so do
				// est54/est58 and est55/est59. Each pair is looked up twice and bound separately.
				EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
				CSIDebug.println("Recuperei est52");
				
				repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
				CSIDebug.println("Recuperei est53");
				
				EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
				CSIDebug.println("Recuperei est54");
				
				EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
				CSIDebug.println("Recuperei est55");
				
				EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
				CSIDebug.println("Recuperei est56");
				
				EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
				CSIDebug.println("Recuperei est57");
				
				EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
				CSIDebug.println("Recuperei est58");
				
				EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
				CSIDebug.println("Recuperei est59");
				
				EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
				CSIDebug.println("Recuperei est60");
				
				EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc, "101"));
				CSIDebug.println("Recuperei est61");
				
				EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
				System.out.println("Recuperei est62");
				
				EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
				System.out.println("Recuperei est63");
				
				EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
				System.out.println("Recuperei est64");
				
				EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
				System.out.println("Recuperei est65");
				
				EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
				System.out.println("Recuperei est66");
				
				EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
				System.out.println("Recuperei est67");
				
				EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
				System.out.println("Recuperei est68");
				
				EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
				System.out.println("Recuperei est69");
				
				EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
				System.out.println("Recuperei est70");
				
				EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "114"));
				System.out.println("Recuperei est71");
				
				EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
				System.out.println("Recuperei est72");
				
				EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
				System.out.println("Recuperei est73");
				
				
				System.out.println("Associando os estadosMacroOperacoes as teclas");
				
				CSIDebug.println("Associacao 1");
				// One ParamConfTecla instance is added to both the numeric and the alphanumeric
				// lists, so both modes share the same object.
				ParamConfTecla p1 = new ParamConfTecla();
				p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
				p1.setTipoMac(est1.getMacroOperacao().getTipo());
				// ENTRA collects many bindings, one per state in which it acts: for example
				// FECHADO/001, DISPONIVEL/003, VENDA/004 and RECEBIMENTO/008.
				tecla[0].incluiParamNumerico(p1);
				tecla[0].incluiParamAlfaNumerico(p1);				
				
				CSIDebug.println("Associacao 2");
				ParamConfTecla p2 = new ParamConfTecla();
				p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
				p2.setTipoMac(est2.getMacroOperacao().getTipo());
				tecla[8].incluiParamNumerico(p2);
				tecla[8].incluiParamAlfaNumerico(p2);				
				
				CSIDebug.println("Associacao 3");
				ParamConfTecla p3 = new ParamConfTecla();
				p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
				p3.setTipoMac(est3.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p3);
				tecla[0].incluiParamAlfaNumerico(p3);
				
				CSIDebug.println("Associacao 4");
				ParamConfTecla p4 = new ParamConfTecla();
				p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p4.setTipoMac(est4.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p4);
				tecla[0].incluiParamAlfaNumerico(p4);				
				
				// This binding goes to the LIMPA key in numeric mode only. In alphanumeric mode,
				// LIMPA has no binding for VENDA/004.
				ParamConfTecla p5 = new ParamConfTecla();
				p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p5.setTipoMac(est4.getMacroOperacao().getTipo());
				tecla[4].incluiParamNumerico(p5);				
				
				CSIDebug.println("Associacao 5");
				ParamConfTecla p6 = new ParamConfTecla();
				p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
				p6.setTipoMac(est5.getMacroOperacao().getTipo());
				tecla[34].incluiParamNumerico(p6);
				tecla[34].incluiParamAlfaNumerico(p6);
				
				CSIDebug.println("Associacao 6");
				ParamConfTecla p7 = new ParamConfTecla();
				p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
				p7.setTipoMac(est6.getMacroOperacao().getTipo());
				tecla[2].incluiParamNumerico(p7);
				tecla[2].incluiParamAlfaNumerico(p7);				
				
				CSIDebug.println("Associacao 7");
				ParamConfTecla p8 = new ParamConfTecla();
				p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
				p8.setTipoMac(est7.getMacroOperacao().getTipo());
				// Payment macros also carry their plan and form, which are appended to the binding
				// after the state key and macro type.
				MacroOperacao macp = est7.getMacroOperacao();
				
				CSIDebug.println("Associacao 8");
				// plano e forma de recebimento da macro, quando definidos
				Integer p = null;
				Integer r = null;
				// The cast requires this macro's parameter to be a ParametroMacroPlanoRecMoeda,
				// and the plan and form to be ChaveInteira. Anything else throws
				// ClassCastException, which the handler does not catch.
				ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				// The order is plan first, then form. A part that is not defined is still
				// appended, as null, so the positions stay fixed.
				p8.incluiParam(p);
				p8.incluiParam(r);
				tecla[3].incluiParamNumerico(p8);
				tecla[3].incluiParamAlfaNumerico(p8);
				
				
				ParamConfTecla p9 = new ParamConfTecla();
				p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
				p9.setTipoMac(est8.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p9);
				tecla[0].incluiParamAlfaNumerico(p9);
				
				
				CSIDebug.println("Associacao 9");
				ParamConfTecla p10 = new ParamConfTecla();
				p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
				p10.setTipoMac(est9.getMacroOperacao().getTipo());
				tecla[6].incluiParamNumerico(p10);
				tecla[6].incluiParamAlfaNumerico(p10);
				System.out.println("Antes: "+ p10.getChaveEstadoMacro());
				// This reads the first numeric binding of the FX key. It relies on p10 having just
				// been added; with no binding, nextElement throws.
				System.out.println("Tecla6: " +  ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());				
				
				ParamConfTecla p11 = new ParamConfTecla();
				p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
				p11.setTipoMac(est10.getMacroOperacao().getTipo());
				tecla[7].incluiParamNumerico(p11);
				tecla[7].incluiParamAlfaNumerico(p11);
				
				CSIDebug.println("Associacao 10");
				ParamConfTecla p12 = new ParamConfTecla();
				p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
				p12.setTipoMac(est11.getMacroOperacao().getTipo());
				tecla[5].incluiParamNumerico(p12);
				tecla[5].incluiParamAlfaNumerico(p12);				
				
				CSIDebug.println("Associacao 11");
				ParamConfTecla p13 = new ParamConfTecla();
				p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
				p13.setTipoMac(est12.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p13);
				tecla[1].incluiParamAlfaNumerico(p13);				
				
				ParamConfTecla p14 = new ParamConfTecla();
				p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
				p14.setTipoMac(est13.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p14);
				tecla[1].incluiParamAlfaNumerico(p14);				
				
				
				ParamConfTecla p15 = new ParamConfTecla();
				p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
				p15.setTipoMac(est14.getMacroOperacao().getTipo());
				// This is the same plan and form extraction as for DINHEIRO, repeated for each
				// payment macro. Every copy resets p and r first, so a value from the previous
				// macro never carries over.
				macp = est14.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p15.incluiParam(p);
				p15.incluiParam(r);
				tecla[10].incluiParamNumerico(p15);
				tecla[10].incluiParamAlfaNumerico(p15);
				
				
				CSIDebug.println("Associacao 12");
				ParamConfTecla p16 = new ParamConfTecla();
				p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
				p16.setTipoMac(est15.getMacroOperacao().getTipo());
				
				macp = est15.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p16.incluiParam(p);
				p16.incluiParam(r);
				tecla[11].incluiParamNumerico(p16);
				tecla[11].incluiParamAlfaNumerico(p16);				
				
				// There is no p17: est16 is looked up but never bound, and PROMOCIONAL takes est17
				// (RECEBIMENTO/094).
				ParamConfTecla p18 = new ParamConfTecla();
				p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
				p18.setTipoMac(est17.getMacroOperacao().getTipo());
				macp = est17.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p18.incluiParam(p);
				p18.incluiParam(r);		
				tecla[13].incluiParamNumerico(p18);
				tecla[13].incluiParamAlfaNumerico(p18);				
				
				
				ParamConfTecla p19 = new ParamConfTecla();
				p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
				p19.setTipoMac(est18.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p19);
				tecla[1].incluiParamAlfaNumerico(p19);				
				
				
				ParamConfTecla p20 = new ParamConfTecla();
				// est42 (RECEBIMENTO/093) is bound out of numbering order, to the TROCA key.
				p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
				p20.setTipoMac(est42.getMacroOperacao().getTipo());
				
				macp = est42.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p20.incluiParam(p);
				p20.incluiParam(r);
				tecla[14].incluiParamNumerico(p20);
				tecla[14].incluiParamAlfaNumerico(p20);			
				
				
				ParamConfTecla p22 = new ParamConfTecla();
				// est69 (RECEBIMENTO/090) feeds the VOUCHER key. est19 and est21 are looked up but
				// bound nowhere.
				p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
				p22.setTipoMac(est69.getMacroOperacao().getTipo());
				macp = est69.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p22.incluiParam(p);
				p22.incluiParam(r);
				tecla[15].incluiParamNumerico(p22);
				tecla[15].incluiParamAlfaNumerico(p22);			
				
				
				ParamConfTecla p23 = new ParamConfTecla();
				p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
				p23.setTipoMac(est20.getMacroOperacao().getTipo());
				macp = est20.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p23.incluiParam(p);
				p23.incluiParam(r);
				tecla[16].incluiParamNumerico(p23);
				tecla[16].incluiParamAlfaNumerico(p23);			
				
				ParamConfTecla p24 = new ParamConfTecla();
				p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
				p24.setTipoMac(est22.getMacroOperacao().getTipo());
				tecla[32].incluiParamNumerico(p24);
				tecla[32].incluiParamAlfaNumerico(p24);
				
				
				ParamConfTecla p25 = new ParamConfTecla();
				p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
				p25.setTipoMac(est23.getMacroOperacao().getTipo());
				tecla[31].incluiParamNumerico(p25);
				tecla[31].incluiParamAlfaNumerico(p25);				
				
				
				
				ParamConfTecla p26 = new ParamConfTecla();
				p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
				p26.setTipoMac(est24.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p26);
				tecla[0].incluiParamAlfaNumerico(p26);
				
				
				ParamConfTecla p27 = new ParamConfTecla();
				p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
				p27.setTipoMac(est25.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p27);
				tecla[41].incluiParamAlfaNumerico(p27);				
				
				
				ParamConfTecla p28 = new ParamConfTecla();
				p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
				p28.setTipoMac(est26.getMacroOperacao().getTipo());
				tecla[30].incluiParamNumerico(p28);
				tecla[30].incluiParamAlfaNumerico(p28);				
				
				
				ParamConfTecla p29 = new ParamConfTecla();
				p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
				p29.setTipoMac(est27.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p29);
				tecla[0].incluiParamAlfaNumerico(p29);				
				
				
				ParamConfTecla p30 = new ParamConfTecla();
				p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
				p30.setTipoMac(est28.getMacroOperacao().getTipo());
				tecla[30].incluiParamNumerico(p30);
				tecla[30].incluiParamAlfaNumerico(p30);				
				
				
				ParamConfTecla p31 = new ParamConfTecla();
				p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
				p31.setTipoMac(est29.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p31);
				tecla[1].incluiParamAlfaNumerico(p31);				
				
				
				ParamConfTecla p32 = new ParamConfTecla();
				p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
				p32.setTipoMac(est30.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p32);
				tecla[1].incluiParamAlfaNumerico(p32);				
				
				
				ParamConfTecla p33 = new ParamConfTecla();
				p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
				p33.setTipoMac(est31.getMacroOperacao().getTipo());
				macp = est31.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p33.incluiParam(p);
				p33.incluiParam(r);
				tecla[36].incluiParamNumerico(p33);
				tecla[36].incluiParamAlfaNumerico(p33);			
				
				
				ParamConfTecla p34 = new ParamConfTecla();
				p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
				p34.setTipoMac(est32.getMacroOperacao().getTipo());
				macp = est32.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p34.incluiParam(p);
				p34.incluiParam(r);
				tecla[35].incluiParamNumerico(p34);
				tecla[35].incluiParamAlfaNumerico(p34);			
				
				
				ParamConfTecla p35 = new ParamConfTecla();
				p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
				p35.setTipoMac(est33.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p35);
				tecla[37].incluiParamAlfaNumerico(p35);			
				
				
				ParamConfTecla p36 = new ParamConfTecla();
				p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
				p36.setTipoMac(est34.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p36);
				tecla[37].incluiParamAlfaNumerico(p36);			
				
				
				ParamConfTecla p37 = new ParamConfTecla();
				p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
				p37.setTipoMac(est35.getMacroOperacao().getTipo());
				tecla[37].incluiParamNumerico(p37);
				tecla[37].incluiParamAlfaNumerico(p37);			
				
				
				ParamConfTecla p38 = new ParamConfTecla();
				p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
				p38.setTipoMac(est36.getMacroOperacao().getTipo());
				tecla[38].incluiParamNumerico(p38);
				tecla[38].incluiParamAlfaNumerico(p38);			
				
				ParamConfTecla p39 = new ParamConfTecla();
				p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
				p39.setTipoMac(est37.getMacroOperacao().getTipo());
				tecla[38].incluiParamNumerico(p39);
				tecla[38].incluiParamAlfaNumerico(p39);			
				
				
				ParamConfTecla p40 = new ParamConfTecla();
				p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
				p40.setTipoMac(est38.getMacroOperacao().getTipo());
				tecla[39].incluiParamNumerico(p40);
				tecla[39].incluiParamAlfaNumerico(p40);			
				
				
				ParamConfTecla p41 = new ParamConfTecla();
				p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
				p41.setTipoMac(est39.getMacroOperacao().getTipo());
				tecla[39].incluiParamNumerico(p41);
				tecla[39].incluiParamAlfaNumerico(p41);			
				
				
				ParamConfTecla p42 = new ParamConfTecla();
				p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
				p42.setTipoMac(est40.getMacroOperacao().getTipo());
				tecla[40].incluiParamNumerico(p42);
				tecla[40].incluiParamAlfaNumerico(p42);			
				
				
				ParamConfTecla p43 = new ParamConfTecla();
				p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
				p43.setTipoMac(est41.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p43);
				tecla[41].incluiParamAlfaNumerico(p43);			
				
				ParamConfTecla p44 = new ParamConfTecla();
				p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
				p44.setTipoMac(est43.getMacroOperacao().getTipo());
				tecla[54].incluiParamNumerico(p44);
				tecla[54].incluiParamAlfaNumerico(p44);				
				

				ParamConfTecla p45 = new ParamConfTecla();
				p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
				p45.setTipoMac(est44.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p45);
				tecla[0].incluiParamAlfaNumerico(p45);	

				ParamConfTecla p46 = new ParamConfTecla();
				p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
				p46.setTipoMac(est45.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p46);
				tecla[1].incluiParamAlfaNumerico(p46);	
				
				ParamConfTecla p47 = new ParamConfTecla();
				p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
				p47.setTipoMac(est46.getMacroOperacao().getTipo());
				tecla[55].incluiParamNumerico(p47);
				tecla[55].incluiParamAlfaNumerico(p47);	

				ParamConfTecla p48 = new ParamConfTecla();
				p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
				p48.setTipoMac(est47.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p48);
				tecla[0].incluiParamAlfaNumerico(p48);
				
				ParamConfTecla p49 = new ParamConfTecla();
				p49.setChaveEstadoMacro(est48.getChaveEstadoMacroOperacao());
				p49.setTipoMac(est48.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p49);
				tecla[1].incluiParamAlfaNumerico(p49);
				
				ParamConfTecla p50 = new ParamConfTecla();
				p50.setChaveEstadoMacro(est49.getChaveEstadoMacroOperacao());
				p50.setTipoMac(est49.getMacroOperacao().getTipo());
				tecla[56].incluiParamNumerico(p50);
				tecla[56].incluiParamAlfaNumerico(p50);
				
				
				//TELEVENDAS
				
				ParamConfTecla p51 = new ParamConfTecla();
				p51.setChaveEstadoMacro(est50.getChaveEstadoMacroOperacao());
				p51.setTipoMac(est50.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p51);
				tecla[0].incluiParamAlfaNumerico(p51);
				
				ParamConfTecla p52 = new ParamConfTecla();
				p52.setChaveEstadoMacro(est51.getChaveEstadoMacroOperacao());
				p52.setTipoMac(est51.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p52);
				tecla[1].incluiParamAlfaNumerico(p52);
				
				
				ParamConfTecla p53 = new ParamConfTecla();
				p53.setChaveEstadoMacro(est52.getChaveEstadoMacroOperacao());
				p53.setTipoMac(est52.getMacroOperacao().getTipo());
				macp = est52.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p53.incluiParam(p);
				p53.incluiParam(r);
				// CARTAO (index 35) ends up with three payment bindings, each carrying its own
				// plan and form: est32, est52 and est56.
				tecla[35].incluiParamNumerico(p53);
				tecla[35].incluiParamAlfaNumerico(p53);			
				
				ParamConfTecla p55 = new ParamConfTecla();
				p55.setChaveEstadoMacro(est54.getChaveEstadoMacroOperacao());
				p55.setTipoMac(est54.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p55);
				tecla[1].incluiParamAlfaNumerico(p55);
				
				ParamConfTecla p56 = new ParamConfTecla();
				p56.setChaveEstadoMacro(est55.getChaveEstadoMacroOperacao());
				p56.setTipoMac(est55.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p56);
				tecla[0].incluiParamAlfaNumerico(p56);
				
				ParamConfTecla p57 = new ParamConfTecla();
				p57.setChaveEstadoMacro(est56.getChaveEstadoMacroOperacao());
				p57.setTipoMac(est56.getMacroOperacao().getTipo());
				macp = est56.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p57.incluiParam(p);
				p57.incluiParam(r);
				tecla[35].incluiParamNumerico(p57);
				tecla[35].incluiParamAlfaNumerico(p57);			
				
				
				ParamConfTecla p58 = new ParamConfTecla();
				p58.setChaveEstadoMacro(est57.getChaveEstadoMacroOperacao());
				p58.setTipoMac(est57.getMacroOperacao().getTipo());
				
				macp = est57.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p58.incluiParam(p);
				p58.incluiParam(r);
				tecla[12].incluiParamNumerico(p58);
				tecla[12].incluiParamAlfaNumerico(p58);			
				
				
				ParamConfTecla p59 = new ParamConfTecla();
				p59.setChaveEstadoMacro(est58.getChaveEstadoMacroOperacao());
				p59.setTipoMac(est58.getMacroOperacao().getTipo());
				tecla[1].incluiParamNumerico(p59);
				tecla[1].incluiParamAlfaNumerico(p59);


				ParamConfTecla p60 = new ParamConfTecla();
				p60.setChaveEstadoMacro(est59.getChaveEstadoMacroOperacao());
				p60.setTipoMac(est59.getMacroOperacao().getTipo());
				tecla[0].incluiParamNumerico(p60);
				tecla[0].incluiParamAlfaNumerico(p60);
				
				
				ParamConfTecla p61 = new ParamConfTecla();
				p61.setChaveEstadoMacro(est60.getChaveEstadoMacroOperacao());
				p61.setTipoMac(est60.getMacroOperacao().getTipo());
				// CANCELA ITEM (index 41) collects bindings for est25, est41, est60, est61 and
				// est62.
				tecla[41].incluiParamNumerico(p61);
				tecla[41].incluiParamAlfaNumerico(p61);
				
				
				ParamConfTecla p62 = new ParamConfTecla();
				p62.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
				p62.setTipoMac(est61.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p62);
				tecla[41].incluiParamAlfaNumerico(p62);

				
				ParamConfTecla p63 = new ParamConfTecla();
				p63.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
				p63.setTipoMac(est62.getMacroOperacao().getTipo());
				tecla[41].incluiParamNumerico(p63);
				tecla[41].incluiParamAlfaNumerico(p63);
				
				
				ParamConfTecla p64 = new ParamConfTecla();
				p64.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
				p64.setTipoMac(est63.getMacroOperacao().getTipo());
				tecla[57].incluiParamNumerico(p64);
				tecla[57].incluiParamAlfaNumerico(p64);
				
				
				ParamConfTecla p65 = new ParamConfTecla();
				p65.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
				p65.setTipoMac(est64.getMacroOperacao().getTipo());
				tecla[84].incluiParamNumerico(p65);
				tecla[84].incluiParamAlfaNumerico(p65);
				
				
				ParamConfTecla p66 = new ParamConfTecla();
				p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
				p66.setTipoMac(est65.getMacroOperacao().getTipo());
				tecla[85].incluiParamNumerico(p66);
				tecla[85].incluiParamAlfaNumerico(p66);
				
				ParamConfTecla p67 = new ParamConfTecla();
				p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
				p67.setTipoMac(est66.getMacroOperacao().getTipo());
				tecla[86].incluiParamNumerico(p67);
				tecla[86].incluiParamAlfaNumerico(p67);
				
				ParamConfTecla p68 = new ParamConfTecla();
				p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
				p68.setTipoMac(est67.getMacroOperacao().getTipo());
				tecla[87].incluiParamNumerico(p68);
				tecla[87].incluiParamAlfaNumerico(p68);
				
				ParamConfTecla p69 = new ParamConfTecla();
				p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
				p69.setTipoMac(est68.getMacroOperacao().getTipo());
				tecla[88].incluiParamNumerico(p69);
				tecla[88].incluiParamAlfaNumerico(p69);
				
				ParamConfTecla p70 = new ParamConfTecla();
				p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
				p70.setTipoMac(est70.getMacroOperacao().getTipo());
				
				macp = est70.getMacroOperacao();
				
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null)
				{ 
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}	
				if(parametro.getForma() != null)
				{	
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}		
				p70.incluiParam(p);
				p70.incluiParam(r);
				tecla[33].incluiParamNumerico(p70);
				tecla[33].incluiParamAlfaNumerico(p70);

				ParamConfTecla p71 = new ParamConfTecla();
				p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
				p71.setTipoMac(est71.getMacroOperacao().getTipo());
				tecla[89].incluiParamNumerico(p71);
				tecla[89].incluiParamAlfaNumerico(p71);

				// ABERTURA DE GAVETA gets two bindings with the same macro code 117: one under
				// "FECHADO_PARCIAL" (est72) and one under "DISPONIVEL" (est73).
				ParamConfTecla p72 = new ParamConfTecla();
				p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
				p72.setTipoMac(est72.getMacroOperacao().getTipo());
				tecla[90].incluiParamNumerico(p72);
				tecla[90].incluiParamAlfaNumerico(p72);

				ParamConfTecla p73 = new ParamConfTecla();
				p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
				p73.setTipoMac(est73.getMacroOperacao().getTipo());
				tecla[90].incluiParamNumerico(p73);
				tecla[90].incluiParamAlfaNumerico(p73);
				

				System.out.println("Incluindo as teclas");
				// Keys are included only after all bindings are attached, so each key enters the
				// keyboard with its full parameter lists.
				for (int i=0; i<tecla.length;i++)
				{
					// Any exception from inclui is swallowed, so a key that the keyboard rejects
					// is dropped silently and the loop goes on to the next one.
					try{
						// a tecla 29 nao entra no teclado
						if(i!=29)
						{
							confTeclado.inclui(tecla[i]);
						}
					}catch(Exception ee){
					}
					// This check runs whether or not the inclusion of key 6 succeeded. It reads
					// the first alphanumeric binding of FX back from the keyboard.
					if(i==6)
					{
						System.out.println("Tecla 6");
						ConfTecla co = confTeclado.buscaTecla((ChaveInteira) tecla[i].getChave());
						System.out.println("Tecla6: " +  ((ParamConfTecla)co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
					}
				}
				
				// The commit runs only when every lookup and binding above has succeeded. Failures
				// in inclui do not prevent it.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();				
				
			}catch(ExcecaoP2k e){
				e.printStackTrace();
				// ExcecaoP2k is turned into an Error, which callers are not forced to catch. No
				// keyboard is returned in that case.
				throw new Error("Erro na inicialização do fluxo de estados");
			}

			System.out.println("Instalei teclas com sucesso !!!");
			
		return confTeclado;
	}

	/**
	 * Monta o teclado ABNT2 do caixa financeiro com suas teclas, cria os estados
	 * do PDV e inclui as teclas no teclado.
	 */
	public final ConfTeclado getConfTecladoABNT2CaixaFinanceiro() throws ExcecaoErroCAD {
		// Builds the main keyboard as a PC keyboard with the ABNT2 layout. Every key below is
		// added to this object only after the transaction opens.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The array size fixes how many keys are built: indices 0 to 90 are all assigned before
		// the loop. A new key needs both a larger array and its own index, and the loop below must
		// keep its skip of index 29 in line.
		ConfTecla     tecla[] = new ConfTecla[91];

		System.out.println("1 ponto");

		tecla[0] = new ConfTecla(10);
		tecla[0].setRotuloNumerico	    ( "ENTRA" );
		tecla[0].setRotuloAlfaNumerico  ( "ENTRA");
		tecla[0].setFinalizadoraNumerico    ( true );
		tecla[0].setFinalizadoraAlfanumerico( true );
		tecla[0].setCodigoAlfanumerico  ( "ENTRA" );
		tecla[0].setCodigoNumerico      ( "ENTRA" );

		System.out.println("1.1 ponto");

		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico	    ( "VOLTA" );
		tecla[1].setRotuloAlfaNumerico  ( "VOLTA");
		tecla[1].setFinalizadoraNumerico    ( true );
		tecla[1].setFinalizadoraAlfanumerico( true );
		tecla[1].setCodigoAlfanumerico  ( "VOLTA" );
		tecla[1].setCodigoNumerico      ( "VOLTA" );

		System.out.println("1.2 ponto");

		tecla[2] = new ConfTecla(38);
		tecla[2].setRotuloNumerico	    ( "TOTAL" );
		tecla[2].setRotuloAlfaNumerico  ( "TOTAL");
		tecla[2].setFinalizadoraNumerico    ( true );
		tecla[2].setFinalizadoraAlfanumerico( true );
		tecla[2].setCodigoAlfanumerico  ( "TOTAL" );
		tecla[2].setCodigoNumerico      ( "TOTAL" );

		tecla[3] = new ConfTecla(112);
		tecla[3].setRotuloNumerico	    ( "DINHEIRO" );
		tecla[3].setRotuloAlfaNumerico  ( "DINHEIRO");
		tecla[3].setFinalizadoraNumerico    ( true );
		tecla[3].setFinalizadoraAlfanumerico( true );
		tecla[3].setCodigoAlfanumerico  ( "DINHEIRO" );
		tecla[3].setCodigoNumerico      ( "DINHEIRO" );

		System.out.println("1.3 ponto");

		tecla[4] = new ConfTecla(37);
		tecla[4].setRotuloNumerico	    ( "LIMPA" );
		tecla[4].setRotuloAlfaNumerico  ( "LIMPA");
		tecla[4].setFinalizadoraNumerico    ( false );
		tecla[4].setFinalizadoraAlfanumerico( false );
		tecla[4].setCodigoAlfanumerico  ( "LIMPA" );
		tecla[4].setCodigoNumerico      ( "LIMPA" );

		tecla[5] = new ConfTecla(39);
		tecla[5].setRotuloNumerico	    ( "X" );
		tecla[5].setRotuloAlfaNumerico  ( "X");
		tecla[5].setFinalizadoraNumerico    ( true );
		tecla[5].setFinalizadoraAlfanumerico( true );
		tecla[5].setCodigoAlfanumerico  ( "X" );
		tecla[5].setCodigoNumerico      ( "X" );

		tecla[6] = new ConfTecla(344);
		tecla[6].setRotuloNumerico	    ( "FX" );
		tecla[6].setRotuloAlfaNumerico  ( "FX");
		tecla[6].setFinalizadoraNumerico    ( true );
		tecla[6].setFinalizadoraAlfanumerico( true );
		tecla[6].setCodigoAlfanumerico  ( "FX" );
		tecla[6].setCodigoNumerico      ( "FX" );

		tecla[7] = new ConfTecla(346);
		tecla[7].setRotuloNumerico	    ( "FZ" );
		tecla[7].setRotuloAlfaNumerico  ( "FZ");
		tecla[7].setFinalizadoraNumerico    ( true );
		tecla[7].setFinalizadoraAlfanumerico( true );
		tecla[7].setCodigoAlfanumerico  ( "FZ" );
		tecla[7].setCodigoNumerico      ( "FZ" );
		System.out.println("1.2 ponto");


		// The label shown is shortened to "REAB", while the command code is the full "REABERTURA".
		// Labels and codes are independent, so a label change does not alter the command.
		tecla[8] = new ConfTecla(321);
		tecla[8].setRotuloNumerico	    ( "REAB" );
		tecla[8].setRotuloAlfaNumerico  ( "REAB");
		tecla[8].setFinalizadoraNumerico    ( true );
		tecla[8].setFinalizadoraAlfanumerico( true );
		tecla[8].setCodigoAlfanumerico  ( "REABERTURA" );
		tecla[8].setCodigoNumerico      ( "REABERTURA" );

		// The label keeps the accented "FUNÇÃO", but the command code is the unaccented "FUNCAO".
		// Code that matches on the command must use the unaccented form.
		tecla[9] = new ConfTecla(326);
		tecla[9].setRotuloNumerico	    ( "FUNÇÃO" );
		tecla[9].setRotuloAlfaNumerico  ( "FUNÇÃO");
		tecla[9].setFinalizadoraNumerico    ( true );
		tecla[9].setFinalizadoraAlfanumerico( true );
		tecla[9].setCodigoAlfanumerico  ( "FUNCAO" );
		tecla[9].setCodigoNumerico      ( "FUNCAO" );

		tecla[10] = new ConfTecla(113);
		tecla[10].setRotuloNumerico	    ( "CHEQUE" );
		tecla[10].setRotuloAlfaNumerico  ( "CHEQUE");
		tecla[10].setFinalizadoraNumerico    ( true );
		tecla[10].setFinalizadoraAlfanumerico( true );
		tecla[10].setCodigoAlfanumerico  ( "CHEQUE" );
		tecla[10].setCodigoNumerico      ( "CHEQUE" );

		tecla[11] = new ConfTecla(114);
		tecla[11].setRotuloNumerico	    ( "CH-PRE" );
		tecla[11].setRotuloAlfaNumerico  ( "CH-PRE");
		tecla[11].setFinalizadoraNumerico    ( true );
		tecla[11].setFinalizadoraAlfanumerico( true );
		tecla[11].setCodigoAlfanumerico  ( "CHEQUEPRE" );
		tecla[11].setCodigoNumerico      ( "CHEQUEPRE" );


		tecla[12] = new ConfTecla(117);
		tecla[12].setRotuloNumerico	    ( "CARTAO OFF-LINE" );
		tecla[12].setRotuloAlfaNumerico  ( "CARTAO OFF-LINE");
		tecla[12].setFinalizadoraNumerico    ( true );
		tecla[12].setFinalizadoraAlfanumerico( true );
		tecla[12].setCodigoAlfanumerico  ( "CARTAO_OFF" );
		tecla[12].setCodigoNumerico      ( "CARTAO_OFF" );

		tecla[13] = new ConfTecla(118);
		tecla[13].setRotuloNumerico	    ( "PROMOCIONAL" );
		tecla[13].setRotuloAlfaNumerico  ( "PROMOCIONAL");
		tecla[13].setFinalizadoraNumerico    ( true );
		tecla[13].setFinalizadoraAlfanumerico( true );
		tecla[13].setCodigoAlfanumerico  ( "PROMOCIONAL" );
		tecla[13].setCodigoNumerico      ( "PROMOCIONAL" );


		tecla[14] = new ConfTecla(119);
		tecla[14].setRotuloNumerico	    ( "TROCA" );
		tecla[14].setRotuloAlfaNumerico  ( "TROCA");
		tecla[14].setFinalizadoraNumerico    ( true );
		tecla[14].setFinalizadoraAlfanumerico( true );
		tecla[14].setCodigoAlfanumerico  ( "TROCA" );
		tecla[14].setCodigoNumerico      ( "TROCA" );

		tecla[15] = new ConfTecla(123);
		tecla[15].setRotuloNumerico	    ( "VOUCHER" );
		tecla[15].setRotuloAlfaNumerico  ( "VOUCHER");
		tecla[15].setFinalizadoraNumerico    ( true );
		tecla[15].setFinalizadoraAlfanumerico( true );
		tecla[15].setCodigoAlfanumerico  ( "VOUCHER" );
		tecla[15].setCodigoNumerico      ( "VOUCHER" );

		tecla[16] = new ConfTecla(122);
		tecla[16].setRotuloNumerico	    ( "BOLETO" );
		tecla[16].setRotuloAlfaNumerico  ( "BOLETO");
		tecla[16].setFinalizadoraNumerico    ( true );
		tecla[16].setFinalizadoraAlfanumerico( true );
		tecla[16].setCodigoAlfanumerico  ( "BOLETO" );
		tecla[16].setCodigoNumerico      ( "BOLETO" );



		// Digit keys set finalizadora to false in both modes, so they do not end input. The
		// command and function keys set it to true, with LIMPA (tecla[4]) and BS as non-finalizing
		// exceptions.
		tecla[17] = new ConfTecla(104);
		tecla[17].setRotuloNumerico	    ( "8" );
		tecla[17].setRotuloAlfaNumerico  ( "8");
		tecla[17].setFinalizadoraNumerico    ( false );
		tecla[17].setCodigoAlfanumerico  ( "8" );
		tecla[17].setFinalizadoraAlfanumerico( false );
		tecla[17].setCodigoNumerico      ( "8" );

		tecla[18] = new ConfTecla(98);
		tecla[18].setRotuloNumerico	    ( "2" );
		tecla[18].setRotuloAlfaNumerico  ( "2");
		tecla[18].setFinalizadoraNumerico    ( false );
		tecla[18].setCodigoAlfanumerico  ( "2" );
		tecla[18].setFinalizadoraAlfanumerico( false );
		tecla[18].setCodigoNumerico      ( "2" );

		tecla[19] = new ConfTecla(101);
		tecla[19].setRotuloNumerico	    ( "5" );
		tecla[19].setRotuloAlfaNumerico  ( "5");
		tecla[19].setFinalizadoraNumerico    ( false );
		tecla[19].setCodigoAlfanumerico  ( "5" );
		tecla[19].setFinalizadoraAlfanumerico( false );
		tecla[19].setCodigoNumerico      ( "5" );

		tecla[20] = new ConfTecla(105);
		tecla[20].setRotuloNumerico	    ( "9" );
		tecla[20].setRotuloAlfaNumerico  ( "9");
		tecla[20].setFinalizadoraNumerico    ( false );
		tecla[20].setCodigoAlfanumerico  ( "9" );
		tecla[20].setFinalizadoraAlfanumerico( false );
		tecla[20].setCodigoNumerico      ( "9" );

		tecla[21] = new ConfTecla(99);
		tecla[21].setRotuloNumerico	    ( "3" );
		tecla[21].setRotuloAlfaNumerico  ( "3");
		tecla[21].setFinalizadoraNumerico    ( false );
		tecla[21].setCodigoAlfanumerico  ( "3" );
		tecla[21].setFinalizadoraAlfanumerico( false );
		tecla[21].setCodigoNumerico      ( "3" );

		tecla[22] = new ConfTecla(102);
		tecla[22].setRotuloNumerico	    ( "6" );
		tecla[22].setRotuloAlfaNumerico  ( "6");
		tecla[22].setFinalizadoraNumerico    ( false );
		tecla[22].setCodigoAlfanumerico  ( "6" );
		tecla[22].setFinalizadoraAlfanumerico( false );
		tecla[22].setCodigoNumerico      ( "6" );

		tecla[23] = new ConfTecla(103);
		tecla[23].setRotuloNumerico	    ( "7" );
		tecla[23].setRotuloAlfaNumerico  ( "7");
		tecla[23].setFinalizadoraNumerico    ( false );
		tecla[23].setCodigoAlfanumerico  ( "7" );
		tecla[23].setFinalizadoraAlfanumerico( false );
		tecla[23].setCodigoNumerico      ( "7" );

		tecla[24] = new ConfTecla(96);
		tecla[24].setRotuloNumerico	    ( "0" );
		tecla[24].setRotuloAlfaNumerico  ( "0");
		tecla[24].setFinalizadoraNumerico    ( false );
		tecla[24].setCodigoAlfanumerico  ( "0" );
		tecla[24].setFinalizadoraAlfanumerico( false );
		tecla[24].setCodigoNumerico      ( "0" );

		tecla[25] = new ConfTecla(97);
		tecla[25].setRotuloNumerico	    ( "1" );
		tecla[25].setRotuloAlfaNumerico  ( "1");
		tecla[25].setFinalizadoraNumerico    ( false );
		tecla[25].setCodigoAlfanumerico  ( "1" );
		tecla[25].setFinalizadoraAlfanumerico( false );
		tecla[25].setCodigoNumerico      ( "1" );

		tecla[26] = new ConfTecla(100);
		tecla[26].setRotuloNumerico	    ( "4" );
		tecla[26].setRotuloAlfaNumerico  ( "4");
		tecla[26].setFinalizadoraNumerico    ( false );
		tecla[26].setCodigoAlfanumerico  ( "4" );
		tecla[26].setFinalizadoraAlfanumerico( false );
		tecla[26].setCodigoNumerico      ( "4" );

		// The numeric command code is "," but the alphanumeric one is "SDECIMAL". This is the only
		// key whose two command codes differ.
		tecla[27] = new ConfTecla(44);
		tecla[27].setRotuloNumerico	    ( "," );
		tecla[27].setRotuloAlfaNumerico  ( ",");
		tecla[27].setFinalizadoraNumerico    ( false );
		tecla[27].setCodigoAlfanumerico  ( "SDECIMAL" );
		tecla[27].setFinalizadoraAlfanumerico( false );
		tecla[27].setCodigoNumerico      ( "," );

		tecla[28] = new ConfTecla(8);
		tecla[28].setRotuloNumerico	    ( "BS" );
		tecla[28].setRotuloAlfaNumerico  ( "BS");
		tecla[28].setFinalizadoraNumerico    ( false );
		tecla[28].setCodigoAlfanumerico  ( "BS" );
		tecla[28].setFinalizadoraAlfanumerico( false );
		tecla[28].setCodigoNumerico      ( "BS" );
		//Criada sem rotulos; nao e incluida no teclado (ver o laco abaixo)
		tecla[29] = new ConfTecla(76);

		tecla[30] = new ConfTecla(323);
		tecla[30].setRotuloNumerico	    ( "CONS ITEM" );
		tecla[30].setRotuloAlfaNumerico  ( "CONS ITEM");
		tecla[30].setFinalizadoraNumerico    ( true);
		tecla[30].setCodigoAlfanumerico  ( "CONSULTA ITEM" );
		tecla[30].setFinalizadoraAlfanumerico( true);
		tecla[30].setCodigoNumerico      ( "CONSULTA ITEM" );

		tecla[31] = new ConfTecla(40);
		tecla[31].setRotuloNumerico	    ( "REPETE" );
		tecla[31].setRotuloAlfaNumerico  ( "REPETE");
		tecla[31].setFinalizadoraNumerico    ( true);
		tecla[31].setCodigoAlfanumerico  ( "REPETE" );
		tecla[31].setFinalizadoraAlfanumerico( true);
		tecla[31].setCodigoNumerico      ( "REPETE" );

		tecla[32] = new ConfTecla(322);
		tecla[32].setRotuloNumerico	    ( "CARGA ARQ" );
		tecla[32].setRotuloAlfaNumerico  ( "CARGA ARQ");
		tecla[32].setFinalizadoraNumerico    ( true );
		tecla[32].setCodigoAlfanumerico  ( "CARREGA_ARQUIVO" );
		tecla[32].setFinalizadoraAlfanumerico( true );
		tecla[32].setCodigoNumerico      ( "CARREGA_ARQUIVO" );


		tecla[33] = new ConfTecla(120);
		tecla[33].setRotuloNumerico	    ( "ANTECIPADO" );
		tecla[33].setRotuloAlfaNumerico  ( "ANTECIPADO");
		tecla[33].setFinalizadoraNumerico    ( true);
		tecla[33].setCodigoAlfanumerico  ( "ANTECIPADO" );
		tecla[33].setFinalizadoraAlfanumerico( true);
		tecla[33].setCodigoNumerico      ( "ANTECIPADO" );

		// Key code 38 is also assigned to tecla[2] (TOTAL), with a different command code. How
		// ConfTeclado.inclui treats the second key with the same code decides which command code
		// 38 ends up with. If inclui throws, the loop below drops this key without notice.
		tecla[34] = new ConfTecla(38);
		tecla[34].setRotuloNumerico	    ( "SUB-TOTAL" );
		tecla[34].setRotuloAlfaNumerico  ( "SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico    ( true );
		tecla[34].setFinalizadoraAlfanumerico( true );
		tecla[34].setCodigoAlfanumerico  ( "SUBTOTAL" );
		tecla[34].setCodigoNumerico      ( "SUBTOTAL" );


		tecla[35] = new ConfTecla(116);
		tecla[35].setRotuloNumerico	    ( "CARTAO" );
		tecla[35].setRotuloAlfaNumerico  ( "CARTAO");
		tecla[35].setFinalizadoraNumerico    ( true );
		tecla[35].setFinalizadoraAlfanumerico( true );
		tecla[35].setCodigoAlfanumerico  ( "TEFCREDITO" );
		tecla[35].setCodigoNumerico      ( "TEFCREDITO" );

		tecla[36] = new ConfTecla(115);
		tecla[36].setRotuloNumerico	    ( "TEF" );
		tecla[36].setRotuloAlfaNumerico  ( "TEF");
		tecla[36].setFinalizadoraNumerico    ( true );
		tecla[36].setFinalizadoraAlfanumerico( true );
		tecla[36].setCodigoAlfanumerico  ( "TEFDEBITO" );
		tecla[36].setCodigoNumerico      ( "TEFDEBITO" );

		// The command code "RESGATE_PEDIDO" has the same text as the EstadoPDV name created
		// further down.
		tecla[37] = new ConfTecla(335);
		tecla[37].setRotuloNumerico	    ( "RESG PEDIDO" );
		tecla[37].setRotuloAlfaNumerico  ( "RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico    ( true );
		tecla[37].setFinalizadoraAlfanumerico( true );
		tecla[37].setCodigoAlfanumerico  ( "RESGATE_PEDIDO" );
		tecla[37].setCodigoNumerico      ( "RESGATE_PEDIDO" );

		tecla[38] = new ConfTecla(332);
		tecla[38].setRotuloNumerico	    ( "EMITE LEITURA" );
		tecla[38].setRotuloAlfaNumerico  ( "EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico    ( true );
		tecla[38].setFinalizadoraAlfanumerico( true );
		tecla[38].setCodigoAlfanumerico  ( "EMITE_LEITURA" );
		tecla[38].setCodigoNumerico      ( "EMITE_LEITURA" );

		tecla[39] = new ConfTecla(336);
		tecla[39].setRotuloNumerico	    ( "PAUSA PDV" );
		tecla[39].setRotuloAlfaNumerico  ( "PAUSA PDV");
		tecla[39].setFinalizadoraNumerico    ( true );
		tecla[39].setFinalizadoraAlfanumerico( true );
		tecla[39].setCodigoAlfanumerico  ( "PAUSA" );
		tecla[39].setCodigoNumerico      ( "PAUSA" );

		tecla[40] = new ConfTecla(324);
		tecla[40].setRotuloNumerico	    ( "VENDA DESCONTO" );
		tecla[40].setRotuloAlfaNumerico  ( "VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico    ( true );
		tecla[40].setFinalizadoraAlfanumerico( true );
		tecla[40].setCodigoAlfanumerico  ( "DESCONTO_VENDA" );
		tecla[40].setCodigoNumerico      ( "DESCONTO_VENDA" );

		tecla[41] = new ConfTecla(331);
		tecla[41].setRotuloNumerico	    ( "CANCELA ITEM" );
		tecla[41].setRotuloAlfaNumerico  ( "CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico    ( true);
		tecla[41].setFinalizadoraAlfanumerico( true);
		tecla[41].setCodigoAlfanumerico  ( "CANCELA_QUALQUER_ITEM" );
		tecla[41].setCodigoNumerico      ( "CANCELA_QUALQUER_ITEM" );

		tecla[42] = new ConfTecla(339);
		tecla[42].setRotuloNumerico	    ( "SANGRIA" );
		tecla[42].setRotuloAlfaNumerico  ( "SANGRIA");
		tecla[42].setFinalizadoraNumerico    ( true);
		tecla[42].setFinalizadoraAlfanumerico( true);
		tecla[42].setCodigoAlfanumerico  ( "SANGRIA" );
		tecla[42].setCodigoNumerico      ( "SANGRIA" );

		tecla[43] = new ConfTecla(342);
		tecla[43].setRotuloNumerico	    ( "VENDA SECAO" );
		tecla[43].setRotuloAlfaNumerico  ( "VENDA SECAO");
		tecla[43].setFinalizadoraNumerico    ( true);
		tecla[43].setFinalizadoraAlfanumerico( true);
		tecla[43].setCodigoAlfanumerico  ( "VENDA SECAO" );
		tecla[43].setCodigoNumerico      ( "VENDA SECAO" );

		// Codes 48 to 57 repeat the digit labels already given to codes 96 to 105 in tecla[17] to
		// tecla[26]. Each digit is therefore mapped from two different key codes with the same
		// label and command code.
		tecla[44] = new ConfTecla(50);
		tecla[44].setRotuloNumerico	    ( "2" );
		tecla[44].setRotuloAlfaNumerico  ( "2");
		tecla[44].setFinalizadoraNumerico    ( false );
		tecla[44].setCodigoAlfanumerico  ( "2" );
		tecla[44].setFinalizadoraAlfanumerico( false );
		tecla[44].setCodigoNumerico      ( "2" );

		tecla[45] = new ConfTecla(51);
		tecla[45].setRotuloNumerico	    ( "3" );
		tecla[45].setRotuloAlfaNumerico  ( "3");
		tecla[45].setFinalizadoraNumerico    ( false );
		tecla[45].setCodigoAlfanumerico  ( "3" );
		tecla[45].setFinalizadoraAlfanumerico( false );
		tecla[45].setCodigoNumerico      ( "3" );

		tecla[46] = new ConfTecla(52);
		tecla[46].setRotuloNumerico	    ( "4" );
		tecla[46].setRotuloAlfaNumerico  ( "4");
		tecla[46].setFinalizadoraNumerico    ( false );
		tecla[46].setCodigoAlfanumerico  ( "4" );
		tecla[46].setFinalizadoraAlfanumerico( false );
		tecla[46].setCodigoNumerico      ( "4" );

		tecla[47] = new ConfTecla(53);
		tecla[47].setRotuloNumerico	    ( "5" );
		tecla[47].setRotuloAlfaNumerico  ( "5");
		tecla[47].setFinalizadoraNumerico    ( false );
		tecla[47].setCodigoAlfanumerico  ( "5" );
		tecla[47].setFinalizadoraAlfanumerico( false );
		tecla[47].setCodigoNumerico      ( "5" );

		tecla[48] = new ConfTecla(54);
		tecla[48].setRotuloNumerico	    ( "6" );
		tecla[48].setRotuloAlfaNumerico  ( "6");
		tecla[48].setFinalizadoraNumerico    ( false );
		tecla[48].setCodigoAlfanumerico  ( "6" );
		tecla[48].setFinalizadoraAlfanumerico( false );
		tecla[48].setCodigoNumerico      ( "6" );

		tecla[49] = new ConfTecla(55);
		tecla[49].setRotuloNumerico	    ( "7" );
		tecla[49].setRotuloAlfaNumerico  ( "7");
		tecla[49].setFinalizadoraNumerico    ( false );
		tecla[49].setCodigoAlfanumerico  ( "7" );
		tecla[49].setFinalizadoraAlfanumerico( false );
		tecla[49].setCodigoNumerico      ( "7" );

		tecla[50] = new ConfTecla(56);
		tecla[50].setRotuloNumerico	    ( "8" );
		tecla[50].setRotuloAlfaNumerico  ( "8");
		tecla[50].setFinalizadoraNumerico    ( false );
		tecla[50].setCodigoAlfanumerico  ( "8" );
		tecla[50].setFinalizadoraAlfanumerico( false );
		tecla[50].setCodigoNumerico      ( "8" );

		tecla[51] = new ConfTecla(57);
		tecla[51].setRotuloNumerico	    ( "9" );
		tecla[51].setRotuloAlfaNumerico  ( "9");
		tecla[51].setFinalizadoraNumerico    ( false );
		tecla[51].setCodigoAlfanumerico  ( "9" );
		tecla[51].setFinalizadoraAlfanumerico( false );
		tecla[51].setCodigoNumerico      ( "9" );

		tecla[52] = new ConfTecla(48);
		tecla[52].setRotuloNumerico	    ( "0" );
		tecla[52].setRotuloAlfaNumerico  ( "0");
		tecla[52].setFinalizadoraNumerico    ( false );
		tecla[52].setCodigoAlfanumerico  ( "0" );
		tecla[52].setFinalizadoraAlfanumerico( false );
		tecla[52].setCodigoNumerico      ( "0" );

		tecla[53] = new ConfTecla(49);
		tecla[53].setRotuloNumerico	    ( "1" );
		tecla[53].setRotuloAlfaNumerico  ( "1");
		tecla[53].setFinalizadoraNumerico    ( false );
		tecla[53].setCodigoAlfanumerico  ( "1" );
		tecla[53].setFinalizadoraAlfanumerico( false );
		tecla[53].setCodigoNumerico      ( "1" );

		tecla[54] = new ConfTecla(327);
		tecla[54].setRotuloNumerico	    ( "PAGTO CONTA" );
		tecla[54].setRotuloAlfaNumerico  ( "PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico    ( true );
		tecla[54].setFinalizadoraAlfanumerico( true );
		tecla[54].setCodigoAlfanumerico  ( "PAGTO_CONTA" );
		tecla[54].setCodigoNumerico      ( "PAGTO_CONTA" );

		tecla[55] = new ConfTecla(334);
		tecla[55].setRotuloNumerico	    ( "PAGTO CONTA NEG" );
		tecla[55].setRotuloAlfaNumerico  ( "PAGTO CONTA NEG");
		tecla[55].setFinalizadoraNumerico    ( true );
		tecla[55].setFinalizadoraAlfanumerico( true );
		tecla[55].setCodigoAlfanumerico  ( "PAGTO_CONTA_NEGOCIADA" );
		tecla[55].setCodigoNumerico      ( "PAGTO_CONTA_NEGOCIADA" );

		tecla[56] = new ConfTecla(340);
		tecla[56].setRotuloNumerico	    ( "SEGURO PORTATEIS AVULSO" );
		tecla[56].setRotuloAlfaNumerico  ( "SEGURO PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico    ( true );
		tecla[56].setFinalizadoraAlfanumerico( true );
		tecla[56].setCodigoAlfanumerico  ( "SEGURO_PORTATEIS_AVULSO" );
		tecla[56].setCodigoNumerico      ( "SEGURO_PORTATEIS_AVULSO" );

		tecla[57] = new ConfTecla(338);
		tecla[57].setRotuloNumerico	    ( "REEMBOLSO" );
		tecla[57].setRotuloAlfaNumerico  ( "REEMBOLSO");
		tecla[57].setFinalizadoraNumerico    ( true );
		tecla[57].setFinalizadoraAlfanumerico( true );
		tecla[57].setCodigoAlfanumerico  ( "REEMBOLSO" );
		tecla[57].setCodigoNumerico      ( "REEMBOLSO" );

		//LETRAS PADRAO
		System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

		tecla[58] = new ConfTecla(65);
		tecla[58].setRotuloNumerico	    ( "A" );
		tecla[58].setRotuloAlfaNumerico  ( "A");
		tecla[58].setFinalizadoraNumerico    ( false );
		tecla[58].setCodigoAlfanumerico  ( "A" );
		tecla[58].setFinalizadoraAlfanumerico( false );
		tecla[58].setCodigoNumerico      ( "A" );

		tecla[59] = new ConfTecla(66);
		tecla[59].setRotuloNumerico	    ( "B" );
		tecla[59].setRotuloAlfaNumerico  ( "B");
		tecla[59].setFinalizadoraNumerico    ( false );
		tecla[59].setCodigoAlfanumerico  ( "B" );
		tecla[59].setFinalizadoraAlfanumerico( false );
		tecla[59].setCodigoNumerico      ( "B" );

		tecla[60] = new ConfTecla(67);
		tecla[60].setRotuloNumerico	    ( "C" );
		tecla[60].setRotuloAlfaNumerico  ( "C");
		tecla[60].setFinalizadoraNumerico    ( false );
		tecla[60].setCodigoAlfanumerico  ( "C" );
		tecla[60].setFinalizadoraAlfanumerico( false );
		tecla[60].setCodigoNumerico      ( "C" );

		tecla[61] = new ConfTecla(68);
		tecla[61].setRotuloNumerico	    ( "D" );
		tecla[61].setRotuloAlfaNumerico  ( "D");
		tecla[61].setFinalizadoraNumerico    ( false );
		tecla[61].setCodigoAlfanumerico  ( "D" );
		tecla[61].setFinalizadoraAlfanumerico( false );
		tecla[61].setCodigoNumerico      ( "D" );

		tecla[62] = new ConfTecla(69);
		tecla[62].setRotuloNumerico	    ( "E" );
		tecla[62].setRotuloAlfaNumerico  ( "E");
		tecla[62].setFinalizadoraNumerico    ( false );
		tecla[62].setCodigoAlfanumerico  ( "E" );
		tecla[62].setFinalizadoraAlfanumerico( false );
		tecla[62].setCodigoNumerico      ( "E" );

		tecla[63] = new ConfTecla(70);
		tecla[63].setRotuloNumerico	    ( "F" );
		tecla[63].setRotuloAlfaNumerico  ( "F");
		tecla[63].setFinalizadoraNumerico    ( false );
		tecla[63].setCodigoAlfanumerico  ( "F" );
		tecla[63].setFinalizadoraAlfanumerico( false );
		tecla[63].setCodigoNumerico      ( "F" );

		tecla[64] = new ConfTecla(71);
		tecla[64].setRotuloNumerico	    ( "G" );
		tecla[64].setRotuloAlfaNumerico  ( "G");
		tecla[64].setFinalizadoraNumerico    ( false );
		tecla[64].setCodigoAlfanumerico  ( "G" );
		tecla[64].setFinalizadoraAlfanumerico( false );
		tecla[64].setCodigoNumerico      ( "G" );

		tecla[65] = new ConfTecla(72);
		tecla[65].setRotuloNumerico	    ( "H" );
		tecla[65].setRotuloAlfaNumerico  ( "H");
		tecla[65].setFinalizadoraNumerico    ( false );
		tecla[65].setCodigoAlfanumerico  ( "H" );
		tecla[65].setFinalizadoraAlfanumerico( false );
		tecla[65].setCodigoNumerico      ( "H" );

		tecla[66] = new ConfTecla(73);
		tecla[66].setRotuloNumerico	    ( "I" );
		tecla[66].setRotuloAlfaNumerico  ( "I");
		tecla[66].setFinalizadoraNumerico    ( false );
		tecla[66].setCodigoAlfanumerico  ( "I" );
		tecla[66].setFinalizadoraAlfanumerico( false );
		tecla[66].setCodigoNumerico      ( "I" );

		tecla[67] = new ConfTecla(74);
		tecla[67].setRotuloNumerico	    ( "J" );
		tecla[67].setRotuloAlfaNumerico  ( "J");
		tecla[67].setFinalizadoraNumerico    ( false );
		tecla[67].setCodigoAlfanumerico  ( "J" );
		tecla[67].setFinalizadoraAlfanumerico( false );
		tecla[67].setCodigoNumerico      ( "J" );

		tecla[68] = new ConfTecla(75);
		tecla[68].setRotuloNumerico	    ( "K" );
		tecla[68].setRotuloAlfaNumerico  ( "K");
		tecla[68].setFinalizadoraNumerico    ( false );
		tecla[68].setCodigoAlfanumerico  ( "K" );
		tecla[68].setFinalizadoraAlfanumerico( false );
		tecla[68].setCodigoNumerico      ( "K" );

		// Key code 76 is also used by tecla[29]. Only this entry reaches the keyboard, because
		// index 29 is skipped in the inclusion loop.
		tecla[69] = new ConfTecla(76);
		tecla[69].setRotuloNumerico	    ( "L" );
		tecla[69].setRotuloAlfaNumerico  ( "L");
		tecla[69].setFinalizadoraNumerico    ( false );
		tecla[69].setCodigoAlfanumerico  ( "L" );
		tecla[69].setFinalizadoraAlfanumerico( false );
		tecla[69].setCodigoNumerico      ( "L" );

		tecla[70] = new ConfTecla(77);
		tecla[70].setRotuloNumerico	    ( "M" );
		tecla[70].setRotuloAlfaNumerico  ( "M");
		tecla[70].setFinalizadoraNumerico    ( false );
		tecla[70].setCodigoAlfanumerico  ( "M" );
		tecla[70].setFinalizadoraAlfanumerico( false );
		tecla[70].setCodigoNumerico      ( "M" );

		tecla[71] = new ConfTecla(78);
		tecla[71].setRotuloNumerico	    ( "N" );
		tecla[71].setRotuloAlfaNumerico  ( "N");
		tecla[71].setFinalizadoraNumerico    ( false );
		tecla[71].setCodigoAlfanumerico  ( "N" );
		tecla[71].setFinalizadoraAlfanumerico( false );
		tecla[71].setCodigoNumerico      ( "N" );

		tecla[72] = new ConfTecla(79);
		tecla[72].setRotuloNumerico	    ( "O" );
		tecla[72].setRotuloAlfaNumerico  ( "O");
		tecla[72].setFinalizadoraNumerico    ( false );
		tecla[72].setCodigoAlfanumerico  ( "O" );
		tecla[72].setFinalizadoraAlfanumerico( false );
		tecla[72].setCodigoNumerico      ( "O" );

		tecla[73] = new ConfTecla(80);
		tecla[73].setRotuloNumerico	    ( "P" );
		tecla[73].setRotuloAlfaNumerico  ( "P");
		tecla[73].setFinalizadoraNumerico    ( false );
		tecla[73].setCodigoAlfanumerico  ( "P" );
		tecla[73].setFinalizadoraAlfanumerico( false );
		tecla[73].setCodigoNumerico      ( "P" );

		tecla[74] = new ConfTecla(81);
		tecla[74].setRotuloNumerico	    ( "Q" );
		tecla[74].setRotuloAlfaNumerico  ( "Q");
		tecla[74].setFinalizadoraNumerico    ( false );
		tecla[74].setCodigoAlfanumerico  ( "Q" );
		tecla[74].setFinalizadoraAlfanumerico( false );
		tecla[74].setCodigoNumerico      ( "Q" );

		tecla[75] = new ConfTecla(82);
		tecla[75].setRotuloNumerico	    ( "R" );
		tecla[75].setRotuloAlfaNumerico  ( "R");
		tecla[75].setFinalizadoraNumerico    ( false );
		tecla[75].setCodigoAlfanumerico  ( "R" );
		tecla[75].setFinalizadoraAlfanumerico( false );
		tecla[75].setCodigoNumerico      ( "R" );

		tecla[76] = new ConfTecla(83);
		tecla[76].setRotuloNumerico	    ( "S" );
		tecla[76].setRotuloAlfaNumerico  ( "S");
		tecla[76].setFinalizadoraNumerico    ( false );
		tecla[76].setCodigoAlfanumerico  ( "S" );
		tecla[76].setFinalizadoraAlfanumerico( false );
		tecla[76].setCodigoNumerico      ( "S" );

		tecla[77] = new ConfTecla(84);
		tecla[77].setRotuloNumerico	    ( "T" );
		tecla[77].setRotuloAlfaNumerico  ( "T");
		tecla[77].setFinalizadoraNumerico    ( false );
		tecla[77].setCodigoAlfanumerico  ( "T" );
		tecla[77].setFinalizadoraAlfanumerico( false );
		tecla[77].setCodigoNumerico      ( "T" );

		tecla[78] = new ConfTecla(85);
		tecla[78].setRotuloNumerico	    ( "U" );
		tecla[78].setRotuloAlfaNumerico  ( "U");
		tecla[78].setFinalizadoraNumerico    ( false );
		tecla[78].setCodigoAlfanumerico  ( "U" );
		tecla[78].setFinalizadoraAlfanumerico( false );
		tecla[78].setCodigoNumerico      ( "U" );

		tecla[79] = new ConfTecla(86);
		tecla[79].setRotuloNumerico	    ( "V" );
		tecla[79].setRotuloAlfaNumerico  ( "V");
		tecla[79].setFinalizadoraNumerico    ( false );
		tecla[79].setCodigoAlfanumerico  ( "V" );
		tecla[79].setFinalizadoraAlfanumerico( false );
		tecla[79].setCodigoNumerico      ( "V" );

		tecla[80] = new ConfTecla(87);
		tecla[80].setRotuloNumerico	    ( "W" );
		tecla[80].setRotuloAlfaNumerico  ( "W");
		tecla[80].setFinalizadoraNumerico    ( false );
		tecla[80].setCodigoAlfanumerico  ( "W" );
		tecla[80].setFinalizadoraAlfanumerico( false );
		tecla[80].setCodigoNumerico      ( "W" );

		tecla[81] = new ConfTecla(88);
		tecla[81].setRotuloNumerico	    ( "X" );
		tecla[81].setRotuloAlfaNumerico  ( "X");
		tecla[81].setFinalizadoraNumerico    ( false );
		tecla[81].setCodigoAlfanumerico  ( "X" );
		tecla[81].setFinalizadoraAlfanumerico( false );
		tecla[81].setCodigoNumerico      ( "X" );

		tecla[82] = new ConfTecla(89);
		tecla[82].setRotuloNumerico	    ( "Y" );
		tecla[82].setRotuloAlfaNumerico  ( "Y");
		tecla[82].setFinalizadoraNumerico    ( false );
		tecla[82].setCodigoAlfanumerico  ( "Y" );
		tecla[82].setFinalizadoraAlfanumerico( false );
		tecla[82].setCodigoNumerico      ( "Y" );

		tecla[83] = new ConfTecla(90);
		tecla[83].setRotuloNumerico	    ( "Z" );
		tecla[83].setRotuloAlfaNumerico  ( "Z");
		tecla[83].setFinalizadoraNumerico    ( false );
		tecla[83].setCodigoAlfanumerico  ( "Z" );
		tecla[83].setFinalizadoraAlfanumerico( false );
		tecla[83].setCodigoNumerico      ( "Z" );
		System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

		tecla[84] = new ConfTecla(329);
		tecla[84].setRotuloNumerico	    ( "IMPRESSAO DE PAGAMENTOS" );
		tecla[84].setRotuloAlfaNumerico  ( "IMPRESSAO DE PAGAMENTOS");
		tecla[84].setFinalizadoraNumerico    ( true );
		tecla[84].setFinalizadoraAlfanumerico( true );
		tecla[84].setCodigoAlfanumerico  ( "IMPRESSAO_PAGAMENTOS" );
		tecla[84].setCodigoNumerico      ( "IMPRESSAO_PAGAMENTOS" );


		tecla[85] = new ConfTecla(305);
		tecla[85].setRotuloNumerico	    ( "Panamericano" );
		tecla[85].setRotuloAlfaNumerico  ( "Panamericano");
		tecla[85].setFinalizadoraNumerico    ( true );
		tecla[85].setFinalizadoraAlfanumerico( true );
		tecla[85].setCodigoAlfanumerico  ( "PANAMERICANO" );
		tecla[85].setCodigoNumerico      ( "PANAMERICANO" );

		tecla[86] = new ConfTecla(306);
		tecla[86].setRotuloNumerico	    ( "Continental" );
		tecla[86].setRotuloAlfaNumerico  ( "Continental");
		tecla[86].setFinalizadoraNumerico    ( true );
		tecla[86].setFinalizadoraAlfanumerico( true );
		tecla[86].setCodigoAlfanumerico  ( "CONTINENTAL" );
		tecla[86].setCodigoNumerico      ( "CONTINENTAL" );

		tecla[87] = new ConfTecla(307);
		tecla[87].setRotuloNumerico	    ( "Losango" );
		tecla[87].setRotuloAlfaNumerico  ( "Losango");
		tecla[87].setFinalizadoraNumerico    ( true );
		tecla[87].setFinalizadoraAlfanumerico( true );
		tecla[87].setCodigoAlfanumerico  ( "LOSANGO" );
		tecla[87].setCodigoNumerico      ( "LOSANGO" );


		// This is the only key built with the no-argument constructor, so it carries no explicit
		// key code.
		tecla[88] = new ConfTecla();
		tecla[88].setRotuloNumerico	    ( "Pl cartao off" );
		tecla[88].setRotuloAlfaNumerico  ( "Pl cartao off");
		tecla[88].setFinalizadoraNumerico    ( true );
		tecla[88].setFinalizadoraAlfanumerico( true );
		tecla[88].setCodigoAlfanumerico  ( "CARTOFF" );
		tecla[88].setCodigoNumerico      ( "CARTOFF" );


		tecla[89] = new ConfTecla(288);
		tecla[89].setRotuloNumerico	    ( "ABERTURA DE GAVETA" );
		tecla[89].setRotuloAlfaNumerico  ( "ABERTURA DE GAVETA");
		tecla[89].setFinalizadoraNumerico    ( true );
		tecla[89].setFinalizadoraAlfanumerico( true );
		tecla[89].setCodigoAlfanumerico  ( "ABERTURA_GAVETA" );
		tecla[89].setCodigoNumerico      ( "ABERTURA_GAVETA" );


		//cartão pre-pago
		tecla[90] = new ConfTecla(325);
		tecla[90].setRotuloNumerico	    ( "PAGAMENTO CARTAO PRE PAGO" );
		tecla[90].setRotuloAlfaNumerico  ( "PAGAMENTO CARTAO PRE PAGO");
		tecla[90].setFinalizadoraNumerico    ( true );
		tecla[90].setFinalizadoraAlfanumerico( true );
		tecla[90].setCodigoAlfanumerico  ( "TECLA_PAGTO_PRE_PAGO" );
		tecla[90].setCodigoNumerico      ( "TECLA_PAGTO_PRE_PAGO" );


		try {
			// These two lookups run before the transaction opens, and their results are discarded.
			// They must stay ahead of beginTransaction, since a failure here also surfaces as
			// ExcecaoP2k and becomes the Error below.
			this.concentrador.getCadastroEstadosMacroOperacoes();
			this.concentrador.getCadastroTecla();
			// The keyboard is filled and the states are created between beginTransaction(6) and
			// commitTransaction. Any ExcecaoP2k thrown in between skips the commit and is turned
			// into an Error below.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);


			System.out.println("3 ponto");
			// Each EstadoPDV is built with a name, a description taken from MensagensPDV by
			// message key, and a third string argument. The objects are not stored here, so any
			// registration must happen inside the EstadoPDV constructor. Several states share a
			// message key: ENOP08 is used by every RECEB_* state and RECEBIMENTO, and ENOP66 by
			// both CONSULTA states.
			new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			//Estado de pausa
			new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");

			new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ" );

			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZZZZZZ" );
			new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV204"), "ZZZZZZZZZZZZZZ" );

			new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
			new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");

			//cartão pre-pago
			new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ" );
			new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");


			System.out.println("Associando os estadosMacroOperacoes as teclas");

			CSIDebug.println("Associacao 1");


			System.out.println("Incluindo as teclas");

			// Every slot of the 91-entry array is offered to the keyboard in index order except
			// 29. An exception from inclui for one key is swallowed, so that key is silently left
			// off while the rest are still added. Because the catch is per key, a rejected key
			// never aborts the transaction.
			for (int i = 0; i < tecla.length; i++) {
				try {
					//a tecla 29 fica fora do teclado
					if (i!=29)
						confTeclado.inclui(tecla[i]);
				}
				catch (Exception ee) {
				}
			}


			// The commit is reached only when every EstadoPDV was created without ExcecaoP2k.
			// Failures from individual keys were already swallowed and cannot block it.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		}
		catch (ExcecaoP2k e) {
			// The checked ExcecaoP2k is rethrown as java.lang.Error, so callers cannot catch it as
			// an ExcecaoErroCAD. Their only signal is the generic message about the state-flow
			// initialization.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// This line is reached only when no ExcecaoP2k was raised. It does not confirm that every
		// key was accepted by inclui.
		System.out.println("Instalei teclas com sucesso !!!");
		return (confTeclado);
	}

    //*******************loja******************************************

    /**
    Cria a ConfPDV para o componente GrupoLoja

    @param codigoLoja Código da loja
    @exception  ExcecaoErroCAD o CAD retornou erro
    */
    public void criaConfiguracaoGrupoLoja(String codigoLoja) throws ExcecaoErroCAD {
		CSIDebug.println("Criei configuração para o Grupo Loja INICIO!!!", 2);

		ConfPDV confGeralPDV = criaConfPDVGrupoLoja("TECLADO IBM");

		try {
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);

			System.out.println("---> CHAVE DO GRUPO A BUSAR -> " + codigoLoja + 0);
			// The lookup key is the store code with "0" appended, e.g. "123" becomes "1230".
			// instalarGruposComponentes searches with the same key, so it must run first;
			// otherwise ExcecaoObjetoInexistente surfaces as ExcecaoErroCAD.
			GrupoComponente principal = cadastroGrupos.busca(new ChaveString(codigoLoja + 0));

			// Remove qualquer configuração anterior
			try {
				// Any error here is swallowed so a first install with no earlier configuration
				// still proceeds. A config with the same key is removed before inclusion, which
				// makes rerunning this method replace the configuration rather than fail on a
				// duplicate.
				principal.excluiConfGeralComponente(new ChaveString(confGeralPDV.getChaveString()));
			} catch (Exception ex) {
			}

			System.out.println("Vai incluiConfGeralComponente=" + confGeralPDV);
			principal.incluiConfGeralComponente(confGeralPDV);

			// The group is written back before the commit; the included configuration is only
			// persisted through this update.
			cadastroGrupos.atualiza(principal);
			getConcentrador().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADOpcaoInvalida ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoJaExistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoInexistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoErroCAD ec) {
			// ExcecaoErroCAD passes through unchanged; only the CAD-layer exceptions above are
			// wrapped.
			throw ec;
		}

		CSIDebug.println("Criei configuração para o Grupo Loja com sucesso !!!", 2);
	}

    /**
    Cria Configuração Geral de Componente para Grupo de Loja.

    @param tipoTeclado identificação do tipo do teclado
    */
    private ConfPDV criaConfPDVGrupoLoja(String tipoTeclado) {
		// Never throws. If anything fails before ConfPDV is built, null is returned. If the
		// failure comes after, a partly filled ConfPDV is returned. The caller uses the result
		// without a null check.
		CSIDebug.println("#### InstaladaorConfPDV.criaConfPDVGrupoLoja(String) ##INICIO##", 1);

		ConfPDV confPDV = null;
		Loja loja = null;
		boolean perifericosVirtuais = false;
		boolean limpaCmos = false;
		String sep = java.io.File.separator;
		;
		new ParametrosInternacionalizacao();

		try {
			// The store code is read from ConstantesLoja, not from the caller's codigoLoja, so the
			// two can differ.
			String codigoLoja = ConstantesLoja.getDescricao("codigoLoja");

			// Stays 0 when the store lookup fails, and that 0 then goes into ConfComunicacao as
			// the store port.
			int portaLoja = 0;
			Loja lojaClonada = null;
			try {

				ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
				System.out.println("InstaladorConfPDV :: Buscando Loja a parti do Codigo:" + codigoLoja);
				concentrador.getCadastroBancoLojas();
				concentrador.getCadastroLoja();
				// This transaction is separate from the component-configuration transaction the
				// caller opens, and it is committed right after the lookup.
				concentrador.getCadastroBancoLojas().beginTransaction(6);
				loja = concentrador.getCadastroLoja().busca(new ChaveString(codigoLoja));
				concentrador.getCadastroBancoLojas().commitTransaction();
				portaLoja = loja.getPortaSPLoja();

				System.out.println("Porta da Loja=" + portaLoja);
				System.out.println("Codigo da Loja=" + loja.getCodigo());

				// A clone is stored in ConfPDV, so later changes to the fetched Loja do not reach
				// the configuration.
				lojaClonada = (Loja) ObjetoClonavel.clone(loja);
			} catch (ExcecaoObjetoInexistente eoi) {
				System.out.println("**********************************************");
				System.out.println("A Loja " + codigoLoja + " não está cadastrada no banco");
				System.out.println("**********************************************");
				// A missing store is only logged; construction goes on with loja still null.
				eoi.printStackTrace();
			} catch (ExcecaoCADTransacaoEmAndamento ecd) {
			} catch (ExcecaoCADOpcaoInvalida ecd) {
			}


			ConjuntoArquivoSistema conjuntoArquivoSistema0 = new ConjuntoArquivoSistema();
			// populando parâmetros Padrão de Comunicacao
			ConfComunicacao confComunicacao0 =
				new ConfComunicacao(
					10,
					10,
					100,
					"spServer",
					portaLoja,
					"ServidorComponentesSP",
					"192.168.1.216",
					3001,
					sep,
					"p2k",
					"k2p",
					"spServer",
					21,
					conjuntoArquivoSistema0);

			confComunicacao0.setBaseArquivosBackup(sep + "p2k" + sep + "backupTLog");
			confComunicacao0.setDiretorioLocal(sep + "p2k" + sep + "bin" + sep);
			confComunicacao0.setDiretorioLote(
				File.separator
					+ "p2k"
					+ File.separator
					+ "ftp"
					+ File.separator
					+ "sp"
					+ File.separator
					+ "download"
					+ File.separator
					+ "batch");

			// These directories are given as path segments without separators, unlike the lote
			// directory above, which is built as one absolute string.
			confComunicacao0.setDiretorioConfiguracao(new String[] { "ftp", "sp", "download", "batch" });


			confComunicacao0.setDiretorioBases(new String[] { "ftp", "sp", "download", "database", "main" });

			String dirHome;
			if (getDiretorioHome() != null)
				dirHome = getDiretorioHome();
			else
				dirHome = "p2ksp";
			// This local variable shadows the field of the same name; its value comes from
			// getNomeLoja() or the store code.
			String nomeLoja;
			if (getNomeLoja() != null)
				nomeLoja = getNomeLoja();
			else
				nomeLoja = codigoLoja;
			// With a home directory "h" and store name "12" the upload path is {"h", "sp_lj12",
			// "database", "backup"}. Without one it is {"sp_lj12", "database", "backup"}. The
			// store name falls back to the store code.
			if (getDiretorioHome() != null)
				confComunicacao0.setDiretorioUpload(
					new String[] { dirHome, "sp_lj" + nomeLoja, "database", "backup" });
			else
				confComunicacao0.setDiretorioUpload(new String[] { "sp_lj" + nomeLoja, "database", "backup" });
			CSIDebug.println("InstaladorConfPDV::criaConfPDVGrupoLoja - diretorioUpload = " + confComunicacao0.getDiretorioUpload(), 2);

			confComunicacao0.setCaminhoArquivosLocais(null);
			confComunicacao0.setTempoSleepProcessoRecInformacoes(100);
			confComunicacao0.setCaminhoArquivosLocaisDisponiveis(null);

			lojaClonada = (Loja) ObjetoClonavel.clone(loja);

			CSIDebug.println("\tloja recuperada do banco", 2);

			// The default currency has rate 1.00, and the rates of the other currencies below are
			// given alongside it.
			Moeda moeda = new Moeda("Real", Moeda.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.00"));
			moeda.setDescricao("Real brasileiro");
			moeda.setNomePlural("Reais");
			moeda.setNomeFracao("Centavo");
			moeda.setNomeFracaoPlural("Centavos");

			CSIDebug.println("=============>>>>>>>>>trace 1", 2);

			VetorString codigos = new VetorString();
			// These codes must match the currencies registered here: 001 is the default, and 002,
			// 003 and 004 are added through incluiOutraMoeda.
			codigos.incluiArray(new String[] { "001", "002", "003", "004" });

			CSIDebug.println("=============>>>>>>>>>trace 1.1", 2);

			confPDV =
				new ConfPDV(
					"PDV Frente de Loja",
					"01",
					1,
					confComunicacao0,
					lojaClonada,
					getConcentrador().getCadastroEventos(),
					moeda);
			System.out.println("=============>>>>>>>>>uso fundo troco " + getUsoFundoTroco());
			try {
				// A rejected value is ignored, and ConfPDV keeps whatever it had from its
				// constructor.
				confPDV.setUsoFundoTroco(getUsoFundoTroco());
			} catch (ExcecaoStringInvalido ex) {
			};
			System.out.println("=============>>>>>>>>>valor default fundo troco " + getValorDefaultFundoTroco());
			try {
				// An invalid change-fund value is ignored in the same way.
				confPDV.setValorFundoTroco(getValorDefaultFundoTroco());
			} catch (ExcecaoValorInvalido ex) {
			};

			CSIDebug.println("=============>>>>>>>>>trace 1.4", 2);

			// Login attempts are limited to 30.
			confPDV.setQtdMaximaInteracoesLogin(30);

			confPDV.setLocalizacao("PDV Frente de Loja");

			CSIDebug.println("=============>>>>>>>>>trace 1.5", 2);

			confPDV.setMoedaPadrao(moeda);
			CSIDebug.println("=============>>>>>>>>>trace 1.6", 2);

			confPDV.setCodigosMoedas(codigos);
			CSIDebug.println("=============>>>>>>>>>trace 2", 2);
			moeda =
				new Moeda(Mensagens.getDescricao("INST049"), "002", "US$", new CSIBigDecimal("1.90"));

			CSIDebug.println("=============>>>>>>>>>trace 2.1", 2);

			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			CSIDebug.println("=============>>>>>>>>>trace 2.2", 2);

			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			CSIDebug.println("=============>>>>>>>>>trace 2.3", 2);

			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			CSIDebug.println("=============>>>>>>>>>trace 2.4", 2);

			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			CSIDebug.println("=============>>>>>>>>>trace 2.5", 2);
			confPDV.incluiOutraMoeda(moeda);
			CSIDebug.println("=============>>>>>>>>>trace 2.6", 2);

			moeda =
				new Moeda(Mensagens.getDescricao("INST054"), "003", "L$", new CSIBigDecimal("3.10"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			confPDV.incluiOutraMoeda(moeda);

			moeda =
				new Moeda(Mensagens.getDescricao("INST059"), "004", "\200", new CSIBigDecimal("2.00"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			confPDV.incluiOutraMoeda(moeda);

			confPDV.setCodigoLoja(codigoLoja);

			// The maximum item quantity per entry is 9999.
			confPDV.setQuantidadeMax(new CSIBigDecimal("9999"));
			System.out.println("=============>>>>>>>>>Qtd Max itens: " + confPDV.getQuantidadeMax());

			try {
				// "1" selects price without decimals, "2" price with decimals and "3" quantity.
				// Any other value, or a missing parameter, leaves the label data type unchanged
				// and construction continues.
				String tipoDadoEtiqueta = ParametrosGeraisPDV.getDescricao("MODALIDADE_VENDA_PRODUTO").trim();

				if (tipoDadoEtiqueta.equals("1")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para PRECO");
					confPDV.setTipoDadoEtiqueta("preco_sem_decimais");
				} else if (tipoDadoEtiqueta.equals("2")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para PRECO_DECIMAL");
					confPDV.setTipoDadoEtiqueta("preco_com_decimais");
				} else if (tipoDadoEtiqueta.equals("3")) {
					CSIDebug.println("Setou tipoDadoEtiqueta para QUANTIDADE");
					confPDV.setTipoDadoEtiqueta("quantidade");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			CSIDebug.println("Criei Configuração do PDV ", 2);
		} catch (Exception e) {
			// The store-bank rollback is attempted even when the failure happened after the commit
			// or outside any transaction; errors from it are ignored.
			try {
				getConcentrador().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception exxx) {
			}
			e.printStackTrace();
		}

		CSIDebug.println("#### InstaladaorConfPDV.criaConfPDVGrupoLoja(String) ##FIM##", 1);
		return confPDV;
	}

    /**
    Garante que o grupo principal de componentes da loja exista no cadastro.

    @param codigoLoja Código da loja
    @exception  ExcecaoErroCAD o CAD retornou erro
    */
    public void instalarGruposComponentes(String codigoLoja) throws ExcecaoErroCAD {
		CSIDebug.println("Vou instalar os novos grupos e componentes");

		try {
			CSIDebug.println("Vou pegar o cadastro...");
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			getConcentrador().getCadastroComponentes();
			CSIDebug.println("Obtive o cadastro.");
			// The configuration transaction is opened before the lookup so that a group created in
			// the catch below is included and committed in the same transaction.
			getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);
			GrupoComponente principal = null;

			try {
				principal =
					getConcentrador().getCadastroGrupoComponentes().busca(
						new ChaveString(codigoLoja + 0));
			} catch (ExcecaoObjetoInexistente eoie) {
				// The group is created with 0 as the first argument and the store code. The
				// existing group is searched by the code with "0" appended, and it is left
				// untouched when found, so repeated installs do not duplicate it.
				principal = new GrupoComponente(0, codigoLoja);
				principal.setDescricao("Loja");
				principal.setDescricaoCompleta("Componentes da Loja");
				cadastroGrupos.inclui(principal);
			}

			getConcentrador().getCadastroBancoConfComponente().commitTransaction();

		} catch (ExcecaoCADFatal ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADOpcaoInvalida ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoObjetoJaExistente ec) {
			throw new ExcecaoErroCAD(ec);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ec) {
			throw new ExcecaoErroCAD(ec);
		}

		CSIDebug.println("Instalei Grupo de Componentes com sucesso !!!");
	}

  /**
   * Builds the main keyboard configuration for the sales-assistant ABNT2 layout. Each key is a
   * ConfTecla, and each key is bound to one or more stored macro-operation states. The result is
   * returned only after the database transaction opened below has been committed. Any ExcecaoP2k
   * raised along the way is turned into an Error instead of being returned to the caller.
   */
  public final ConfTeclado getConfTecladoABNT2AssistenteVendas() throws ExcecaoErroCAD
  {
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    
	// Inclui o layout e o tipo do teclado
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");
    
	// The array size must stay equal to the highest index used plus one, which is 90 + 1 = 91. A
	// new key needs a larger array, or the assignment throws ArrayIndexOutOfBoundsException.
	ConfTecla[] tecla = new ConfTecla[91];

  System.out.println("1 ponto");
      
	// Each key gets a numeric and an alphanumeric label, finalizer flag and code. Both views are
	// filled so the key works in either input mode.
	tecla[0]=new ConfTecla(KeyEvent.VK_ENTER);
	tecla[0].setRotuloNumerico("ENTRA");
	tecla[0].setRotuloAlfaNumerico("ENTRA");
	tecla[0].setFinalizadoraNumerico(true);
	tecla[0].setFinalizadoraAlfanumerico(true);
	tecla[0].setCodigoAlfanumerico("ENTRA");
	tecla[0].setCodigoNumerico("ENTRA");


  System.out.println("1.1 ponto");
  tecla[1]=new ConfTecla(KeyEvent.VK_ESCAPE);
	tecla[1].setRotuloNumerico("VOLTA");
	tecla[1].setRotuloAlfaNumerico("VOLTA");
  tecla[1].setFinalizadoraNumerico(true);
  tecla[1].setFinalizadoraAlfanumerico(true);
  tecla[1].setCodigoAlfanumerico("VOLTA");
  tecla[1].setCodigoNumerico("VOLTA");

  System.out.println("1.2 ponto");
  tecla[2]=new ConfTecla(KeyEvent.VK_UP);
	tecla[2].setRotuloNumerico("TOTAL");
	tecla[2].setRotuloAlfaNumerico("TOTAL");
	tecla[2].setFinalizadoraNumerico(true);
  tecla[2].setFinalizadoraAlfanumerico(true);
  tecla[2].setCodigoAlfanumerico("TOTAL");
  tecla[2].setCodigoNumerico("TOTAL");

	tecla[3]=new ConfTecla(KeyEvent.VK_F1);
	tecla[3].setRotuloNumerico("DINHEIRO");
	tecla[3].setRotuloAlfaNumerico("DINHEIRO");
	tecla[3].setFinalizadoraNumerico(true);
  tecla[3].setFinalizadoraAlfanumerico(true);
  tecla[3].setCodigoAlfanumerico("DINHEIRO");
  tecla[3].setCodigoNumerico("DINHEIRO");

  System.out.println("1.3 ponto");
  // LIMPA is not a finalizer. Pressing it does not end the current input the way ENTRA or VOLTA
  // does.
  tecla[4]=new ConfTecla(KeyEvent.VK_LEFT);
	tecla[4].setRotuloNumerico("LIMPA");
	tecla[4].setRotuloAlfaNumerico("LIMPA");
	tecla[4].setFinalizadoraNumerico(false);
	tecla[4].setFinalizadoraAlfanumerico(false);
	tecla[4].setCodigoAlfanumerico("LIMPA");
	tecla[4].setCodigoNumerico("LIMPA");

	tecla[5]=new ConfTecla(KeyEvent.VK_RIGHT);
	tecla[5].setRotuloNumerico("X");
	tecla[5].setRotuloAlfaNumerico("X");
	tecla[5].setFinalizadoraNumerico(true);
	tecla[5].setFinalizadoraAlfanumerico(true);
	tecla[5].setCodigoAlfanumerico("X");
	tecla[5].setCodigoNumerico("X");

	// Raw integer key codes are passed straight to ConfTecla. They must not clash with the
	// KeyEvent constants used by other keys.
	tecla[6]=new ConfTecla(344);
	tecla[6].setRotuloNumerico("FX");
	tecla[6].setRotuloAlfaNumerico("FX");
	tecla[6].setFinalizadoraNumerico(true);
	tecla[6].setFinalizadoraAlfanumerico(true);
	tecla[6].setCodigoAlfanumerico("FX");
	tecla[6].setCodigoNumerico("FX");

	tecla[7]=new ConfTecla(346);
	tecla[7].setRotuloNumerico("FZ");
	tecla[7].setRotuloAlfaNumerico("FZ");
	tecla[7].setFinalizadoraNumerico(true);
	tecla[7].setFinalizadoraAlfanumerico(true);
	tecla[7].setCodigoAlfanumerico("FZ");
	tecla[7].setCodigoNumerico("FZ");

  System.out.println("1.2 ponto");
  tecla[8]=new ConfTecla(321);
	tecla[8].setRotuloNumerico("REAB");
	tecla[8].setRotuloAlfaNumerico("REAB");
	tecla[8].setFinalizadoraNumerico(true);
  tecla[8].setFinalizadoraAlfanumerico(true);
  // The label is shortened to REAB, but the code stays REABERTURA. The code, not the label, is
  // what identifies the function.
  tecla[8].setCodigoAlfanumerico("REABERTURA");
  tecla[8].setCodigoNumerico("REABERTURA");

	tecla[9]=new ConfTecla(326);
	// The label keeps the accented spelling for display, while the code uses the unaccented
	// FUNCAO.
	tecla[9].setRotuloNumerico("FUNÇÃO");
	tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
	tecla[9].setFinalizadoraNumerico(true);
	tecla[9].setFinalizadoraAlfanumerico(true);
	tecla[9].setCodigoAlfanumerico("FUNCAO");
	tecla[9].setCodigoNumerico("FUNCAO");

  tecla[10]=new ConfTecla(KeyEvent.VK_F2);
	tecla[10].setRotuloNumerico("CHEQUE");
	tecla[10].setRotuloAlfaNumerico("CHEQUE");
	tecla[10].setFinalizadoraNumerico(true);
  tecla[10].setFinalizadoraAlfanumerico(true);
  tecla[10].setCodigoAlfanumerico("CHEQUE");
  tecla[10].setCodigoNumerico("CHEQUE");

  tecla[11]=new ConfTecla(KeyEvent.VK_F3);
	tecla[11].setRotuloNumerico("CH-PRE");
	tecla[11].setRotuloAlfaNumerico("CH-PRE");
  tecla[11].setFinalizadoraNumerico(true);
  tecla[11].setFinalizadoraAlfanumerico(true);
  tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
  tecla[11].setCodigoNumerico("CHEQUEPRE");

  tecla[12]=new ConfTecla(KeyEvent.VK_F6);
	tecla[12].setRotuloNumerico("CARTAO OFF-LINE");
	tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE");
	tecla[12].setFinalizadoraNumerico(true);
  tecla[12].setFinalizadoraAlfanumerico(true);
  tecla[12].setCodigoAlfanumerico("CARTAO_OFF");
  tecla[12].setCodigoNumerico("CARTAO_OFF");

  tecla[13]=new ConfTecla(KeyEvent.VK_F7);
	tecla[13].setRotuloNumerico("PROMOCIONAL");
	tecla[13].setRotuloAlfaNumerico("PROMOCIONAL");
	tecla[13].setFinalizadoraNumerico(true);
  tecla[13].setFinalizadoraAlfanumerico(true);
  tecla[13].setCodigoAlfanumerico("PROMOCIONAL");
  tecla[13].setCodigoNumerico("PROMOCIONAL");

  tecla[14]=new ConfTecla(KeyEvent.VK_F8);
	tecla[14].setRotuloNumerico("TROCA");
	tecla[14].setRotuloAlfaNumerico("TROCA");
	tecla[14].setFinalizadoraNumerico(true);
  tecla[14].setFinalizadoraAlfanumerico(true);
  tecla[14].setCodigoAlfanumerico("TROCA");
  tecla[14].setCodigoNumerico("TROCA");

  tecla[15]=new ConfTecla(KeyEvent.VK_F12);
	tecla[15].setRotuloNumerico("VOUCHER");
	tecla[15].setRotuloAlfaNumerico("VOUCHER");
	tecla[15].setFinalizadoraNumerico(true);
  tecla[15].setFinalizadoraAlfanumerico(true);
  tecla[15].setCodigoAlfanumerico("VOUCHER");
  tecla[15].setCodigoNumerico("VOUCHER");

  tecla[16]=new ConfTecla(KeyEvent.VK_F11);
	tecla[16].setRotuloNumerico("BOLETO");
	tecla[16].setRotuloAlfaNumerico("BOLETO");
	tecla[16].setFinalizadoraNumerico(true);
  tecla[16].setFinalizadoraAlfanumerico(true);
  tecla[16].setCodigoAlfanumerico("BOLETO");
  tecla[16].setCodigoNumerico("BOLETO");

  tecla[17]=new ConfTecla(KeyEvent.VK_NUMPAD8);
	tecla[17].setRotuloNumerico("8");
	tecla[17].setRotuloAlfaNumerico("8");
	tecla[17].setFinalizadoraNumerico(false);
  tecla[17].setCodigoAlfanumerico("8");
  tecla[17].setFinalizadoraAlfanumerico(false);
  tecla[17].setCodigoNumerico("8");

  tecla[18]=new ConfTecla(KeyEvent.VK_NUMPAD2);
	tecla[18].setRotuloNumerico("2");
	tecla[18].setRotuloAlfaNumerico("2");
	tecla[18].setFinalizadoraNumerico(false);
  tecla[18].setCodigoAlfanumerico("2");
  tecla[18].setFinalizadoraAlfanumerico(false);
  tecla[18].setCodigoNumerico("2");

  tecla[19]=new ConfTecla(KeyEvent.VK_NUMPAD5);
	tecla[19].setRotuloNumerico("5");
	tecla[19].setRotuloAlfaNumerico("5");
	tecla[19].setFinalizadoraNumerico(false);
  tecla[19].setCodigoAlfanumerico("5");
  tecla[19].setFinalizadoraAlfanumerico(false);
  tecla[19].setCodigoNumerico("5");

  tecla[20]=new ConfTecla(KeyEvent.VK_NUMPAD9);
	tecla[20].setRotuloNumerico("9");
	tecla[20].setRotuloAlfaNumerico("9");
	tecla[20].setFinalizadoraNumerico(false);
  tecla[20].setCodigoAlfanumerico("9");
  tecla[20].setFinalizadoraAlfanumerico(false);
  tecla[20].setCodigoNumerico("9");

  tecla[21]=new ConfTecla(KeyEvent.VK_NUMPAD3);
	tecla[21].setRotuloNumerico("3");
	tecla[21].setRotuloAlfaNumerico("3");
	tecla[21].setFinalizadoraNumerico(false);
  tecla[21].setCodigoAlfanumerico("3");
  tecla[21].setFinalizadoraAlfanumerico(false);
  tecla[21].setCodigoNumerico("3");

  tecla[22]=new ConfTecla(KeyEvent.VK_NUMPAD6);
	tecla[22].setRotuloNumerico("6");
	tecla[22].setRotuloAlfaNumerico("6");
	tecla[22].setFinalizadoraNumerico(false);
  tecla[22].setCodigoAlfanumerico("6");
  tecla[22].setFinalizadoraAlfanumerico(false);
  tecla[22].setCodigoNumerico("6");

  tecla[23]=new ConfTecla(KeyEvent.VK_NUMPAD7);
	tecla[23].setRotuloNumerico("7");
	tecla[23].setRotuloAlfaNumerico("7");
	tecla[23].setFinalizadoraNumerico(false);
  tecla[23].setCodigoAlfanumerico("7");
  tecla[23].setFinalizadoraAlfanumerico(false);
  tecla[23].setCodigoNumerico("7");

  tecla[24]=new ConfTecla(KeyEvent.VK_NUMPAD0);
	tecla[24].setRotuloNumerico("0");
	tecla[24].setRotuloAlfaNumerico("0");
	tecla[24].setFinalizadoraNumerico(false);
  tecla[24].setCodigoAlfanumerico("0");
  tecla[24].setFinalizadoraAlfanumerico(false);
  tecla[24].setCodigoNumerico("0");

  tecla[25]=new ConfTecla(KeyEvent.VK_NUMPAD1);
	tecla[25].setRotuloNumerico("1");
	tecla[25].setRotuloAlfaNumerico("1");
	tecla[25].setFinalizadoraNumerico(false);
  tecla[25].setCodigoAlfanumerico("1");
  tecla[25].setFinalizadoraAlfanumerico(false);
  tecla[25].setCodigoNumerico("1");

  tecla[26]=new ConfTecla(KeyEvent.VK_NUMPAD4);
	tecla[26].setRotuloNumerico("4");
	tecla[26].setRotuloAlfaNumerico("4");
	tecla[26].setFinalizadoraNumerico(false);
  tecla[26].setCodigoAlfanumerico("4");
  tecla[26].setFinalizadoraAlfanumerico(false);
  tecla[26].setCodigoNumerico("4");

  tecla[27]=new ConfTecla(KeyEvent.VK_COMMA);
	tecla[27].setRotuloNumerico(",");
	tecla[27].setRotuloAlfaNumerico(",");
	tecla[27].setFinalizadoraNumerico(false);
  // The comma differs between the two modes. In numeric mode it sends "," and in alphanumeric mode
  // it sends SDECIMAL.
  tecla[27].setCodigoAlfanumerico("SDECIMAL");
  tecla[27].setFinalizadoraAlfanumerico(false);
  tecla[27].setCodigoNumerico(",");

  tecla[28]=new ConfTecla(KeyEvent.VK_BACK_SPACE);
	tecla[28].setRotuloNumerico("BS");
	tecla[28].setRotuloAlfaNumerico("BS");
	tecla[28].setFinalizadoraNumerico(false);
  tecla[28].setCodigoAlfanumerico("BS");
  tecla[28].setFinalizadoraAlfanumerico(false);
  tecla[28].setCodigoNumerico("BS");

	// This key has no labels, codes or parameters. The inclusion loop below skips index 29, so it
	// never reaches the keyboard. The letter L is configured again at index 69.
	tecla[29]=new ConfTecla(KeyEvent.VK_L);
	// Não cria parâmetros numerico ou alfanumerico
	
  tecla[30]=new ConfTecla(323);
	tecla[30].setRotuloNumerico("CONS ITEM");
	tecla[30].setRotuloAlfaNumerico("CONS ITEM");
	tecla[30].setFinalizadoraNumerico(true);
  tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
	tecla[30].setFinalizadoraAlfanumerico(true);
  tecla[30].setCodigoNumerico("CONSULTA ITEM");

  tecla[31]=new ConfTecla(KeyEvent.VK_DOWN);
	tecla[31].setRotuloNumerico("REPETE");
	tecla[31].setRotuloAlfaNumerico("REPETE");
	tecla[31].setFinalizadoraNumerico(true);
  tecla[31].setCodigoAlfanumerico("REPETE");
	tecla[31].setFinalizadoraAlfanumerico(true);
  tecla[31].setCodigoNumerico("REPETE");

  tecla[32]=new ConfTecla(322);
	tecla[32].setRotuloNumerico("CARGA ARQ");
	tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
	tecla[32].setFinalizadoraNumerico(true);
  tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
	tecla[32].setFinalizadoraAlfanumerico(true);
  tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

  tecla[33]=new ConfTecla(KeyEvent.VK_F9);
	tecla[33].setRotuloNumerico("ANTECIPADO");
	tecla[33].setRotuloAlfaNumerico("ANTECIPADO");
	tecla[33].setFinalizadoraNumerico(true);
  tecla[33].setCodigoAlfanumerico("ANTECIPADO");
	tecla[33].setFinalizadoraAlfanumerico(true);
  tecla[33].setCodigoNumerico("ANTECIPADO");

  // Tecla da função subtotal
  tecla[34]=new ConfTecla(KeyEvent.VK_UP);
	tecla[34].setRotuloNumerico("SUB-TOTAL");
	tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
	tecla[34].setFinalizadoraNumerico(true);
  tecla[34].setFinalizadoraAlfanumerico(true);
  tecla[34].setCodigoAlfanumerico("SUBTOTAL");
  tecla[34].setCodigoNumerico("SUBTOTAL");

  tecla[35]=new ConfTecla(KeyEvent.VK_F5);
	tecla[35].setRotuloNumerico("CARTAO");
	tecla[35].setRotuloAlfaNumerico("CARTAO");
	tecla[35].setFinalizadoraNumerico(true);
	tecla[35].setFinalizadoraAlfanumerico(true);
	tecla[35].setCodigoAlfanumerico("TEFCREDITO");
	tecla[35].setCodigoNumerico("TEFCREDITO");

  tecla[36]=new ConfTecla(KeyEvent.VK_F4);
	tecla[36].setRotuloNumerico("TEF");
	tecla[36].setRotuloAlfaNumerico("TEF");
	tecla[36].setFinalizadoraNumerico(true);
	tecla[36].setFinalizadoraAlfanumerico(true);
	tecla[36].setCodigoAlfanumerico("TEFDEBITO");
	tecla[36].setCodigoNumerico("TEFDEBITO");

  tecla[37]=new ConfTecla(335);
	tecla[37].setRotuloNumerico("RESG PEDIDO");
	tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
	tecla[37].setFinalizadoraNumerico(true);
  tecla[37].setFinalizadoraAlfanumerico(true);
  tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
  tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

  tecla[38]=new ConfTecla(332);
	tecla[38].setRotuloNumerico("EMITE LEITURA");
	tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
	tecla[38].setFinalizadoraNumerico(true);
  tecla[38].setFinalizadoraAlfanumerico(true);
  tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
  tecla[38].setCodigoNumerico("EMITE_LEITURA");

  tecla[39]=new ConfTecla(336);
	tecla[39].setRotuloNumerico("PAUSA PDV");
	tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
	tecla[39].setFinalizadoraNumerico(true);
  tecla[39].setFinalizadoraAlfanumerico(true);
  tecla[39].setCodigoAlfanumerico("PAUSA");
  tecla[39].setCodigoNumerico("PAUSA");

  tecla[40]=new ConfTecla(324);
	tecla[40].setRotuloNumerico("VENDA DESCONTO");
	tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
	tecla[40].setFinalizadoraNumerico(true);
  tecla[40].setFinalizadoraAlfanumerico(true);
  tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
  tecla[40].setCodigoNumerico("DESCONTO_VENDA");

  tecla[41]=new ConfTecla(331);
	tecla[41].setRotuloNumerico("CANCELA ITEM");
	tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
	tecla[41].setFinalizadoraNumerico(true);
  tecla[41].setFinalizadoraAlfanumerico(true);
  tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
  tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

  tecla[42]=new ConfTecla(339);
	tecla[42].setRotuloNumerico("SANGRIA");
	tecla[42].setRotuloAlfaNumerico("SANGRIA");
	tecla[42].setFinalizadoraNumerico(true);
  tecla[42].setFinalizadoraAlfanumerico(true);
  tecla[42].setCodigoAlfanumerico("SANGRIA");
  tecla[42].setCodigoNumerico("SANGRIA");

  tecla[43]=new ConfTecla(342);
	tecla[43].setRotuloNumerico("VENDA SECAO");
	tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
	tecla[43].setFinalizadoraNumerico(true);
  tecla[43].setFinalizadoraAlfanumerico(true);
  tecla[43].setCodigoAlfanumerico("VENDA SECAO");
  tecla[43].setCodigoNumerico("VENDA SECAO");

  tecla[44]=new ConfTecla(KeyEvent.VK_2);
	tecla[44].setRotuloNumerico("2");
	tecla[44].setRotuloAlfaNumerico("2");
	tecla[44].setFinalizadoraNumerico(false);
  tecla[44].setCodigoAlfanumerico("2");
  tecla[44].setFinalizadoraAlfanumerico(false);
  tecla[44].setCodigoNumerico("2");

  tecla[45]=new ConfTecla(KeyEvent.VK_3);
	tecla[45].setRotuloNumerico("3");
	tecla[45].setRotuloAlfaNumerico("3");
	tecla[45].setFinalizadoraNumerico(false);
  tecla[45].setCodigoAlfanumerico("3");
  tecla[45].setFinalizadoraAlfanumerico(false);
  tecla[45].setCodigoNumerico("3");

  tecla[46]=new ConfTecla(KeyEvent.VK_4);
	tecla[46].setRotuloNumerico("4");
	tecla[46].setRotuloAlfaNumerico("4");
	tecla[46].setFinalizadoraNumerico(false);
  tecla[46].setCodigoAlfanumerico("4");
  tecla[46].setFinalizadoraAlfanumerico(false);
  tecla[46].setCodigoNumerico("4");

  tecla[47]=new ConfTecla(KeyEvent.VK_5);
	tecla[47].setRotuloNumerico("5");
	tecla[47].setRotuloAlfaNumerico("5");
	tecla[47].setFinalizadoraNumerico(false);
  tecla[47].setCodigoAlfanumerico("5");
  tecla[47].setFinalizadoraAlfanumerico(false);
  tecla[47].setCodigoNumerico("5");

  tecla[48]=new ConfTecla(KeyEvent.VK_6);
	tecla[48].setRotuloNumerico("6");
	tecla[48].setRotuloAlfaNumerico("6");
	tecla[48].setFinalizadoraNumerico(false);
  tecla[48].setCodigoAlfanumerico("6");
  tecla[48].setFinalizadoraAlfanumerico(false);
  tecla[48].setCodigoNumerico("6");

  tecla[49]=new ConfTecla(KeyEvent.VK_7);
	tecla[49].setRotuloNumerico("7");
	tecla[49].setRotuloAlfaNumerico("7");
	tecla[49].setFinalizadoraNumerico(false);
  tecla[49].setCodigoAlfanumerico("7");
  tecla[49].setFinalizadoraAlfanumerico(false);
  tecla[49].setCodigoNumerico("7");

  tecla[50]=new ConfTecla(KeyEvent.VK_8);
	tecla[50].setRotuloNumerico("8");
	tecla[50].setRotuloAlfaNumerico("8");
	tecla[50].setFinalizadoraNumerico(false);
  tecla[50].setCodigoAlfanumerico("8");
  tecla[50].setFinalizadoraAlfanumerico(false);
  tecla[50].setCodigoNumerico("8");

  tecla[51]=new ConfTecla(KeyEvent.VK_9);
	tecla[51].setRotuloNumerico("9");
	tecla[51].setRotuloAlfaNumerico("9");
	tecla[51].setFinalizadoraNumerico(false);
  tecla[51].setCodigoAlfanumerico("9");
  tecla[51].setFinalizadoraAlfanumerico(false);
  tecla[51].setCodigoNumerico("9");

  tecla[52]=new ConfTecla(KeyEvent.VK_0);
	tecla[52].setRotuloNumerico("0");
	tecla[52].setRotuloAlfaNumerico("0");
	tecla[52].setFinalizadoraNumerico(false);
  tecla[52].setCodigoAlfanumerico("0");
  tecla[52].setFinalizadoraAlfanumerico(false);
  tecla[52].setCodigoNumerico("0");

  tecla[53]=new ConfTecla(KeyEvent.VK_1);
	tecla[53].setRotuloNumerico("1");
	tecla[53].setRotuloAlfaNumerico("1");
	tecla[53].setFinalizadoraNumerico(false);
  tecla[53].setCodigoAlfanumerico("1");
  tecla[53].setFinalizadoraAlfanumerico(false);
  tecla[53].setCodigoNumerico("1");

  tecla[54]=new ConfTecla(327);
	tecla[54].setRotuloNumerico("PAGTO CONTA");
	tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
	tecla[54].setFinalizadoraNumerico(true);
  tecla[54].setFinalizadoraAlfanumerico(true);
  tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
  tecla[54].setCodigoNumerico("PAGTO_CONTA");

  tecla[55]=new ConfTecla(334);
	tecla[55].setRotuloNumerico("PAGTO CONTA NEG");
	tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG");
	tecla[55].setFinalizadoraNumerico(true);
  tecla[55].setFinalizadoraAlfanumerico(true);
  tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA");
  tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA");

  tecla[56]=new ConfTecla(340);
	tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
	tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
	tecla[56].setFinalizadoraNumerico(true);
  tecla[56].setFinalizadoraAlfanumerico(true);
  tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
  tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");


  tecla[57]=new ConfTecla(338);
	tecla[57].setRotuloNumerico("REEMBOLSO");
	tecla[57].setRotuloAlfaNumerico("REEMBOLSO");
	tecla[57].setFinalizadoraNumerico(true);
  tecla[57].setFinalizadoraAlfanumerico(true);
  tecla[57].setCodigoAlfanumerico("REEMBOLSO");
  tecla[57].setCodigoNumerico("REEMBOLSO");

System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    //representação das teclas Alfa
  tecla[58]=new ConfTecla(KeyEvent.VK_A);
	tecla[58].setRotuloNumerico("A");
	tecla[58].setRotuloAlfaNumerico("A");
	tecla[58].setFinalizadoraNumerico(false);
  tecla[58].setCodigoAlfanumerico("A");
  tecla[58].setFinalizadoraAlfanumerico(false);
  tecla[58].setCodigoNumerico("A");

  tecla[59]=new ConfTecla(KeyEvent.VK_B);
	tecla[59].setRotuloNumerico("B");
	tecla[59].setRotuloAlfaNumerico("B");
	tecla[59].setFinalizadoraNumerico(false);
  tecla[59].setCodigoAlfanumerico("B");
  tecla[59].setFinalizadoraAlfanumerico(false);
  tecla[59].setCodigoNumerico("B");

  tecla[60]=new ConfTecla(KeyEvent.VK_C);
	tecla[60].setRotuloNumerico("C");
	tecla[60].setRotuloAlfaNumerico("C");
	tecla[60].setFinalizadoraNumerico(false);
  tecla[60].setCodigoAlfanumerico("C");
  tecla[60].setFinalizadoraAlfanumerico(false);
  tecla[60].setCodigoNumerico("C");

  tecla[61]=new ConfTecla(KeyEvent.VK_D);
	tecla[61].setRotuloNumerico("D");
	tecla[61].setRotuloAlfaNumerico("D");
	tecla[61].setFinalizadoraNumerico(false);
  tecla[61].setCodigoAlfanumerico("D");
  tecla[61].setFinalizadoraAlfanumerico(false);
  tecla[61].setCodigoNumerico("D");

  tecla[62]=new ConfTecla(KeyEvent.VK_E);
	tecla[62].setRotuloNumerico("E");
	tecla[62].setRotuloAlfaNumerico("E");
	tecla[62].setFinalizadoraNumerico(false);
  tecla[62].setCodigoAlfanumerico("E");
  tecla[62].setFinalizadoraAlfanumerico(false);
  tecla[62].setCodigoNumerico("E");

  tecla[63]=new ConfTecla(KeyEvent.VK_F);
	tecla[63].setRotuloNumerico("F");
	tecla[63].setRotuloAlfaNumerico("F");
	tecla[63].setFinalizadoraNumerico(false);
  tecla[63].setCodigoAlfanumerico("F");
  tecla[63].setFinalizadoraAlfanumerico(false);
  tecla[63].setCodigoNumerico("F");

  tecla[64]=new ConfTecla(KeyEvent.VK_G);
	tecla[64].setRotuloNumerico("G");
	tecla[64].setRotuloAlfaNumerico("G");
	tecla[64].setFinalizadoraNumerico(false);
  tecla[64].setCodigoAlfanumerico("G");
  tecla[64].setFinalizadoraAlfanumerico(false);
  tecla[64].setCodigoNumerico("G");

  tecla[65]=new ConfTecla(KeyEvent.VK_H);
	tecla[65].setRotuloNumerico("H");
	tecla[65].setRotuloAlfaNumerico("H");
	tecla[65].setFinalizadoraNumerico(false);
  tecla[65].setCodigoAlfanumerico("H");
  tecla[65].setFinalizadoraAlfanumerico(false);
  tecla[65].setCodigoNumerico("H");

  tecla[66]=new ConfTecla(KeyEvent.VK_I);
	tecla[66].setRotuloNumerico("I");
	tecla[66].setRotuloAlfaNumerico("I");
	tecla[66].setFinalizadoraNumerico(false);
  tecla[66].setCodigoAlfanumerico("I");
  tecla[66].setFinalizadoraAlfanumerico(false);
  tecla[66].setCodigoNumerico("I");

  tecla[67]=new ConfTecla(KeyEvent.VK_J);
	tecla[67].setRotuloNumerico("J");
	tecla[67].setRotuloAlfaNumerico("J");
	tecla[67].setFinalizadoraNumerico(false);
  tecla[67].setCodigoAlfanumerico("J");
  tecla[67].setFinalizadoraAlfanumerico(false);
  tecla[67].setCodigoNumerico("J");

  tecla[68]=new ConfTecla(KeyEvent.VK_K);
	tecla[68].setRotuloNumerico("K");
	tecla[68].setRotuloAlfaNumerico("K");
	tecla[68].setFinalizadoraNumerico(false);
  tecla[68].setCodigoAlfanumerico("K");
  tecla[68].setFinalizadoraAlfanumerico(false);
  tecla[68].setCodigoNumerico("K");

  tecla[69]=new ConfTecla(KeyEvent.VK_L);
	tecla[69].setRotuloNumerico("L");
	tecla[69].setRotuloAlfaNumerico("L");
	tecla[69].setFinalizadoraNumerico(false);
  tecla[69].setCodigoAlfanumerico("L");
  tecla[69].setFinalizadoraAlfanumerico(false);
  tecla[69].setCodigoNumerico("L");

  tecla[70]=new ConfTecla(KeyEvent.VK_M);
	tecla[70].setRotuloNumerico("M");
	tecla[70].setRotuloAlfaNumerico("M");
	tecla[70].setFinalizadoraNumerico(false);
  tecla[70].setCodigoAlfanumerico("M");
  tecla[70].setFinalizadoraAlfanumerico(false);
  tecla[70].setCodigoNumerico("M");

  tecla[71]=new ConfTecla(KeyEvent.VK_N);
	tecla[71].setRotuloNumerico("N");
	tecla[71].setRotuloAlfaNumerico("N");
	tecla[71].setFinalizadoraNumerico(false);
  tecla[71].setCodigoAlfanumerico("N");
  tecla[71].setFinalizadoraAlfanumerico(false);
  tecla[71].setCodigoNumerico("N");

  tecla[72]=new ConfTecla(KeyEvent.VK_O);
	tecla[72].setRotuloNumerico("O");
	tecla[72].setRotuloAlfaNumerico("O");
	tecla[72].setFinalizadoraNumerico(false);
  tecla[72].setCodigoAlfanumerico("O");
  tecla[72].setFinalizadoraAlfanumerico(false);
  tecla[72].setCodigoNumerico("O");

  tecla[73]=new ConfTecla(KeyEvent.VK_P);
	tecla[73].setRotuloNumerico("P");
	tecla[73].setRotuloAlfaNumerico("P");
	tecla[73].setFinalizadoraNumerico(false);
  tecla[73].setCodigoAlfanumerico("P");
  tecla[73].setFinalizadoraAlfanumerico(false);
  tecla[73].setCodigoNumerico("P");

  tecla[74]=new ConfTecla(KeyEvent.VK_Q);
	tecla[74].setRotuloNumerico("Q");
	tecla[74].setRotuloAlfaNumerico("Q");
	tecla[74].setFinalizadoraNumerico(false);
  tecla[74].setCodigoAlfanumerico("Q");
  tecla[74].setFinalizadoraAlfanumerico(false);
  tecla[74].setCodigoNumerico("Q");

  tecla[75]=new ConfTecla(KeyEvent.VK_R);
	tecla[75].setRotuloNumerico("R");
	tecla[75].setRotuloAlfaNumerico("R");
	tecla[75].setFinalizadoraNumerico(false);
  tecla[75].setCodigoAlfanumerico("R");
  tecla[75].setFinalizadoraAlfanumerico(false);
  tecla[75].setCodigoNumerico("R");

  tecla[76]=new ConfTecla(KeyEvent.VK_S);
	tecla[76].setRotuloNumerico("S");
	tecla[76].setRotuloAlfaNumerico("S");
	tecla[76].setFinalizadoraNumerico(false);
  tecla[76].setCodigoAlfanumerico("S");
  tecla[76].setFinalizadoraAlfanumerico(false);
  tecla[76].setCodigoNumerico("S");

  tecla[77]=new ConfTecla(KeyEvent.VK_T);
	tecla[77].setRotuloNumerico("T");
	tecla[77].setRotuloAlfaNumerico("T");
	tecla[77].setFinalizadoraNumerico(false);
  tecla[77].setCodigoAlfanumerico("T");
  tecla[77].setFinalizadoraAlfanumerico(false);
  tecla[77].setCodigoNumerico("T");

  tecla[78]=new ConfTecla(KeyEvent.VK_U);
	tecla[78].setRotuloNumerico("U");
	tecla[78].setRotuloAlfaNumerico("U");
	tecla[78].setFinalizadoraNumerico(false);
  tecla[78].setCodigoAlfanumerico("U");
  tecla[78].setFinalizadoraAlfanumerico(false);
  tecla[78].setCodigoNumerico("U");

  tecla[79]=new ConfTecla(KeyEvent.VK_V);
	tecla[79].setRotuloNumerico("V");
	tecla[79].setRotuloAlfaNumerico("V");
	tecla[79].setFinalizadoraNumerico(false);
  tecla[79].setCodigoAlfanumerico("V");
  tecla[79].setFinalizadoraAlfanumerico(false);
  tecla[79].setCodigoNumerico("V");

  tecla[80]=new ConfTecla(KeyEvent.VK_W);
	tecla[80].setRotuloNumerico("W");
	tecla[80].setRotuloAlfaNumerico("W");
	tecla[80].setFinalizadoraNumerico(false);
  tecla[80].setCodigoAlfanumerico("W");
  tecla[80].setFinalizadoraAlfanumerico(false);
  tecla[80].setCodigoNumerico("W");

  tecla[81]=new ConfTecla(KeyEvent.VK_X);
	tecla[81].setRotuloNumerico("X");
	tecla[81].setRotuloAlfaNumerico("X");
	tecla[81].setFinalizadoraNumerico(false);
  tecla[81].setCodigoAlfanumerico("X");
  tecla[81].setFinalizadoraAlfanumerico(false);
  tecla[81].setCodigoNumerico("X");

  tecla[82]=new ConfTecla(KeyEvent.VK_Y);
	tecla[82].setRotuloNumerico("Y");
	tecla[82].setRotuloAlfaNumerico("Y");
	tecla[82].setFinalizadoraNumerico(false);
  tecla[82].setCodigoAlfanumerico("Y");
  tecla[82].setFinalizadoraAlfanumerico(false);
  tecla[82].setCodigoNumerico("Y");

  tecla[83]=new ConfTecla(KeyEvent.VK_Z);
	tecla[83].setRotuloNumerico("Z");
	tecla[83].setRotuloAlfaNumerico("Z");
	tecla[83].setFinalizadoraNumerico(false);
  tecla[83].setCodigoAlfanumerico("Z");
  tecla[83].setFinalizadoraAlfanumerico(false);
  tecla[83].setCodigoNumerico("Z");

System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

  tecla[84]=new ConfTecla(329);
	tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
	tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");
	tecla[84].setFinalizadoraNumerico(true);
  tecla[84].setFinalizadoraAlfanumerico(true);
  tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
  tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");

  tecla[85]=new ConfTecla(305);
	tecla[85].setRotuloNumerico("Panamericano");
	tecla[85].setRotuloAlfaNumerico("Panamericano");
	tecla[85].setFinalizadoraNumerico(true);
  tecla[85].setFinalizadoraAlfanumerico(true);
  tecla[85].setCodigoAlfanumerico("PANAMERICANO");
  tecla[85].setCodigoNumerico("PANAMERICANO");

  tecla[86]=new ConfTecla(306);
	tecla[86].setRotuloNumerico("Continental");
	tecla[86].setRotuloAlfaNumerico("Continental");
	tecla[86].setFinalizadoraNumerico(true);
  tecla[86].setFinalizadoraAlfanumerico(true);
  tecla[86].setCodigoAlfanumerico("CONTINENTAL");
  tecla[86].setCodigoNumerico("CONTINENTAL");

  tecla[87]=new ConfTecla(307);
	tecla[87].setRotuloNumerico("Losango");
	tecla[87].setRotuloAlfaNumerico("Losango");
	tecla[87].setFinalizadoraNumerico(true);
  tecla[87].setFinalizadoraAlfanumerico(true);
  tecla[87].setCodigoAlfanumerico("CONTINENTAL");
  tecla[87].setCodigoNumerico("CONTINENTAL");

  // This is the only key built with the no-argument constructor, so it has no key code passed in.
  // No state parameters are attached to it below.
  tecla[88]=new ConfTecla();
	tecla[88].setRotuloNumerico("Pl cartao off");
	tecla[88].setRotuloAlfaNumerico("Pl cartao off");
	tecla[88].setFinalizadoraNumerico(true);
  tecla[88].setFinalizadoraAlfanumerico(true);
  tecla[88].setCodigoAlfanumerico("CARTOFF");
  tecla[88].setCodigoNumerico("CARTOFF");

  tecla[89]=new ConfTecla(341);
  tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA");
	tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA");
	tecla[89].setFinalizadoraNumerico(true);
  tecla[89].setFinalizadoraAlfanumerico(true);
  tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA");
  tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA");

  tecla[90]=new ConfTecla(288);
  tecla[90].setRotuloNumerico("ABERTURA DE GAVETA");
	tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
	tecla[90].setFinalizadoraNumerico(true);
  tecla[90].setFinalizadoraAlfanumerico(true);
  tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA");
  tecla[90].setCodigoNumerico("ABERTURA_GAVETA");
  

	// The lookups and associations run inside the transaction opened here. The commit happens only
	// after every key has been processed.
	try
	{
		// This repository serves every busca below.
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes=concentrador.getCadastroEstadosMacroOperacoes();
    concentrador.getCadastroTecla();
		
		// The transaction is opened before any lookup. An ExcecaoP2k therefore leaves the method
		// through the catch without reaching commitTransaction.
		getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

System.out.println("3 ponto");

  // The variable is named fechado and holds state FECHADO. The variable named aberto actually
  // holds FECHADO_PARCIAL.
  EstadoPDV fechado = new EstadoPDV ("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
  EstadoPDV aberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
  EstadoPDV disponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
	EstadoPDV pausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
  // Only some states carry the third constructor argument, which is a string of Z characters. The
  // others pass an empty string.
  EstadoPDV venda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
  EstadoPDV subtotal =new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
  EstadoPDV recebimento =new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
  // CONSULTA_DISPONIVEL and CONSULTA_VENDA share the same description message but are separate
  // states.
  EstadoPDV consultadedisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
  EstadoPDV consultadavenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
	EstadoPDV resgate = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
	EstadoPDV cancelaitem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
	EstadoPDV pagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZ");
	EstadoPDV pagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("PDV203"),"ZZZZZZZZZZZZZZ");
	
  EstadoPDV televenda =new EstadoPDV("TELEVENDA",MensagensPDV.getDescricao("PDV204"),"ZZZZZZZZZZZZZZ");

  EstadoPDV receberPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
  EstadoPDV receberPagamentoContaNegociada = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("ENOP08"),"");

	EstadoMacroOperacao est1, 
						est2, 
						est3, 
						est4, 
						est5, 
						est6, 
						est7, 
						est8, 
						est9, 
						est10, 
						est11, 
						est12, 
						est13, 
						est14, 
						est15, 
						est16, 
						est17, 
						est18, 
						est19, 
						est20, 
						est21,
						est22,
						est23,
						est24,
						est26,
						est27,
						est28,
						est29,
						est30,
						est31,
						est32,
						est33,
						est34,
						est38,
						est39,
						est40,
						est41,
						est42,
						est62,
						est65,
						est66,
						est67,
						est68,
						est69,
						est70,
						est71,
						est72,
						est73;

		ParamConfTecla p1, 
						p2, 
						p4, 
						p5, 
						p6, 
						p7, 
						p8, 
						p9, 
						p10, 
						p11, 
						p12, 
						p13, 
						p14, 
						p15, 
						p16, 
						p17, 
						p18, 
						p19, 
						p20, 
						p22,
						p23,
						p24,
						p25,
						p26,
						p28,
						p29,
						p30,
						p31,
						p32,
						p33,
						p34,
						p35,
						p36,
						p40,
						p41,
						p42,
						p43,
						p66,
						p67,
						p68,
						p69,
						p70,
						p71,
						p72,
						p73;
  		System.out.println("Recuperando os estadosMacroOperacoes da base");
		// Each lookup key pairs a PDV state with a three-character code. The same code can appear
		// under different states and still name different entries: 034 is used under disponivel
		// and venda, and 117 under aberto and disponivel.
		est1=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(fechado,"001"));
		System.out.println("Recuperei est1");
		est2=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"002"));
		System.out.println("Recuperei est2");
	  	est3=
	  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"110"));
		System.out.println("Recuperei est3");
		est4=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"111"));
		System.out.println("Recuperei est4");
		est5=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"045"));
		System.out.println("Recuperei est5");
		est6=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(subtotal,"006"));
		System.out.println("Recuperei est6");
		est7=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"007"));
		System.out.println("Recuperei est7");
		est8=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"008"));
		System.out.println("Recuperei est8");
		est9=
	  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"009"));
		// est9 is dereferenced right away here, so a missing entry for disponivel/009 fails at
		// this point rather than during association.
		System.out.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
		est10=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"010"));
		System.out.println("Recuperei est10");
		est11=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"011"));
		System.out.println("Recuperei est11");
		est12=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"012"));
		System.out.println("Recuperei est12");
		est13=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(subtotal,"013"));
		System.out.println("Recuperei est13");
		est14=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"014"));
		System.out.println("Recuperei est14");
		est15=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"015"));
		System.out.println("Recuperei est15");
		est16=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"089"));
  	System.out.println("Recuperei est16");

		est17=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"094"));
  	System.out.println("Recuperei est17");
		est18=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"018"));
  	System.out.println("Recuperei est18");
		est19=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"088"));
		System.out.println("Recuperei est19");
		est20=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"091"));
		System.out.println("Recuperei est20");
		est21=
			(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"019"));
  	System.out.println("Recuperei est21");
  	est22=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"030"));
  	System.out.println("Recuperei est22");
  	est23=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"115"));
		System.out.println("Recuperei est23");
  	est24=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadedisponivel,"032"));
  	System.out.println("Recuperei est24");
  	est26=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"034"));
    System.out.println("Recuperei est26");
  	est27=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadavenda,"037"));
    System.out.println("Recuperei est27");
  	est28=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"034"));
    System.out.println("Recuperei est28");
  	est29=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadedisponivel,"035"));
    System.out.println("Recuperei est29");
  	est30=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(consultadavenda,"036"));
    System.out.println("Recuperei est30");
  	est31=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"039"));
    System.out.println("Recuperei est31");
  	est32=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"040"));
    System.out.println("Recuperei est32");
  	est33=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"043"));
    System.out.println("Recuperei est33");
  	est34=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"038"));
   	CSIDebug.println("Recuperei est34");
  	est38=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"056"));
		CSIDebug.println("Recuperei est38");
  	est39=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(pausa,"057"));
		CSIDebug.println("Recuperei est39");
  	est40=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"113"));
		CSIDebug.println("Recuperei est40");
  	est41=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(venda,"050"));
		CSIDebug.println("Recuperei est41");
		est42=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"093"));
	  System.out.println("Recuperei est42");
  	est62=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"112"));
		System.out.println("Recuperei est62");
  	est65=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"104"));
		System.out.println("Recuperei est65");
  	est66=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"105"));
		System.out.println("Recuperei est66");
  	est67=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"106"));
		System.out.println("Recuperei est67");
  	est68=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"107"));
		System.out.println("Recuperei est68");
  	est69=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"090"));
		System.out.println("Recuperei est69");
  	est70=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(recebimento,"092"));
		System.out.println("Recuperei est70");
  	est71=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"114"));
		System.out.println("Recuperei est71");
  	est72=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(aberto,"117"));
		System.out.println("Recuperei est72");
  	est73=
  		(EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(disponivel,"117"));
		System.out.println("Recuperei est73");

		System.out.println("Associando os estadosMacroOperacoes as teclas");
		//Associa o estadoMacro_1 com a tecla 0 (enter) : quem executa esta macro é o fechado
		CSIDebug.println("Associacao 1");
		// Every association follows the same pattern. A new ParamConfTecla takes the state-macro
		// key and the macro type from one looked-up state, and is then added to the numeric list,
		// the alphanumeric list or both on one key.
		p1 = new ParamConfTecla();p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());p1.setTipoMac(est1.getMacroOperacao().getTipo());
		// The ENTRA key collects several parameters, one per state: est1, est4, est8, est24 and
		// est27. Which one applies depends on the current PDV state.
		tecla[0].incluiParamNumerico(p1);tecla[0].incluiParamAlfaNumerico(p1);
		
		//Associa o estadoMacro_2 com a tecla 8 (REAB)
		CSIDebug.println("Associacao 2");
		p2 = new ParamConfTecla();p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());p2.setTipoMac(est2.getMacroOperacao().getTipo());
		tecla[8].incluiParamNumerico(p2);tecla[8].incluiParamAlfaNumerico(p2);
	
		// No parameter is built for est3, although it was looked up above.
		CSIDebug.println("Associacao 3");
	    
		//Associa o estadoMacro_4 com a tecla 0 ou 4 (ENTRA ou LIMPA)
		CSIDebug.println("Associacao 4");
		p4 = new ParamConfTecla();p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());p4.setTipoMac(est4.getMacroOperacao().getTipo());
		tecla[0].incluiParamNumerico(p4);tecla[0].incluiParamAlfaNumerico(p4);
		// p5 reuses est4 but is added only to the numeric list of LIMPA. In alphanumeric mode,
		// LIMPA has no est4 binding.
		p5 = new ParamConfTecla();p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());p5.setTipoMac(est4.getMacroOperacao().getTipo());
		tecla[4].incluiParamNumerico(p5);
		
		//Associa o estadoMacro_5 com a tecla do subtotal
		CSIDebug.println("Associacao 5");
		p6 = new ParamConfTecla();p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());p6.setTipoMac(est5.getMacroOperacao().getTipo());
		tecla[34].incluiParamNumerico(p6);tecla[34].incluiParamAlfaNumerico(p6);
		
	
		//Associa o estadoMacro_6 com a tecla 2 (TOTAL)
		CSIDebug.println("Associacao 6");
		p7 = new ParamConfTecla();p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());p7.setTipoMac(est6.getMacroOperacao().getTipo());
		tecla[2].incluiParamNumerico(p7);tecla[2].incluiParamAlfaNumerico(p7);

		//Associa o estadoMacro_7 com a tecla F1 (DINHEIRO)
		CSIDebug.println("Associacao 7");
		// Payment keys also carry a plan and a form of receipt taken from the macro's own
		// parameter.
		p8 = new ParamConfTecla();p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());p8.setTipoMac(est7.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		MacroOperacao macp = est7.getMacroOperacao();
		
		CSIDebug.println("Associacao 8");
		
		Integer p = null;
		Integer r = null;
		// This cast assumes the macro's parameter is a ParametroMacroPlanoRecMoeda. Any other type
		// throws ClassCastException, which is not caught here.
		ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			// The plan and form of receipt are read as ChaveInteira values. Either one stays null
			// when it is absent.
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		
		// The plan is added before the form of receipt. This order fixes their positions in the
		// parameter, and a null is still added so that both positions always exist.
		p8.incluiParam(p);
		p8.incluiParam(r);
		tecla[3].incluiParamNumerico(p8);
		tecla[3].incluiParamAlfaNumerico(p8);
		
		//Associa o estadoMacro_8 com a tecla ENTRA
		p9 = new ParamConfTecla();p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());p9.setTipoMac(est8.getMacroOperacao().getTipo());
		tecla[0].incluiParamNumerico(p9);tecla[0].incluiParamAlfaNumerico(p9);

		//Associa o estadoMacro_9 com a tecla 6 (FX)
		CSIDebug.println("Associacao 9");
		p10 = new ParamConfTecla();p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());p10.setTipoMac(est9.getMacroOperacao().getTipo());
		tecla[6].incluiParamNumerico(p10);tecla[6].incluiParamAlfaNumerico(p10);  
		
		// This prints the key held by p10 before the keys are added. It can be compared with the
		// check made at i == 6 in the loop below.
		System.out.println("Antes: "+p10.getChaveEstadoMacro());
		// nextElement throws if tecla[6] has no numeric parameter. p10 was added just above, so
		// one is present here.
		System.out.println("Tecla6: "+((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());

		//Associa o estadoMacro_10 com a tecla 7 (FZ)
		p11 = new ParamConfTecla();p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());p11.setTipoMac(est10.getMacroOperacao().getTipo());
		tecla[7].incluiParamNumerico(p11);tecla[7].incluiParamAlfaNumerico(p11);
		CSIDebug.println("Associacao 10");
			  
	 	//Associa o estadoMacro_11 com a tecla 5 (X): quem faz o X eh o pdv na venda!
		p12 = new ParamConfTecla();p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());p12.setTipoMac(est11.getMacroOperacao().getTipo());
		tecla[5].incluiParamNumerico(p12);tecla[5].incluiParamAlfaNumerico(p12);
		CSIDebug.println("Associacao 11");

		//Associa o estadoMacro_12 com a tecla ESC (1): quem chama o VOLTA eh o PDV na venda
		p13 = new ParamConfTecla();p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());p13.setTipoMac(est12.getMacroOperacao().getTipo());
		// VOLTA collects one parameter per state that handles it: est12, est13, est18, est29 and
		// est30.
		tecla[1].incluiParamNumerico(p13);tecla[1].incluiParamAlfaNumerico(p13);
		
		//Associa o estadoMacro_13 com a tecla ESC (1): quem chama o VOLTA eh o PDV no subTotal
		p14 = new ParamConfTecla();p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());p14.setTipoMac(est13.getMacroOperacao().getTipo());
		tecla[1].incluiParamNumerico(p14);tecla[1].incluiParamAlfaNumerico(p14);

		//Associa o estadoMacro_14 com a tecla F2 (CHEQUE)
		p15 = new ParamConfTecla();p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());p15.setTipoMac(est14.getMacroOperacao().getTipo());
			
		//	Busca recursos da macroOperação
		macp = est14.getMacroOperacao();
		
		// p and r are reset before each payment macro. Without the reset, a null plan or form
		// would carry over the previous macro's value.
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		
		p15.incluiParam(p);
		p15.incluiParam(r);
		tecla[10].incluiParamNumerico(p15);
		tecla[10].incluiParamAlfaNumerico(p15);
		
		//Associa o estadoMacro_15 com a tecla F3 (CH-PRE)
		CSIDebug.println("Associacao 12");
		p16 = new ParamConfTecla();p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());p16.setTipoMac(est15.getMacroOperacao().getTipo());
		
		//	Busca recursos da macroOperação
		macp = est15.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p16.incluiParam(p);
		p16.incluiParam(r);
		tecla[11].incluiParamNumerico(p16);
		tecla[11].incluiParamAlfaNumerico(p16);

		//Associa o estadoMacro_16 com a tecla F6 (CARTAO OFF-LINE)
		p17 = new ParamConfTecla();p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());p17.setTipoMac(est16.getMacroOperacao().getTipo());			
	
		//	Busca recursos da macroOperação
		macp = est16.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();

		// This is diagnostic output for the CARTAO OFF-LINE macro. It shows its key and type
		// before the plan and form of receipt are read.
		System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
		
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			System.out.println("Plano da mac 16:"+((ChaveInteira)parametro.getPlano()).getValor());
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			System.out.println("Forma de recebmento mac 16:"+((ChaveInteira)parametro.getForma()).getValor());	
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}

		p17.incluiParam(p);
		p17.incluiParam(r);
		
		tecla[12].incluiParamNumerico(p17);
		tecla[12].incluiParamAlfaNumerico(p17);

		//Associa o estadoMacro_17 com a tecla F7 (PROMOCIONAL)
		p18 = new ParamConfTecla();p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());p18.setTipoMac(est17.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est17.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p18.incluiParam(p);
		p18.incluiParam(r);
		
		tecla[13].incluiParamNumerico(p18);
		tecla[13].incluiParamAlfaNumerico(p18);
		
		//Associa o estadoMacro_18 com a tecla ESC (VOLTA)
		p19 = new ParamConfTecla();p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());p19.setTipoMac(est18.getMacroOperacao().getTipo());			
		tecla[1].incluiParamNumerico(p19);
		tecla[1].incluiParamAlfaNumerico(p19);

		//Associa o estadoMacro_42 com a tecla F8 (TROCA)
		p20 = new ParamConfTecla();p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());p20.setTipoMac(est42.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est42.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p20.incluiParam(p);
		p20.incluiParam(r);
		
		tecla[14].incluiParamNumerico(p20);
		tecla[14].incluiParamAlfaNumerico(p20);
	
		//Associa o estadoMacro_69 com a tecla F12 (VOUCHER)
    p22 = new ParamConfTecla();p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());p22.setTipoMac(est69.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est69.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p22.incluiParam(p);
		p22.incluiParam(r);
		
		tecla[15].incluiParamNumerico(p22);
		tecla[15].incluiParamAlfaNumerico(p22);
		
    // est20 (recebimento/091) is bound to the BOLETO key.
    p23 = new ParamConfTecla();p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());p23.setTipoMac(est20.getMacroOperacao().getTipo());			
		//	Busca recursos da macroOperação
		macp = est20.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p23.incluiParam(p);
		p23.incluiParam(r);
		tecla[16].incluiParamNumerico(p23);
		tecla[16].incluiParamAlfaNumerico(p23);

		p24 = new ParamConfTecla();p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());p24.setTipoMac(est22.getMacroOperacao().getTipo());			  
		tecla[32].incluiParamNumerico(p24);
		tecla[32].incluiParamAlfaNumerico(p24);
		
		p25 = new ParamConfTecla();p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());p25.setTipoMac(est23.getMacroOperacao().getTipo());			  
		tecla[31].incluiParamNumerico(p25);
		tecla[31].incluiParamAlfaNumerico(p25);

    //Associa o estadoMacro_consultadisponivel com a tecla 0 (ENTRA)
		p26 = new ParamConfTecla();p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());p26.setTipoMac(est24.getMacroOperacao().getTipo());			  
		tecla[0].incluiParamNumerico(p26);
		tecla[0].incluiParamAlfaNumerico(p26);
		
    //Associa o estadoMacro_26 com a tecla 30 (CONS ITEM)
		p28 = new ParamConfTecla();p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());p28.setTipoMac(est26.getMacroOperacao().getTipo());			  
		// CONS ITEM holds two parameters: est26 for the disponivel state and est28 for the venda
		// state.
		tecla[30].incluiParamNumerico(p28);
		tecla[30].incluiParamAlfaNumerico(p28);

    //Associa o estadoMacro_consultavenda com a tecla 0 (ENTRA)
		p29 = new ParamConfTecla();p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());p29.setTipoMac(est27.getMacroOperacao().getTipo());			  
		tecla[0].incluiParamNumerico(p29);
		tecla[0].incluiParamAlfaNumerico(p29);
		
		p30 = new ParamConfTecla();p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());p30.setTipoMac(est28.getMacroOperacao().getTipo());			  
		tecla[30].incluiParamNumerico(p30);
		tecla[30].incluiParamAlfaNumerico(p30);
		

    //Associa o estadoMacro_consultadisponivel com a tecla ESC (VOLTA)
		p31 = new ParamConfTecla();p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());p31.setTipoMac(est29.getMacroOperacao().getTipo());			  
		tecla[1].incluiParamNumerico(p31);
		tecla[1].incluiParamAlfaNumerico(p31);

    //Associa o estadoMacro_consultavenda com a tecla ESC (VOLTA)
		p32 = new ParamConfTecla();p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());p32.setTipoMac(est30.getMacroOperacao().getTipo());			  
		tecla[1].incluiParamNumerico(p32);
		tecla[1].incluiParamAlfaNumerico(p32);
	
		p33 = new ParamConfTecla();p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());p33.setTipoMac(est31.getMacroOperacao().getTipo());			
		
//			Busca recursos da macroOperação
		macp = est31.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p33.incluiParam(p);
		p33.incluiParam(r);
		
		tecla[36].incluiParamNumerico(p33);
		tecla[36].incluiParamAlfaNumerico(p33);
		
		p34 = new ParamConfTecla();p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());p34.setTipoMac(est32.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est32.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p34.incluiParam(p);
		p34.incluiParam(r);
		
		tecla[35].incluiParamNumerico(p34);
		tecla[35].incluiParamAlfaNumerico(p34);

    p35 = new ParamConfTecla();p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());p35.setTipoMac(est33.getMacroOperacao().getTipo());			
		tecla[37].incluiParamNumerico(p35);
		tecla[37].incluiParamAlfaNumerico(p35);
		
    p36 = new ParamConfTecla();p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());p36.setTipoMac(est34.getMacroOperacao().getTipo());			
		// RESG PEDIDO holds both est33 and est34. Both are disponivel states, with codes 043 and
		// 038.
		tecla[37].incluiParamNumerico(p36);
		tecla[37].incluiParamAlfaNumerico(p36);
		
 	//Associa o estadoMacro_38 com a tecla PAUSA PDV
		p40 = new ParamConfTecla();p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());p40.setTipoMac(est38.getMacroOperacao().getTipo());			
		// PAUSA PDV carries est38 from disponivel to enter the pause, and est39 from the pausa
		// state to leave it.
		tecla[39].incluiParamNumerico(p40);
		tecla[39].incluiParamAlfaNumerico(p40);

    //Associa o estadoMacro_Pausa com a tecla PAUSA PDV (restaurar Pausa)
		p41 = new ParamConfTecla();p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());p41.setTipoMac(est39.getMacroOperacao().getTipo());			
		tecla[39].incluiParamNumerico(p41);
		tecla[39].incluiParamAlfaNumerico(p41);
		
    p42 = new ParamConfTecla();p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());p42.setTipoMac(est40.getMacroOperacao().getTipo());			
		tecla[40].incluiParamNumerico(p42);
		tecla[40].incluiParamAlfaNumerico(p42);
		
    p43 = new ParamConfTecla();p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());p43.setTipoMac(est41.getMacroOperacao().getTipo());			
		tecla[41].incluiParamNumerico(p43);
		tecla[41].incluiParamAlfaNumerico(p43);

		p66 = new ParamConfTecla();p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());p66.setTipoMac(est65.getMacroOperacao().getTipo());			
		tecla[85].incluiParamNumerico(p66);
		tecla[85].incluiParamAlfaNumerico(p66);
		
    p67 = new ParamConfTecla();p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());p67.setTipoMac(est66.getMacroOperacao().getTipo());			
		tecla[86].incluiParamNumerico(p67);
		tecla[86].incluiParamAlfaNumerico(p67);
		
    p68 = new ParamConfTecla();p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());p68.setTipoMac(est67.getMacroOperacao().getTipo());			
		// Key 87 receives two parameters, est67 and est68. Key 88 receives none.
		tecla[87].incluiParamNumerico(p68);
		tecla[87].incluiParamAlfaNumerico(p68);

		p69 = new ParamConfTecla();p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());p69.setTipoMac(est68.getMacroOperacao().getTipo());			
		tecla[87].incluiParamNumerico(p69);
		tecla[87].incluiParamAlfaNumerico(p69);

    p70 = new ParamConfTecla();p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());p70.setTipoMac(est70.getMacroOperacao().getTipo());			
		
		//	Busca recursos da macroOperação
		macp = est70.getMacroOperacao();
		
		p = null;
		r = null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		//			Tratar plano
		if (parametro.getPlano() != null)
		{
			p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
		}
		//			Tratar recebimento
		if (parametro.getForma() != null) {
			r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
		}
		
		p70.incluiParam(p);
		p70.incluiParam(r);
 	
		tecla[33].incluiParamNumerico(p70);
		tecla[33].incluiParamAlfaNumerico(p70);

    p71 = new ParamConfTecla();p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());p71.setTipoMac(est71.getMacroOperacao().getTipo());			
		tecla[89].incluiParamNumerico(p71);
		tecla[89].incluiParamAlfaNumerico(p71);

    p72 = new ParamConfTecla();p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());p72.setTipoMac(est72.getMacroOperacao().getTipo());			
		// ABERTURA DE GAVETA is bound to code 117 under both aberto (FECHADO_PARCIAL) and
		// disponivel.
		tecla[90].incluiParamNumerico(p72);
		tecla[90].incluiParamAlfaNumerico(p72);

		p73 = new ParamConfTecla();p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());p73.setTipoMac(est73.getMacroOperacao().getTipo());			
		tecla[90].incluiParamNumerico(p73);
		tecla[90].incluiParamAlfaNumerico(p73);
		
		System.out.println("Incluindo as teclas");
		// Keys are added in index order.
		for (int i=0;i<tecla.length;i++)
		{
      // A key whose inclusion throws is silently skipped, and the loop continues with the next
      // index. The returned keyboard may then lack that key with no error reported.
      try {
        // Index 29 is excluded on purpose. Removing this check would add a key that has no labels
        // or codes.
        if (i != 29) //A tecla 29 não será incluida no teclado
        {
          confTeclado.inclui(tecla[i]);
        }
      }catch (java.lang.Exception ee)
      {
      }
      
			if (i==6)
			{
				System.out.println("Tecla 6");
				// This reads tecla[6] back from the keyboard by its ChaveInteira key to confirm
				// what was stored. If inclusion had failed, co could be null and the next line
				// would throw outside the catch.
				ConfTecla co=(ConfTecla)confTeclado.buscaTecla(((ChaveInteira)tecla[i].getChave()))		;
				System.out.println("Tecla6: "+((ParamConfTecla)co.getParamsAlfaNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
			}
		}

		// Reached only if every lookup and association succeeded. Nothing in the method rolls back
		// on failure.
		getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		
	}catch (ExcecaoP2k e)
	{
		e.printStackTrace();
		// The checked ExcecaoP2k is rethrown as an unchecked Error. Callers get no ConfTeclado,
		// and the original exception appears only in the printed stack trace.
		throw(new Error("Erro na inicialização do fluxo de estados"));
	}
	
  System.out.println("Instalei teclas com sucesso !!!");

		return(confTeclado);
	}

	public String getDiretorioHome() {
		return diretorioHome;
	}

	public void setDiretorioHome(String string) {
		diretorioHome = string;
	}

	/*
	 * São instaladas teclas para os caracteres alfa numéricos e numéricos 
	 * Teclas funcionais também são previstas neste método
	 */
	public final ConfTeclado getConfTecladoABNT2LC() throws ExcecaoErroCAD {
		//
		// Configuração Teclado Principal 
		//
		ConfTeclado confTeclado = null;
		confTeclado = new ConfTeclado("TECLADO_PRINCIPAL"); 		
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");	

		ConfTecla teclasAcessroriasConf[]=null;
		// The 88 slots are filled by hand with fixed indices, not in order: 42, 84 and 85 are set
		// among the function keys, and 86 and 87 after the letters. The array size must stay equal
		// to the highest index plus one, and a new key needs a free index.
		teclasAcessroriasConf=new ConfTecla[88];

		
		System.out.println("Teclas Padrao");
		
		//Enter
		teclasAcessroriasConf[0] = new ConfTecla( KeyEvent.VK_ENTER);
		teclasAcessroriasConf[0].setRotuloNumerico("ENTRA");
		teclasAcessroriasConf[0].setRotuloAlfaNumerico("ENTRA");
		teclasAcessroriasConf[0].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[0].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[0].setCodigoAlfanumerico("ENTRA");
		teclasAcessroriasConf[0].setCodigoNumerico("ENTRA");

		//Escape
		teclasAcessroriasConf[1] = new ConfTecla( KeyEvent.VK_ESCAPE);
		teclasAcessroriasConf[1].setRotuloNumerico("VOLTA");
		teclasAcessroriasConf[1].setRotuloAlfaNumerico("VOLTA");
		teclasAcessroriasConf[1].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[1].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[1].setCodigoAlfanumerico("VOLTA");
		teclasAcessroriasConf[1].setCodigoNumerico("VOLTA");

		//Total
		teclasAcessroriasConf[2] = new ConfTecla(KeyEvent.VK_UP);
		teclasAcessroriasConf[2].setRotuloNumerico("TOTAL");
		teclasAcessroriasConf[2].setRotuloAlfaNumerico("TOTAL");
		teclasAcessroriasConf[2].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[2].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[2].setCodigoAlfanumerico("TOTAL");
		teclasAcessroriasConf[2].setCodigoNumerico("TOTAL");

		//Backspace
		teclasAcessroriasConf[3] = new ConfTecla( KeyEvent.VK_BACK_SPACE);
		teclasAcessroriasConf[3].setRotuloNumerico("BS");
		teclasAcessroriasConf[3].setRotuloAlfaNumerico("BS");
		// Backspace does not end input in either mode, unlike the other control keys in this
		// group.
		teclasAcessroriasConf[3].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[3].setCodigoAlfanumerico("BS");
		teclasAcessroriasConf[3].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[3].setCodigoNumerico("BS");

		//Emitir
		teclasAcessroriasConf[4] = new ConfTecla( 332);
		teclasAcessroriasConf[4].setRotuloNumerico("EMITE LEITURA");
		teclasAcessroriasConf[4].setRotuloAlfaNumerico("EMITE LEITURA");
		teclasAcessroriasConf[4].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[4].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[4].setCodigoAlfanumerico("EMITE_LEITURA");
		teclasAcessroriasConf[4].setCodigoNumerico("EMITE_LEITURA");

		//Multiplicador do X
		teclasAcessroriasConf[5] = new ConfTecla(KeyEvent.VK_RIGHT);
		teclasAcessroriasConf[5].setRotuloNumerico("X");
		teclasAcessroriasConf[5].setRotuloAlfaNumerico("X");
		teclasAcessroriasConf[5].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[5].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[5].setCodigoAlfanumerico("X");
		teclasAcessroriasConf[5].setCodigoNumerico("X");

		//Registrar Fx
		teclasAcessroriasConf[6] = new ConfTecla( 344);
		teclasAcessroriasConf[6].setRotuloNumerico("FX");
		teclasAcessroriasConf[6].setRotuloAlfaNumerico("FX");
		teclasAcessroriasConf[6].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[6].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[6].setCodigoAlfanumerico("FX");
		teclasAcessroriasConf[6].setCodigoNumerico("FX");
	
		//Registrar Fz
		teclasAcessroriasConf[7] = new ConfTecla( 346);
		teclasAcessroriasConf[7].setRotuloNumerico("FZ");
		teclasAcessroriasConf[7].setRotuloAlfaNumerico("FZ");
		teclasAcessroriasConf[7].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[7].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[7].setCodigoAlfanumerico("FZ");
		teclasAcessroriasConf[7].setCodigoNumerico("FZ");
		
		//Reabertura
		teclasAcessroriasConf[8] = new ConfTecla( 321);
		teclasAcessroriasConf[8].setRotuloNumerico("REAB");
		teclasAcessroriasConf[8].setRotuloAlfaNumerico("REAB");
		teclasAcessroriasConf[8].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[8].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[8].setCodigoAlfanumerico("REABERTURA");
		teclasAcessroriasConf[8].setCodigoNumerico("REABERTURA");

		//Funcao
		teclasAcessroriasConf[9] = new ConfTecla( 326);
		teclasAcessroriasConf[9].setRotuloNumerico("FUNÇÃO");
		teclasAcessroriasConf[9].setRotuloAlfaNumerico("FUNÇÃO");
		teclasAcessroriasConf[9].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[9].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[9].setCodigoAlfanumerico("FUNCAO");
		teclasAcessroriasConf[9].setCodigoNumerico("FUNCAO");
		
		//Consulta Item
		teclasAcessroriasConf[10] = new ConfTecla( 323);
		teclasAcessroriasConf[10].setRotuloNumerico("CONS ITEM");
		teclasAcessroriasConf[10].setRotuloAlfaNumerico("CONS ITEM");
		teclasAcessroriasConf[10].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[10].setCodigoAlfanumerico("CONSULTA ITEM");
		teclasAcessroriasConf[10].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[10].setCodigoNumerico("CONSULTA ITEM");
		
		//Repete
		teclasAcessroriasConf[11] = new ConfTecla( KeyEvent.VK_DOWN);
		teclasAcessroriasConf[11].setRotuloNumerico("REPETE");
		teclasAcessroriasConf[11].setRotuloAlfaNumerico("REPETE");
		teclasAcessroriasConf[11].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[11].setCodigoAlfanumerico("REPETE");
		teclasAcessroriasConf[11].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[11].setCodigoNumerico("REPETE");
		
		//Carga Arquivo
		teclasAcessroriasConf[12] = new ConfTecla(322);
		teclasAcessroriasConf[12].setRotuloNumerico("CARGA ARQ");
		teclasAcessroriasConf[12].setRotuloAlfaNumerico("CARGA ARQ");
		teclasAcessroriasConf[12].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		teclasAcessroriasConf[12].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[12].setCodigoNumerico("CARREGA_ARQUIVO");
		
		//Pausar PDV
		teclasAcessroriasConf[13] = new ConfTecla( 336);
		teclasAcessroriasConf[13].setRotuloNumerico("PAUSA PDV");
		teclasAcessroriasConf[13].setRotuloAlfaNumerico("PAUSA PDV");
		teclasAcessroriasConf[13].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[13].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[13].setCodigoAlfanumerico("PAUSA");
		teclasAcessroriasConf[13].setCodigoNumerico("PAUSA");
		
		//Subtotal
		teclasAcessroriasConf[14] = new ConfTecla( KeyEvent.VK_UP);
		teclasAcessroriasConf[14].setRotuloNumerico("SUB-TOTAL");
		teclasAcessroriasConf[14].setRotuloAlfaNumerico("SUB-TOTAL");
		teclasAcessroriasConf[14].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[14].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[14].setCodigoAlfanumerico("SUBTOTAL");
		teclasAcessroriasConf[14].setCodigoNumerico("SUBTOTAL");
		
		//Venda com desconto
		teclasAcessroriasConf[15] = new ConfTecla( 324);
		teclasAcessroriasConf[15].setRotuloNumerico("VENDA DESCONTO");
		teclasAcessroriasConf[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		teclasAcessroriasConf[15].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[15].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		teclasAcessroriasConf[15].setCodigoNumerico("DESCONTO_VENDA");
		
		//Cancela Qualquer Item da Lista
		teclasAcessroriasConf[16] = new ConfTecla(331);
		teclasAcessroriasConf[16].setRotuloNumerico("CANCELA ITEM");
		teclasAcessroriasConf[16].setRotuloAlfaNumerico("CANCELA ITEM");
		teclasAcessroriasConf[16].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[16].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		teclasAcessroriasConf[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		
		//Sangria
		teclasAcessroriasConf[17] = new ConfTecla( 339);
		teclasAcessroriasConf[17].setRotuloNumerico("SANGRIA");
		teclasAcessroriasConf[17].setRotuloAlfaNumerico("SANGRIA");
		teclasAcessroriasConf[17].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[17].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[17].setCodigoAlfanumerico("SANGRIA");
		teclasAcessroriasConf[17].setCodigoNumerico("SANGRIA");
		
		
		//ABERTURA DE GAVETA
		teclasAcessroriasConf[18] = new ConfTecla( 288);
		teclasAcessroriasConf[18].setRotuloNumerico("ABERTURA DE GAVETA");
		teclasAcessroriasConf[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		teclasAcessroriasConf[18].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[18].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		teclasAcessroriasConf[18].setCodigoNumerico("ABERTURA_GAVETA");
		
		//CANCELA ITEM
		teclasAcessroriasConf[19] = new ConfTecla( 331);
		teclasAcessroriasConf[19].setRotuloNumerico("CANCELA VENDA");
		teclasAcessroriasConf[19].setRotuloAlfaNumerico("CANCELA VENDA");
		teclasAcessroriasConf[19].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[19].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[19].setCodigoAlfanumerico("CANCELA_ITEM");
		teclasAcessroriasConf[19].setCodigoNumerico("CANCELA_ITEM");
		
		// troca vendedor
		teclasAcessroriasConf[42] = new ConfTecla(342);
		teclasAcessroriasConf[42].setRotuloNumerico("TROCA VENDEDOR");
		teclasAcessroriasConf[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		teclasAcessroriasConf[42].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[42].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		teclasAcessroriasConf[42].setCodigoNumerico("VENDA_VENDEDOR");
		// tecla de pagto de crediario
		teclasAcessroriasConf[84] = new ConfTecla( 333);
		teclasAcessroriasConf[84].setRotuloNumerico("PAGAMENTO CREDIARIO");
		teclasAcessroriasConf[84].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
		teclasAcessroriasConf[84].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[84].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[84].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
		teclasAcessroriasConf[84].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
		
		// tecla de compra de vale
		teclasAcessroriasConf[85] = new ConfTecla( 334);
		teclasAcessroriasConf[85].setRotuloNumerico("COMPRA DE VALE");
		teclasAcessroriasConf[85].setRotuloAlfaNumerico("COMPRA DE VALE");
		teclasAcessroriasConf[85].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[85].setFinalizadoraAlfanumerico(true);
		// Both codes end with a trailing space, so any lookup of this code must match
		// "TECLA_COMPRA_VALE " with the space included.
		teclasAcessroriasConf[85].setCodigoAlfanumerico("TECLA_COMPRA_VALE ");
		teclasAcessroriasConf[85].setCodigoNumerico("TECLA_COMPRA_VALE ");
	

		// Indices 20 to 30 map F1 to F12, skipping F10, to payment forms. All of them end input in
		// both modes.
		System.out.println("Teclas Formas de Recebimento");
		
		//Formas Recebimento
		//Dinheiro
		teclasAcessroriasConf[20] = new ConfTecla( KeyEvent.VK_F1);//F1
		teclasAcessroriasConf[20].setRotuloNumerico("DINHEIRO");
		teclasAcessroriasConf[20].setRotuloAlfaNumerico("DINHEIRO");
		teclasAcessroriasConf[20].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[20].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[20].setCodigoAlfanumerico("DINHEIRO");
		teclasAcessroriasConf[20].setCodigoNumerico("DINHEIRO");

		//CHEQUE
		teclasAcessroriasConf[21] = new ConfTecla( KeyEvent.VK_F2);
		teclasAcessroriasConf[21].setRotuloNumerico("CHEQUE");
		teclasAcessroriasConf[21].setRotuloAlfaNumerico("CHEQUE");
		teclasAcessroriasConf[21].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[21].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[21].setCodigoAlfanumerico("CHEQUE");
		teclasAcessroriasConf[21].setCodigoNumerico("CHEQUE");

		//CHEQUE PRE-DATADO
		teclasAcessroriasConf[22] = new ConfTecla( KeyEvent.VK_F3);
		teclasAcessroriasConf[22].setRotuloNumerico("CH-PRE"); 
		teclasAcessroriasConf[22].setRotuloAlfaNumerico("CH-PRE");
		teclasAcessroriasConf[22].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[22].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[22].setCodigoAlfanumerico("CHEQUEPRE");
		teclasAcessroriasConf[22].setCodigoNumerico("CHEQUEPRE");

		//TEF DEBITO
		teclasAcessroriasConf[23] = new ConfTecla( KeyEvent.VK_F4);
		teclasAcessroriasConf[23].setRotuloNumerico("TEF");
		teclasAcessroriasConf[23].setRotuloAlfaNumerico("TEF");
		teclasAcessroriasConf[23].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[23].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[23].setCodigoAlfanumerico("TEFDEBITO");
		teclasAcessroriasConf[23].setCodigoNumerico("TEFDEBITO");

		//TEF CREDITO
		teclasAcessroriasConf[24] = new ConfTecla( KeyEvent.VK_F5);
		teclasAcessroriasConf[24].setRotuloNumerico("CARTAO");
		teclasAcessroriasConf[24].setRotuloAlfaNumerico("CARTAO");
		teclasAcessroriasConf[24].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[24].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[24].setCodigoAlfanumerico("TEFCREDITO");
		teclasAcessroriasConf[24].setCodigoNumerico("TEFCREDITO");

		// CARTAO OFFLINE 
		teclasAcessroriasConf[25] = new ConfTecla( KeyEvent.VK_F6);
		teclasAcessroriasConf[25].setRotuloNumerico("CARTAO OFF-LINE");
		teclasAcessroriasConf[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		teclasAcessroriasConf[25].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[25].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[25].setCodigoAlfanumerico("CARTAO_OFF");
		teclasAcessroriasConf[25].setCodigoNumerico("CARTAO_OFF");
		
		// TEF PRE
		teclasAcessroriasConf[26] = new ConfTecla( KeyEvent.VK_F7);
		teclasAcessroriasConf[26].setRotuloNumerico("TEF PRE");
		teclasAcessroriasConf[26].setRotuloAlfaNumerico("TEF PRE");
		teclasAcessroriasConf[26].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[26].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[26].setCodigoAlfanumerico("TEFPRE");
		teclasAcessroriasConf[26].setCodigoNumerico("TEFPRE");

		// DEVOLUCAO 
		teclasAcessroriasConf[27] = new ConfTecla( KeyEvent.VK_F8);
		teclasAcessroriasConf[27].setRotuloNumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setRotuloAlfaNumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[27].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[27].setCodigoAlfanumerico("DEVOLUCAO");
		teclasAcessroriasConf[27].setCodigoNumerico("DEVOLUCAO");

		// CONVENIO
		teclasAcessroriasConf[28] = new ConfTecla( KeyEvent.VK_F9);
		teclasAcessroriasConf[28].setRotuloNumerico("CONVENIO");
		teclasAcessroriasConf[28].setRotuloAlfaNumerico("CONVENIO");
		teclasAcessroriasConf[28].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[28].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[28].setCodigoAlfanumerico("CONVENIO");
		teclasAcessroriasConf[28].setCodigoNumerico("CONVENIO");

		//CREDIARIO
		teclasAcessroriasConf[29] = new ConfTecla( KeyEvent.VK_F11);
		teclasAcessroriasConf[29].setRotuloNumerico("CREDIARIO"); 
		teclasAcessroriasConf[29].setRotuloAlfaNumerico("CREDIARIO");
		teclasAcessroriasConf[29].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[29].setCodigoAlfanumerico("CREDIARIO");
		teclasAcessroriasConf[29].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[29].setCodigoNumerico("CREDIARIO");

		//VALE
		teclasAcessroriasConf[30] = new ConfTecla( KeyEvent.VK_F12);
		teclasAcessroriasConf[30].setRotuloNumerico("VALE");
		teclasAcessroriasConf[30].setRotuloAlfaNumerico("VALE");
		teclasAcessroriasConf[30].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[30].setCodigoAlfanumerico("VALE");
		teclasAcessroriasConf[30].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[30].setCodigoNumerico("VALE");
		
		// Indices 31 to 41 are the numeric pad and decimal sign. They never end input.
		System.out.println("Teclas nao finalizadoras");
		
		//Numericas			
		//8
		teclasAcessroriasConf[31] = new ConfTecla( KeyEvent.VK_NUMPAD8);
		teclasAcessroriasConf[31].setRotuloNumerico("8");
		teclasAcessroriasConf[31].setRotuloAlfaNumerico("8");
		teclasAcessroriasConf[31].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[31].setCodigoAlfanumerico("8");
		teclasAcessroriasConf[31].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[31].setCodigoNumerico("8");
		//2
		teclasAcessroriasConf[32] = new ConfTecla( KeyEvent.VK_NUMPAD2);
		teclasAcessroriasConf[32].setRotuloNumerico("2");
		teclasAcessroriasConf[32].setRotuloAlfaNumerico("2");
		teclasAcessroriasConf[32].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[32].setCodigoAlfanumerico("2");
		teclasAcessroriasConf[32].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[32].setCodigoNumerico("2");
		//5
		teclasAcessroriasConf[33] = new ConfTecla( KeyEvent.VK_NUMPAD5);
		teclasAcessroriasConf[33].setRotuloNumerico("5");
		teclasAcessroriasConf[33].setRotuloAlfaNumerico("5");
		teclasAcessroriasConf[33].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[33].setCodigoAlfanumerico("5");
		teclasAcessroriasConf[33].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[33].setCodigoNumerico("5");
		//9
		teclasAcessroriasConf[34] = new ConfTecla( KeyEvent.VK_NUMPAD9);
		teclasAcessroriasConf[34].setRotuloNumerico("9");
		teclasAcessroriasConf[34].setRotuloAlfaNumerico("9");
		teclasAcessroriasConf[34].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[34].setCodigoAlfanumerico("9");
		teclasAcessroriasConf[34].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[34].setCodigoNumerico("9");
		//3
		teclasAcessroriasConf[35] = new ConfTecla( KeyEvent.VK_NUMPAD3);
		teclasAcessroriasConf[35].setRotuloNumerico("3");
		teclasAcessroriasConf[35].setRotuloAlfaNumerico("3");
		teclasAcessroriasConf[35].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[35].setCodigoAlfanumerico("3");
		teclasAcessroriasConf[35].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[35].setCodigoNumerico("3");
		//6
		teclasAcessroriasConf[36] = new ConfTecla( KeyEvent.VK_NUMPAD6);
		teclasAcessroriasConf[36].setRotuloNumerico("6");
		teclasAcessroriasConf[36].setRotuloAlfaNumerico("6");
		teclasAcessroriasConf[36].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[36].setCodigoAlfanumerico("6");
		teclasAcessroriasConf[36].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[36].setCodigoNumerico("6");
		//7
		teclasAcessroriasConf[37] = new ConfTecla( KeyEvent.VK_NUMPAD7);
		teclasAcessroriasConf[37].setRotuloNumerico("7");
		teclasAcessroriasConf[37].setRotuloAlfaNumerico("7");
		teclasAcessroriasConf[37].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[37].setCodigoAlfanumerico("7");
		teclasAcessroriasConf[37].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[37].setCodigoNumerico("7");
		//0
		teclasAcessroriasConf[38] = new ConfTecla( KeyEvent.VK_NUMPAD0);
		teclasAcessroriasConf[38].setRotuloNumerico("0");
		teclasAcessroriasConf[38].setRotuloAlfaNumerico("0");
		teclasAcessroriasConf[38].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[38].setCodigoAlfanumerico("0");
		teclasAcessroriasConf[38].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[38].setCodigoNumerico("0");
		//1
		teclasAcessroriasConf[39] = new ConfTecla( KeyEvent.VK_NUMPAD1);
		teclasAcessroriasConf[39].setRotuloNumerico("1");
		teclasAcessroriasConf[39].setRotuloAlfaNumerico("1");
		teclasAcessroriasConf[39].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[39].setCodigoAlfanumerico("1");
		teclasAcessroriasConf[39].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[39].setCodigoNumerico("1");
		//4
		teclasAcessroriasConf[40] = new ConfTecla( KeyEvent.VK_NUMPAD4);
		teclasAcessroriasConf[40].setRotuloNumerico("4");
		teclasAcessroriasConf[40].setRotuloAlfaNumerico("4");
		teclasAcessroriasConf[40].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[40].setCodigoAlfanumerico("4");
		teclasAcessroriasConf[40].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[40].setCodigoNumerico("4");
		//Sinal decimal
		teclasAcessroriasConf[41] = new ConfTecla( KeyEvent.VK_COMMA);
		teclasAcessroriasConf[41].setRotuloNumerico(",");
		teclasAcessroriasConf[41].setRotuloAlfaNumerico(",");
		teclasAcessroriasConf[41].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[41].setCodigoAlfanumerico("SDECIMAL");
		teclasAcessroriasConf[41].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[41].setCodigoNumerico(",");

		
		// Indices 44 to 83 are the digit row and letters A to Z, with label and code equal to the
		// character. The top-row digit 1 is set at index 53, but slots 54 to 57 also reuse VK_1
		// and are left unregistered by the loop.
		System.out.println("Teclas Alfa");
		//Alfa
		//- | sobe|baixo |Trema|pt & br |Pt |br | Ç		
		teclasAcessroriasConf[43] = new ConfTecla( 45);
		//	2
		teclasAcessroriasConf[44] = new ConfTecla( KeyEvent.VK_2);
		teclasAcessroriasConf[44].setRotuloNumerico("2");
		teclasAcessroriasConf[44].setRotuloAlfaNumerico("2");
		teclasAcessroriasConf[44].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[44].setCodigoAlfanumerico("2");
		teclasAcessroriasConf[44].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[44].setCodigoNumerico("2");
		// 3	
		teclasAcessroriasConf[45] = new ConfTecla( KeyEvent.VK_3);
		teclasAcessroriasConf[45].setRotuloNumerico("3");
		teclasAcessroriasConf[45].setRotuloAlfaNumerico("3");
		teclasAcessroriasConf[45].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[45].setCodigoAlfanumerico("3");
		teclasAcessroriasConf[45].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[45].setCodigoNumerico("3");
		// 4	
		teclasAcessroriasConf[46] = new ConfTecla( KeyEvent.VK_4);
		teclasAcessroriasConf[46].setRotuloNumerico("4");
		teclasAcessroriasConf[46].setRotuloAlfaNumerico("4");
		teclasAcessroriasConf[46].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[46].setCodigoAlfanumerico("4");
		teclasAcessroriasConf[46].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[46].setCodigoNumerico("4");
		// 5	
		teclasAcessroriasConf[47] = new ConfTecla( KeyEvent.VK_5);	
		teclasAcessroriasConf[47].setRotuloNumerico("5");
		teclasAcessroriasConf[47].setRotuloAlfaNumerico("5");
		teclasAcessroriasConf[47].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[47].setCodigoAlfanumerico("5");
		teclasAcessroriasConf[47].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[47].setCodigoNumerico("5");
		// 6	
		teclasAcessroriasConf[48] = new ConfTecla( KeyEvent.VK_6);	
		teclasAcessroriasConf[48].setRotuloNumerico("6");
		teclasAcessroriasConf[48].setRotuloAlfaNumerico("6");
		teclasAcessroriasConf[48].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[48].setCodigoAlfanumerico("6");
		teclasAcessroriasConf[48].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[48].setCodigoNumerico("6");
		// 7	
		teclasAcessroriasConf[49] = new ConfTecla( KeyEvent.VK_7);	
		teclasAcessroriasConf[49].setRotuloNumerico("7");
		teclasAcessroriasConf[49].setRotuloAlfaNumerico("7");
		teclasAcessroriasConf[49].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[49].setCodigoAlfanumerico("7");
		teclasAcessroriasConf[49].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[49].setCodigoNumerico("7");
		// 8	
		teclasAcessroriasConf[50] = new ConfTecla( KeyEvent.VK_8);	
		teclasAcessroriasConf[50].setRotuloNumerico("8");
		teclasAcessroriasConf[50].setRotuloAlfaNumerico("8");
		teclasAcessroriasConf[50].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[50].setCodigoAlfanumerico("8");
		teclasAcessroriasConf[50].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[50].setCodigoNumerico("8");
		// 9	
		teclasAcessroriasConf[51] = new ConfTecla( KeyEvent.VK_9);	
		teclasAcessroriasConf[51].setRotuloNumerico("9");
		teclasAcessroriasConf[51].setRotuloAlfaNumerico("9");
		teclasAcessroriasConf[51].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[51].setCodigoAlfanumerico("9");
		teclasAcessroriasConf[51].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[51].setCodigoNumerico("9");
		//	0	
		teclasAcessroriasConf[52] = new ConfTecla( KeyEvent.VK_0);	
		teclasAcessroriasConf[52].setRotuloNumerico("0");
		teclasAcessroriasConf[52].setRotuloAlfaNumerico("0");
		teclasAcessroriasConf[52].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[52].setCodigoAlfanumerico("0");
		teclasAcessroriasConf[52].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[52].setCodigoNumerico("0");
		//	1	
		teclasAcessroriasConf[53] = new ConfTecla( KeyEvent.VK_1);	
		teclasAcessroriasConf[53].setRotuloNumerico("1");
		teclasAcessroriasConf[53].setRotuloAlfaNumerico("1");
		teclasAcessroriasConf[53].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[53].setCodigoAlfanumerico("1");
		teclasAcessroriasConf[53].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[53].setCodigoNumerico("1");
		//	~ |º   |  ª  | Åå  |  Ãã  |  Õõ |~ |`	
		teclasAcessroriasConf[54] = new ConfTecla( KeyEvent.VK_1);	
		//	~ |^   |  ^  |  ^  |   ^  |   ^|~ |^
		teclasAcessroriasConf[55] = new ConfTecla( KeyEvent.VK_1);	
		//	Þþ	| Þþ | Þþ | Þþ | Þþ |Þ þ |Þþ	
		teclasAcessroriasConf[56] = new ConfTecla( KeyEvent.VK_1);	
		//	Ü ü	| ¨ | ^Õ|  ¨   |   ¨ | ¨ |¨	
		teclasAcessroriasConf[57] = new ConfTecla( KeyEvent.VK_1);	

		//	A	
		teclasAcessroriasConf[58] = new ConfTecla( KeyEvent.VK_A);
		teclasAcessroriasConf[58].setRotuloNumerico("A");
		teclasAcessroriasConf[58].setRotuloAlfaNumerico("A");
		teclasAcessroriasConf[58].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[58].setCodigoAlfanumerico("A");
		teclasAcessroriasConf[58].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[58].setCodigoNumerico("A");
		//	B	
		teclasAcessroriasConf[59] = new ConfTecla( KeyEvent.VK_B);
		teclasAcessroriasConf[59].setRotuloNumerico("B");
		teclasAcessroriasConf[59].setRotuloAlfaNumerico("B");
		teclasAcessroriasConf[59].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[59].setCodigoAlfanumerico("B");
		teclasAcessroriasConf[59].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[59].setCodigoNumerico("B");
		//	C	
		teclasAcessroriasConf[60] = new ConfTecla( KeyEvent.VK_C);
		teclasAcessroriasConf[60].setRotuloNumerico("C");
		teclasAcessroriasConf[60].setRotuloAlfaNumerico("C");
		teclasAcessroriasConf[60].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[60].setCodigoAlfanumerico("C");
		teclasAcessroriasConf[60].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[60].setCodigoNumerico("C");
		//	D	
		teclasAcessroriasConf[61] = new ConfTecla( KeyEvent.VK_D);
		teclasAcessroriasConf[61].setRotuloNumerico("D");
		teclasAcessroriasConf[61].setRotuloAlfaNumerico("D");
		teclasAcessroriasConf[61].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[61].setCodigoAlfanumerico("D");
		teclasAcessroriasConf[61].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[61].setCodigoNumerico("D");
		//	E	
		teclasAcessroriasConf[62] = new ConfTecla( KeyEvent.VK_E);
		teclasAcessroriasConf[62].setRotuloNumerico("E");
		teclasAcessroriasConf[62].setRotuloAlfaNumerico("E");
		teclasAcessroriasConf[62].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[62].setCodigoAlfanumerico("E");
		teclasAcessroriasConf[62].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[62].setCodigoNumerico("E");
		//	F	
		teclasAcessroriasConf[63] = new ConfTecla( KeyEvent.VK_F);	
		teclasAcessroriasConf[63].setRotuloNumerico("F");
		teclasAcessroriasConf[63].setRotuloAlfaNumerico("F");
		teclasAcessroriasConf[63].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[63].setCodigoAlfanumerico("F");
		teclasAcessroriasConf[63].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[63].setCodigoNumerico("F");
		//	G	
		teclasAcessroriasConf[64] = new ConfTecla( KeyEvent.VK_G);	
		teclasAcessroriasConf[64].setRotuloNumerico("G");
		teclasAcessroriasConf[64].setRotuloAlfaNumerico("G");
		teclasAcessroriasConf[64].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[64].setCodigoAlfanumerico("G");
		teclasAcessroriasConf[64].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[64].setCodigoNumerico("G");
		//	H	
		teclasAcessroriasConf[65] = new ConfTecla( KeyEvent.VK_H);	
		teclasAcessroriasConf[65].setRotuloNumerico("H");
		teclasAcessroriasConf[65].setRotuloAlfaNumerico("H");
		teclasAcessroriasConf[65].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[65].setCodigoAlfanumerico("H");
		teclasAcessroriasConf[65].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[65].setCodigoNumerico("H");
		//	I	
		teclasAcessroriasConf[66] = new ConfTecla( KeyEvent.VK_I);	
		teclasAcessroriasConf[66].setRotuloNumerico("I");
		teclasAcessroriasConf[66].setRotuloAlfaNumerico("I");
		teclasAcessroriasConf[66].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[66].setCodigoAlfanumerico("I");
		teclasAcessroriasConf[66].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[66].setCodigoNumerico("I");
		//	J	
		teclasAcessroriasConf[67] = new ConfTecla( KeyEvent.VK_J);	
		teclasAcessroriasConf[67].setRotuloNumerico("J");
		teclasAcessroriasConf[67].setRotuloAlfaNumerico("J");
		teclasAcessroriasConf[67].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[67].setCodigoAlfanumerico("J");
		teclasAcessroriasConf[67].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[67].setCodigoNumerico("J");
		//	K	
		teclasAcessroriasConf[68] = new ConfTecla( KeyEvent.VK_K);	
		teclasAcessroriasConf[68].setRotuloNumerico("K");
		teclasAcessroriasConf[68].setRotuloAlfaNumerico("K");
		teclasAcessroriasConf[68].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[68].setCodigoAlfanumerico("K");
		teclasAcessroriasConf[68].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[68].setCodigoNumerico("K");
		//	L	
		teclasAcessroriasConf[69] = new ConfTecla( KeyEvent.VK_L);	
		teclasAcessroriasConf[69].setRotuloNumerico("L");
		teclasAcessroriasConf[69].setRotuloAlfaNumerico("L");
		teclasAcessroriasConf[69].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[69].setCodigoAlfanumerico("L");
		teclasAcessroriasConf[69].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[69].setCodigoNumerico("L");
		//	M	
		teclasAcessroriasConf[70] = new ConfTecla( KeyEvent.VK_M);	
		teclasAcessroriasConf[70].setRotuloNumerico("M");
		teclasAcessroriasConf[70].setRotuloAlfaNumerico("M");
		teclasAcessroriasConf[70].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[70].setCodigoAlfanumerico("M");
		teclasAcessroriasConf[70].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[70].setCodigoNumerico("M");
		//	N	
		teclasAcessroriasConf[71] = new ConfTecla( KeyEvent.VK_N);	
		teclasAcessroriasConf[71].setRotuloNumerico("N");
		teclasAcessroriasConf[71].setRotuloAlfaNumerico("N");
		teclasAcessroriasConf[71].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[71].setCodigoAlfanumerico("N");
		teclasAcessroriasConf[71].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[71].setCodigoNumerico("N");
		//	O	
		teclasAcessroriasConf[72] = new ConfTecla( KeyEvent.VK_O);	
		teclasAcessroriasConf[72].setRotuloNumerico("O");
		teclasAcessroriasConf[72].setRotuloAlfaNumerico("O");
		teclasAcessroriasConf[72].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[72].setCodigoAlfanumerico("O");
		teclasAcessroriasConf[72].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[72].setCodigoNumerico("O");
		//	P	
		teclasAcessroriasConf[73] = new ConfTecla( KeyEvent.VK_P);	
		teclasAcessroriasConf[73].setRotuloNumerico("P");
		teclasAcessroriasConf[73].setRotuloAlfaNumerico("P");
		teclasAcessroriasConf[73].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[73].setCodigoAlfanumerico("P");
		teclasAcessroriasConf[73].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[73].setCodigoNumerico("P");
		//	Q	
		teclasAcessroriasConf[74] = new ConfTecla( KeyEvent.VK_Q);	
		teclasAcessroriasConf[74].setRotuloNumerico("Q");
		teclasAcessroriasConf[74].setRotuloAlfaNumerico("Q");
		teclasAcessroriasConf[74].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[74].setCodigoAlfanumerico("Q");
		teclasAcessroriasConf[74].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[74].setCodigoNumerico("Q");
		//	R	
		teclasAcessroriasConf[75] = new ConfTecla( KeyEvent.VK_R);	
		teclasAcessroriasConf[75].setRotuloNumerico("R");
		teclasAcessroriasConf[75].setRotuloAlfaNumerico("R");
		teclasAcessroriasConf[75].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[75].setCodigoAlfanumerico("R");
		teclasAcessroriasConf[75].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[75].setCodigoNumerico("R");
		//	S	
		teclasAcessroriasConf[76] = new ConfTecla( KeyEvent.VK_S);	
		teclasAcessroriasConf[76].setRotuloNumerico("S");
		teclasAcessroriasConf[76].setRotuloAlfaNumerico("S");
		teclasAcessroriasConf[76].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[76].setCodigoAlfanumerico("S");
		teclasAcessroriasConf[76].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[76].setCodigoNumerico("S");
		//	T	
		teclasAcessroriasConf[77] = new ConfTecla( KeyEvent.VK_T);	
		teclasAcessroriasConf[77].setRotuloNumerico("T");
		teclasAcessroriasConf[77].setRotuloAlfaNumerico("T");
		teclasAcessroriasConf[77].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[77].setCodigoAlfanumerico("T");
		teclasAcessroriasConf[77].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[77].setCodigoNumerico("T");
		//	U	
		teclasAcessroriasConf[78] = new ConfTecla( KeyEvent.VK_U);	
		teclasAcessroriasConf[78].setRotuloNumerico("U");
		teclasAcessroriasConf[78].setRotuloAlfaNumerico("U");
		teclasAcessroriasConf[78].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[78].setCodigoAlfanumerico("U");
		teclasAcessroriasConf[78].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[78].setCodigoNumerico("U");
		//	V	
		teclasAcessroriasConf[79] = new ConfTecla( KeyEvent.VK_V);	
		teclasAcessroriasConf[79].setRotuloNumerico("V");
		teclasAcessroriasConf[79].setRotuloAlfaNumerico("V");
		teclasAcessroriasConf[79].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[79].setCodigoAlfanumerico("V");
		teclasAcessroriasConf[79].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[79].setCodigoNumerico("V");
		//	W	
		teclasAcessroriasConf[80] = new ConfTecla( KeyEvent.VK_W);	
		teclasAcessroriasConf[80].setRotuloNumerico("W");
		teclasAcessroriasConf[80].setRotuloAlfaNumerico("W");
		teclasAcessroriasConf[80].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[80].setCodigoAlfanumerico("W");
		teclasAcessroriasConf[80].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[80].setCodigoNumerico("W");
		//	X	
		teclasAcessroriasConf[81] = new ConfTecla( KeyEvent.VK_X);	
		teclasAcessroriasConf[81].setRotuloNumerico("X");
		teclasAcessroriasConf[81].setRotuloAlfaNumerico("X");
		teclasAcessroriasConf[81].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[81].setCodigoAlfanumerico("X");
		teclasAcessroriasConf[81].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[81].setCodigoNumerico("X");
		//	Y	
		teclasAcessroriasConf[82] = new ConfTecla( KeyEvent.VK_Y);	
		teclasAcessroriasConf[82].setRotuloNumerico("Y");
		teclasAcessroriasConf[82].setRotuloAlfaNumerico("Y");
		teclasAcessroriasConf[82].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[82].setCodigoAlfanumerico("Y");
		teclasAcessroriasConf[82].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[82].setCodigoNumerico("Y");
		//	Z	
		teclasAcessroriasConf[83] = new ConfTecla( KeyEvent.VK_Z);	
		teclasAcessroriasConf[83].setRotuloNumerico("Z");
		teclasAcessroriasConf[83].setRotuloAlfaNumerico("Z");
		teclasAcessroriasConf[83].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[83].setCodigoAlfanumerico("Z");
		teclasAcessroriasConf[83].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[83].setCodigoNumerico("Z");
		//	Limpa
		teclasAcessroriasConf[86] = new ConfTecla( KeyEvent.VK_LEFT);
		teclasAcessroriasConf[86].setRotuloNumerico("LIMPA");
		teclasAcessroriasConf[86].setRotuloAlfaNumerico("LIMPA");
		teclasAcessroriasConf[86].setFinalizadoraNumerico(false);
		teclasAcessroriasConf[86].setFinalizadoraAlfanumerico(false);
		teclasAcessroriasConf[86].setCodigoAlfanumerico("LIMPA");
		teclasAcessroriasConf[86].setCodigoNumerico("LIMPA");

		// TEF SENFF
		teclasAcessroriasConf[87] = new ConfTecla( 325);
		teclasAcessroriasConf[87].setRotuloNumerico("PAGAMENTO SENFF");
		teclasAcessroriasConf[87].setRotuloAlfaNumerico("PAGAMENTO SENFF");
		teclasAcessroriasConf[87].setFinalizadoraNumerico(true);
		teclasAcessroriasConf[87].setFinalizadoraAlfanumerico(true);
		teclasAcessroriasConf[87].setCodigoAlfanumerico("PAGAMENTO_SENFF");
		teclasAcessroriasConf[87].setCodigoNumerico("PAGAMENTO_SENFF");

		
		System.out.println("Teclas Criadas");
		
		
		try {

			
			// These calls run only for their side effects, since their results are discarded. They
			// use the concentrador field directly, which is null unless something sets it first,
			// so a NullPointerException is raised here before any transaction is opened.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// The inserts below are grouped in a transaction opened with the argument 6 and
			// committed after the loop. If an ExcecaoP2k escapes before the commit, the
			// transaction is left open and an Error is thrown.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Indices 43 and 54-57 only hold placeholder keys and are not registered
			for(int i=0;i<teclasAcessroriasConf.length;i++){
				// Slots 43 and 54-57 get a key code but no label, code or finalizer flag, so they
				// are skipped. Adding a real key at one of these indices means removing it from
				// this test as well, or the key is never registered.
				if ( i!=43 && i!=54 && i!=55 && i!=56 && i!=57)
					try {
						// A failure to register one key is swallowed, so the loop goes on with the
						// next key and the commit still runs. A duplicate or rejected key leaves
						// no trace and the keyboard is returned without it.
						confTeclado.inclui(teclasAcessroriasConf[i]);
					}	catch (Exception ee){
					}
			}
			// The commit is reached even when some inclui calls failed, because those failures are
			// caught per key. Only an ExcecaoP2k from the concentrador calls or the commit itself
			// stops the commit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// An ExcecaoP2k is turned into an unchecked Error, so callers get no checked exception
			// for it. The declared ExcecaoErroCAD is never thrown from this block.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
			
		// This line also runs when single keys failed to register, because those failures are
		// caught without any report.
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;

	}

  /**
   * Builds the ABNT2 keyboard configuration: creates the key definitions, binds
   * the macro-operation states to them and registers the keys in the keyboard.
   * Array slots left without a key are skipped when registering.
   *
   * @return the keyboard configuration
   * @throws ExcecaoErroCAD
   */

  public final ConfTeclado getConfTecladoABNT2AV() throws ExcecaoErroCAD {

    // The keyboard name, device and layout strings are stored as given. The keys are added to this
    // object only after all bindings are built.
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");


    // The array has 71 slots, indexed 0 to 70. Indexes are fixed positions that the bindings below
    // refer to directly, for example 0 is Enter, 1 is Escape, 2 is F1, and 51 to 70 are the
    // function keys. Renumbering a key means updating every tecla[n] that binds parameters to it.
    ConfTecla[] tecla = new ConfTecla[71];
    //TECLAS NUMÉRICAS

    System.out.println("1 ponto");
    // Enter, Escape and F1 are marked as finalizing keys in both modes. They also receive the most
    // macro-operation bindings below, so changing their index or code affects many states at once.
    tecla[0] = new ConfTecla(KeyEvent.VK_ENTER); //10
    tecla[0].setRotuloNumerico("ENTRA");
    tecla[0].setRotuloAlfaNumerico("ENTRA");
    tecla[0].setFinalizadoraNumerico(true);
    tecla[0].setFinalizadoraAlfanumerico(true);
    tecla[0].setCodigoAlfanumerico("ENTRA");
    tecla[0].setCodigoNumerico("ENTRA");
    System.out.println("1.1 ponto");

    tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); //27
    tecla[1].setRotuloNumerico("VOLTA");
    tecla[1].setRotuloAlfaNumerico("VOLTA");
    tecla[1].setFinalizadoraNumerico(true);
    tecla[1].setFinalizadoraAlfanumerico(true);
    tecla[1].setCodigoAlfanumerico("VOLTA");
    tecla[1].setCodigoNumerico("VOLTA");
    System.out.println("1.2 ponto");
    tecla[2] = new ConfTecla(KeyEvent.VK_F1); //112
    tecla[2].setRotuloNumerico("TAB");
    tecla[2].setRotuloAlfaNumerico("TAB");
    tecla[2].setFinalizadoraNumerico(true);
    tecla[2].setFinalizadoraAlfanumerico(true);
    tecla[2].setCodigoAlfanumerico("TAB");
    tecla[2].setCodigoNumerico("TAB");

    // Digit keys are non-finalizing. The numeric keypad uses slots 3 to 12 in a non-sequential
    // order, while the top-row digits use slots 15 to 24. The same digit therefore appears twice
    // with the same codes.
    tecla[3] = new ConfTecla(KeyEvent.VK_NUMPAD8); //104
    tecla[3].setRotuloNumerico("8");
    tecla[3].setRotuloAlfaNumerico("8");
    tecla[3].setFinalizadoraNumerico(false);
    tecla[3].setCodigoAlfanumerico("8");
    tecla[3].setFinalizadoraAlfanumerico(false);
    tecla[3].setCodigoNumerico("8");

    tecla[4] = new ConfTecla(KeyEvent.VK_NUMPAD2);
    tecla[4].setRotuloNumerico("2");
    tecla[4].setRotuloAlfaNumerico("2");
    tecla[4].setFinalizadoraNumerico(false);
    tecla[4].setCodigoAlfanumerico("2");
    tecla[4].setFinalizadoraAlfanumerico(false);
    tecla[4].setCodigoNumerico("2");

    tecla[5] = new ConfTecla(KeyEvent.VK_NUMPAD5); //101
    tecla[5].setRotuloNumerico("5");
    tecla[5].setRotuloAlfaNumerico("5");
    tecla[5].setFinalizadoraNumerico(false);
    tecla[5].setCodigoAlfanumerico("5");
    tecla[5].setFinalizadoraAlfanumerico(false);
    tecla[5].setCodigoNumerico("5");

    tecla[6] = new ConfTecla(KeyEvent.VK_NUMPAD9);
    tecla[6].setRotuloNumerico("9");
    tecla[6].setRotuloAlfaNumerico("9");
    tecla[6].setFinalizadoraNumerico(false);
    tecla[6].setCodigoAlfanumerico("9");
    tecla[6].setFinalizadoraAlfanumerico(false);
    tecla[6].setCodigoNumerico("9");

    tecla[7] = new ConfTecla(KeyEvent.VK_NUMPAD3);
    tecla[7].setRotuloNumerico("3");
    tecla[7].setRotuloAlfaNumerico("3");
    tecla[7].setFinalizadoraNumerico(false);
    tecla[7].setCodigoAlfanumerico("3");
    tecla[7].setFinalizadoraAlfanumerico(false);
    tecla[7].setCodigoNumerico("3");

    tecla[8] = new ConfTecla(KeyEvent.VK_NUMPAD6); //102
    tecla[8].setRotuloNumerico("6");
    tecla[8].setRotuloAlfaNumerico("6");
    tecla[8].setFinalizadoraNumerico(false);
    tecla[8].setCodigoAlfanumerico("6");
    tecla[8].setFinalizadoraAlfanumerico(false);
    tecla[8].setCodigoNumerico("6");

    tecla[9] = new ConfTecla(KeyEvent.VK_NUMPAD7); //103
    tecla[9].setRotuloNumerico("7");
    tecla[9].setRotuloAlfaNumerico("7");
    tecla[9].setFinalizadoraNumerico(false);
    tecla[9].setCodigoAlfanumerico("7");
    tecla[9].setFinalizadoraAlfanumerico(false);
    tecla[9].setCodigoNumerico("7");

    tecla[10] = new ConfTecla(KeyEvent.VK_NUMPAD0); //96
    tecla[10].setRotuloNumerico("0");
    tecla[10].setRotuloAlfaNumerico("0");
    tecla[10].setFinalizadoraNumerico(false);
    tecla[10].setCodigoAlfanumerico("0");
    tecla[10].setFinalizadoraAlfanumerico(false);
    tecla[10].setCodigoNumerico("0");

    tecla[11] = new ConfTecla(KeyEvent.VK_NUMPAD1);//97
    tecla[11].setRotuloNumerico("1");
    tecla[11].setRotuloAlfaNumerico("1");
    tecla[11].setFinalizadoraNumerico(false);
    tecla[11].setCodigoAlfanumerico("1");
    tecla[11].setFinalizadoraAlfanumerico(false);
    tecla[11].setCodigoNumerico("1");

    tecla[12] = new ConfTecla(KeyEvent.VK_NUMPAD4);
    tecla[12].setRotuloNumerico("4");
    tecla[12].setRotuloAlfaNumerico("4");
    tecla[12].setFinalizadoraNumerico(false);
    tecla[12].setCodigoAlfanumerico("4");
    tecla[12].setFinalizadoraAlfanumerico(false);
    tecla[12].setCodigoNumerico("4");
    // Comma is the only key whose alphanumeric code ("SDECIMAL") differs from its numeric code
    // (",").
    tecla[13] = new ConfTecla(KeyEvent.VK_COMMA); //44
    tecla[13].setRotuloNumerico(",");
    tecla[13].setRotuloAlfaNumerico(",");
    tecla[13].setFinalizadoraNumerico(false);
    tecla[13].setCodigoAlfanumerico("SDECIMAL");
    tecla[13].setFinalizadoraAlfanumerico(false);
    tecla[13].setCodigoNumerico(",");

    tecla[14] = new ConfTecla(KeyEvent.VK_BACK_SPACE); //8
    tecla[14].setRotuloNumerico("BS");
    tecla[14].setRotuloAlfaNumerico("BS");
    tecla[14].setFinalizadoraNumerico(false);
    tecla[14].setCodigoAlfanumerico("BS");
    tecla[14].setFinalizadoraAlfanumerico(false);
    tecla[14].setCodigoNumerico("BS");

    tecla[15] = new ConfTecla(KeyEvent.VK_2);//50
    tecla[15].setRotuloNumerico("2");
    tecla[15].setRotuloAlfaNumerico("2");
    tecla[15].setFinalizadoraNumerico(false);
    tecla[15].setCodigoAlfanumerico("2");
    tecla[15].setFinalizadoraAlfanumerico(false);
    tecla[15].setCodigoNumerico("2");
    tecla[16] = new ConfTecla(KeyEvent.VK_3);//51
    tecla[16].setRotuloNumerico("3");
    tecla[16].setRotuloAlfaNumerico("3");
    tecla[16].setFinalizadoraNumerico(false);
    tecla[16].setCodigoAlfanumerico("3");
    tecla[16].setFinalizadoraAlfanumerico(false);
    tecla[16].setCodigoNumerico("3");

    tecla[17] = new ConfTecla(KeyEvent.VK_4); //52
    tecla[17].setRotuloNumerico("4");
    tecla[17].setRotuloAlfaNumerico("4");
    tecla[17].setFinalizadoraNumerico(false);
    tecla[17].setCodigoAlfanumerico("4");
    tecla[17].setFinalizadoraAlfanumerico(false);
    tecla[17].setCodigoNumerico("4");

    tecla[18] = new ConfTecla(KeyEvent.VK_5); //53 
    tecla[18].setRotuloNumerico("5");
    tecla[18].setRotuloAlfaNumerico("5");
    tecla[18].setFinalizadoraNumerico(false);
    tecla[18].setCodigoAlfanumerico("5");
    tecla[18].setFinalizadoraAlfanumerico(false);
    tecla[18].setCodigoNumerico("5");

    tecla[19] = new ConfTecla(KeyEvent.VK_6); //54
    tecla[19].setRotuloNumerico("6");
    tecla[19].setRotuloAlfaNumerico("6");
    tecla[19].setFinalizadoraNumerico(false);
    tecla[19].setCodigoAlfanumerico("6");
    tecla[19].setFinalizadoraAlfanumerico(false);
    tecla[19].setCodigoNumerico("6");

    tecla[20] = new ConfTecla(KeyEvent.VK_7); //55
    tecla[20].setRotuloNumerico("7");
    tecla[20].setRotuloAlfaNumerico("7");
    tecla[20].setFinalizadoraNumerico(false);
    tecla[20].setCodigoAlfanumerico("7");
    tecla[20].setFinalizadoraAlfanumerico(false);
    tecla[20].setCodigoNumerico("7");

    tecla[21] = new ConfTecla(KeyEvent.VK_8);//56
    tecla[21].setRotuloNumerico("8");
    tecla[21].setRotuloAlfaNumerico("8");
    tecla[21].setFinalizadoraNumerico(false);
    tecla[21].setCodigoAlfanumerico("8");
    tecla[21].setFinalizadoraAlfanumerico(false);
    tecla[21].setCodigoNumerico("8");

    tecla[22] = new ConfTecla(KeyEvent.VK_9); //57
    tecla[22].setRotuloNumerico("9");
    tecla[22].setRotuloAlfaNumerico("9");
    tecla[22].setFinalizadoraNumerico(false);
    tecla[22].setCodigoAlfanumerico("9");
    tecla[22].setFinalizadoraAlfanumerico(false);
    tecla[22].setCodigoNumerico("9");

    tecla[23] = new ConfTecla(KeyEvent.VK_0);
    tecla[23].setRotuloNumerico("0");
    tecla[23].setRotuloAlfaNumerico("0");
    tecla[23].setFinalizadoraNumerico(false);
    tecla[23].setCodigoAlfanumerico("0");
    tecla[23].setFinalizadoraAlfanumerico(false);
    tecla[23].setCodigoNumerico("0");

    tecla[24] = new ConfTecla(KeyEvent.VK_1);
    tecla[24].setRotuloNumerico("1");
    tecla[24].setRotuloAlfaNumerico("1");
    tecla[24].setFinalizadoraNumerico(false);
    tecla[24].setCodigoAlfanumerico("1");
    tecla[24].setFinalizadoraAlfanumerico(false);
    tecla[24].setCodigoNumerico("1");

    //TECLAS ALFA

    System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    // Only some letter keys are plain characters, placed at scattered slots. Letters used as
    // function keys are defined from slot 51 on, with different labels and codes.
    tecla[26] = new ConfTecla(KeyEvent.VK_B);
    tecla[26].setRotuloNumerico("B");
    tecla[26].setRotuloAlfaNumerico("B");
    tecla[26].setFinalizadoraNumerico(false);
    tecla[26].setCodigoAlfanumerico("B");
    tecla[26].setFinalizadoraAlfanumerico(false);
    tecla[26].setCodigoNumerico("B");

    tecla[31] = new ConfTecla(KeyEvent.VK_G);
    tecla[31].setRotuloNumerico("G");
    tecla[31].setRotuloAlfaNumerico("G");
    tecla[31].setFinalizadoraNumerico(false);
    tecla[31].setCodigoAlfanumerico("G");
    tecla[31].setFinalizadoraAlfanumerico(false);
    tecla[31].setCodigoNumerico("G");

    tecla[32] = new ConfTecla(KeyEvent.VK_H);
    tecla[32].setRotuloNumerico("H");
    tecla[32].setRotuloAlfaNumerico("H");
    tecla[32].setFinalizadoraNumerico(false);
    tecla[32].setCodigoAlfanumerico("H");
    tecla[32].setFinalizadoraAlfanumerico(false);
    tecla[32].setCodigoNumerico("H");

    tecla[33] = new ConfTecla(KeyEvent.VK_I);
    tecla[33].setRotuloNumerico("I");
    tecla[33].setRotuloAlfaNumerico("I");
    tecla[33].setFinalizadoraNumerico(false);
    tecla[33].setCodigoAlfanumerico("I");
    tecla[33].setFinalizadoraAlfanumerico(false);
    tecla[33].setCodigoNumerico("I");

    tecla[34] = new ConfTecla(KeyEvent.VK_J);
    tecla[34].setRotuloNumerico("J");
    tecla[34].setRotuloAlfaNumerico("J");
    tecla[34].setFinalizadoraNumerico(false);
    tecla[34].setCodigoAlfanumerico("J");
    tecla[34].setFinalizadoraAlfanumerico(false);
    tecla[34].setCodigoNumerico("J");

    tecla[35] = new ConfTecla(KeyEvent.VK_K);
    tecla[35].setRotuloNumerico("K");
    tecla[35].setRotuloAlfaNumerico("K");
    tecla[35].setFinalizadoraNumerico(false);
    tecla[35].setCodigoAlfanumerico("K");
    tecla[35].setFinalizadoraAlfanumerico(false);
    tecla[35].setCodigoNumerico("K");

    tecla[38] = new ConfTecla(KeyEvent.VK_N);
    tecla[38].setRotuloNumerico("N");
    tecla[38].setRotuloAlfaNumerico("N");
    tecla[38].setFinalizadoraNumerico(false);
    tecla[38].setCodigoAlfanumerico("N");
    tecla[38].setFinalizadoraAlfanumerico(false);
    tecla[38].setCodigoNumerico("N");

    tecla[47] = new ConfTecla(KeyEvent.VK_W);
    tecla[47].setRotuloNumerico("W");
    tecla[47].setRotuloAlfaNumerico("W");
    tecla[47].setFinalizadoraNumerico(false);
    tecla[47].setCodigoAlfanumerico("W");
    tecla[47].setFinalizadoraAlfanumerico(false);
    tecla[47].setCodigoNumerico("W");

    // From here on, the label and the code of a key may differ. The code is what identifies the
    // key's function, while the label is only what is shown.
    tecla[51] = new ConfTecla(KeyEvent.VK_T);
    tecla[51].setRotuloNumerico("TOTAL");
    tecla[51].setRotuloAlfaNumerico("TOTAL");
    tecla[51].setFinalizadoraNumerico(true);
    tecla[51].setFinalizadoraAlfanumerico(true);
    tecla[51].setCodigoAlfanumerico("TOTAL");
    tecla[51].setCodigoNumerico("TOTAL");

    tecla[52] = new ConfTecla(KeyEvent.VK_X);
    tecla[52].setRotuloNumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setRotuloAlfaNumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setFinalizadoraNumerico(true);
    tecla[52].setFinalizadoraAlfanumerico(true);
    tecla[52].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    tecla[52].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    tecla[53] = new ConfTecla(KeyEvent.VK_C);
    tecla[53].setRotuloNumerico("CADASTRO_CLIENTE");
    tecla[53].setRotuloAlfaNumerico("CADASTRO_CLIENTE");
    tecla[53].setFinalizadoraNumerico(true);
    tecla[53].setFinalizadoraAlfanumerico(true);
    tecla[53].setCodigoAlfanumerico("CAD_CLIENTE");
    tecla[53].setCodigoNumerico("CAD_CLIENTE");

    tecla[54] = new ConfTecla(KeyEvent.VK_E);
    tecla[54].setRotuloNumerico("CONSULTA_ESTOQUE");
    tecla[54].setRotuloAlfaNumerico("CONSULTA_ESTOQUE");
    tecla[54].setFinalizadoraNumerico(true);
    tecla[54].setFinalizadoraAlfanumerico(true);
    tecla[54].setCodigoAlfanumerico("ESTOQUE");
    tecla[54].setCodigoNumerico("ESTOQUE");

    tecla[55] = new ConfTecla(KeyEvent.VK_D);
    tecla[55].setRotuloNumerico("NEGOCIA_DESCONTO");
    tecla[55].setRotuloAlfaNumerico("NEGOCIA_DESCONTO");
    tecla[55].setFinalizadoraNumerico(true);
    tecla[55].setFinalizadoraAlfanumerico(true);
    tecla[55].setCodigoAlfanumerico("DESCONTO_VENDA");
    tecla[55].setCodigoNumerico("DESCONTO_VENDA");

    tecla[56] = new ConfTecla(KeyEvent.VK_V);
    tecla[56].setRotuloNumerico("VISUALIZAR PEDIDOS");
    tecla[56].setRotuloAlfaNumerico("VISUALIZAR PEDIDOS");
    tecla[56].setFinalizadoraNumerico(true);
    tecla[56].setFinalizadoraAlfanumerico(true);
    tecla[56].setCodigoAlfanumerico("VISUALIZAR_PEDIDO");
    tecla[56].setCodigoNumerico("VISUALIZAR_PEDIDO");

    //////tecla LIMITE CREDITO
    tecla[57] = new ConfTecla(KeyEvent.VK_L);
    tecla[57].setRotuloNumerico("LIMITE CREDITO");
    tecla[57].setRotuloAlfaNumerico("LIMITE CREDITO");
    tecla[57].setFinalizadoraNumerico(true);
    tecla[57].setFinalizadoraAlfanumerico(true);
    tecla[57].setCodigoAlfanumerico("CONSULTA_LIMITE_CREDITO");
    tecla[57].setCodigoNumerico("CONSULTA_LIMITE_CREDITO");

    tecla[58] = new ConfTecla(KeyEvent.VK_Z);
    tecla[58].setRotuloNumerico("CANCELA PEDISO");
    tecla[58].setRotuloAlfaNumerico("CANCELA PEDISO");
    tecla[58].setFinalizadoraNumerico(true);
    tecla[58].setFinalizadoraAlfanumerico(true);
    tecla[58].setCodigoAlfanumerico("TECLA_CANCELA_PEDIDO");
    tecla[58].setCodigoNumerico("TECLA_CANCELA_PEDIDO");

    tecla[59] = new ConfTecla(KeyEvent.VK_Q);
    tecla[59].setRotuloNumerico("EXIT");
    tecla[59].setRotuloAlfaNumerico("EXIT");
    tecla[59].setFinalizadoraNumerico(true);
    tecla[59].setFinalizadoraAlfanumerico(true);
    tecla[59].setCodigoAlfanumerico("TECLA_EXIT");
    tecla[59].setCodigoNumerico("TECLA_EXIT");

    tecla[60] = new ConfTecla(KeyEvent.VK_P);
    tecla[60].setRotuloNumerico("CONSULTA PRODUTOS");
    tecla[60].setRotuloAlfaNumerico("CONSULTA PRODUTOS");
    tecla[60].setFinalizadoraNumerico(true);
    tecla[60].setFinalizadoraAlfanumerico(true);
    tecla[60].setCodigoAlfanumerico("CONSULTA_PRODUTO");
    tecla[60].setCodigoNumerico("CONSULTA_PRODUTO");


    tecla[61] = new ConfTecla(KeyEvent.VK_F3);
    tecla[61].setRotuloNumerico("REGISTRO DEVOLUCAO MERCADORIAS");
    tecla[61].setRotuloAlfaNumerico("REGISTRO DEVOLUCAO MERCADORIAS");
    tecla[61].setFinalizadoraNumerico(true);
    tecla[61].setFinalizadoraAlfanumerico(true);
    tecla[61].setCodigoAlfanumerico("TECLA_RDM");
    tecla[61].setCodigoNumerico("TECLA_RDM");

    tecla[62] = new ConfTecla(KeyEvent.VK_A);
    tecla[62].setRotuloNumerico("REAB");
    tecla[62].setRotuloAlfaNumerico("REAB");
    tecla[62].setFinalizadoraNumerico(true);
    tecla[62].setFinalizadoraAlfanumerico(true);
    tecla[62].setCodigoAlfanumerico("REABERTURA");
    tecla[62].setCodigoNumerico("REABERTURA");

    tecla[63] = new ConfTecla(KeyEvent.VK_F);
    tecla[63].setRotuloNumerico("FZ");
    tecla[63].setRotuloAlfaNumerico("FZ");
    tecla[63].setFinalizadoraNumerico(true);
    tecla[63].setFinalizadoraAlfanumerico(true);
    tecla[63].setCodigoAlfanumerico("FZ");
    tecla[63].setCodigoNumerico("FZ");


    tecla[64] = new ConfTecla(KeyEvent.VK_F2);
    tecla[64].setRotuloNumerico("COTACAO");
    tecla[64].setRotuloAlfaNumerico("COTACAO");
    tecla[64].setFinalizadoraNumerico(true);
    tecla[64].setFinalizadoraAlfanumerico(true);
    tecla[64].setCodigoAlfanumerico("COTACAO");
    tecla[64].setCodigoNumerico("COTACAO");

    tecla[65] = new ConfTecla(KeyEvent.VK_R);
    tecla[65].setRotuloNumerico("EXCLUI PEDIDO");
    tecla[65].setRotuloAlfaNumerico("EXCLUI PEDIDO");
    tecla[65].setFinalizadoraNumerico(true);
    tecla[65].setFinalizadoraAlfanumerico(true);
    tecla[65].setCodigoAlfanumerico("EXCLUI_PEDIDO");
    tecla[65].setCodigoNumerico("EXCLUI_PEDIDO");

    tecla[66] = new ConfTecla(KeyEvent.VK_S);
    tecla[66].setRotuloNumerico("SALVA PEDIDO");
    tecla[66].setRotuloAlfaNumerico("SALVA PEDIDO");
    tecla[66].setFinalizadoraNumerico(true);
    tecla[66].setFinalizadoraAlfanumerico(true);
    tecla[66].setCodigoAlfanumerico("SALVA_PEDIDO");
    tecla[66].setCodigoNumerico("SALVA_PEDIDO");

    // This key shares its label with tecla[60] but has a different code, so the two keys stay
    // distinct by code.
    tecla[67] = new ConfTecla(KeyEvent.VK_O);
    tecla[67].setRotuloNumerico("CONSULTA PRODUTOS");
    tecla[67].setRotuloAlfaNumerico("CONSULTA PRODUTOS");
    tecla[67].setFinalizadoraNumerico(true);
    tecla[67].setFinalizadoraAlfanumerico(true);
    tecla[67].setCodigoAlfanumerico("CONSULTA_SIMPLES_PRODUTO");
    tecla[67].setCodigoNumerico("CONSULTA_SIMPLES_PRODUTO");

    tecla[68] = new ConfTecla(KeyEvent.VK_M);
    tecla[68].setRotuloNumerico("MOSTRA PRODUTOS");
    tecla[68].setRotuloAlfaNumerico("MOSTRA PRODUTOS");
    tecla[68].setFinalizadoraNumerico(true);
    tecla[68].setFinalizadoraAlfanumerico(true);
    tecla[68].setCodigoAlfanumerico("LISTA_ITENS_PEDIDO");
    tecla[68].setCodigoNumerico("LISTA_ITENS_PEDIDO");

    tecla[69] = new ConfTecla(KeyEvent.VK_U);
    tecla[69].setRotuloNumerico("ALTERACAO QUANTIDADE");
    tecla[69].setRotuloAlfaNumerico("ALTERACAO QUANTIDADE");
    tecla[69].setFinalizadoraNumerico(true);
    tecla[69].setFinalizadoraAlfanumerico(true);
    tecla[69].setCodigoAlfanumerico("ALTERACAO_QUANTIDADE");
    tecla[69].setCodigoNumerico("ALTERACAO_QUANTIDADE");

    tecla[70] = new ConfTecla(KeyEvent.VK_Y);
    tecla[70].setRotuloNumerico("RELATORIO RDM");
    tecla[70].setRotuloAlfaNumerico("RELATORIO RDM");
    tecla[70].setFinalizadoraNumerico(true);
    tecla[70].setFinalizadoraAlfanumerico(true);
    tecla[70].setCodigoAlfanumerico("RELATORIO_RDM");
    tecla[70].setCodigoNumerico("RELATORIO_RDM");

    System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

    try {

      // The concentrador field must be set before this method runs. It is read directly here and
      // through getConcentrador() below.
      CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

      // The result is not used.
      concentrador.getCadastroTecla();

      CadastroEstadosPDV cadastroEstadosPDV = getConcentrador().getCadastroEstadosPDV();

      // The transaction is opened before any lookup or key registration, and it is committed only
      // once every key has been offered to the keyboard. If an ExcecaoP2k is thrown at any point
      // before the commit, the code skips the commit and raises an Error instead. Any other
      // exception also leaves this method without committing.
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

      System.out.println("3 ponto");

      // These states are looked up by fixed names. Their string keys must match the registered PDV
      // states exactly, because the returned objects become part of every macro-operation key
      // built below.
      EstadoPDV estadoSolicitaVendedor = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_VENDEDOR"));
      EstadoPDV estadoSolicitaPedido = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PEDIDO"));
      EstadoPDV estadoSolicitaCliente = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_CLIENTE"));
      EstadoPDV estadoSolicitaProduto = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PRODUTO"));
      EstadoPDV estadoSolicitaLoja = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_LOJA"));
      EstadoPDV estadoSolicitaQuantidade = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_QUANTIDADE"));
      EstadoPDV estadoSolicitaDesconto = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_DESCONTO"));
      EstadoPDV estadoSolicitaForma = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_FORMA_PGTO"));
      EstadoPDV estadoSolicitaPlano = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_PLANO_PGTO"));
      EstadoPDV estadoSolicitaValorPlanoForma = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_VALOR_PLANO_FORMA"));
      EstadoPDV estadoTotalizacaoPedido = cadastroEstadosPDV.busca(new ChaveString("ESTADO_TOTALIZACAO_PEDIDO"));
      System.out.println("Recuperando os estadosMacroOperacoes da base");

      // Each lookup key pairs a PDV state with a macro-operation code. The same code may appear
      // under several states: "151" is looked up for every state, "164" for most of them, and
      // "134" and "136" for several. Each of these pairs is a separate entry and can be bound to a
      // different key.
      EstadoMacroOperacao est0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "120"));

      System.out.println("Recuperei est0");
      EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "121"));
      System.out.println("Recuperei est1");

      EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "122"));
      System.out.println("Recuperei est2");
      EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "123"));
      System.out.println("Recuperei est3");
      EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "124"));
      System.out.println("Recuperei est4");
      EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "125"));
      System.out.println("Recuperei est5");
      EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "126"));
      System.out.println("Recuperei est6");
      EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "127"));
      System.out.println("Recuperei est7");
      EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "128"));
      System.out.println("Recuperei est8");
      EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "129"));
      System.out.println("Recuperei est9");
      EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "130"));
      System.out.println("Recuperei est10");
      EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "131"));
      System.out.println("Recuperei est11");
      // The result of this lookup is not kept, so no parameter is built from code "132". The
      // numbering jumps from p131 to p133 because of this.
      repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "132"));
      System.out.println("Recuperei est12");
      EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "133"));
      System.out.println("Recuperei est13");
      EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "134"));
      System.out.println("Recuperei est14");
      EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "135"));
      System.out.println("Recuperei est15");
      EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "136"));
      System.out.println("Recuperei est16");
      // Est16, est17 and est18 all use code "136" under different states. All three are bound to
      // tecla[56] further down.
      EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "136"));
      System.out.println("Recuperei est17");
      EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "136"));
      System.out.println("Recuperei est18");

      EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "137"));
      System.out.println("Recuperei est19");
      EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "138"));

      EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "139"));

      EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "140"));

      EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "141"));

      EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "142"));

      EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "143"));

      EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "144"));

      EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "145"));

      EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "146"));

      EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "147"));

      EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "148"));

      EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "149"));

      // Est32, est33 and est34 reuse code "134", which est14 already uses under the product state.
      // All four end up on tecla[54].
      EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "134"));

      EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "134"));

      EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "134"));

      EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "150"));

      // Est36 through est43, together with est68, est69 and est70, cover code "151" for every PDV
      // state. All of them are attached to tecla[58], so that key's action is available in every
      // state.
      EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "151"));
      EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "151"));
      EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "151"));

      EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "151"));
      EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "151"));
      EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "151"));
      EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "151"));
      EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "151"));
      EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "152"));

      // The numbering skips from est44 to est61. The variable names do not map to array or code
      // positions.
      EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "156"));
      EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "157"));

      EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "158"));
      EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "159"));
      EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "160"));
      EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "161"));
      EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "162"));
      EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "151"));
      EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "151"));
      EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "151"));
      EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "147"));

      // Est72 through est82 cover the same states for tecla[60]. Every state uses "164" except the
      // discount state, which uses "165".
      EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "164"));
      EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "164"));
      EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "164"));

      EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "164"));
      EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "164"));
      EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "164"));
      EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "165"));
      EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "164"));
      EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "164"));
      EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "164"));
      EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "164"));

      System.out.println("Associando os estadosMacroOperacoes as teclas");

      CSIDebug.println("Associacao 3");
      // Each ParamConfTecla takes the key and type of one macro-operation state. The same instance
      // is then added to both the numeric and the alphanumeric parameter lists of a key, so that
      // key reacts to that state the same way in both modes.
      ParamConfTecla p120 = new ParamConfTecla();
      // Every binding below dereferences the looked-up EstadoMacroOperacao and its macro
      // operation. A lookup that yields null therefore stops the whole method before the keys are
      // registered and before the commit.
      p120.setChaveEstadoMacro(est0.getChaveEstadoMacroOperacao());
      p120.setTipoMac(est0.getMacroOperacao().getTipo());

      // Parameters are added to tecla[0] in code order, 120 to 127. Codes 149, 156, 157 and 160
      // are added to tecla[0] later in the method.
      tecla[0].incluiParamNumerico(p120);
      tecla[0].incluiParamAlfaNumerico(p120);

      ParamConfTecla p121 = new ParamConfTecla();
      p121.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
      p121.setTipoMac(est1.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p121);
      tecla[0].incluiParamAlfaNumerico(p121);

      ParamConfTecla p122 = new ParamConfTecla();
      p122.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
      p122.setTipoMac(est2.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p122);
      tecla[0].incluiParamAlfaNumerico(p122);

      ParamConfTecla p123 = new ParamConfTecla();
      p123.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
      p123.setTipoMac(est3.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p123);
      tecla[0].incluiParamAlfaNumerico(p123);

      ParamConfTecla p124 = new ParamConfTecla();
      p124.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p124.setTipoMac(est4.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p124);
      tecla[0].incluiParamAlfaNumerico(p124);


      ParamConfTecla p125 = new ParamConfTecla();
      p125.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
      p125.setTipoMac(est5.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p125);
      tecla[0].incluiParamAlfaNumerico(p125);

      ParamConfTecla p126 = new ParamConfTecla();
      p126.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
      p126.setTipoMac(est6.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p126);
      tecla[0].incluiParamAlfaNumerico(p126);


      ParamConfTecla p127 = new ParamConfTecla();
      p127.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
      p127.setTipoMac(est7.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p127);
      tecla[0].incluiParamAlfaNumerico(p127);


      ParamConfTecla p128 = new ParamConfTecla();
      p128.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
      p128.setTipoMac(est8.getMacroOperacao().getTipo());
      // Tecla[1] collects the codes 128, 140 to 145, 158, 159 and 161 from several states.
      tecla[1].incluiParamNumerico(p128);
      tecla[1].incluiParamAlfaNumerico(p128);



      ParamConfTecla p129 = new ParamConfTecla();
      p129.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
      p129.setTipoMac(est9.getMacroOperacao().getTipo());
      // Tecla[51] receives two bindings, est9 (code "129", product state) and est10 (code "130",
      // payment form state).
      tecla[51].incluiParamNumerico(p129);
      tecla[51].incluiParamAlfaNumerico(p129);


      ParamConfTecla p130 = new ParamConfTecla();
      p130.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
      p130.setTipoMac(est10.getMacroOperacao().getTipo());
      tecla[51].incluiParamNumerico(p130);
      tecla[51].incluiParamAlfaNumerico(p130);


      ParamConfTecla p131 = new ParamConfTecla();
      p131.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
      p131.setTipoMac(est11.getMacroOperacao().getTipo());
      // Tecla[2] collects codes 131, 137, 138, 148 and 150.
      tecla[2].incluiParamNumerico(p131);
      tecla[2].incluiParamAlfaNumerico(p131);


      ParamConfTecla p133 = new ParamConfTecla();
      p133.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
      p133.setTipoMac(est13.getMacroOperacao().getTipo());
      tecla[52].incluiParamNumerico(p133);
      tecla[52].incluiParamAlfaNumerico(p133);


      ParamConfTecla p134 = new ParamConfTecla();
      p134.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
      p134.setTipoMac(est14.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p134);
      tecla[54].incluiParamAlfaNumerico(p134);


      ParamConfTecla p135 = new ParamConfTecla();
      p135.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
      p135.setTipoMac(est15.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p135);
      tecla[55].incluiParamAlfaNumerico(p135);


      ParamConfTecla p136 = new ParamConfTecla();
      p136.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
      p136.setTipoMac(est16.getMacroOperacao().getTipo());
      ParamConfTecla p137 = new ParamConfTecla();
      p137.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
      p137.setTipoMac(est17.getMacroOperacao().getTipo());

      ParamConfTecla p138 = new ParamConfTecla();
      p138.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
      p138.setTipoMac(est18.getMacroOperacao().getTipo());

      // The three discount, quantity and store bindings for code "136" are all added to the same
      // key, one pair at a time.
      tecla[56].incluiParamNumerico(p136);
      tecla[56].incluiParamAlfaNumerico(p136);
      tecla[56].incluiParamNumerico(p137);
      tecla[56].incluiParamAlfaNumerico(p137);
      tecla[56].incluiParamNumerico(p138);
      tecla[56].incluiParamAlfaNumerico(p138);

      ParamConfTecla p139 = new ParamConfTecla();
      p139.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
      p139.setTipoMac(est19.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p139);
      tecla[2].incluiParamAlfaNumerico(p139);


      ParamConfTecla p140 = new ParamConfTecla();
      p140.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
      p140.setTipoMac(est20.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p140);
      tecla[2].incluiParamAlfaNumerico(p140);


      ParamConfTecla p141 = new ParamConfTecla();
      p141.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
      p141.setTipoMac(est21.getMacroOperacao().getTipo());
      tecla[53].incluiParamNumerico(p141);
      tecla[53].incluiParamAlfaNumerico(p141);


      ParamConfTecla p142 = new ParamConfTecla();
      p142.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
      p142.setTipoMac(est22.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p142);
      tecla[1].incluiParamAlfaNumerico(p142);


      ParamConfTecla p143 = new ParamConfTecla();
      p143.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
      p143.setTipoMac(est23.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p143);
      tecla[1].incluiParamAlfaNumerico(p143);


      ParamConfTecla p144 = new ParamConfTecla();
      p144.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
      p144.setTipoMac(est24.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p144);
      tecla[1].incluiParamAlfaNumerico(p144);


      ParamConfTecla p145 = new ParamConfTecla();
      p145.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
      p145.setTipoMac(est25.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p145);
      tecla[1].incluiParamAlfaNumerico(p145);


      ParamConfTecla p146 = new ParamConfTecla();
      p146.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
      p146.setTipoMac(est26.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p146);
      tecla[1].incluiParamAlfaNumerico(p146);


      ParamConfTecla p147 = new ParamConfTecla();
      p147.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
      p147.setTipoMac(est27.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p147);
      tecla[1].incluiParamAlfaNumerico(p147);



      ParamConfTecla p148 = new ParamConfTecla();
      p148.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
      p148.setTipoMac(est28.getMacroOperacao().getTipo());
      // Tecla[55] ends up with codes 135, 146 and 162.
      tecla[55].incluiParamNumerico(p148);
      tecla[55].incluiParamAlfaNumerico(p148);


      ParamConfTecla p149 = new ParamConfTecla();
      p149.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
      p149.setTipoMac(est29.getMacroOperacao().getTipo());
      // Tecla[57] ends up with code 147 under two states: client (est29) and product (est71).
      tecla[57].incluiParamNumerico(p149);
      tecla[57].incluiParamAlfaNumerico(p149);


      ParamConfTecla p150 = new ParamConfTecla();
      p150.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
      p150.setTipoMac(est30.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p150);
      tecla[2].incluiParamAlfaNumerico(p150);


      ParamConfTecla p151 = new ParamConfTecla();
      p151.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
      p151.setTipoMac(est31.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p151);
      tecla[0].incluiParamAlfaNumerico(p151);


      ParamConfTecla p152 = new ParamConfTecla();
      p152.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
      p152.setTipoMac(est32.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p152);
      tecla[54].incluiParamAlfaNumerico(p152);

      ParamConfTecla p153 = new ParamConfTecla();
      p153.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
      p153.setTipoMac(est33.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p153);
      tecla[54].incluiParamAlfaNumerico(p153);

      ParamConfTecla p154 = new ParamConfTecla();
      p154.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
      p154.setTipoMac(est34.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p154);
      tecla[54].incluiParamAlfaNumerico(p154);


      ParamConfTecla p155 = new ParamConfTecla();
      p155.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
      p155.setTipoMac(est35.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p155);
      tecla[2].incluiParamAlfaNumerico(p155);

      ParamConfTecla p156 = new ParamConfTecla();
      p156.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
      p156.setTipoMac(est36.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p156);
      tecla[58].incluiParamAlfaNumerico(p156);

      ParamConfTecla p157 = new ParamConfTecla();
      p157.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
      p157.setTipoMac(est37.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p157);
      tecla[58].incluiParamAlfaNumerico(p157);

      ParamConfTecla p158 = new ParamConfTecla();
      p158.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
      p158.setTipoMac(est38.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p158);
      tecla[58].incluiParamAlfaNumerico(p158);

      ParamConfTecla p159 = new ParamConfTecla();
      p159.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
      p159.setTipoMac(est39.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p159);
      tecla[58].incluiParamAlfaNumerico(p159);

      ParamConfTecla p160 = new ParamConfTecla();
      p160.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
      p160.setTipoMac(est40.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p160);
      tecla[58].incluiParamAlfaNumerico(p160);


      ParamConfTecla p161 = new ParamConfTecla();
      p161.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
      p161.setTipoMac(est41.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p161);
      tecla[58].incluiParamAlfaNumerico(p161);

      ParamConfTecla p162 = new ParamConfTecla();
      p162.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
      p162.setTipoMac(est42.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p162);
      tecla[58].incluiParamAlfaNumerico(p162);


      ParamConfTecla p163 = new ParamConfTecla();
      p163.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
      p163.setTipoMac(est43.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p163);
      tecla[58].incluiParamAlfaNumerico(p163);


      ParamConfTecla p164 = new ParamConfTecla();
      p164.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
      p164.setTipoMac(est44.getMacroOperacao().getTipo());
      // Tecla[59] gets a single binding, code "152" in the seller state.
      tecla[59].incluiParamNumerico(p164);
      tecla[59].incluiParamAlfaNumerico(p164);


      ParamConfTecla p165 = new ParamConfTecla();
      p165.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
      p165.setTipoMac(est61.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p165);
      tecla[0].incluiParamAlfaNumerico(p165);


      ParamConfTecla p166 = new ParamConfTecla();
      p166.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
      p166.setTipoMac(est62.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p166);
      tecla[0].incluiParamAlfaNumerico(p166);


      ParamConfTecla p167 = new ParamConfTecla();
      p167.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
      p167.setTipoMac(est63.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p167);
      tecla[1].incluiParamAlfaNumerico(p167);


      ParamConfTecla p168 = new ParamConfTecla();
      p168.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
      p168.setTipoMac(est64.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p168);
      tecla[1].incluiParamAlfaNumerico(p168);


      ParamConfTecla p169 = new ParamConfTecla();
      p169.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
      p169.setTipoMac(est65.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p169);
      tecla[0].incluiParamAlfaNumerico(p169);


      ParamConfTecla p170 = new ParamConfTecla();
      p170.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
      p170.setTipoMac(est66.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p170);
      tecla[1].incluiParamAlfaNumerico(p170);


      ParamConfTecla p171 = new ParamConfTecla();
      p171.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
      p171.setTipoMac(est67.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p171);
      tecla[55].incluiParamAlfaNumerico(p171);



      ParamConfTecla p172 = new ParamConfTecla();
      p172.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
      p172.setTipoMac(est68.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p172);
      tecla[58].incluiParamAlfaNumerico(p172);

      ParamConfTecla p173 = new ParamConfTecla();
      p173.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
      p173.setTipoMac(est69.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p173);
      tecla[58].incluiParamAlfaNumerico(p173);

      ParamConfTecla p174 = new ParamConfTecla();
      p174.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
      p174.setTipoMac(est70.getMacroOperacao().getTipo());
      tecla[58].incluiParamNumerico(p174);
      tecla[58].incluiParamAlfaNumerico(p174);


      ParamConfTecla p175 = new ParamConfTecla();
      p175.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
      p175.setTipoMac(est71.getMacroOperacao().getTipo());
      tecla[57].incluiParamNumerico(p175);
      tecla[57].incluiParamAlfaNumerico(p175);


      ParamConfTecla p176 = new ParamConfTecla();
      p176.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
      p176.setTipoMac(est72.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p176);
      tecla[60].incluiParamAlfaNumerico(p176);

      ParamConfTecla p177 = new ParamConfTecla();
      p177.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
      p177.setTipoMac(est73.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p177);
      tecla[60].incluiParamAlfaNumerico(p177);

      ParamConfTecla p178 = new ParamConfTecla();
      p178.setChaveEstadoMacro(est74.getChaveEstadoMacroOperacao());
      p178.setTipoMac(est74.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p178);
      tecla[60].incluiParamAlfaNumerico(p178);

      ParamConfTecla p179 = new ParamConfTecla();
      p179.setChaveEstadoMacro(est75.getChaveEstadoMacroOperacao());
      p179.setTipoMac(est75.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p179);
      tecla[60].incluiParamAlfaNumerico(p179);

      ParamConfTecla p180 = new ParamConfTecla();
      p180.setChaveEstadoMacro(est76.getChaveEstadoMacroOperacao());
      p180.setTipoMac(est76.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p180);
      tecla[60].incluiParamAlfaNumerico(p180);


      ParamConfTecla p181 = new ParamConfTecla();
      p181.setChaveEstadoMacro(est77.getChaveEstadoMacroOperacao());
      p181.setTipoMac(est77.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p181);
      tecla[60].incluiParamAlfaNumerico(p181);


      ParamConfTecla p182 = new ParamConfTecla();
      p182.setChaveEstadoMacro(est78.getChaveEstadoMacroOperacao());
      p182.setTipoMac(est78.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p182);
      tecla[60].incluiParamAlfaNumerico(p182);

      ParamConfTecla p183 = new ParamConfTecla();
      p183.setChaveEstadoMacro(est79.getChaveEstadoMacroOperacao());
      p183.setTipoMac(est79.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p183);
      tecla[60].incluiParamAlfaNumerico(p183);


      ParamConfTecla p184 = new ParamConfTecla();
      p184.setChaveEstadoMacro(est80.getChaveEstadoMacroOperacao());
      p184.setTipoMac(est80.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p184);
      tecla[60].incluiParamAlfaNumerico(p184);

      ParamConfTecla p185 = new ParamConfTecla();
      p185.setChaveEstadoMacro(est81.getChaveEstadoMacroOperacao());
      p185.setTipoMac(est81.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p185);
      tecla[60].incluiParamAlfaNumerico(p185);

      ParamConfTecla p186 = new ParamConfTecla();
      p186.setChaveEstadoMacro(est82.getChaveEstadoMacroOperacao());
      p186.setTipoMac(est82.getMacroOperacao().getTipo());
      tecla[60].incluiParamNumerico(p186);
      tecla[60].incluiParamAlfaNumerico(p186);


      System.out.println("Incluindo as teclas");

      // empty slots of the array fail here and are skipped
      for (int i = 0; i < tecla.length; i++) {
        try {
          confTeclado.inclui(tecla[i]);
        } catch (Exception ee) {
        }
      }

      // The commit is reached only after every slot has been offered to the keyboard.
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();

    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      throw new Error("Erro na inicialização do fluxo de estados");
    }
    System.out.println("Instalei teclas com sucesso !!!");

    // The returned keyboard holds only the keys that inclui accepted.
    return confTeclado;
  }

	/**
	 * Builds the main keyboard configuration for the label-printing flow and stores each key
	 * through confTeclado. Each key gets one ParamConfTecla per PDV state it reacts to, so a
	 * single key can run a different macro in each state. All store writes run inside one
	 * transaction that is committed only at the end. A failure reported as ExcecaoP2k is rethrown
	 * as an Error, so callers cannot handle it as an ExcecaoErroCAD.
	 */
	public final ConfTeclado getConfTecladoABNT2MataBurro()
			throws ExcecaoErroCAD {
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");

		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The size must cover the highest index used, which is 13. Slot 2 is never filled, and the
		// inclusion loop skips null slots.
		ConfTecla tecla[] = new ConfTecla[14];

		System.out.println("1 ponto");
		// The constructor number is the key's code. The inclusion loop reads it back through
		// getCodigo to delete any earlier entry with the same code.
		tecla[0] = new ConfTecla(10);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// Every key here is marked as a finalizer in both numeric and alphanumeric mode, and uses
		// the same label and code in both modes.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		System.out.println("1.1 ponto");
		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		tecla[3] = new ConfTecla(112);
		tecla[3].setRotuloNumerico("OPCAO_PRODUTO_MATA_BURRO");
		tecla[3].setRotuloAlfaNumerico("OPCAO_PRODUTO_MATA_BURRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("TECLA_OPCAO_PRODUTO");
		tecla[3].setCodigoNumerico("TECLA_OPCAO_PRODUTO");
		System.out.println("1.3 ponto");
		tecla[4] = new ConfTecla(113);
		tecla[4].setRotuloNumerico("OPCAO_GONDOLA_MATA_BURRO");
		tecla[4].setRotuloAlfaNumerico("OPCAO_GONDOLA_MATA_BURRO");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("TECLA_OPCAO_GONDOLA");
		tecla[4].setCodigoNumerico("TECLA_OPCAO_GONDOLA");

		tecla[5] = new ConfTecla(114);
		tecla[5].setRotuloNumerico("GONDOLA_ALEATORIA");
		tecla[5].setRotuloAlfaNumerico("GONDOLA_ALEATORIA");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("TECLA_GONDOLA_ALEATORIA");
		tecla[5].setCodigoNumerico("TECLA_GONDOLA_ALEATORIA");

		tecla[6] = new ConfTecla(115);
		tecla[6].setRotuloNumerico("GONDOLA_MERCADOLOGICO");
		tecla[6].setRotuloAlfaNumerico("GONDOLA_MERCADOLOGICO");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("TECLA_GONDOLA_MERCADOLOGICO");
		tecla[6].setCodigoNumerico("TECLA_GONDOLA_MERCADOLOGICO");

		tecla[7] = new ConfTecla(116);
		tecla[7].setRotuloNumerico("IMPRESSAO_ETIQUETAS");
		tecla[7].setRotuloAlfaNumerico("IMPRESSAO_ETIQUETAS");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("TECLA_IMPRESSAO_ETIQUETAS");
		tecla[7].setCodigoNumerico("TECLA_IMPRESSAO_ETIQUETAS");

		tecla[8] = new ConfTecla(117);
		tecla[8].setRotuloNumerico("CANC_IMP_ETIQUETAS");
		tecla[8].setRotuloAlfaNumerico("CANC_IMP_ETIQUETAS");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("TECLA_CANC_IMP_ETIQUETAS");
		tecla[8].setCodigoNumerico("TECLA_CANC_IMP_ETIQUETAS");

		tecla[9] = new ConfTecla(120);
		tecla[9].setRotuloNumerico("MODIFICACAO_TIPO_ETIQUETAS");
		tecla[9].setRotuloAlfaNumerico("MODIFICACAO_TIPO_ETIQUETAS");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("TECLA_MODIFICA_LAYOUT_MB");
		tecla[9].setCodigoNumerico("TECLA_MODIFICA_LAYOUT_MB");

		tecla[10] = new ConfTecla(122);
		tecla[10].setRotuloNumerico("OPCAO_PROMOCAO");
		tecla[10].setRotuloAlfaNumerico("OPCAO_PROMOCAO");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("TECLA_OPCAO_PROMOCAO");
		tecla[10].setCodigoNumerico("TECLA_OPCAO_PROMOCAO");

		tecla[11] = new ConfTecla(123);
		tecla[11].setRotuloNumerico("OPCAO_INTEGRACAO");
		tecla[11].setRotuloAlfaNumerico("OPCAO_INTEGRACAO");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("TECLA_OPCAO_INTEGRACAO");
		tecla[11].setCodigoNumerico("TECLA_OPCAO_INTEGRACAO");

		tecla[12] = new ConfTecla(119);
		tecla[12].setRotuloNumerico("INVENTARIO");
		tecla[12].setRotuloAlfaNumerico("INVENTARIO");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("INVENTARIO");
		tecla[12].setCodigoNumerico("INVENTARIO");

		// The array order does not follow the key codes, for example index 12 holds 119 and index
		// 13 holds 118. Inclusion follows array order.
		tecla[13] = new ConfTecla(118);
		tecla[13].setRotuloNumerico("CARGA ARQ");
		tecla[13].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[13].setCodigoNumerico("CARREGA_ARQUIVO");

		// Associacao de entradas com estados
		try {
			// The store is read before the transaction begins, and every lookup below goes through
			// this same reference.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador
					.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// Everything from here to commitTransaction is one transaction. An ExcecaoP2k thrown
			// before the commit skips it.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			System.out.println("3 ponto");

			// definicao dos estados de produto
			EstadoPDV estOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB");
			// These EstadoPDV objects serve only as the state half of the lookup keys below,
			// paired with an operation code such as "1101".
			EstadoPDV estSolCodProdMB = new EstadoPDV(
					"ESTADO_SOLICITA_CODIGO_PRODUTO_MB");
			EstadoPDV estSolQuantEtiqMB = new EstadoPDV(
					"ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB");

			// definicao dos estados de gondola
			EstadoPDV estOpcaoGondolaMB = new EstadoPDV(
					"ESTADO_OPCAO_GONDOLA_MB");
			EstadoPDV estSolMercInicioMB = new EstadoPDV(
					"ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB");
			EstadoPDV estSolMercFimMB = new EstadoPDV(
					"ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB");

			// definicao dos estados de data
			EstadoPDV estSolicitaDataInicial = new EstadoPDV(
					"ESTADO_SOLICITA_DATA_INICIAL_MB",
					"MB_DADO1",
					"com.fensaro.services.gui.dataInput.CSIDate");

			// This state takes extra arguments (a data name and an input class) and is not kept in
			// a variable.
			new EstadoPDV(
					"ESTADO_SOLICITA_DATA_FINAL_MB",
					"MB_DADO2",
					"com.fensaro.services.gui.dataInput.CSIDate");

			// -----------------------------------------------------------------------------------//
			// Recuperando os usados
			// -----------------------------------------------------------------------------------//
			System.out.println("Recuperando os estadosMacroOperacoes da base");
			// Each result below is used through getChaveEstadoMacroOperacao and
			// getMacroOperacao().getTipo(). Every state and code pair kept in a variable must
			// therefore already exist in the store, or building its ParamConfTecla fails.
			EstadoMacroOperacao macroOpcaoMB1101 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1101"));
			EstadoMacroOperacao macroSolQuantEtiqMB1102 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1102"));
			EstadoMacroOperacao macroOpcaoMB1103 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1103"));
			EstadoMacroOperacao macroOpcaoGondolaMB1104 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1104"));
			EstadoMacroOperacao macroSolQuantEtiqMB1107 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1107"));
			EstadoMacroOperacao macroSolCodProdMB1106 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1106"));
			EstadoMacroOperacao macroSolCodProdMB1105 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1105"));
			EstadoMacroOperacao macroSolCodProdMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1108"));
			// The same code can be looked up under several states; "1108" appears here for the
			// product, quantity, start and end states. The result of this lookup is not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1108"));
			EstadoMacroOperacao macroOpcaoGondolaMB1109 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1109"));
			EstadoMacroOperacao macroOpcaoGondolaMB1110 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB,
							"1110"));
			EstadoMacroOperacao macroSolMercInicioMB1103 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1103"));
			EstadoMacroOperacao macroSolMercInicioMB1112 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1112"));
			EstadoMacroOperacao macroSolMercFimMB1113 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB,
							"1113"));
			EstadoMacroOperacao macroSolMercFimMB1114 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB,
							"1114"));
			EstadoMacroOperacao macroSolMercInicioMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1108"));
			EstadoMacroOperacao macroSolMercFimMB1108 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1108"));

			EstadoMacroOperacao macroSolCodProdMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1115"));
			EstadoMacroOperacao macroSolQuantEtiqMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1115"));
			EstadoMacroOperacao macroSolMercInicioMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1115"));
			EstadoMacroOperacao macroSolMercFimMB1115 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1115"));

			// macro da tecla voltar
			EstadoMacroOperacao macroOpcaoMB1199 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1199"));

			// The results of the "1117" and "1116" lookups, for all five states, are not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolCodProdMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolQuantEtiqMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercInicioMB, "1117"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercFimMB, "1117"));

			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolCodProdMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolQuantEtiqMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercInicioMB, "1116"));
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(
					estSolMercFimMB, "1116"));

			// macros da tecla de modificacao do layout das etiquetas
			EstadoMacroOperacao macroOpcaoMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1118"));
			EstadoMacroOperacao macroSolCodProdMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1118"));
			EstadoMacroOperacao macroSolQuantEtiqMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB,
							"1118"));
			EstadoMacroOperacao macroSolMercInicioMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB,
							"1118"));
			EstadoMacroOperacao macroSolMercFimMB1118 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1118"));

			EstadoMacroOperacao macroOpcaoMB1119 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1119"));

			// This looks up code "1102" under the start-date state, and the result is not kept.
			repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial,
							"1102"));

			// -----------------------------------------------------------------------------------//
			// Associando os macro aos Estados
			// -----------------------------------------------------------------------------------//
			System.out.println("Associando os estadosMacroOperacoes as teclas");

			// The pattern below repeats for each macro. A new ParamConfTecla copies the key and
			// macro type from the looked-up operation, then it is added to the key's numeric and
			// alphanumeric lists. Adding it to only one list would make the key act differently
			// depending on input mode.
			com.fensaro.util.CSIDebug.println("Associacao 1");
			// associa a tecla opcao produto
			ParamConfTecla paramOpcaoMB1101 = new ParamConfTecla();
			// The macro type is copied next to the state and macro key, so the parameter holds
			// both values without a second lookup.
			paramOpcaoMB1101.setChaveEstadoMacro(macroOpcaoMB1101
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1101.setTipoMac(macroOpcaoMB1101.getMacroOperacao()
					.getTipo());
			tecla[3].incluiParamNumerico(paramOpcaoMB1101);;
			tecla[3].incluiParamAlfaNumerico(paramOpcaoMB1101);

			// associa a tecla volta
			ParamConfTecla paramSolQuantEtiqMB1102 = new ParamConfTecla();
			// VOLTA (tecla[1]) collects one parameter per state it leaves: 1102, 1104, 1106, 1103
			// (start), 1113 and 1199. Which one runs depends on the current state.
			paramSolQuantEtiqMB1102.setChaveEstadoMacro(macroSolQuantEtiqMB1102
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1102.setTipoMac(macroSolQuantEtiqMB1102
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolQuantEtiqMB1102);;
			tecla[1].incluiParamAlfaNumerico(paramSolQuantEtiqMB1102);

			// associa a tecla opcao gondola
			ParamConfTecla paramOpcaoMB1103 = new ParamConfTecla();
			paramOpcaoMB1103.setChaveEstadoMacro(macroOpcaoMB1103
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1103.setTipoMac(macroOpcaoMB1103.getMacroOperacao()
					.getTipo());
			tecla[4].incluiParamNumerico(paramOpcaoMB1103);;
			tecla[4].incluiParamAlfaNumerico(paramOpcaoMB1103);

			// associa a tecla volta
			ParamConfTecla paramOpcaoGondolaMB1104 = new ParamConfTecla();
			paramOpcaoGondolaMB1104
					.setChaveEstadoMacro(macroOpcaoGondolaMB1104
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1104.setTipoMac(macroOpcaoGondolaMB1104
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramOpcaoGondolaMB1104);;
			tecla[1].incluiParamAlfaNumerico(paramOpcaoGondolaMB1104);

			// associa a tecla entra
			ParamConfTecla paramSolQuantEtiqMB1107 = new ParamConfTecla();
			// ENTRA (tecla[0]) likewise collects one parameter per state where it confirms input:
			// 1107, 1105, 1112 and 1114.
			paramSolQuantEtiqMB1107.setChaveEstadoMacro(macroSolQuantEtiqMB1107
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1107.setTipoMac(macroSolQuantEtiqMB1107
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolQuantEtiqMB1107);;
			tecla[0].incluiParamAlfaNumerico(paramSolQuantEtiqMB1107);

			// associa a tecla volta
			ParamConfTecla paramSolCodProdMB1106 = new ParamConfTecla();
			paramSolCodProdMB1106.setChaveEstadoMacro(macroSolCodProdMB1106
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1106.setTipoMac(macroSolCodProdMB1106
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolCodProdMB1106);;
			tecla[1].incluiParamAlfaNumerico(paramSolCodProdMB1106);

			// associa a tecla entra
			ParamConfTecla paramSolCodProdMB1105 = new ParamConfTecla();
			paramSolCodProdMB1105.setChaveEstadoMacro(macroSolCodProdMB1105
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1105.setTipoMac(macroSolCodProdMB1105
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolCodProdMB1105);;
			tecla[0].incluiParamAlfaNumerico(paramSolCodProdMB1105);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolCodProdMB1108 = new ParamConfTecla();
			// The print-labels key (tecla[7]) is bound to 1108 under the product, start and end
			// states. The product-state operation is added twice here, in two separate
			// ParamConfTecla objects.
			paramSolCodProdMB1108.setChaveEstadoMacro(macroSolCodProdMB1108
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1108.setTipoMac(macroSolCodProdMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolCodProdMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolCodProdMB1108);
			ParamConfTecla paramSolCodProdMB1108Alt = new ParamConfTecla();
			paramSolCodProdMB1108Alt.setChaveEstadoMacro(macroSolCodProdMB1108
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1108Alt.setTipoMac(macroSolCodProdMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolCodProdMB1108Alt);
			tecla[7].incluiParamAlfaNumerico(paramSolCodProdMB1108Alt);

			// associa a tecla gondola aleatoria
			ParamConfTecla paramOpcaoGondolaMB1109 = new ParamConfTecla();
			paramOpcaoGondolaMB1109
					.setChaveEstadoMacro(macroOpcaoGondolaMB1109
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1109.setTipoMac(macroOpcaoGondolaMB1109
					.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(paramOpcaoGondolaMB1109);;
			tecla[5].incluiParamAlfaNumerico(paramOpcaoGondolaMB1109);

			// associa outra macro a tecla gondola aleatoria
			paramOpcaoGondolaMB1109 = new ParamConfTecla();
			paramOpcaoGondolaMB1109
					.setChaveEstadoMacro(macroOpcaoMB1119
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1109.setTipoMac(macroOpcaoMB1119
					.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(paramOpcaoGondolaMB1109);;
			tecla[5].incluiParamAlfaNumerico(paramOpcaoGondolaMB1109);

			// associa a tecla gondola mercadologica
			ParamConfTecla paramOpcaoGondolaMB1110 = new ParamConfTecla();
			paramOpcaoGondolaMB1110
					.setChaveEstadoMacro(macroOpcaoGondolaMB1110
							.getChaveEstadoMacroOperacao());
			paramOpcaoGondolaMB1110.setTipoMac(macroOpcaoGondolaMB1110
					.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(paramOpcaoGondolaMB1110);;
			tecla[6].incluiParamAlfaNumerico(paramOpcaoGondolaMB1110);

			// associa a tecla volta
			ParamConfTecla paramSolMercInicioMB1103 = new ParamConfTecla();
			paramSolMercInicioMB1103
					.setChaveEstadoMacro(macroSolMercInicioMB1103
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1103.setTipoMac(macroSolMercInicioMB1103
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolMercInicioMB1103);;
			tecla[1].incluiParamAlfaNumerico(paramSolMercInicioMB1103);

			// associa a tecla entra
			ParamConfTecla paramSolMercInicioMB1112 = new ParamConfTecla();
			paramSolMercInicioMB1112
					.setChaveEstadoMacro(macroSolMercInicioMB1112
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1112.setTipoMac(macroSolMercInicioMB1112
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolMercInicioMB1112);;
			tecla[0].incluiParamAlfaNumerico(paramSolMercInicioMB1112);

			// associa a tecla volta
			ParamConfTecla paramSolMercFimMB1113 = new ParamConfTecla();
			paramSolMercFimMB1113.setChaveEstadoMacro(macroSolMercFimMB1113
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1113.setTipoMac(macroSolMercFimMB1113
					.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(paramSolMercFimMB1113);;
			tecla[1].incluiParamAlfaNumerico(paramSolMercFimMB1113);

			// associa a tecla entra
			ParamConfTecla paramSolMercFimMB1114 = new ParamConfTecla();
			paramSolMercFimMB1114.setChaveEstadoMacro(macroSolMercFimMB1114
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1114.setTipoMac(macroSolMercFimMB1114
					.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(paramSolMercFimMB1114);;
			tecla[0].incluiParamAlfaNumerico(paramSolMercFimMB1114);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolMercInicioMB1108 = new ParamConfTecla();
			paramSolMercInicioMB1108
					.setChaveEstadoMacro(macroSolMercInicioMB1108
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1108.setTipoMac(macroSolMercInicioMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolMercInicioMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolMercInicioMB1108);

			// associa a tecla impressao de etiquetas
			ParamConfTecla paramSolMercFimMB1108 = new ParamConfTecla();
			paramSolMercFimMB1108.setChaveEstadoMacro(macroSolMercFimMB1108
					.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1108.setTipoMac(macroSolMercFimMB1108
					.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(paramSolMercFimMB1108);
			tecla[7].incluiParamAlfaNumerico(paramSolMercFimMB1108);

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolCodProdMB1115 = new ParamConfTecla();
			// The cancel key (tecla[8]) gets code 1115 once for each of the four input states, so
			// cancelling works from any of them.
			paramSolCodProdMB1115.setChaveEstadoMacro(macroSolCodProdMB1115
					.getChaveEstadoMacroOperacao());
			paramSolCodProdMB1115.setTipoMac(macroSolCodProdMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolCodProdMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolCodProdMB1115);

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolQuantEtiqMB1115 = new ParamConfTecla();
			paramSolQuantEtiqMB1115.setChaveEstadoMacro(macroSolQuantEtiqMB1115
					.getChaveEstadoMacroOperacao());
			paramSolQuantEtiqMB1115.setTipoMac(macroSolQuantEtiqMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolQuantEtiqMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolQuantEtiqMB1115);;

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolMercInicioMB1115 = new ParamConfTecla();
			paramSolMercInicioMB1115
					.setChaveEstadoMacro(macroSolMercInicioMB1115
							.getChaveEstadoMacroOperacao());
			paramSolMercInicioMB1115.setTipoMac(macroSolMercInicioMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolMercInicioMB1115);;
			tecla[8].incluiParamAlfaNumerico(paramSolMercInicioMB1115);;

			// associa a tecla cancela impressao de etiquetas
			ParamConfTecla paramSolMercFimMB1115 = new ParamConfTecla();
			paramSolMercFimMB1115
					.setChaveEstadoMacro(macroSolMercFimMB1115
							.getChaveEstadoMacroOperacao());
			paramSolMercFimMB1115.setTipoMac(macroSolMercFimMB1115
					.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(paramSolMercFimMB1115);
			tecla[8].incluiParamAlfaNumerico(paramSolMercFimMB1115);

			// associa a tecla volta
			ParamConfTecla paramOpcaoMB1199 = new ParamConfTecla();
			paramOpcaoMB1199.setChaveEstadoMacro(macroOpcaoMB1199
					.getChaveEstadoMacroOperacao());
			paramOpcaoMB1199.setTipoMac(macroOpcaoMB1199.getMacroOperacao()
					.getTipo());
			tecla[1].incluiParamNumerico(paramOpcaoMB1199);
			tecla[1].incluiParamAlfaNumerico(paramOpcaoMB1199);;

			// The layout key (tecla[9]) gets code 1118 for all five states, in the order end,
			// start, quantity, product, option. Each pass creates a new ParamConfTecla before
			// changing it, so parameters already added are left as they are.
			ParamConfTecla paramTecla9 = new ParamConfTecla();
			// macroSolMercFimMB1118
			paramTecla9.setChaveEstadoMacro(macroSolMercFimMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolMercFimMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;

			paramTecla9 = new ParamConfTecla();
			// macroSolMercInicioMB1118
			paramTecla9.setChaveEstadoMacro(macroSolMercInicioMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolMercInicioMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroSolQuantEtiqMB1118
			paramTecla9.setChaveEstadoMacro(macroSolQuantEtiqMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolQuantEtiqMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroSolCodProdMB1118
			paramTecla9.setChaveEstadoMacro(macroSolCodProdMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroSolCodProdMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;
			paramTecla9 = new ParamConfTecla();

			// macroOpcaoMB1118
			paramTecla9.setChaveEstadoMacro(macroOpcaoMB1118
					.getChaveEstadoMacroOperacao());
			paramTecla9.setTipoMac(macroOpcaoMB1118.getMacroOperacao()
					.getTipo());
			tecla[9].incluiParamNumerico(paramTecla9);;
			tecla[9].incluiParamAlfaNumerico(paramTecla9);;

			// -----------------------------------------------------------------------------------//
			// Incluindo as teclas
			// -----------------------------------------------------------------------------------//
			System.out.println("Incluindo as teclas");

			// A slot that is still null, such as index 2, is skipped, so no key is written for it.
			for (int i = 0; i < tecla.length; i++) {
				System.out.print(i);
				if (tecla[i] != null) {
					// The old entry with the same code is deleted first so that running this again
					// replaces keys instead of adding them a second time. Any exception from the
					// delete is ignored, so a key that is not stored yet still gets included.
					try {
						confTeclado.deleta(new ChaveInteira(tecla[i]
								.getCodigo()));
					} catch (Exception ee) {

					}

					confTeclado.inclui(tecla[i]);
				}
			}

			// The commit comes only after every key is included, so the keys and the operations
			// read above are written as one unit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			// An ExcecaoP2k from any lookup, delete or include ends up here. The stack trace is
			// printed and an Error is thrown, so the commit is not reached and the success message
			// is not printed.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// This is reached only when the commit above completed without an ExcecaoP2k.
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	}

	/**
	 * @return Returns the nomeLoja.
	 */
	public String getNomeLoja() {
		return nomeLoja;
	}

	/**
	 * @param nome
	 *            The nomeLoja to set.
	 */
	public void setNomeLoja(String nome) {
		this.nomeLoja = nome;
	}

	/**
	 * Builds all 87 key definitions, adds them to a new "TECLADO_PRINCIPAL" configuration inside
	 * one registry transaction, and returns that configuration. An ExcecaoP2k raised while opening
	 * or committing the transaction is printed and turned into an unchecked Error, so callers
	 * cannot catch it as a checked exception.
	 */
	public final ConfTeclado getConfTecladoABNT2PDV() throws ExcecaoErroCAD {
		
		/*Informacoes do teclado*/
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");		
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");
		
		/*Teclas*/
		ConfTecla[] tecla = new ConfTecla[87];
		
		/*Montagem compartilhada*/
		
		System.out.println("Teclas Padrao");

		
		// Finalizing keys (flags true) are the command and payment keys; digit, letter, BS,
		// separator and LIMPA keys are built with both flags false.
		tecla[0] = new ConfTecla(10);/*ENTRA*/
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		tecla[1] = new ConfTecla(27);/*VOLTA*/
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);		
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");
		
		tecla[2] = new ConfTecla(38);/*TOTAL*/
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		// BS is the only key in the shared block whose finalizing flags are false.
		tecla[3] = new ConfTecla(8);/*BS*/
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		tecla[3].setFinalizadoraNumerico(false);		
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");
		 		
		// From here on, the label is free text with spaces, while the two codes use the underscore
		// form, as in "EMITE_LEITURA". Code lookups should match the code string, not the label.
		tecla[4] = new ConfTecla(332);/*EMITE LEITURA*/
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);		
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");

		tecla[5] = new ConfTecla(39);/*X*/
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");
		 				
		tecla[6] = new ConfTecla(344);/*FX*/
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(346);/*FZ*/
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);		
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		 		
		tecla[8] = new ConfTecla(321);/*REAB*/
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);		
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(326);/*FUNÇÃO*/
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		 			
		// The code string "CONSULTA ITEM" keeps a space, unlike the underscore codes of most other
		// command keys.
		tecla[10] = new ConfTecla(323);/*CONS ITEM*/
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);		
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");
		
		tecla[11] = new ConfTecla(40);/*REPETE*/
		tecla[11].setRotuloNumerico("REPETE");
		tecla[11].setRotuloAlfaNumerico("REPETE");
		tecla[11].setFinalizadoraNumerico(true);		
		tecla[11].setCodigoAlfanumerico("REPETE");
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoNumerico("REPETE");
		
		tecla[12] = new ConfTecla(322);/*CARGA ARQ*/
		tecla[12].setRotuloNumerico("CARGA ARQ");
		tecla[12].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[12].setFinalizadoraNumerico(true);		
		tecla[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoNumerico("CARREGA_ARQUIVO");
		
		tecla[13] = new ConfTecla(336);/*PAUSA PDV*/
		tecla[13].setRotuloNumerico("PAUSA PDV");
		tecla[13].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[13].setFinalizadoraNumerico(true);		
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("PAUSA");
		tecla[13].setCodigoNumerico("PAUSA");
		
		tecla[14] = new ConfTecla(38);/*SUB-TOTAL*/
		tecla[14].setRotuloNumerico("SUB-TOTAL");
		tecla[14].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[14].setFinalizadoraNumerico(true);		
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("SUBTOTAL");
		tecla[14].setCodigoNumerico("SUBTOTAL");
		
		tecla[15] = new ConfTecla(324);/*VENDA DESCONTO*/
		tecla[15].setRotuloNumerico("VENDA DESCONTO");
		tecla[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[15].setFinalizadoraNumerico(true);		
		tecla[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoNumerico("DESCONTO_VENDA");
		
		tecla[16] = new ConfTecla(331);/*CANCELA ITEM*/
		tecla[16].setRotuloNumerico("CANCELA ITEM");
		tecla[16].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[16].setFinalizadoraNumerico(true);		
		tecla[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		
		tecla[17] = new ConfTecla(339);/*SANGRIA*/
		tecla[17].setRotuloNumerico("SANGRIA");
		tecla[17].setRotuloAlfaNumerico("SANGRIA");
		tecla[17].setFinalizadoraNumerico(true);		
		tecla[17].setCodigoAlfanumerico("SANGRIA");
		tecla[17].setFinalizadoraAlfanumerico(true);
		tecla[17].setCodigoNumerico("SANGRIA");
		
		tecla[18] = new ConfTecla(288);/*ABERTURA DE GAVETA*/
		tecla[18].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[18].setFinalizadoraNumerico(true);		
		tecla[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[18].setFinalizadoraAlfanumerico(true);
		tecla[18].setCodigoNumerico("ABERTURA_GAVETA");
		
		// The label reads CANCELA VENDA, but the codes are "CANCELA_ITEM". Code for item
		// cancelling on slot 16 is the separate "CANCELA_QUALQUER_ITEM".
		tecla[19] = new ConfTecla(331);/*Cancela Venda*/
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);		
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setFinalizadoraAlfanumerico(true);
		tecla[19].setCodigoNumerico("CANCELA_ITEM");
		
		tecla[42] = new ConfTecla(342);/*TROCA VENDEDOR*/
		tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");
		
		/*Fim - Montagem compartilhada*/

		/*Formas de Recebimento*/
		System.out.println("Teclas Formas de Recebimento");
		
		// The payment keys take consecutive codes from 112 to 120, then skip 121 and continue with
		// 122 and 123 for CREDIARIO and VALE.
		tecla[20] = new ConfTecla(112);/*DINHEIRO*/
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");
		 
		tecla[21] = new ConfTecla(113);/*CHEQUE*/
		tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);		
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");

		tecla[22] = new ConfTecla(114);/*CH-PRE*/
		tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);		
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");
		 		
		tecla[23] = new ConfTecla(115);/*TEF*/
		tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");

		// The label CARTAO maps to the code "TEFCREDITO", while slot 23 labelled TEF maps to
		// "TEFDEBITO".
		tecla[24] = new ConfTecla(116);/*CARTAO*/
		tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		tecla[24].setCodigoNumerico("TEFCREDITO");
		
		tecla[25] = new ConfTecla(117);/*CARTAO OFF-LINE*/
		tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);		
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");
		 				
		tecla[26] = new ConfTecla(118);/*TEF PRE*/
		tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");

		tecla[27] = new ConfTecla(119);/*DEVOLUCAO*/
		tecla[27].setRotuloNumerico("DEVOLUCAO");
		tecla[27].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);		
		tecla[27].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[27].setCodigoNumerico("DEVOLUCAO");
		 		
		tecla[28] = new ConfTecla(120);/*CONVENIO*/
		tecla[28].setRotuloNumerico("CONVENIO");
		tecla[28].setRotuloAlfaNumerico("CONVENIO");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);
		tecla[28].setCodigoAlfanumerico("CONVENIO");
		tecla[28].setCodigoNumerico("CONVENIO");

		tecla[29] = new ConfTecla(122);/*CREDIARIO*/
		tecla[29].setRotuloNumerico("CREDIARIO");
		tecla[29].setRotuloAlfaNumerico("CREDIARIO");
		tecla[29].setFinalizadoraNumerico(true);		
		tecla[29].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[29].setFinalizadoraAlfanumerico(true);
		tecla[29].setCodigoNumerico("FINANCIAMENTO");
		
		tecla[30] = new ConfTecla(123);/*VALE*/
		tecla[30].setRotuloNumerico("VALE");
		tecla[30].setRotuloAlfaNumerico("VALE");
		tecla[30].setFinalizadoraNumerico(true);		
		tecla[30].setCodigoAlfanumerico("VALE");
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("VALE");
		/*Fim - Formas de Recebimento*/

		/*Numeros*/
		System.out.println("Teclas nao finalizadoras");
		// The numeric-section digits use codes 96 to 105, where the code minus 96 gives the digit;
		// for example 104 gives 8. The slots are not in digit order, so the index must not be
		// taken as the digit.
		tecla[31] = new ConfTecla(104);/*8*/
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);		
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);
		tecla[31].setCodigoNumerico("8");
		 		
		tecla[32] = new ConfTecla(98);/*2*/
		tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);		
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);
		tecla[32].setCodigoNumerico("2");
		 		
		tecla[33] = new ConfTecla(101);/*5*/
		tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);		
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);
		tecla[33].setCodigoNumerico("5");
		 		
		tecla[34] = new ConfTecla(105);/*9*/
		tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);		
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);
		tecla[34].setCodigoNumerico("9");
		 		
		tecla[35] = new ConfTecla(99);/*3*/
		tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);		
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);
		tecla[35].setCodigoNumerico("3");
		 		
		tecla[36] = new ConfTecla(102);/*6*/
		tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);
		tecla[36].setCodigoNumerico("6");
		 		
		tecla[37] = new ConfTecla(103);/*7*/
		tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);
		tecla[37].setCodigoNumerico("7");
		 		
		tecla[38] = new ConfTecla(96);/*0*/
		tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);
		tecla[38].setCodigoNumerico("0");
		 		
		tecla[39] = new ConfTecla(97);/*1*/
		tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);		
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);
		tecla[39].setCodigoNumerico("1");
		 		
		tecla[40] = new ConfTecla(100);/*4*/
		tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);		
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);
		tecla[40].setCodigoNumerico("4");
		 		
		// The only key whose numeric code differs from its alphanumeric code: the numeric code is
		// "," while the alphanumeric code is "SDECIMAL".
		tecla[41] = new ConfTecla(44);/*SEPARADOR DECIMAL*/
		tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);		
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);
		tecla[41].setCodigoNumerico(",");
		/*Fim - Numeros*/		

		/*Teclas Alfa*/
		System.out.println("Teclas Alfa");
		
		tecla[43] = new ConfTecla(325);/*RESGATE DE VENDA*/ 
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);		
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");
		// A second set of digits using codes 48 to 57, where the code minus 48 gives the digit;
		// for example 50 gives 2. These are separate entries from the 96 to 105 digits, with the
		// same labels and codes.
		tecla[44] = new ConfTecla(50);/*2*/
		tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);	
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);
		tecla[44].setCodigoNumerico("2");		
		 		
		tecla[45] = new ConfTecla(51);/*3*/
		tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);	
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);
		tecla[45].setCodigoNumerico("3");		
		 		
		tecla[46] = new ConfTecla(52);/*4*/
		tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);	
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);
		tecla[46].setCodigoNumerico("4");
		 				
		tecla[47] = new ConfTecla(53);/*5*/
		tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);	
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);
		tecla[47].setCodigoNumerico("5");
		 		
		tecla[48] = new ConfTecla(54);/*6*/
		tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);
		tecla[48].setCodigoNumerico("6");
		 				
		tecla[49] = new ConfTecla(55);/*7*/
		tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);
		tecla[49].setCodigoNumerico("7");
		 				
		tecla[50] = new ConfTecla(56);/*8*/
		tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);
		tecla[50].setCodigoNumerico("8");
		 		
		tecla[51] = new ConfTecla(57);/*9*/
		tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);
		tecla[51].setCodigoNumerico("9");
		 		
		tecla[52] = new ConfTecla(48);/*0*/
		tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);
		tecla[52].setCodigoNumerico("0");
		 		
		tecla[53] = new ConfTecla(49);/*1*/
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);
		tecla[53].setCodigoNumerico("1");				
			
		tecla[54] = new ConfTecla(327);/*PAGTO CONTA*/
		tecla[54].setRotuloNumerico("PAGTO CONTA");
		tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setFinalizadoraAlfanumerico(true);		
		tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[54].setCodigoNumerico("PAGTO_CONTA");
		 		
		tecla[55] = new ConfTecla(335);/*RESG PEDIDO*/
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);	
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");
		 				
		tecla[56] = new ConfTecla(340);/*SEGURO PORTATEIS AVULSO*/
		tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
		tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico(true);
		tecla[56].setFinalizadoraAlfanumerico(true);
		tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		 		
		tecla[57] = new ConfTecla(329);/*CONSULTA PEDIDOS*/
		tecla[57].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[57].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[57].setFinalizadoraNumerico(true);		
		tecla[57].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[57].setFinalizadoraAlfanumerico(true);
		tecla[57].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		// Letters use codes 65 to 90 in alphabetical order, so each code is 65 plus the letter's
		// position; for example H is 65 + 7 = 72.
		tecla[58] = new ConfTecla(65);/*A*/
		tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);		
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("A");		
		 		
		tecla[59] = new ConfTecla(66);/*B*/
		tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");		
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("B");		
		 		
		tecla[60] = new ConfTecla(67);/*C*/
		tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");		
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("C");
		 				
		tecla[61] = new ConfTecla(68);/*D*/
		tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");		
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("D");
		 				
		tecla[62] = new ConfTecla(69);/*E*/
		tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("E");
		 				
		tecla[63] = new ConfTecla(70);/*F*/
		tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("F");		
		 		
		tecla[64] = new ConfTecla(71);/*G*/
		tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("G");
		 				
		tecla[65] = new ConfTecla(72);/*H*/
		tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("H");
		 				
		tecla[66] = new ConfTecla(73);/*I*/
		tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("I");
		 				
		tecla[67] = new ConfTecla(74);/*J*/
		tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("J");
		 				
		tecla[68] = new ConfTecla(75);/*K*/
		tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");		
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("K");
		 				
		tecla[69] = new ConfTecla(76);/*L*/
		tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("L");
		 		
		tecla[70] = new ConfTecla(77);/*M*/
		tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("M");
		 				
		tecla[71] = new ConfTecla(78);/*N*/
		tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("N");		
		 		
		tecla[72] = new ConfTecla(79);/*O*/
		tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("O");
		 				
		tecla[73] = new ConfTecla(80);/*P*/
		tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("P");
		 				
		tecla[74] = new ConfTecla(81);/*Q*/
		tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("Q");
		 				
		tecla[75] = new ConfTecla(82);/*R*/
		tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("R");		
		 		
		tecla[76] = new ConfTecla(83);/*S*/
		tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("S");
		 				
		tecla[77] = new ConfTecla(84);/*T*/
		tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("T");
		 				
		tecla[78] = new ConfTecla(85);/*U*/
		tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("U");
		 				
		tecla[79] = new ConfTecla(86);/*V*/
		tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("V");		
		 		
		tecla[80] = new ConfTecla(87);/*W*/
		tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("W");
		 				
		// The letter X shares its label and codes with the finalizing key in slot 5, but it uses
		// code 88 and is not finalizing, while slot 5 uses 39.
		tecla[81] = new ConfTecla(88);/*X*/
		tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("X");
		 				
		tecla[82] = new ConfTecla(89);/*Y*/
		tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("Y");
		 				
		tecla[83] = new ConfTecla(90);/*Z*/
		tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);
		tecla[83].setCodigoNumerico("Z");
		
		tecla[84] = new ConfTecla(338);/*IMPRESSAO DE PAGAMENTOS*/
		tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
		tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");	
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);
		tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
		tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");
		
		System.out.println("1.3 ponto");
		// This key is the only one written without a trailing name comment; its code is 37, and it
		// is not finalizing.
		tecla[85] = new ConfTecla(37);
		tecla[85].setRotuloNumerico("LIMPA");
		tecla[85].setRotuloAlfaNumerico("LIMPA");
		tecla[85].setFinalizadoraNumerico(false);
		tecla[85].setFinalizadoraAlfanumerico(false);
		tecla[85].setCodigoAlfanumerico("LIMPA");
		tecla[85].setCodigoNumerico("LIMPA");
		
		// The last slot of the array; any new key needs both a new index and a larger array size.
		tecla[86] = new ConfTecla(337);/*PLANO FORMA*/
		tecla[86].setRotuloNumerico("PLANO FORMA");
		tecla[86].setRotuloAlfaNumerico("PLANO FORMA");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);
		tecla[86].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		tecla[86].setCodigoNumerico("TECLA_FORMA_PLANO");
		/*Fim - Teclas Alfa*/		
		System.out.println("Teclas Criadas");
		
		try {
			// These two results are discarded; the calls are made before the transaction starts,
			// and any ExcecaoP2k they raise goes to the same handler as the transaction calls.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			
			// The transaction is opened only after the two registry lookups above, so a failure in
			// those lookups leaves no open transaction. Every inclui call in the loop runs between
			// this begin and the commit below.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);	
			
			System.out.println("Incluindo as teclas");
			
			/*inclui em lote as teclas*/		
			for (int i = 0; i < tecla.length; i++) {
				// A failure while including a single key is discarded, and the loop moves on to
				// the next index. The commit below therefore still runs when some keys were not
				// added, and the returned configuration holds only the keys that inclui accepted.
				try {
					confTeclado.inclui(tecla[i]);												
				} catch (Exception ee) {}
			}
			
			// Reached only if beginTransaction and the loop completed, because the loop itself
			// never propagates an exception. If commitTransaction throws ExcecaoP2k, the method
			// ends with the Error below and does not return confTeclado.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// Converts the checked failure into an Error with a fixed message, so the only trace
			// of the original cause is the stack trace printed just above.
			throw new Error("Erro na inicialização do fluxo de estados");
		} 
		
		System.out.println("Instalei teclas com sucesso !!!");
		
		return confTeclado;
	}	

  /**
   * Builds the ABNT2 keyboard configuration: it creates the keys, binds them
   * to macro-operation states and registers them in the keyboard.
   */
  public final ConfTeclado getConfTecladoABNT2BCP() throws ExcecaoErroCAD {
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");
    // The array length fixes the number of key slots and the install loop walks all of it. Every
    // index from 0 to 93 must be assigned before that loop runs. Adding a key means growing this
    // size and giving the new key the next free index.
    ConfTecla[] tecla = new ConfTecla[94];
    System.out.println("1 ponto");
    // The constructor argument is the key's numeric code, and it also becomes the key's lookup key
    // in the keyboard. The label is what is shown, and the code string is what the key reports.
    tecla[0] = new ConfTecla(10);
    tecla[0].setRotuloNumerico("ENTRA");
    tecla[0].setRotuloAlfaNumerico("ENTRA");
    // Command keys are marked as finalizing in both modes. Digit, letter, comma, backspace and
    // LIMPA keys are not, so they only add to the input being typed.
    tecla[0].setFinalizadoraNumerico(true);
    tecla[0].setFinalizadoraAlfanumerico(true);
    tecla[0].setCodigoAlfanumerico("ENTRA");
    tecla[0].setCodigoNumerico("ENTRA");
    System.out.println("1.1 ponto");
    tecla[1] = new ConfTecla(27);
    tecla[1].setRotuloNumerico("VOLTA");
    tecla[1].setRotuloAlfaNumerico("VOLTA");
    tecla[1].setFinalizadoraNumerico(true);
    tecla[1].setFinalizadoraAlfanumerico(true);
    tecla[1].setCodigoAlfanumerico("VOLTA");
    tecla[1].setCodigoNumerico("VOLTA");
    System.out.println("1.2 ponto");
    tecla[2] = new ConfTecla(38);
    tecla[2].setRotuloNumerico("TOTAL");
    tecla[2].setRotuloAlfaNumerico("TOTAL");
    tecla[2].setFinalizadoraNumerico(true);
    tecla[2].setFinalizadoraAlfanumerico(true);
    tecla[2].setCodigoAlfanumerico("TOTAL");
    tecla[2].setCodigoNumerico("TOTAL");
    tecla[3] = new ConfTecla(112);
    tecla[3].setRotuloNumerico("DINHEIRO");
    tecla[3].setRotuloAlfaNumerico("DINHEIRO");
    tecla[3].setFinalizadoraNumerico(true);
    tecla[3].setFinalizadoraAlfanumerico(true);
    tecla[3].setCodigoAlfanumerico("DINHEIRO");
    tecla[3].setCodigoNumerico("DINHEIRO");

    System.out.println("1.3 ponto");
    tecla[4] = new ConfTecla(37); //Limpar
    tecla[4].setRotuloNumerico("LIMPA");
    tecla[4].setRotuloAlfaNumerico("LIMPA");
    // LIMPA is one of the few non-letter keys that does not finalize input.
    tecla[4].setFinalizadoraNumerico(false);
    tecla[4].setFinalizadoraAlfanumerico(false);
    tecla[4].setCodigoAlfanumerico("LIMPA");
    tecla[4].setCodigoNumerico("LIMPA");

    tecla[5] = new ConfTecla(39); //Multiplica
    tecla[5].setRotuloNumerico("X");
    tecla[5].setRotuloAlfaNumerico("X");
    tecla[5].setFinalizadoraNumerico(true);
    tecla[5].setFinalizadoraAlfanumerico(true);
    tecla[5].setCodigoAlfanumerico("X");
    tecla[5].setCodigoNumerico("X");

    tecla[6] = new ConfTecla(344); //FX
    tecla[6].setRotuloNumerico("FX");
    tecla[6].setRotuloAlfaNumerico("FX");
    tecla[6].setFinalizadoraNumerico(true);
    tecla[6].setFinalizadoraAlfanumerico(true);
    tecla[6].setCodigoAlfanumerico("FX");
    tecla[6].setCodigoNumerico("FX");

    tecla[7] = new ConfTecla(346); //FZ
    tecla[7].setRotuloNumerico("FZ");
    tecla[7].setRotuloAlfaNumerico("FZ");
    tecla[7].setFinalizadoraNumerico(true);
    tecla[7].setFinalizadoraAlfanumerico(true);
    tecla[7].setCodigoAlfanumerico("FZ");
    tecla[7].setCodigoNumerico("FZ");
    System.out.println("1.2 ponto");
    tecla[8] = new ConfTecla(321); //Reabertura
    tecla[8].setRotuloNumerico("REAB");
    tecla[8].setRotuloAlfaNumerico("REAB");
    tecla[8].setFinalizadoraNumerico(true);
    tecla[8].setFinalizadoraAlfanumerico(true);
    tecla[8].setCodigoAlfanumerico("REABERTURA");
    tecla[8].setCodigoNumerico("REABERTURA");

    tecla[9] = new ConfTecla(326);
    tecla[9].setRotuloNumerico("FUNÇÃO");
    tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
    tecla[9].setFinalizadoraNumerico(true);
    tecla[9].setFinalizadoraAlfanumerico(true);
    tecla[9].setCodigoAlfanumerico("FUNCAO");
    tecla[9].setCodigoNumerico("FUNCAO");

    tecla[10] = new ConfTecla(113);
    tecla[10].setRotuloNumerico("CHEQUE");
    tecla[10].setRotuloAlfaNumerico("CHEQUE");
    tecla[10].setFinalizadoraNumerico(true);
    tecla[10].setFinalizadoraAlfanumerico(true);
    tecla[10].setCodigoAlfanumerico("CHEQUE");
    tecla[10].setCodigoNumerico("CHEQUE");

    tecla[11] = new ConfTecla(114);
    tecla[11].setRotuloNumerico("CH-PRE");
    tecla[11].setRotuloAlfaNumerico("CH-PRE");
    tecla[11].setFinalizadoraNumerico(true);
    tecla[11].setFinalizadoraAlfanumerico(true);
    tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    tecla[11].setCodigoNumerico("CHEQUEPRE");

    tecla[12] = new ConfTecla(373);
    tecla[12].setRotuloNumerico("CARTAO OFF-LINE");
    tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE");
    tecla[12].setFinalizadoraNumerico(true);
    tecla[12].setFinalizadoraAlfanumerico(true);
    tecla[12].setCodigoAlfanumerico("CARTAO_OFF");
    tecla[12].setCodigoNumerico("CARTAO_OFF");

    tecla[13] = new ConfTecla(118);
    tecla[13].setRotuloNumerico("PROMOCIONAL");
    tecla[13].setRotuloAlfaNumerico("PROMOCIONAL");
    tecla[13].setFinalizadoraNumerico(true);
    tecla[13].setFinalizadoraAlfanumerico(true);
    tecla[13].setCodigoAlfanumerico("PROMOCIONAL");
    tecla[13].setCodigoNumerico("PROMOCIONAL");

    tecla[14] = new ConfTecla(119);
    tecla[14].setRotuloNumerico("TROCA");
    tecla[14].setRotuloAlfaNumerico("TROCA");
    tecla[14].setFinalizadoraNumerico(true);
    tecla[14].setFinalizadoraAlfanumerico(true);
    tecla[14].setCodigoAlfanumerico("TROCA");
    tecla[14].setCodigoNumerico("TROCA");

    tecla[15] = new ConfTecla(123);
    tecla[15].setRotuloNumerico("VOUCHER");
    tecla[15].setRotuloAlfaNumerico("VOUCHER");
    tecla[15].setFinalizadoraNumerico(true);
    tecla[15].setFinalizadoraAlfanumerico(true);
    tecla[15].setCodigoAlfanumerico("VOUCHER");
    tecla[15].setCodigoNumerico("VOUCHER");

    tecla[16] = new ConfTecla(122);
    tecla[16].setRotuloNumerico("BOLETO");
    tecla[16].setRotuloAlfaNumerico("BOLETO");
    tecla[16].setFinalizadoraNumerico(true);
    tecla[16].setFinalizadoraAlfanumerico(true);
    tecla[16].setCodigoAlfanumerico("BOLETO");
    tecla[16].setCodigoNumerico("BOLETO");

    // Indices 17 to 26 and 44 to 53 both yield the digits 0 to 9 under two different key codes, so
    // either row of digit keys types numbers.
    tecla[17] = new ConfTecla(104);
    tecla[17].setRotuloNumerico("8");
    tecla[17].setRotuloAlfaNumerico("8");
    tecla[17].setFinalizadoraNumerico(false);
    tecla[17].setCodigoAlfanumerico("8");
    tecla[17].setFinalizadoraAlfanumerico(false);
    tecla[17].setCodigoNumerico("8");

    tecla[18] = new ConfTecla(98);
    tecla[18].setRotuloNumerico("2");
    tecla[18].setRotuloAlfaNumerico("2");
    tecla[18].setFinalizadoraNumerico(false);
    tecla[18].setCodigoAlfanumerico("2");
    tecla[18].setFinalizadoraAlfanumerico(false);
    tecla[18].setCodigoNumerico("2");

    tecla[19] = new ConfTecla(101);
    tecla[19].setRotuloNumerico("5");
    tecla[19].setRotuloAlfaNumerico("5");
    tecla[19].setFinalizadoraNumerico(false);
    tecla[19].setCodigoAlfanumerico("5");
    tecla[19].setFinalizadoraAlfanumerico(false);
    tecla[19].setCodigoNumerico("5");

    tecla[20] = new ConfTecla(105);
    tecla[20].setRotuloNumerico("9");
    tecla[20].setRotuloAlfaNumerico("9");
    tecla[20].setFinalizadoraNumerico(false);
    tecla[20].setCodigoAlfanumerico("9");
    tecla[20].setFinalizadoraAlfanumerico(false);
    tecla[20].setCodigoNumerico("9");

    tecla[21] = new ConfTecla(99);
    tecla[21].setRotuloNumerico("3");
    tecla[21].setRotuloAlfaNumerico("3");
    tecla[21].setFinalizadoraNumerico(false);
    tecla[21].setCodigoAlfanumerico("3");
    tecla[21].setFinalizadoraAlfanumerico(false);
    tecla[21].setCodigoNumerico("3");

    tecla[22] = new ConfTecla(102);
    tecla[22].setRotuloNumerico("6");
    tecla[22].setRotuloAlfaNumerico("6");
    tecla[22].setFinalizadoraNumerico(false);
    tecla[22].setCodigoAlfanumerico("6");
    tecla[22].setFinalizadoraAlfanumerico(false);
    tecla[22].setCodigoNumerico("6");

    tecla[23] = new ConfTecla(103);
    tecla[23].setRotuloNumerico("7");
    tecla[23].setRotuloAlfaNumerico("7");
    tecla[23].setFinalizadoraNumerico(false);
    tecla[23].setCodigoAlfanumerico("7");
    tecla[23].setFinalizadoraAlfanumerico(false);
    tecla[23].setCodigoNumerico("7");

    tecla[24] = new ConfTecla(96);
    tecla[24].setRotuloNumerico("0");
    tecla[24].setRotuloAlfaNumerico("0");
    tecla[24].setFinalizadoraNumerico(false);
    tecla[24].setCodigoAlfanumerico("0");
    tecla[24].setFinalizadoraAlfanumerico(false);
    tecla[24].setCodigoNumerico("0");

    tecla[25] = new ConfTecla(97);
    tecla[25].setRotuloNumerico("1");
    tecla[25].setRotuloAlfaNumerico("1");
    tecla[25].setFinalizadoraNumerico(false);
    tecla[25].setCodigoAlfanumerico("1");
    tecla[25].setFinalizadoraAlfanumerico(false);
    tecla[25].setCodigoNumerico("1");

    tecla[26] = new ConfTecla(100);
    tecla[26].setRotuloNumerico("4");
    tecla[26].setRotuloAlfaNumerico("4");
    tecla[26].setFinalizadoraNumerico(false);
    tecla[26].setCodigoAlfanumerico("4");
    tecla[26].setFinalizadoraAlfanumerico(false);
    tecla[26].setCodigoNumerico("4");

    tecla[27] = new ConfTecla(44);
    tecla[27].setRotuloNumerico(",");
    tecla[27].setRotuloAlfaNumerico(",");
    tecla[27].setFinalizadoraNumerico(false);
    // The comma reports "SDECIMAL" in alphanumeric mode but "," in numeric mode. It is the only
    // key shown whose two codes differ.
    tecla[27].setCodigoAlfanumerico("SDECIMAL");
    tecla[27].setFinalizadoraAlfanumerico(false);
    tecla[27].setCodigoNumerico(",");

    // Backspace does not finalize input and reports "BS" in both modes.
    tecla[28] = new ConfTecla(8); //Volta passo a passo
    tecla[28].setRotuloNumerico("BS");
    tecla[28].setRotuloAlfaNumerico("BS");
    tecla[28].setFinalizadoraNumerico(false);
    tecla[28].setCodigoAlfanumerico("BS");
    tecla[28].setFinalizadoraAlfanumerico(false);
    tecla[28].setCodigoNumerico("BS");
    // Slot 29 gets a key object with code 76 but no labels, codes or bindings. The install loop
    // skips index 29, so only the letter key at index 69, which also uses code 76, reaches the
    // keyboard. The slot is kept so later indices stay in place.
    tecla[29] = new ConfTecla(76); // L, nao incluida no teclado


    tecla[30] = new ConfTecla(323);
    tecla[30].setRotuloNumerico("CONS ITEM");
    tecla[30].setRotuloAlfaNumerico("CONS ITEM");
    tecla[30].setFinalizadoraNumerico(true);
    tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
    tecla[30].setFinalizadoraAlfanumerico(true);
    tecla[30].setCodigoNumerico("CONSULTA ITEM");

    tecla[31] = new ConfTecla(40);
    tecla[31].setRotuloNumerico("REPETE");
    tecla[31].setRotuloAlfaNumerico("REPETE");
    tecla[31].setFinalizadoraNumerico(true);
    tecla[31].setCodigoAlfanumerico("REPETE");
    tecla[31].setFinalizadoraAlfanumerico(true);
    tecla[31].setCodigoNumerico("REPETE");
    tecla[32] = new ConfTecla(322);
    tecla[32].setRotuloNumerico("CARGA ARQ");
    tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
    tecla[32].setFinalizadoraNumerico(true);
    tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
    tecla[32].setFinalizadoraAlfanumerico(true);
    tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

    tecla[33] = new ConfTecla(120);
    tecla[33].setRotuloNumerico("ANTECIPADO");
    tecla[33].setRotuloAlfaNumerico("ANTECIPADO");
    tecla[33].setFinalizadoraNumerico(true);
    tecla[33].setCodigoAlfanumerico("ANTECIPADO");
    tecla[33].setFinalizadoraAlfanumerico(true);
    tecla[33].setCodigoNumerico("ANTECIPADO");

    tecla[34] = new ConfTecla(38); //Sub-Total
    tecla[34].setRotuloNumerico("SUB-TOTAL");
    tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
    tecla[34].setFinalizadoraNumerico(true);
    tecla[34].setFinalizadoraAlfanumerico(true);
    tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    tecla[34].setCodigoNumerico("SUBTOTAL");

    tecla[35] = new ConfTecla(116);
    tecla[35].setRotuloNumerico("CARTAO");
    tecla[35].setRotuloAlfaNumerico("CARTAO");
    tecla[35].setFinalizadoraNumerico(true);
    tecla[35].setFinalizadoraAlfanumerico(true);
    tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    tecla[35].setCodigoNumerico("TEFCREDITO");

    tecla[36] = new ConfTecla(115);
    tecla[36].setRotuloNumerico("TEF");
    tecla[36].setRotuloAlfaNumerico("TEF");
    tecla[36].setFinalizadoraNumerico(true);
    tecla[36].setFinalizadoraAlfanumerico(true);
    tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    tecla[36].setCodigoNumerico("TEFDEBITO");

    tecla[37] = new ConfTecla(335);
    tecla[37].setRotuloNumerico("RESG PEDIDO");
    tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
    tecla[37].setFinalizadoraNumerico(true);
    tecla[37].setFinalizadoraAlfanumerico(true);
    tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
    tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

    tecla[38] = new ConfTecla(332);
    tecla[38].setRotuloNumerico("EMITE LEITURA");
    tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
    tecla[38].setFinalizadoraNumerico(true);
    tecla[38].setFinalizadoraAlfanumerico(true);
    tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    tecla[38].setCodigoNumerico("EMITE_LEITURA");

    tecla[39] = new ConfTecla(336); //Pausa
    tecla[39].setRotuloNumerico("PAUSA PDV");
    tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
    tecla[39].setFinalizadoraNumerico(true);
    tecla[39].setFinalizadoraAlfanumerico(true);
    tecla[39].setCodigoAlfanumerico("PAUSA");
    tecla[39].setCodigoNumerico("PAUSA");

    tecla[40] = new ConfTecla(324); //Desconto
    tecla[40].setRotuloNumerico("VENDA DESCONTO");
    tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
    tecla[40].setFinalizadoraNumerico(true);
    tecla[40].setFinalizadoraAlfanumerico(true);
    tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    tecla[40].setCodigoNumerico("DESCONTO_VENDA");
    tecla[41] = new ConfTecla(331);

    tecla[41].setRotuloNumerico("CANCELA ITEM");
    tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
    tecla[41].setFinalizadoraNumerico(true);
    tecla[41].setFinalizadoraAlfanumerico(true);
    tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    tecla[42] = new ConfTecla(339);
    tecla[42].setRotuloNumerico("SANGRIA");
    tecla[42].setRotuloAlfaNumerico("SANGRIA");
    tecla[42].setFinalizadoraNumerico(true);
    tecla[42].setFinalizadoraAlfanumerico(true);
    tecla[42].setCodigoAlfanumerico("SANGRIA");
    tecla[42].setCodigoNumerico("SANGRIA");

    tecla[43] = new ConfTecla(342);
    tecla[43].setRotuloNumerico("VENDA SECAO");
    tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
    tecla[43].setFinalizadoraNumerico(true);
    tecla[43].setFinalizadoraAlfanumerico(true);
    tecla[43].setCodigoAlfanumerico("VENDA SECAO");
    tecla[43].setCodigoNumerico("VENDA SECAO");

    tecla[44] = new ConfTecla(50);
    tecla[44].setRotuloNumerico("2");
    tecla[44].setRotuloAlfaNumerico("2");
    tecla[44].setFinalizadoraNumerico(false);
    tecla[44].setCodigoAlfanumerico("2");
    tecla[44].setFinalizadoraAlfanumerico(false);
    tecla[44].setCodigoNumerico("2");

    tecla[45] = new ConfTecla(51);
    tecla[45].setRotuloNumerico("3");
    tecla[45].setRotuloAlfaNumerico("3");
    tecla[45].setFinalizadoraNumerico(false);
    tecla[45].setCodigoAlfanumerico("3");
    tecla[45].setFinalizadoraAlfanumerico(false);
    tecla[45].setCodigoNumerico("3");

    tecla[46] = new ConfTecla(52);
    tecla[46].setRotuloNumerico("4");
    tecla[46].setRotuloAlfaNumerico("4");
    tecla[46].setFinalizadoraNumerico(false);
    tecla[46].setCodigoAlfanumerico("4");
    tecla[46].setFinalizadoraAlfanumerico(false);
    tecla[46].setCodigoNumerico("4");

    tecla[47] = new ConfTecla(53);
    tecla[47].setRotuloNumerico("5");
    tecla[47].setRotuloAlfaNumerico("5");
    tecla[47].setFinalizadoraNumerico(false);
    tecla[47].setCodigoAlfanumerico("5");
    tecla[47].setFinalizadoraAlfanumerico(false);
    tecla[47].setCodigoNumerico("5");

    tecla[48] = new ConfTecla(54);
    tecla[48].setRotuloNumerico("6");
    tecla[48].setRotuloAlfaNumerico("6");
    tecla[48].setFinalizadoraNumerico(false);
    tecla[48].setCodigoAlfanumerico("6");
    tecla[48].setFinalizadoraAlfanumerico(false);
    tecla[48].setCodigoNumerico("6");

    tecla[49] = new ConfTecla(55);
    tecla[49].setRotuloNumerico("7");
    tecla[49].setRotuloAlfaNumerico("7");
    tecla[49].setFinalizadoraNumerico(false);
    tecla[49].setCodigoAlfanumerico("7");
    tecla[49].setFinalizadoraAlfanumerico(false);
    tecla[49].setCodigoNumerico("7");

    tecla[50] = new ConfTecla(56);
    tecla[50].setRotuloNumerico("8");
    tecla[50].setRotuloAlfaNumerico("8");
    tecla[50].setFinalizadoraNumerico(false);
    tecla[50].setCodigoAlfanumerico("8");
    tecla[50].setFinalizadoraAlfanumerico(false);
    tecla[50].setCodigoNumerico("8");

    tecla[51] = new ConfTecla(57);
    tecla[51].setRotuloNumerico("9");
    tecla[51].setRotuloAlfaNumerico("9");
    tecla[51].setFinalizadoraNumerico(false);
    tecla[51].setCodigoAlfanumerico("9");
    tecla[51].setFinalizadoraAlfanumerico(false);
    tecla[51].setCodigoNumerico("9");

    tecla[52] = new ConfTecla(48);
    tecla[52].setRotuloNumerico("0");
    tecla[52].setRotuloAlfaNumerico("0");
    tecla[52].setFinalizadoraNumerico(false);
    tecla[52].setCodigoAlfanumerico("0");
    tecla[52].setFinalizadoraAlfanumerico(false);
    tecla[52].setCodigoNumerico("0");

    tecla[53] = new ConfTecla(49);
    tecla[53].setRotuloNumerico("1");
    tecla[53].setRotuloAlfaNumerico("1");
    tecla[53].setFinalizadoraNumerico(false);
    tecla[53].setCodigoAlfanumerico("1");
    tecla[53].setFinalizadoraAlfanumerico(false);
    tecla[53].setCodigoNumerico("1");

    tecla[54] = new ConfTecla(327);
    tecla[54].setRotuloNumerico("PAGTO CONTA");
    tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
    tecla[54].setFinalizadoraNumerico(true);
    tecla[54].setFinalizadoraAlfanumerico(true);
    tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
    tecla[54].setCodigoNumerico("PAGTO_CONTA");
    tecla[55] = new ConfTecla(334);

    tecla[55].setRotuloNumerico("PAGTO CONTA NEG");
    tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG");
    tecla[55].setFinalizadoraNumerico(true);
    tecla[55].setFinalizadoraAlfanumerico(true);
    tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA");
    tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA");
    tecla[56] = new ConfTecla(340);

    tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
    tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
    tecla[56].setFinalizadoraNumerico(true);
    tecla[56].setFinalizadoraAlfanumerico(true);
    tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
    tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
    tecla[57] = new ConfTecla(338);

    tecla[57].setRotuloNumerico("REEMBOLSO");
    tecla[57].setRotuloAlfaNumerico("REEMBOLSO");
    tecla[57].setFinalizadoraNumerico(true);
    tecla[57].setFinalizadoraAlfanumerico(true);
    tecla[57].setCodigoAlfanumerico("REEMBOLSO");
    tecla[57].setCodigoNumerico("REEMBOLSO");
    // Indices 58 to 83 are the letters A to Z with codes 65 to 90, one per letter in order. None
    // of them finalizes input, and none is bound to a state below.
    System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    tecla[58] = new ConfTecla(65);
    tecla[58].setRotuloNumerico("A");
    tecla[58].setRotuloAlfaNumerico("A");
    tecla[58].setFinalizadoraNumerico(false);
    tecla[58].setCodigoAlfanumerico("A");
    tecla[58].setFinalizadoraAlfanumerico(false);
    tecla[58].setCodigoNumerico("A");

    tecla[59] = new ConfTecla(66);
    tecla[59].setRotuloNumerico("B");
    tecla[59].setRotuloAlfaNumerico("B");
    tecla[59].setFinalizadoraNumerico(false);
    tecla[59].setCodigoAlfanumerico("B");
    tecla[59].setFinalizadoraAlfanumerico(false);
    tecla[59].setCodigoNumerico("B");

    tecla[60] = new ConfTecla(67);
    tecla[60].setRotuloNumerico("C");
    tecla[60].setRotuloAlfaNumerico("C");
    tecla[60].setFinalizadoraNumerico(false);
    tecla[60].setCodigoAlfanumerico("C");
    tecla[60].setFinalizadoraAlfanumerico(false);
    tecla[60].setCodigoNumerico("C");

    tecla[61] = new ConfTecla(68);
    tecla[61].setRotuloNumerico("D");
    tecla[61].setRotuloAlfaNumerico("D");
    tecla[61].setFinalizadoraNumerico(false);
    tecla[61].setCodigoAlfanumerico("D");
    tecla[61].setFinalizadoraAlfanumerico(false);
    tecla[61].setCodigoNumerico("D");

    tecla[62] = new ConfTecla(69);
    tecla[62].setRotuloNumerico("E");
    tecla[62].setRotuloAlfaNumerico("E");
    tecla[62].setFinalizadoraNumerico(false);
    tecla[62].setCodigoAlfanumerico("E");
    tecla[62].setFinalizadoraAlfanumerico(false);
    tecla[62].setCodigoNumerico("E");

    tecla[63] = new ConfTecla(70);
    tecla[63].setRotuloNumerico("F");
    tecla[63].setRotuloAlfaNumerico("F");
    tecla[63].setFinalizadoraNumerico(false);
    tecla[63].setCodigoAlfanumerico("F");
    tecla[63].setFinalizadoraAlfanumerico(false);
    tecla[63].setCodigoNumerico("F");

    tecla[64] = new ConfTecla(71);
    tecla[64].setRotuloNumerico("G");
    tecla[64].setRotuloAlfaNumerico("G");
    tecla[64].setFinalizadoraNumerico(false);
    tecla[64].setCodigoAlfanumerico("G");
    tecla[64].setFinalizadoraAlfanumerico(false);
    tecla[64].setCodigoNumerico("G");

    tecla[65] = new ConfTecla(72);
    tecla[65].setRotuloNumerico("H");
    tecla[65].setRotuloAlfaNumerico("H");
    tecla[65].setFinalizadoraNumerico(false);
    tecla[65].setCodigoAlfanumerico("H");
    tecla[65].setFinalizadoraAlfanumerico(false);
    tecla[65].setCodigoNumerico("H");

    tecla[66] = new ConfTecla(73);
    tecla[66].setRotuloNumerico("I");
    tecla[66].setRotuloAlfaNumerico("I");
    tecla[66].setFinalizadoraNumerico(false);
    tecla[66].setCodigoAlfanumerico("I");
    tecla[66].setFinalizadoraAlfanumerico(false);
    tecla[66].setCodigoNumerico("I");

    tecla[67] = new ConfTecla(74);
    tecla[67].setRotuloNumerico("J");
    tecla[67].setRotuloAlfaNumerico("J");
    tecla[67].setFinalizadoraNumerico(false);
    tecla[67].setCodigoAlfanumerico("J");
    tecla[67].setFinalizadoraAlfanumerico(false);
    tecla[67].setCodigoNumerico("J");

    tecla[68] = new ConfTecla(75);
    tecla[68].setRotuloNumerico("K");
    tecla[68].setRotuloAlfaNumerico("K");
    tecla[68].setFinalizadoraNumerico(false);
    tecla[68].setCodigoAlfanumerico("K");
    tecla[68].setFinalizadoraAlfanumerico(false);
    tecla[68].setCodigoNumerico("K");

    tecla[69] = new ConfTecla(76);
    tecla[69].setRotuloNumerico("L");
    tecla[69].setRotuloAlfaNumerico("L");
    tecla[69].setFinalizadoraNumerico(false);
    tecla[69].setCodigoAlfanumerico("L");
    tecla[69].setFinalizadoraAlfanumerico(false);
    tecla[69].setCodigoNumerico("L");

    tecla[70] = new ConfTecla(77);
    tecla[70].setRotuloNumerico("M");
    tecla[70].setRotuloAlfaNumerico("M");
    tecla[70].setFinalizadoraNumerico(false);
    tecla[70].setCodigoAlfanumerico("M");
    tecla[70].setFinalizadoraAlfanumerico(false);
    tecla[70].setCodigoNumerico("M");

    tecla[71] = new ConfTecla(78);
    tecla[71].setRotuloNumerico("N");
    tecla[71].setRotuloAlfaNumerico("N");
    tecla[71].setFinalizadoraNumerico(false);
    tecla[71].setCodigoAlfanumerico("N");
    tecla[71].setFinalizadoraAlfanumerico(false);
    tecla[71].setCodigoNumerico("N");

    tecla[72] = new ConfTecla(79);
    tecla[72].setRotuloNumerico("O");
    tecla[72].setRotuloAlfaNumerico("O");
    tecla[72].setFinalizadoraNumerico(false);
    tecla[72].setCodigoAlfanumerico("O");
    tecla[72].setFinalizadoraAlfanumerico(false);
    tecla[72].setCodigoNumerico("O");

    tecla[73] = new ConfTecla(80);
    tecla[73].setRotuloNumerico("P");
    tecla[73].setRotuloAlfaNumerico("P");
    tecla[73].setFinalizadoraNumerico(false);
    tecla[73].setCodigoAlfanumerico("P");
    tecla[73].setFinalizadoraAlfanumerico(false);
    tecla[73].setCodigoNumerico("P");

    tecla[74] = new ConfTecla(81);
    tecla[74].setRotuloNumerico("Q");
    tecla[74].setRotuloAlfaNumerico("Q");
    tecla[74].setFinalizadoraNumerico(false);
    tecla[74].setCodigoAlfanumerico("Q");
    tecla[74].setFinalizadoraAlfanumerico(false);
    tecla[74].setCodigoNumerico("Q");

    tecla[75] = new ConfTecla(82);
    tecla[75].setRotuloNumerico("R");
    tecla[75].setRotuloAlfaNumerico("R");
    tecla[75].setFinalizadoraNumerico(false);
    tecla[75].setCodigoAlfanumerico("R");
    tecla[75].setFinalizadoraAlfanumerico(false);
    tecla[75].setCodigoNumerico("R");

    tecla[76] = new ConfTecla(83);
    tecla[76].setRotuloNumerico("S");
    tecla[76].setRotuloAlfaNumerico("S");
    tecla[76].setFinalizadoraNumerico(false);
    tecla[76].setCodigoAlfanumerico("S");
    tecla[76].setFinalizadoraAlfanumerico(false);
    tecla[76].setCodigoNumerico("S");

    tecla[77] = new ConfTecla(84);
    tecla[77].setRotuloNumerico("T");
    tecla[77].setRotuloAlfaNumerico("T");
    tecla[77].setFinalizadoraNumerico(false);
    tecla[77].setCodigoAlfanumerico("T");
    tecla[77].setFinalizadoraAlfanumerico(false);
    tecla[77].setCodigoNumerico("T");

    tecla[78] = new ConfTecla(85);
    tecla[78].setRotuloNumerico("U");
    tecla[78].setRotuloAlfaNumerico("U");
    tecla[78].setFinalizadoraNumerico(false);
    tecla[78].setCodigoAlfanumerico("U");
    tecla[78].setFinalizadoraAlfanumerico(false);
    tecla[78].setCodigoNumerico("U");

    tecla[79] = new ConfTecla(86);
    tecla[79].setRotuloNumerico("V");
    tecla[79].setRotuloAlfaNumerico("V");
    tecla[79].setFinalizadoraNumerico(false);
    tecla[79].setCodigoAlfanumerico("V");
    tecla[79].setFinalizadoraAlfanumerico(false);
    tecla[79].setCodigoNumerico("V");

    tecla[80] = new ConfTecla(87);
    tecla[80].setRotuloNumerico("W");
    tecla[80].setRotuloAlfaNumerico("W");
    tecla[80].setFinalizadoraNumerico(false);
    tecla[80].setCodigoAlfanumerico("W");
    tecla[80].setFinalizadoraAlfanumerico(false);
    tecla[80].setCodigoNumerico("W");

    tecla[81] = new ConfTecla(88);
    tecla[81].setRotuloNumerico("X");
    tecla[81].setRotuloAlfaNumerico("X");
    tecla[81].setFinalizadoraNumerico(false);
    tecla[81].setCodigoAlfanumerico("X");
    tecla[81].setFinalizadoraAlfanumerico(false);
    tecla[81].setCodigoNumerico("X");

    tecla[82] = new ConfTecla(89);
    tecla[82].setRotuloNumerico("Y");
    tecla[82].setRotuloAlfaNumerico("Y");
    tecla[82].setFinalizadoraNumerico(false);
    tecla[82].setCodigoAlfanumerico("Y");
    tecla[82].setFinalizadoraAlfanumerico(false);
    tecla[82].setCodigoNumerico("Y");

    tecla[83] = new ConfTecla(90);
    tecla[83].setRotuloNumerico("Z");
    tecla[83].setRotuloAlfaNumerico("Z");
    tecla[83].setFinalizadoraNumerico(false);
    tecla[83].setCodigoAlfanumerico("Z");
    tecla[83].setFinalizadoraAlfanumerico(false);
    tecla[83].setCodigoNumerico("Z");
    System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

    // Indices 84 to 93 are command keys added after the letters. Each one is bound to at least one
    // state below, except CREDITO DIGITAL and PAGAMENTO NET LOCK, which get no binding here.
    tecla[84] = new ConfTecla(329);
    tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
    tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");
    tecla[84].setFinalizadoraNumerico(true);
    tecla[84].setFinalizadoraAlfanumerico(true);
    tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
    tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");

    tecla[85] = new ConfTecla(305);
    tecla[85].setRotuloNumerico("Panamericano");
    tecla[85].setRotuloAlfaNumerico("Panamericano");
    tecla[85].setFinalizadoraNumerico(true);
    tecla[85].setFinalizadoraAlfanumerico(true);
    tecla[85].setCodigoAlfanumerico("PANAMERICANO");
    tecla[85].setCodigoNumerico("PANAMERICANO");

    tecla[86] = new ConfTecla(306);
    tecla[86].setRotuloNumerico("Continental");
    tecla[86].setRotuloAlfaNumerico("Continental");
    tecla[86].setFinalizadoraNumerico(true);
    tecla[86].setFinalizadoraAlfanumerico(true);
    tecla[86].setCodigoAlfanumerico("CONTINENTAL");
    tecla[86].setCodigoNumerico("CONTINENTAL");

    tecla[87] = new ConfTecla(307);
    tecla[87].setRotuloNumerico("Losango");
    tecla[87].setRotuloAlfaNumerico("Losango");
    tecla[87].setFinalizadoraNumerico(true);
    tecla[87].setFinalizadoraAlfanumerico(true);
    tecla[87].setCodigoAlfanumerico("LOSANGO");
    tecla[87].setCodigoNumerico("LOSANGO");

    tecla[88] = new ConfTecla(117);
    tecla[88].setRotuloNumerico("Pl cartao off");
    tecla[88].setRotuloAlfaNumerico("Pl cartao off");
    tecla[88].setFinalizadoraNumerico(true);
    tecla[88].setFinalizadoraAlfanumerico(true);
    tecla[88].setCodigoAlfanumerico("CARTOFF");
    tecla[88].setCodigoNumerico("CARTOFF");

    tecla[89] = new ConfTecla(341);
    tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA");
    tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA");
    tecla[89].setFinalizadoraNumerico(true);
    tecla[89].setFinalizadoraAlfanumerico(true);
    tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA");
    tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA");

    tecla[90] = new ConfTecla(288);
    tecla[90].setRotuloNumerico("ABERTURA DE GAVETA");
    tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
    tecla[90].setFinalizadoraNumerico(true);
    tecla[90].setFinalizadoraAlfanumerico(true);
    tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA");
    tecla[90].setCodigoNumerico("ABERTURA_GAVETA");

    tecla[91] = new ConfTecla(325);
    tecla[91].setRotuloNumerico("PAGAMENTO CARTAO PRE PAGO");
    tecla[91].setRotuloAlfaNumerico("PAGAMENTO CARTAO PRE PAGO");
    tecla[91].setFinalizadoraNumerico(true);
    tecla[91].setFinalizadoraAlfanumerico(true);
    tecla[91].setCodigoAlfanumerico("TECLA_PAGTO_PRE_PAGO");
    tecla[91].setCodigoNumerico("TECLA_PAGTO_PRE_PAGO");
    tecla[92] = new ConfTecla(345);

    tecla[92].setRotuloNumerico("CREDITO DIGITAL");
    tecla[92].setRotuloAlfaNumerico("CREDITO DIGITAL");
    tecla[92].setFinalizadoraNumerico(true);
    tecla[92].setFinalizadoraAlfanumerico(true);
    tecla[92].setCodigoAlfanumerico("CREDITO_DIGITAL");
    tecla[92].setCodigoNumerico("CREDITO_DIGITAL");

    System.out.println("Inclui a tecla CREDITO_DIGITAL");
    tecla[93] = new ConfTecla(337);
    tecla[93].setRotuloNumerico("PAGAMENTO NET LOCK");
    tecla[93].setRotuloAlfaNumerico("PAGAMENTO NET LOCK");
    tecla[93].setFinalizadoraNumerico(true);
    tecla[93].setFinalizadoraAlfanumerico(true);
    tecla[93].setCodigoAlfanumerico("PAGAMENTO_NET_LOCK");
    tecla[93].setCodigoNumerico("PAGAMENTO_NET_LOCK");
    // Only ExcecaoP2k is caught here, and it becomes an Error. A NullPointerException or
    // ClassCastException raised inside this block passes through unchanged, and the commit is
    // skipped.
    try {
      CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.
          getCadastroEstadosMacroOperacoes();
      concentrador.getCadastroTecla();
      // A transaction is opened before any lookup and closed only by the commit at the end of the
      // try block. Any exception that leaves the block skips that commit.
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
      System.out.println("3 ponto");
      // State names must match the stored states exactly, because lookups key on these objects
      // plus a macro code. The description comes from a message code, and the third argument is
      // passed as given.
      EstadoPDV estadoFechado = new EstadoPDV("FECHADO",
                                              MensagensPDV.getDescricao(
              "PDV18"), "");
      // The variable named estadoAberto holds state FECHADO_PARCIAL. Every use of estadoAberto
      // below means that state.
      EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",
                                             MensagensPDV.getDescricao("PDV17"),
                                             "");
      EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",
                                                 MensagensPDV.getDescricao(
              "PDV16"), "");
      EstadoPDV estadoPausa = new EstadoPDV("PAUSA",
                                            MensagensPDV.getDescricao("PDV33"),
                                            "");
      // Some states get a run of Z characters as third argument and others get an empty string.
      // The value is passed through unchanged.
      EstadoPDV estadoVenda = new EstadoPDV("VENDA",
                                            MensagensPDV.getDescricao("PDV07"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",
                                               MensagensPDV.getDescricao(
              "SUB01"), "");
      EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
                                                  MensagensPDV.getDescricao(
              "ENOP08"), "");
      EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV(
          "CONSULTA_DISPONIVEL",
          MensagensPDV.getDescricao("ENOP66"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",
          MensagensPDV.getDescricao("ENOP66"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
          MensagensPDV.getDescricao("ENVRP16"),
          "ZZZZZZZZZZZZZZ");
      new EstadoPDV(
          "CANCELAMENTO_QUALQUER_ITEM",
          MensagensPDV.getDescricao("PDV32"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",
          MensagensPDV.getDescricao(
          "PDV202"), "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV(
          "PAGAMENTO_CONTA_NEGOCIADA",
          MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA",
                                                MensagensPDV.getDescricao(
              "PDV204"), "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoRecebPagamentoConta = new EstadoPDV(
          "RECEB_PAGAMENTO_CONTA",
          MensagensPDV.getDescricao("ENOP08"), "");
      EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV(
          "RECEB_PAGAMENTO_CONTA_NEGOCIADA",
          MensagensPDV.getDescricao("ENOP08"), "");
      // This state gets a shorter Z run than the other states built above.
      EstadoPDV estadoPagamentoPrePago = new EstadoPDV("PAGAMENTO_PRE_PAGO",
          MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
      EstadoPDV estadoRecebPagamentoPrePago = new EstadoPDV(
          "RECEB_PAGAMENTO_PRE_PAGO",
          MensagensPDV.getDescricao("ENOP08"), "");
      System.out.println("Recuperando os estadosMacroOperacoes da base");
      // Each lookup key is a PDV state plus a three-character macro code. The result is later
      // dereferenced without a null check. A missing record therefore fails at its first use as a
      // NullPointerException, which the catch below does not handle.
      EstadoMacroOperacao est1 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
      System.out.println("Recuperei est1");
      EstadoMacroOperacao est2 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
      System.out.println("Recuperei est2");
      EstadoMacroOperacao est3 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
      System.out.println("Recuperei est3");
      EstadoMacroOperacao est4 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
      System.out.println("Recuperei est4");
      // The same VENDA state pairs with several macro codes (004, 045, 011, 012 and more). Each
      // pair is a distinct record.
      EstadoMacroOperacao est5 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "045"));
      System.out.println("Recuperei est5");
      EstadoMacroOperacao est6 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
      System.out.println("Recuperei est6");
      EstadoMacroOperacao est7 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
      System.out.println("Recuperei est7");
      EstadoMacroOperacao est8 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
      System.out.println("Recuperei est8");
      EstadoMacroOperacao est9 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
      // est9 is dereferenced right after its lookup. A missing state/macro pair 003/009 fails here
      // rather than during association.
      System.out.println("Recuperei est9" +
                         est9.getChaveEstadoMacroOperacao().getCodigoComposto());
      EstadoMacroOperacao est10 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
      System.out.println("Recuperei est10");
      EstadoMacroOperacao est11 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
      System.out.println("Recuperei est11");
      EstadoMacroOperacao est12 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
      System.out.println("Recuperei est12");
      EstadoMacroOperacao est13 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
      System.out.println("Recuperei est13");
      EstadoMacroOperacao est14 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
      System.out.println("Recuperei est14");
      EstadoMacroOperacao est15 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                                             "015"));
      System.out.println("Recuperei est15");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                                             "089"));
      System.out.println("Recuperei est16");
      EstadoMacroOperacao est17 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
      System.out.println("Recuperei est17");
      EstadoMacroOperacao est18 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
      System.out.println("Recuperei est18");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
      System.out.println("Recuperei est19");
      EstadoMacroOperacao est20 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
      System.out.println("Recuperei est20");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
      System.out.println("Recuperei est21");
      EstadoMacroOperacao est22 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
      System.out.println("Recuperei est22");

      EstadoMacroOperacao est23 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
      System.out.println("Recuperei est23");

      EstadoMacroOperacao est24 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
      System.out.println("Recuperei est24");

      EstadoMacroOperacao est25 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
      System.out.println("Recuperei est25");

      EstadoMacroOperacao est26 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
      System.out.println("Recuperei est26");

      EstadoMacroOperacao est27 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
      System.out.println("Recuperei est27");

      EstadoMacroOperacao est28 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
      System.out.println("Recuperei est28");

      EstadoMacroOperacao est29 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
      System.out.println("Recuperei est29");

      EstadoMacroOperacao est30 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
      System.out.println("Recuperei est30");

      EstadoMacroOperacao est31 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
      System.out.println("Recuperei est31");

      EstadoMacroOperacao est32 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
      System.out.println("Recuperei est32");

      EstadoMacroOperacao est33 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
      System.out.println("Recuperei est33");
      //Resgate pedido
      EstadoMacroOperacao est34 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
      CSIDebug.println("Recuperei est34");

      // The same macro code 038 is looked up under DISPONIVEL and under RESGATE_PEDIDO. Both
      // results are bound to the RESG PEDIDO key.
      EstadoMacroOperacao est35 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
      CSIDebug.println("Recuperei est35");
      //Emite leitura
      EstadoMacroOperacao est36 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
      CSIDebug.println("Recuperei est36");

      EstadoMacroOperacao est37 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
      CSIDebug.println("Recuperei est37");

      EstadoMacroOperacao est38 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
      CSIDebug.println("Recuperei est38");
      //Pausa pdv
      EstadoMacroOperacao est39 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
      CSIDebug.println("Recuperei est39");
      EstadoMacroOperacao est40 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
      CSIDebug.println("Recuperei est40");

      EstadoMacroOperacao est41 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
      CSIDebug.println("Recuperei est41");
      EstadoMacroOperacao est42 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
      System.out.println("Recuperei est42");

      EstadoMacroOperacao est43 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
      System.out.println("Recuperei est43");

      EstadoMacroOperacao est44 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
      System.out.println("Recuperei est44");

      EstadoMacroOperacao est45 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
      System.out.println("Recuperei est45");

      EstadoMacroOperacao est46 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
      System.out.println("Recuperei est46");

      EstadoMacroOperacao est47 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,
                                             "097"));
      System.out.println("Recuperei est47");

      EstadoMacroOperacao est48 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,
                                             "095"));
      System.out.println("Recuperei est48");

      EstadoMacroOperacao est49 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
      System.out.println("Recuperei est49");

      EstadoMacroOperacao est50 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
      System.out.println("Recuperei est50");

      EstadoMacroOperacao est51 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
      System.out.println("Recuperei est51");

      // RECEB_PAGAMENTO_CONTA pairs are looked up by code. A given pair yields the same stored
      // record whenever it is looked up again.
      EstadoMacroOperacao est52 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
      CSIDebug.println("Recuperei est52");

      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
      CSIDebug.println("Recuperei est53");

      EstadoMacroOperacao est54 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
      CSIDebug.println("Recuperei est54");

      EstadoMacroOperacao est55 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
      CSIDebug.println("Recuperei est55");

      EstadoMacroOperacao est56 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
      CSIDebug.println("Recuperei est56");

      EstadoMacroOperacao est57 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
      CSIDebug.println("Recuperei est57");

      EstadoMacroOperacao est58 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
      CSIDebug.println("Recuperei est58");

      EstadoMacroOperacao est59 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
      CSIDebug.println("Recuperei est59");

      EstadoMacroOperacao est60 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
      CSIDebug.println("Recuperei est60");

      EstadoMacroOperacao est61 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,
                                             "101"));
      CSIDebug.println("Recuperei est61");

      EstadoMacroOperacao est62 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
      System.out.println("Recuperei est62");

      EstadoMacroOperacao est63 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
      System.out.println("Recuperei est63");

      EstadoMacroOperacao est64 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
      System.out.println("Recuperei est64");

      EstadoMacroOperacao est65 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
      System.out.println("Recuperei est65");

      EstadoMacroOperacao est66 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
      System.out.println("Recuperei est66");

      EstadoMacroOperacao est67 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
      System.out.println("Recuperei est67");

      EstadoMacroOperacao est68 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
      System.out.println("Recuperei est68");

      EstadoMacroOperacao est69 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
      System.out.println("Recuperei est69");

      EstadoMacroOperacao est70 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
      System.out.println("Recuperei est70");

      EstadoMacroOperacao est71 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "114"));
      System.out.println("Recuperei est71");

      EstadoMacroOperacao est72 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
      System.out.println("Recuperei est72");

      EstadoMacroOperacao est73 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
      System.out.println("Recuperei est73");

      EstadoMacroOperacao est74 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "120"));
      CSIDebug.println("Recuperei est74");

      EstadoMacroOperacao est75 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "121"));
      CSIDebug.println("Recuperei est75");

      EstadoMacroOperacao est76 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "095"));
      CSIDebug.println("Recuperei est76");

      EstadoMacroOperacao est77 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "018"));
      CSIDebug.println("Recuperei est77");

      EstadoMacroOperacao est78 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "007"));
      CSIDebug.println("Recuperei est78");

      EstadoMacroOperacao est79 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "101"));
      CSIDebug.println("Recuperei est79");

      EstadoMacroOperacao est80 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "077"));
      CSIDebug.println("Recuperei est80");
      System.out.println("Associando os estadosMacroOperacoes as teclas");
      CSIDebug.println("Associacao 1");
      // A ParamConfTecla ties one state/macro key and its macro type to a key. The same object is
      // added to both the numeric and the alphanumeric lists, so the key acts alike in both modes.
      ParamConfTecla p1 = new ParamConfTecla();
      p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
      p1.setTipoMac(est1.getMacroOperacao().getTipo());
      // ENTRA collects one binding per state it serves, for example FECHADO/001, DISPONIVEL/003,
      // VENDA/004 and several more below. Which binding applies is chosen by the current state,
      // not by the order of inclusion.
      tecla[0].incluiParamNumerico(p1);
      tecla[0].incluiParamAlfaNumerico(p1);
      CSIDebug.println("Associacao 2");
      ParamConfTecla p2 = new ParamConfTecla();
      p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
      p2.setTipoMac(est2.getMacroOperacao().getTipo());
      // REAB is bound to the FECHADO_PARCIAL/002 pair.
      tecla[8].incluiParamNumerico(p2);
      tecla[8].incluiParamAlfaNumerico(p2);
      CSIDebug.println("Associacao 3");
      ParamConfTecla p3 = new ParamConfTecla();
      p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
      p3.setTipoMac(est3.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p3);
      tecla[0].incluiParamAlfaNumerico(p3);
      CSIDebug.println("Associacao 4");
      ParamConfTecla p4 = new ParamConfTecla();
      p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p4.setTipoMac(est4.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p4);
      tecla[0].incluiParamAlfaNumerico(p4);
      //2a passada
      ParamConfTecla p5 = new ParamConfTecla();
      p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p5.setTipoMac(est4.getMacroOperacao().getTipo());
      // This binding goes only to the numeric list of LIMPA. In alphanumeric mode LIMPA has no
      // binding for the VENDA/004 pair.
      tecla[4].incluiParamNumerico(p5);
      CSIDebug.println("Associacao 5");
      ParamConfTecla p6 = new ParamConfTecla();
      p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
      p6.setTipoMac(est5.getMacroOperacao().getTipo());
      // SUB-TOTAL is bound to VENDA with macro code 045, while TOTAL at index 2 is bound to
      // SUBTOTAL/006.
      tecla[34].incluiParamNumerico(p6);
      tecla[34].incluiParamAlfaNumerico(p6);
      CSIDebug.println("Associacao 6");
      ParamConfTecla p7 = new ParamConfTecla();
      p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
      p7.setTipoMac(est6.getMacroOperacao().getTipo());
      tecla[2].incluiParamNumerico(p7);
      tecla[2].incluiParamAlfaNumerico(p7);
      CSIDebug.println("Associacao 7");
      ParamConfTecla p8 = new ParamConfTecla();
      p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
      p8.setTipoMac(est7.getMacroOperacao().getTipo());
      MacroOperacao macp = est7.getMacroOperacao();
      CSIDebug.println("Associacao 8");
      Integer p = null;
      Integer r = null;
      // The cast requires the macro bound to this state to carry a ParametroMacroPlanoRecMoeda.
      // Any other parameter type throws ClassCastException. The same rule holds for every
      // payment-key binding below that reads plano and forma.
      ParametroMacroPlanoRecMoeda parametro = (
          ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      // Plan and payment form are optional. When either is absent, its slot stays null and null is
      // still passed to incluiParam. The key therefore always carries two parameters in the order
      // plan, then form.
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      // The order matters. Plan is included first and payment form second, so readers of these
      // parameters depend on that position.
      p8.incluiParam(p); //Plano
      p8.incluiParam(r); //Forma de pagamento
      tecla[3].incluiParamNumerico(p8);
      tecla[3].incluiParamAlfaNumerico(p8);
      ParamConfTecla p9 = new ParamConfTecla();
      p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
      p9.setTipoMac(est8.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p9);
      tecla[0].incluiParamAlfaNumerico(p9);
      CSIDebug.println("Associacao 9");
      ParamConfTecla p10 = new ParamConfTecla();
      p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
      p10.setTipoMac(est9.getMacroOperacao().getTipo());
      // FX gets the DISPONIVEL/009 binding. Its first numeric and alphanumeric parameters are the
      // ones printed below.
      tecla[6].incluiParamNumerico(p10);
      tecla[6].incluiParamAlfaNumerico(p10);
      System.out.println("Antes: " + p10.getChaveEstadoMacro());
      // nextElement reads the first numeric parameter of key 6. This works because p10 was just
      // added. On an empty list the enumeration would throw NoSuchElementException.
      System.out.println("Tecla6: " +
                         ( (ParamConfTecla) tecla[6].getParamsNumerico().
                          nextElement()).getChaveEstadoMacro().
                         getCodigoComposto());
      ParamConfTecla p11 = new ParamConfTecla();
      p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
      p11.setTipoMac(est10.getMacroOperacao().getTipo());
      tecla[7].incluiParamNumerico(p11);
      tecla[7].incluiParamAlfaNumerico(p11);
      CSIDebug.println("Associacao 10");
      ParamConfTecla p12 = new ParamConfTecla();
      p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
      p12.setTipoMac(est11.getMacroOperacao().getTipo());
      tecla[5].incluiParamNumerico(p12);
      tecla[5].incluiParamAlfaNumerico(p12);
      CSIDebug.println("Associacao 11");
      ParamConfTecla p13 = new ParamConfTecla();
      p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
      p13.setTipoMac(est12.getMacroOperacao().getTipo());
      // VOLTA collects one cancel-style binding per state, across sale, subtotal, receipt,
      // consultation, account-payment, televenda and prepaid states.
      tecla[1].incluiParamNumerico(p13);
      tecla[1].incluiParamAlfaNumerico(p13);
      ParamConfTecla p14 = new ParamConfTecla();
      p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
      p14.setTipoMac(est13.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p14);
      tecla[1].incluiParamAlfaNumerico(p14);
      ParamConfTecla p15 = new ParamConfTecla();
      p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
      p15.setTipoMac(est14.getMacroOperacao().getTipo());
      macp = est14.getMacroOperacao();
      // p and r are reset before each reuse. Without that, a missing plan or form would carry over
      // the previous macro's value.
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p15.incluiParam(p); //Plano
      p15.incluiParam(r); //Forma de pagamento
      // CHEQUE uses the RECEBIMENTO/014 macro together with its plan and payment form.
      tecla[10].incluiParamNumerico(p15);
      tecla[10].incluiParamAlfaNumerico(p15);
      CSIDebug.println("Associacao 12");

      ParamConfTecla p16 = new ParamConfTecla();
      p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
      p16.setTipoMac(est15.getMacroOperacao().getTipo());
      macp = est15.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p16.incluiParam(p); //Plano
      p16.incluiParam(r); //Forma de pagamento
      // CH-PRE uses the RECEBIMENTO/015 macro together with its plan and payment form.
      tecla[11].incluiParamNumerico(p16);
      tecla[11].incluiParamAlfaNumerico(p16);
      ParamConfTecla p18 = new ParamConfTecla();
      p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
      p18.setTipoMac(est17.getMacroOperacao().getTipo());
      macp = est17.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p18.incluiParam(p); //Plano
      p18.incluiParam(r); //Forma de pagamento
      // PROMOCIONAL is bound to RECEBIMENTO/094 with plan and form.
      tecla[13].incluiParamNumerico(p18);
      tecla[13].incluiParamAlfaNumerico(p18);
      ParamConfTecla p19 = new ParamConfTecla();
      p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
      p19.setTipoMac(est18.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p19);
      tecla[1].incluiParamAlfaNumerico(p19);
      ParamConfTecla p20 = new ParamConfTecla();
      p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
      p20.setTipoMac(est42.getMacroOperacao().getTipo());
      macp = est42.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p20.incluiParam(p); //Plano
      p20.incluiParam(r); //Forma de pagamento
      // TROCA is bound to RECEBIMENTO/093, found earlier as est42, with plan and form.
      tecla[14].incluiParamNumerico(p20);
      tecla[14].incluiParamAlfaNumerico(p20);
      ParamConfTecla p22 = new ParamConfTecla();
      p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
      p22.setTipoMac(est69.getMacroOperacao().getTipo());
      macp = est69.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p22.incluiParam(p); //Plano
      p22.incluiParam(r); //Forma de pagamento
      // VOUCHER takes RECEBIMENTO/090, found as est69, with plan and form.
      tecla[15].incluiParamNumerico(p22);
      tecla[15].incluiParamAlfaNumerico(p22);
      ParamConfTecla p23 = new ParamConfTecla();
      p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
      p23.setTipoMac(est20.getMacroOperacao().getTipo());
      macp = est20.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p23.incluiParam(p); //Plano
      p23.incluiParam(r); //Forma de pagamento
      // BOLETO takes RECEBIMENTO/091 with plan and form.
      tecla[16].incluiParamNumerico(p23);
      tecla[16].incluiParamAlfaNumerico(p23);
      ParamConfTecla p24 = new ParamConfTecla();
      p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
      p24.setTipoMac(est22.getMacroOperacao().getTipo());
      tecla[32].incluiParamNumerico(p24);
      tecla[32].incluiParamAlfaNumerico(p24);
      ParamConfTecla p25 = new ParamConfTecla();
      p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
      p25.setTipoMac(est23.getMacroOperacao().getTipo());
      tecla[31].incluiParamNumerico(p25);
      tecla[31].incluiParamAlfaNumerico(p25);
      ParamConfTecla p26 = new ParamConfTecla();
      p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
      p26.setTipoMac(est24.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p26);
      tecla[0].incluiParamAlfaNumerico(p26);
      ParamConfTecla p27 = new ParamConfTecla();
      p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
      p27.setTipoMac(est25.getMacroOperacao().getTipo());
      // CANCELA ITEM collects bindings for VENDA/033, VENDA/050, RECEB_PAGAMENTO_CONTA/101, the
      // negotiated variant/101, RECEBIMENTO/049 and RECEB_PAGAMENTO_PRE_PAGO/101.
      tecla[41].incluiParamNumerico(p27);
      tecla[41].incluiParamAlfaNumerico(p27);
      ParamConfTecla p28 = new ParamConfTecla();
      p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
      p28.setTipoMac(est26.getMacroOperacao().getTipo());
      // CONS ITEM works both from DISPONIVEL (034) and from VENDA (034), so the same macro code
      // appears under two states.
      tecla[30].incluiParamNumerico(p28);
      tecla[30].incluiParamAlfaNumerico(p28);
      ParamConfTecla p29 = new ParamConfTecla();
      p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
      p29.setTipoMac(est27.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p29);
      tecla[0].incluiParamAlfaNumerico(p29);
      ParamConfTecla p30 = new ParamConfTecla();
      p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
      p30.setTipoMac(est28.getMacroOperacao().getTipo());
      tecla[30].incluiParamNumerico(p30);
      tecla[30].incluiParamAlfaNumerico(p30);
      ParamConfTecla p31 = new ParamConfTecla();
      p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
      p31.setTipoMac(est29.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p31);
      tecla[1].incluiParamAlfaNumerico(p31);
      ParamConfTecla p32 = new ParamConfTecla();
      p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
      p32.setTipoMac(est30.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p32);
      tecla[1].incluiParamAlfaNumerico(p32);
      ParamConfTecla p33 = new ParamConfTecla();
      p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
      p33.setTipoMac(est31.getMacroOperacao().getTipo());
      macp = est31.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p33.incluiParam(p); //Plano
      p33.incluiParam(r); //Forma de pagamento
      // TEF carries RECEBIMENTO/039 with plan and form.
      tecla[36].incluiParamNumerico(p33);
      tecla[36].incluiParamAlfaNumerico(p33);
      ParamConfTecla p34 = new ParamConfTecla();
      p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
      p34.setTipoMac(est32.getMacroOperacao().getTipo());
      macp = est32.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p34.incluiParam(p); //Plano
      p34.incluiParam(r); //Forma de pagamento
      // CARTAO is bound to RECEBIMENTO/040 and, below, to the RECEB_PAGAMENTO_CONTA pairs with
      // codes 040 and 040 again, each with plan and form.
      tecla[35].incluiParamNumerico(p34);
      tecla[35].incluiParamAlfaNumerico(p34);
      ParamConfTecla p35 = new ParamConfTecla();
      p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
      p35.setTipoMac(est33.getMacroOperacao().getTipo());
      // RESG PEDIDO carries three bindings: DISPONIVEL/043, DISPONIVEL/038 and RESGATE_PEDIDO/038.
      tecla[37].incluiParamNumerico(p35);
      tecla[37].incluiParamAlfaNumerico(p35);
      ParamConfTecla p36 = new ParamConfTecla();
      p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
      p36.setTipoMac(est34.getMacroOperacao().getTipo());
      tecla[37].incluiParamNumerico(p36);
      tecla[37].incluiParamAlfaNumerico(p36);
      ParamConfTecla p37 = new ParamConfTecla();
      p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
      p37.setTipoMac(est35.getMacroOperacao().getTipo());
      tecla[37].incluiParamNumerico(p37);
      tecla[37].incluiParamAlfaNumerico(p37);
      ParamConfTecla p38 = new ParamConfTecla();
      p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
      p38.setTipoMac(est36.getMacroOperacao().getTipo());
      // EMITE LEITURA works from FECHADO_PARCIAL/054 and DISPONIVEL/055.
      tecla[38].incluiParamNumerico(p38);
      tecla[38].incluiParamAlfaNumerico(p38);
      ParamConfTecla p39 = new ParamConfTecla();
      p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
      p39.setTipoMac(est37.getMacroOperacao().getTipo());
      tecla[38].incluiParamNumerico(p39);
      tecla[38].incluiParamAlfaNumerico(p39);
      ParamConfTecla p40 = new ParamConfTecla();
      p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
      p40.setTipoMac(est38.getMacroOperacao().getTipo());
      // PAUSA PDV enters pause from DISPONIVEL/056 and is also bound in PAUSA/057, so the same key
      // serves both sides.
      tecla[39].incluiParamNumerico(p40);
      tecla[39].incluiParamAlfaNumerico(p40);
      ParamConfTecla p41 = new ParamConfTecla();
      p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
      p41.setTipoMac(est39.getMacroOperacao().getTipo());
      tecla[39].incluiParamNumerico(p41);
      tecla[39].incluiParamAlfaNumerico(p41);
      ParamConfTecla p42 = new ParamConfTecla();
      p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
      p42.setTipoMac(est40.getMacroOperacao().getTipo());
      tecla[40].incluiParamNumerico(p42);
      tecla[40].incluiParamAlfaNumerico(p42);
      ParamConfTecla p43 = new ParamConfTecla();
      p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
      p43.setTipoMac(est41.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p43);
      tecla[41].incluiParamAlfaNumerico(p43);
      ParamConfTecla p44 = new ParamConfTecla();
      p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
      p44.setTipoMac(est43.getMacroOperacao().getTipo());
      tecla[54].incluiParamNumerico(p44);
      tecla[54].incluiParamAlfaNumerico(p44);
      ParamConfTecla p45 = new ParamConfTecla();
      p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
      p45.setTipoMac(est44.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p45);
      tecla[0].incluiParamAlfaNumerico(p45);
      ParamConfTecla p46 = new ParamConfTecla();
      p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
      p46.setTipoMac(est45.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p46);
      tecla[1].incluiParamAlfaNumerico(p46);
      ParamConfTecla p47 = new ParamConfTecla();
      p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
      p47.setTipoMac(est46.getMacroOperacao().getTipo());
      tecla[55].incluiParamNumerico(p47);
      tecla[55].incluiParamAlfaNumerico(p47);
      ParamConfTecla p48 = new ParamConfTecla();
      p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
      p48.setTipoMac(est47.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p48);
      tecla[0].incluiParamAlfaNumerico(p48);
      ParamConfTecla p49 = new ParamConfTecla();
      p49.setChaveEstadoMacro(est48.getChaveEstadoMacroOperacao());
      p49.setTipoMac(est48.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p49);
      tecla[1].incluiParamAlfaNumerico(p49);
      ParamConfTecla p50 = new ParamConfTecla();
      p50.setChaveEstadoMacro(est49.getChaveEstadoMacroOperacao());
      p50.setTipoMac(est49.getMacroOperacao().getTipo());
      tecla[56].incluiParamNumerico(p50);
      tecla[56].incluiParamAlfaNumerico(p50);
      ParamConfTecla p51 = new ParamConfTecla();
      p51.setChaveEstadoMacro(est50.getChaveEstadoMacroOperacao());
      p51.setTipoMac(est50.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p51);
      tecla[0].incluiParamAlfaNumerico(p51);
      ParamConfTecla p52 = new ParamConfTecla();
      p52.setChaveEstadoMacro(est51.getChaveEstadoMacroOperacao());
      p52.setTipoMac(est51.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p52);
      tecla[1].incluiParamAlfaNumerico(p52);
      ParamConfTecla p53 = new ParamConfTecla();
      p53.setChaveEstadoMacro(est52.getChaveEstadoMacroOperacao());
      p53.setTipoMac(est52.getMacroOperacao().getTipo());
      macp = est52.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p53.incluiParam(p); //Plano
      p53.incluiParam(r); //Forma de pagamento
      tecla[35].incluiParamNumerico(p53);
      tecla[35].incluiParamAlfaNumerico(p53);
      ParamConfTecla p55 = new ParamConfTecla();
      p55.setChaveEstadoMacro(est54.getChaveEstadoMacroOperacao());
      p55.setTipoMac(est54.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p55);
      tecla[1].incluiParamAlfaNumerico(p55);
      ParamConfTecla p56 = new ParamConfTecla();
      p56.setChaveEstadoMacro(est55.getChaveEstadoMacroOperacao());
      p56.setTipoMac(est55.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p56);
      tecla[0].incluiParamAlfaNumerico(p56);
      ParamConfTecla p57 = new ParamConfTecla();
      p57.setChaveEstadoMacro(est56.getChaveEstadoMacroOperacao());
      p57.setTipoMac(est56.getMacroOperacao().getTipo());
      macp = est56.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p57.incluiParam(p); //Plano
      p57.incluiParam(r); //Forma de pagamento
      tecla[35].incluiParamNumerico(p57);
      tecla[35].incluiParamAlfaNumerico(p57);
      ParamConfTecla p58 = new ParamConfTecla();
      p58.setChaveEstadoMacro(est57.getChaveEstadoMacroOperacao());
      p58.setTipoMac(est57.getMacroOperacao().getTipo());
      macp = est57.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p58.incluiParam(p); //Plano
      p58.incluiParam(r); //Forma de pagamento
      // CARTAO OFF-LINE uses the RECEB_PAGAMENTO_CONTA/107 macro with plan and form.
      tecla[12].incluiParamNumerico(p58);
      tecla[12].incluiParamAlfaNumerico(p58);
      ParamConfTecla p59 = new ParamConfTecla();
      p59.setChaveEstadoMacro(est58.getChaveEstadoMacroOperacao());
      p59.setTipoMac(est58.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p59);
      tecla[1].incluiParamAlfaNumerico(p59);
      ParamConfTecla p60 = new ParamConfTecla();
      p60.setChaveEstadoMacro(est59.getChaveEstadoMacroOperacao());
      p60.setTipoMac(est59.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p60);
      tecla[0].incluiParamAlfaNumerico(p60);
      ParamConfTecla p61 = new ParamConfTecla();
      p61.setChaveEstadoMacro(est60.getChaveEstadoMacroOperacao());
      p61.setTipoMac(est60.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p61);
      tecla[41].incluiParamAlfaNumerico(p61);
      ParamConfTecla p62 = new ParamConfTecla();
      p62.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
      p62.setTipoMac(est61.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p62);
      tecla[41].incluiParamAlfaNumerico(p62);
      ParamConfTecla p63 = new ParamConfTecla();
      p63.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
      p63.setTipoMac(est62.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p63);
      tecla[41].incluiParamAlfaNumerico(p63);
      ParamConfTecla p64 = new ParamConfTecla();
      p64.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
      p64.setTipoMac(est63.getMacroOperacao().getTipo());
      tecla[57].incluiParamNumerico(p64);
      tecla[57].incluiParamAlfaNumerico(p64);
      ParamConfTecla p65 = new ParamConfTecla();
      p65.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
      p65.setTipoMac(est64.getMacroOperacao().getTipo());
      tecla[84].incluiParamNumerico(p65);
      tecla[84].incluiParamAlfaNumerico(p65);
      ParamConfTecla p66 = new ParamConfTecla();
      p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
      p66.setTipoMac(est65.getMacroOperacao().getTipo());
      tecla[85].incluiParamNumerico(p66);
      tecla[85].incluiParamAlfaNumerico(p66);
      ParamConfTecla p67 = new ParamConfTecla();
      p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
      p67.setTipoMac(est66.getMacroOperacao().getTipo());
      tecla[86].incluiParamNumerico(p67);
      tecla[86].incluiParamAlfaNumerico(p67);
      ParamConfTecla p68 = new ParamConfTecla();
      p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
      p68.setTipoMac(est67.getMacroOperacao().getTipo());
      tecla[87].incluiParamNumerico(p68);
      tecla[87].incluiParamAlfaNumerico(p68);
      ParamConfTecla p69 = new ParamConfTecla();
      p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
      p69.setTipoMac(est68.getMacroOperacao().getTipo());
      tecla[88].incluiParamNumerico(p69);
      tecla[88].incluiParamAlfaNumerico(p69);
      ParamConfTecla p70 = new ParamConfTecla();
      p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
      p70.setTipoMac(est70.getMacroOperacao().getTipo());
      macp = est70.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p70.incluiParam(p); //Plano
      p70.incluiParam(r); //Forma de pagamento
      // ANTECIPADO takes RECEBIMENTO/092 with plan and form.
      tecla[33].incluiParamNumerico(p70);
      tecla[33].incluiParamAlfaNumerico(p70);
      ParamConfTecla p71 = new ParamConfTecla();
      p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
      p71.setTipoMac(est71.getMacroOperacao().getTipo());
      tecla[89].incluiParamNumerico(p71);
      tecla[89].incluiParamAlfaNumerico(p71);
      ParamConfTecla p72 = new ParamConfTecla();
      p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
      p72.setTipoMac(est72.getMacroOperacao().getTipo());
      // ABERTURA DE GAVETA is bound in both FECHADO_PARCIAL and DISPONIVEL with macro code 117.
      tecla[90].incluiParamNumerico(p72);
      tecla[90].incluiParamAlfaNumerico(p72);
      ParamConfTecla p73 = new ParamConfTecla();
      p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
      p73.setTipoMac(est73.getMacroOperacao().getTipo());
      tecla[90].incluiParamNumerico(p73);
      tecla[90].incluiParamAlfaNumerico(p73);
      ParamConfTecla p74 = new ParamConfTecla();
      p74.setChaveEstadoMacro(est74.getChaveEstadoMacroOperacao());
      p74.setTipoMac(est74.getMacroOperacao().getTipo());
      // The prepaid payment key enters from DISPONIVEL/120. ENTRA and VOLTA get the
      // PAGAMENTO_PRE_PAGO bindings 121 and 095.
      tecla[91].incluiParamNumerico(p74);
      tecla[91].incluiParamAlfaNumerico(p74);

      ParamConfTecla p75 = new ParamConfTecla();
      p75.setChaveEstadoMacro(est75.getChaveEstadoMacroOperacao());
      p75.setTipoMac(est75.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p75);
      tecla[0].incluiParamAlfaNumerico(p75);

      ParamConfTecla p76 = new ParamConfTecla();
      p76.setChaveEstadoMacro(est76.getChaveEstadoMacroOperacao());
      p76.setTipoMac(est76.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p76);
      tecla[1].incluiParamAlfaNumerico(p76);

      ParamConfTecla p77 = new ParamConfTecla();
      p77.setChaveEstadoMacro(est77.getChaveEstadoMacroOperacao());
      p77.setTipoMac(est77.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p77);
      tecla[1].incluiParamAlfaNumerico(p77);

      ParamConfTecla p78 = new ParamConfTecla();
      p78.setChaveEstadoMacro(est78.getChaveEstadoMacroOperacao());
      p78.setTipoMac(est78.getMacroOperacao().getTipo());
      // DINHEIRO also serves the prepaid receipt state with code 007. Unlike the cash binding
      // above, this one carries no plan or form.
      tecla[3].incluiParamNumerico(p78);
      tecla[3].incluiParamAlfaNumerico(p78);

      ParamConfTecla p79 = new ParamConfTecla();
      p79.setChaveEstadoMacro(est79.getChaveEstadoMacroOperacao());
      p79.setTipoMac(est79.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p79);
      tecla[41].incluiParamAlfaNumerico(p79);

      ParamConfTecla p80 = new ParamConfTecla();
      p80.setChaveEstadoMacro(est80.getChaveEstadoMacroOperacao());
      p80.setTipoMac(est80.getMacroOperacao().getTipo());
      // REPETE also serves RECEB_PAGAMENTO_PRE_PAGO/077 besides VENDA/031.
      tecla[31].incluiParamNumerico(p80);
      tecla[31].incluiParamAlfaNumerico(p80);

      System.out.println("Incluindo as teclas");

      // Every slot except index 29 is offered to the keyboard. An exception from one key is
      // printed and the loop moves on. That key is then left out while the transaction below still
      // commits.
      for (int i = 0; i < tecla.length; i++) {
        try {
          // a tecla 29 (L) fica fora do teclado
          if (i != 29) {
            // inclui registers the key under its own code. A key that fails here is only printed
            // and is not retried.
            confTeclado.inclui(tecla[i]);
          }
        }
        catch (Exception ee) {
          System.out.println("Erro incluindo a tecla " + i);
        }
        // Key 6 is read back from the keyboard to print its first alphanumeric binding after
        // install. The line only prints output and does not change the configuration.
        if (i == 6) {
          System.out.println("Tecla 6");
          // The lookup uses the key's own ChaveInteira built from the code given to the ConfTecla
          // constructor. It finds key 6 only if inclui accepted it above.
          ConfTecla co = confTeclado.buscaTecla(
              (ChaveInteira) tecla[i].getChave());
          System.out.println("Tecla6: " +
                             ( (ParamConfTecla) co.getParamsAlfaNumerico().
                              nextElement()).getChaveEstadoMacro().
                             getCodigoComposto());
        }
      }

      // The commit is reached only when every lookup and association above finished without
      // throwing. Rows written under the transaction opened before the state lookups are made
      // permanent here.
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      // An ExcecaoP2k during setup becomes an unchecked Error after its stack trace is printed.
      // Callers get no ConfTeclado in that case.
      throw new Error("Erro na inicialização do fluxo de estados");
    }
    System.out.println("Instalei teclas com sucesso !!!");
    // The returned keyboard holds every key that inclui accepted. It is returned only when the try
    // block finished without ExcecaoP2k.
    return
        confTeclado;
  }

    /**
     * Builds the main keyboard setup with its name, keyboard type and layout fixed in code. It
     * registers each key, stores the set in one transaction and returns the filled ConfTeclado.
     */
    public final ConfTeclado getConfTecladoPDVVB() throws ExcecaoErroCAD {
    	ConfTeclado retorno = new ConfTeclado("TECLADO_PRINCIPAL");
    	retorno.setTeclado("Teclado_JavaPOS");
    	retorno.setLayout("IBM4694");

    	// The array size must match the highest index filled plus one. Every slot from 0 to 45 is
    	// assigned below, and an unassigned slot would reach the loop as null.
    	ConfTecla[] tecla = new ConfTecla[46];

    	// Each key takes its number from the constructor and gets the same label, finishing flag
    	// and code for both numeric and alphanumeric modes. A change to one mode usually needs the
    	// matching change in the other.
    	tecla[0] = new ConfTecla(141);
    	tecla[0].setRotuloNumerico("ENTRA");
    	tecla[0].setRotuloAlfaNumerico("ENTRA");
	    tecla[0].setFinalizadoraNumerico(true);
	    tecla[0].setFinalizadoraAlfanumerico(true);
    	tecla[0].setCodigoAlfanumerico("ENTRA");
    	tecla[0].setCodigoNumerico("ENTRA");

    	tecla[1] = new ConfTecla(27);
    	tecla[1].setRotuloNumerico("VOLTA");
    	tecla[1].setRotuloAlfaNumerico("VOLTA");
	    tecla[1].setFinalizadoraNumerico(true);
	    tecla[1].setFinalizadoraAlfanumerico(true);
    	tecla[1].setCodigoAlfanumerico("VOLTA");
    	tecla[1].setCodigoNumerico("VOLTA");

    	System.out.println("1.2 ponto");
    	tecla[2] = new ConfTecla(139);
    	tecla[2].setRotuloNumerico("TOTAL");
    	tecla[2].setRotuloAlfaNumerico("TOTAL");
	    tecla[2].setFinalizadoraNumerico(true);
	    tecla[2].setFinalizadoraAlfanumerico(true);
    	tecla[2].setCodigoAlfanumerico("TOTAL");
    	tecla[2].setCodigoNumerico("TOTAL");

    	tecla[3] = new ConfTecla(157);
    	tecla[3].setRotuloNumerico("DINHEIRO");
    	tecla[3].setRotuloAlfaNumerico("DINHEIRO");
	    tecla[3].setFinalizadoraNumerico(true);
	    tecla[3].setFinalizadoraAlfanumerico(true);
    	tecla[3].setCodigoAlfanumerico("DINHEIRO");
    	tecla[3].setCodigoNumerico("DINHEIRO");

    	System.out.println("1.3 ponto");

    	tecla[4] = new ConfTecla(123);
    	tecla[4].setRotuloNumerico("LIMPA");
    	tecla[4].setRotuloAlfaNumerico("LIMPA");
	    tecla[4].setFinalizadoraNumerico(false);
	    tecla[4].setFinalizadoraAlfanumerico(false);
    	tecla[4].setCodigoAlfanumerico("LIMPA");
    	tecla[4].setCodigoNumerico("LIMPA");

    	tecla[5] = new ConfTecla(143);
    	tecla[5].setRotuloNumerico("X");
    	tecla[5].setRotuloAlfaNumerico("X");
	    tecla[5].setFinalizadoraNumerico(true);
	    tecla[5].setFinalizadoraAlfanumerico(true);
    	tecla[5].setCodigoAlfanumerico("X");
    	tecla[5].setCodigoNumerico("X");

    	tecla[6] = new ConfTecla(59);
    	tecla[6].setRotuloNumerico("FX");
    	tecla[6].setRotuloAlfaNumerico("FX");
	    tecla[6].setFinalizadoraNumerico(true);
	    tecla[6].setFinalizadoraAlfanumerico(true);
    	tecla[6].setCodigoAlfanumerico("FX");
    	tecla[6].setCodigoNumerico("FX");

    	tecla[7] = new ConfTecla(75);
    	tecla[7].setRotuloNumerico("FZ");
    	tecla[7].setRotuloAlfaNumerico("FZ");
	    tecla[7].setFinalizadoraNumerico(true);
	    tecla[7].setFinalizadoraAlfanumerico(true);
    	tecla[7].setCodigoAlfanumerico("FZ");
    	tecla[7].setCodigoNumerico("FZ");

    	System.out.println("1.2 ponto");

    	// The label is a short form, while the code carries the full word. The code, not the
    	// label, is what names the action.
    	tecla[8] = new ConfTecla(76);
    	tecla[8].setRotuloNumerico("REAB");
    	tecla[8].setRotuloAlfaNumerico("REAB");
	    tecla[8].setFinalizadoraNumerico(true);
	    tecla[8].setFinalizadoraAlfanumerico(true);
    	tecla[8].setCodigoAlfanumerico("REABERTURA");
    	tecla[8].setCodigoNumerico("REABERTURA");

    	// The label keeps its accented spelling for display. The code uses plain letters.
    	tecla[9] = new ConfTecla(108);
    	tecla[9].setRotuloNumerico("FUNÇÃO");
    	tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
	    tecla[9].setFinalizadoraNumerico(true);
	    tecla[9].setFinalizadoraAlfanumerico(true);
    	tecla[9].setCodigoAlfanumerico("FUNCAO");
    	tecla[9].setCodigoNumerico("FUNCAO");

    	tecla[10] = new ConfTecla(173);
    	tecla[10].setRotuloNumerico("CHEQUE");
    	tecla[10].setRotuloAlfaNumerico("CHEQUE");
	    tecla[10].setFinalizadoraNumerico(true);
	    tecla[10].setFinalizadoraAlfanumerico(true);
    	tecla[10].setCodigoAlfanumerico("CHEQUE");
    	tecla[10].setCodigoNumerico("CHEQUE");

    	tecla[11] = new ConfTecla(171);
    	tecla[11].setRotuloNumerico("CH PRE");
    	tecla[11].setRotuloAlfaNumerico("CH PRE");
	    tecla[11].setFinalizadoraNumerico(true);
	    tecla[11].setFinalizadoraAlfanumerico(true);
    	tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    	tecla[11].setCodigoNumerico("CHEQUEPRE");

    	tecla[12] = new ConfTecla(155);
    	tecla[12].setRotuloNumerico("TICKET ON LINE");
    	tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
	    tecla[12].setFinalizadoraNumerico(true);
	    tecla[12].setFinalizadoraAlfanumerico(true);
    	tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
    	tecla[12].setCodigoNumerico("TICKET_ON_LINE");

    	tecla[13] = new ConfTecla(191);
    	tecla[13].setRotuloNumerico("CONV");
    	tecla[13].setRotuloAlfaNumerico("CONV");
	    tecla[13].setFinalizadoraNumerico(true);
	    tecla[13].setFinalizadoraAlfanumerico(true);
    	tecla[13].setCodigoAlfanumerico("CONVENIO");
    	tecla[13].setCodigoNumerico("CONVENIO");

    	// This key's code is the same as the one on tecla[36], and only the label differs.
    	tecla[14] = new ConfTecla(79);
    	tecla[14].setRotuloNumerico("REIMP TEF");
    	tecla[14].setRotuloAlfaNumerico("REIMP TEF");
	    tecla[14].setFinalizadoraNumerico(true);
	    tecla[14].setFinalizadoraAlfanumerico(true);
    	tecla[14].setCodigoAlfanumerico("TEFDEBITO");
    	tecla[14].setCodigoNumerico("TEFDEBITO");

    	tecla[15] = new ConfTecla(62);
    	tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
    	tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
	    tecla[15].setFinalizadoraNumerico(true);
	    tecla[15].setFinalizadoraAlfanumerico(true);
    	tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
    	tecla[15].setCodigoNumerico("ABERTURA_GAVETA");

    	tecla[16] = new ConfTecla(190);
    	tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
    	tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
	    tecla[16].setFinalizadoraNumerico(true);
	    tecla[16].setFinalizadoraAlfanumerico(true);
    	tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
    	tecla[16].setCodigoNumerico("CARTAO_OFF");

    	// Digit keys and the "00" key set the finishing flag to false in both modes, like LIMPA
    	// and BS. Every other key sets it to true.
    	tecla[17] = new ConfTecla(12);
    	tecla[17].setRotuloNumerico("8");
    	tecla[17].setRotuloAlfaNumerico("8");
	    tecla[17].setFinalizadoraNumerico(false);
    	tecla[17].setCodigoAlfanumerico("8");
	    tecla[17].setFinalizadoraAlfanumerico(false);
    	tecla[17].setCodigoNumerico("8");

    	tecla[18] = new ConfTecla(14);
    	tecla[18].setRotuloNumerico("2");
    	tecla[18].setRotuloAlfaNumerico("2");
	    tecla[18].setFinalizadoraNumerico(false);
    	tecla[18].setCodigoAlfanumerico("2");
	    tecla[18].setFinalizadoraAlfanumerico(false);
    	tecla[18].setCodigoNumerico("2");

    	tecla[19] = new ConfTecla(15);
    	tecla[19].setRotuloNumerico("5");
    	tecla[19].setRotuloAlfaNumerico("5");
	    tecla[19].setFinalizadoraNumerico(false);
    	tecla[19].setCodigoAlfanumerico("5");
	    tecla[19].setFinalizadoraAlfanumerico(false);
    	tecla[19].setCodigoNumerico("5");

    	tecla[20] = new ConfTecla(28);
    	tecla[20].setRotuloNumerico("9");
    	tecla[20].setRotuloAlfaNumerico("9");
	    tecla[20].setFinalizadoraNumerico(false);
    	tecla[20].setCodigoAlfanumerico("9");
	    tecla[20].setFinalizadoraAlfanumerico(false);
    	tecla[20].setCodigoNumerico("9");

    	tecla[21] = new ConfTecla(29);
    	tecla[21].setRotuloNumerico("00");
    	tecla[21].setRotuloAlfaNumerico("00");
	    tecla[21].setFinalizadoraNumerico(false);
    	tecla[21].setCodigoAlfanumerico("00");
	    tecla[21].setFinalizadoraAlfanumerico(false);
    	tecla[21].setCodigoNumerico("00");

    	tecla[22] = new ConfTecla(30);
    	tecla[22].setRotuloNumerico("3");
    	tecla[22].setRotuloAlfaNumerico("3");
	    tecla[22].setFinalizadoraNumerico(false);
    	tecla[22].setCodigoAlfanumerico("3");
	    tecla[22].setFinalizadoraAlfanumerico(false);
    	tecla[22].setCodigoNumerico("3");

    	tecla[23] = new ConfTecla(31);
    	tecla[23].setRotuloNumerico("6");
    	tecla[23].setRotuloAlfaNumerico("6");
	    tecla[23].setFinalizadoraNumerico(false);
    	tecla[23].setCodigoAlfanumerico("6");
	    tecla[23].setFinalizadoraAlfanumerico(false);
    	tecla[23].setCodigoNumerico("6");

    	tecla[24] = new ConfTecla(124);
    	tecla[24].setRotuloNumerico("7");
    	tecla[24].setRotuloAlfaNumerico("7");
	    tecla[24].setFinalizadoraNumerico(false);
    	tecla[24].setCodigoAlfanumerico("7");
	    tecla[24].setFinalizadoraAlfanumerico(false);
    	tecla[24].setCodigoNumerico("7");

    	tecla[25] = new ConfTecla(125);
    	tecla[25].setRotuloNumerico("0");
    	tecla[25].setRotuloAlfaNumerico("0");
	    tecla[25].setFinalizadoraNumerico(false);
    	tecla[25].setCodigoAlfanumerico("0");
	    tecla[25].setFinalizadoraAlfanumerico(false);
    	tecla[25].setCodigoNumerico("0");

    	tecla[26] = new ConfTecla(126);
    	tecla[26].setRotuloNumerico("1");
    	tecla[26].setRotuloAlfaNumerico("1");
	    tecla[26].setFinalizadoraNumerico(false);
    	tecla[26].setCodigoAlfanumerico("1");
	    tecla[26].setFinalizadoraAlfanumerico(false);
    	tecla[26].setCodigoNumerico("1");

    	tecla[27] = new ConfTecla(127);
    	tecla[27].setRotuloNumerico("4");
    	tecla[27].setRotuloAlfaNumerico("4");
	    tecla[27].setFinalizadoraNumerico(false);
    	tecla[27].setCodigoAlfanumerico("4");
	    tecla[27].setFinalizadoraAlfanumerico(false);
    	tecla[27].setCodigoNumerico("4");

    	tecla[28] = new ConfTecla(63);
    	tecla[28].setRotuloNumerico("SANGRIA");
    	tecla[28].setRotuloAlfaNumerico("SANGRIA");
	    tecla[28].setFinalizadoraNumerico(true);
	    tecla[28].setFinalizadoraAlfanumerico(true);
    	tecla[28].setCodigoAlfanumerico("SANGRIA");
    	tecla[28].setCodigoNumerico("SANGRIA");

    	tecla[29] = new ConfTecla(187);
    	tecla[29].setRotuloNumerico("BS");
    	tecla[29].setRotuloAlfaNumerico("BS");
	    tecla[29].setFinalizadoraNumerico(false);
    	tecla[29].setCodigoAlfanumerico("BS");
	    tecla[29].setFinalizadoraAlfanumerico(false);
    	tecla[29].setCodigoNumerico("BS");

    	tecla[30] = new ConfTecla(156);
    	tecla[30].setRotuloNumerico("CONS ITEM");
    	tecla[30].setRotuloAlfaNumerico("CONS ITEM");
	    tecla[30].setFinalizadoraNumerico(true);
    	tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
	    tecla[30].setFinalizadoraAlfanumerico(true);
    	tecla[30].setCodigoNumerico("CONSULTA ITEM");

    	tecla[31] = new ConfTecla(159);
    	tecla[31].setRotuloNumerico("REPETE");
    	tecla[31].setRotuloAlfaNumerico("REPETE");
	    tecla[31].setFinalizadoraNumerico(true);
    	tecla[31].setCodigoAlfanumerico("REPETE");
	    tecla[31].setFinalizadoraAlfanumerico(true);
    	tecla[31].setCodigoNumerico("REPETE");

    	tecla[32] = new ConfTecla(61);
    	tecla[32].setRotuloNumerico("CARGA ARQ");
    	tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
	    tecla[32].setFinalizadoraNumerico(true);
    	tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
	    tecla[32].setFinalizadoraAlfanumerico(true);
    	tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

    	tecla[33] = new ConfTecla(107);
    	tecla[33].setRotuloNumerico("CANC ITEM");
    	tecla[33].setRotuloAlfaNumerico("CANC ITEM");
	    tecla[33].setFinalizadoraNumerico(true);
    	tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
	    tecla[33].setFinalizadoraAlfanumerico(true);
    	tecla[33].setCodigoNumerico("CANCELA_ITEM");

    	tecla[34] = new ConfTecla(140);
    	tecla[34].setRotuloNumerico("SUB-TOTAL");
    	tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
	    tecla[34].setFinalizadoraNumerico(true);
	    tecla[34].setFinalizadoraAlfanumerico(true);
    	tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    	tecla[34].setCodigoNumerico("SUBTOTAL");

    	tecla[35] = new ConfTecla(172);
    	tecla[35].setRotuloNumerico("CARTAO");
    	tecla[35].setRotuloAlfaNumerico("CARTAO");
	    tecla[35].setFinalizadoraNumerico(true);
	    tecla[35].setFinalizadoraAlfanumerico(true);
    	tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    	tecla[35].setCodigoNumerico("TEFCREDITO");

    	tecla[36] = new ConfTecla(189);
    	tecla[36].setRotuloNumerico("TEF");
    	tecla[36].setRotuloAlfaNumerico("TEF");
	    tecla[36].setFinalizadoraNumerico(true);
	    tecla[36].setFinalizadoraAlfanumerico(true);
    	tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    	tecla[36].setCodigoNumerico("TEFDEBITO");

    	tecla[37] = new ConfTecla(188);
    	tecla[37].setRotuloNumerico("TROCA");
    	tecla[37].setRotuloAlfaNumerico("TROCA");
	    tecla[37].setFinalizadoraNumerico(true);
	    tecla[37].setFinalizadoraAlfanumerico(true);
    	tecla[37].setCodigoAlfanumerico("TROCA");
    	tecla[37].setCodigoNumerico("TROCA");

    	tecla[38] = new ConfTecla(60);
    	tecla[38].setRotuloNumerico("EMITE LEITURA");
    	tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
	    tecla[38].setFinalizadoraNumerico(true);
	    tecla[38].setFinalizadoraAlfanumerico(true);
    	tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    	tecla[38].setCodigoNumerico("EMITE_LEITURA");

    	tecla[39] = new ConfTecla(78);
    	tecla[39].setRotuloNumerico("PAUSA PDV");
    	tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
	    tecla[39].setFinalizadoraNumerico(true);
	    tecla[39].setFinalizadoraAlfanumerico(true);
    	tecla[39].setCodigoAlfanumerico("PAUSA");
    	tecla[39].setCodigoNumerico("PAUSA");

    	tecla[40] = new ConfTecla(77);
    	tecla[40].setRotuloNumerico("VENDA DESCONTO");
    	tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
	    tecla[40].setFinalizadoraNumerico(true);
	    tecla[40].setFinalizadoraAlfanumerico(true);
    	tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    	tecla[40].setCodigoNumerico("DESCONTO_VENDA");

    	// This key's number is the same as the one on tecla[33], but the label and code differ.
    	tecla[41] = new ConfTecla(107);
    	tecla[41].setRotuloNumerico("CANCELA ITEM");
    	tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
	    tecla[41].setFinalizadoraNumerico(true);
	    tecla[41].setFinalizadoraAlfanumerico(true);
    	tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    	tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    	tecla[42] = new ConfTecla(175);
    	tecla[42].setRotuloNumerico("VENDA SECAO");
    	tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
	    tecla[42].setFinalizadoraNumerico(true);
	    tecla[42].setFinalizadoraAlfanumerico(true);
    	tecla[42].setCodigoAlfanumerico("VENDA SECAO");
    	tecla[42].setCodigoNumerico("VENDA SECAO");

    	tecla[43] = new ConfTecla(111);
    	tecla[43].setRotuloNumerico("RESGATE DE VENDA");
    	tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
	    tecla[43].setFinalizadoraNumerico(true);
	    tecla[43].setFinalizadoraAlfanumerico(true);
    	tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
    	tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

    	tecla[44] = new ConfTecla(110);
    	tecla[44].setRotuloNumerico("CREDITO DIGITAL");
    	tecla[44].setRotuloAlfaNumerico("CREDITO DIGITAL");
	    tecla[44].setFinalizadoraNumerico(true);
	    tecla[44].setFinalizadoraAlfanumerico(true);
    	tecla[44].setCodigoAlfanumerico("CREDITO_DIGITAL");
    	tecla[44].setCodigoNumerico("CREDITO_DIGITAL");

    	tecla[45] = new ConfTecla(109);
    	tecla[45].setRotuloNumerico("TROCA VENDEDOR");
    	tecla[45].setRotuloAlfaNumerico("TROCA VENDEDOR");
	    tecla[45].setFinalizadoraNumerico(true);
	    tecla[45].setFinalizadoraAlfanumerico(true);
    	tecla[45].setCodigoAlfanumerico("VENDA_VENDEDOR");
    	tecla[45].setCodigoNumerico("VENDA_VENDEDOR");

		// The progress messages in this method go to standard output only and do not affect the
		// result.
		System.out.println("Teclas Criadas");
		try {
			// Both registries are fetched before the transaction opens, and their return values
			// are discarded. Keep them ahead of beginTransaction so any ExcecaoP2k they raise ends
			// the method before a transaction is opened.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();

	      	// Every key added by the loop below falls inside this one transaction, which is
	      	// committed once after the loop.
	      	getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Keys are added in array order, so the index printed on failure matches the tecla[i]
			// slot written above.
			for (int i = 0; i < tecla.length; i++) {
				try {
					// Each key is added on its own, so one that throws is only logged by index and
					// label and the loop goes on. The result can hold fewer than 46 keys, and the
					// caller gets no signal of which ones were dropped.
					retorno.inclui(tecla[i]);
				}
				catch (Exception ee) {
					System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico());
				}
			}
		    // The commit runs even when some inclusions failed, so the keys that were accepted are
		    // kept. Only an ExcecaoP2k thrown outside the inner catch skips the commit.
		    getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		System.out.println("Instalei teclas com sucesso !!!");
		return retorno;
    }

	/**
	 * Builds the demo keyboard configuration (ABNT2 layout) and installs its keys.
	 */
	public final ConfTeclado getConfTecladoABNT2PDVDemo()throws ExcecaoErroCAD{
		// "TECLADO_PRINCIPAL" identifies this keyboard configuration. The two setters below only
		// set descriptive keyboard type and layout names.
		ConfTeclado	confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");
		// Size 88 must match the highest index used plus one.
		ConfTecla tecla[] = new ConfTecla[88];
		System.out.println("Teclas Padrao");
		/* TECLAS PADRAO*/
		tecla[0] = new ConfTecla(10); //ENTER
		// Each key carries a label and a code for both numeric and alphanumeric modes. The code is
		// the name the key is known by, and the label is the text shown. Mode pairs are kept equal
		// unless a key is shown otherwise.
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		// "Finalizadora" is true for command and payment keys and false for digit, letter, BS and
		// LIMPA keys. The pattern for each group below follows this.
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");
		tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); //ESCAPE
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");	
		// Same key code as tecla[14] (SUB-TOTAL). Two entries share VK_UP, so which one takes
		// effect depends on how inclui handles a repeated code.
		tecla[2] = new ConfTecla(KeyEvent.VK_UP); //SETA CIMA 
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");
		// Backspace edits typed input, so it is not a finalizing key in either mode.
		tecla[3] = new ConfTecla(KeyEvent.VK_BACK_SPACE); //BACK-SPACE
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		tecla[3].setFinalizadoraNumerico(false);
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");		
		// Codes above the AWT virtual key range, such as 332, are used as given. They are not
		// KeyEvent constants in this file.
		tecla[4] = new ConfTecla(332);
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");
		tecla[5] = new ConfTecla(KeyEvent.VK_RIGHT); //SETA DIREITA
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");		
		tecla[6] = new ConfTecla(344);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");
		tecla[7] = new ConfTecla(346);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");
		tecla[8] = new ConfTecla(321);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");
		tecla[9] = new ConfTecla(326);
		tecla[9].setRotuloNumerico("FUN\u00c7\u00c3O");
		tecla[9].setRotuloAlfaNumerico("FUN\u00c7\u00c3O");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");
		tecla[10]= new ConfTecla(323);
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");
		tecla[11] = new ConfTecla(KeyEvent.VK_DOWN); //SETA BAIXO
		tecla[11].setRotuloNumerico("REPETE");
		tecla[11].setRotuloAlfaNumerico("REPETE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setCodigoAlfanumerico("REPETE");
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoNumerico("REPETE");
		tecla[12] = new ConfTecla(322);
		tecla[12].setRotuloNumerico("CARGA ARQ");
		tecla[12].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoNumerico("CARREGA_ARQUIVO");
		tecla[13] = new ConfTecla(336);
		tecla[13].setRotuloNumerico("PAUSA PDV");
		tecla[13].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("PAUSA");
		tecla[13].setCodigoNumerico("PAUSA");
		// Repeats VK_UP from tecla[2]. See the note there.
		tecla[14] = new ConfTecla(KeyEvent.VK_UP); //SETA CIMA
		tecla[14].setRotuloNumerico("SUB-TOTAL");
		tecla[14].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("SUBTOTAL");
		tecla[14].setCodigoNumerico("SUBTOTAL");
		tecla[15] = new ConfTecla(324);
    	tecla[15].setRotuloNumerico("VENDA DESCONTO");
		tecla[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);		
		tecla[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[15].setCodigoNumerico("DESCONTO_VENDA");
		// 331 is also used by tecla[19] (CANCELA VENDA), with a different code.
		tecla[16] = new ConfTecla(331);
		tecla[16].setRotuloNumerico("CANCELA ITEM");
		tecla[16].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);		
		tecla[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		tecla[17] = new ConfTecla(339);
		tecla[17].setRotuloNumerico("SANGRIA");
		tecla[17].setRotuloAlfaNumerico("SANGRIA");
		tecla[17].setFinalizadoraNumerico(true);
		tecla[17].setFinalizadoraAlfanumerico(true);
		tecla[17].setCodigoAlfanumerico("SANGRIA");
		tecla[17].setCodigoNumerico("SANGRIA");
		tecla[18] = new ConfTecla(288);
		tecla[18].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[18].setFinalizadoraNumerico(true);
		tecla[18].setFinalizadoraAlfanumerico(true);
		tecla[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[18].setCodigoNumerico("ABERTURA_GAVETA");
		// Shares 331 with tecla[16]. Its code is "CANCELA_ITEM" although its label reads CANCELA
		// VENDA. The code string, not the label, is what is set as the key's code.
		tecla[19] = new ConfTecla(331);
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);
		tecla[19].setFinalizadoraAlfanumerico(true);		
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setCodigoNumerico("CANCELA_ITEM");
		// Index 42 is assigned here, out of sequence. Slots 20 to 41 are filled in the payment and
		// numeric blocks that follow.
		tecla[42] = new ConfTecla(342);
    	tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);		
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");

		// Slots 20 to 30 are the payment keys on F1 to F12. F10 is skipped, so F11 and F12 sit at
		// 29 and 30.
		System.out.println("Teclas Formas de Recebimento");
		tecla[20] = new ConfTecla(KeyEvent.VK_F1); //F1
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);		
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");
		tecla[21] = new ConfTecla(KeyEvent.VK_F2); //F2
    	tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);		
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");
		tecla[22] = new ConfTecla(KeyEvent.VK_F3); //F3
    	tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);		
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");
		// The label "TEF" is shown, but the code is "TEFDEBITO"; F5 "CARTAO" maps to "TEFCREDITO".
		// Labels and codes are independent strings.
		tecla[23] = new ConfTecla(KeyEvent.VK_F4); //F4
    	tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);		
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");
		tecla[24] = new ConfTecla(KeyEvent.VK_F5); //F5
    	tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);		
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		tecla[24].setCodigoNumerico("TEFCREDITO");
		tecla[25] = new ConfTecla(KeyEvent.VK_F6); //F6
    	tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);		
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");
		tecla[26] = new ConfTecla(KeyEvent.VK_F7); //F7
    	tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);		
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");
		tecla[27] = new ConfTecla(KeyEvent.VK_F8); //F8
    	tecla[27].setRotuloNumerico("TROCA");
		tecla[27].setRotuloAlfaNumerico("TROCA");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);		
		tecla[27].setCodigoAlfanumerico("TROCA");
		tecla[27].setCodigoNumerico("TROCA");
		tecla[28] = new ConfTecla(KeyEvent.VK_F9); //F9
    	tecla[28].setRotuloNumerico("TICKET_ON_LINE");
		tecla[28].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);		
		tecla[28].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[28].setCodigoNumerico("TICKET_ON_LINE");
		tecla[29] = new ConfTecla(KeyEvent.VK_F11); //F11
    	tecla[29].setRotuloNumerico("BONIFICACAO");
		tecla[29].setRotuloAlfaNumerico("BONIFICACAO");
		tecla[29].setFinalizadoraNumerico(true);
		tecla[29].setFinalizadoraAlfanumerico(true);		
		tecla[29].setCodigoAlfanumerico("BONIFICACAO");
		tecla[29].setCodigoNumerico("BONIFICACAO");
		tecla[30] = new ConfTecla(KeyEvent.VK_F12); //F12
		tecla[30].setRotuloNumerico("CONVENIO");
		tecla[30].setRotuloAlfaNumerico("CONVENIO");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setFinalizadoraAlfanumerico(true);		
		tecla[30].setCodigoAlfanumerico("CONVENIO");
		tecla[30].setCodigoNumerico("CONVENIO");

		// Slots 31 to 41 are numeric keypad digits and the decimal separator. They are
		// non-finalizing, so input accumulates until a finalizing key is pressed.
		System.out.println("Teclas nao finalizadoras");
		// Keypad digits are listed in the keypad's own layout order, not 0 to 9. Their array index
		// therefore says nothing about their digit.
		tecla[31] = new ConfTecla(KeyEvent.VK_NUMPAD8); //8
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);		
		tecla[31].setCodigoNumerico("8");
		tecla[32] = new ConfTecla(KeyEvent.VK_NUMPAD2); //2
    	tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);	
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);		
		tecla[32].setCodigoNumerico("2");
		tecla[33] = new ConfTecla(KeyEvent.VK_NUMPAD5); //5
    	tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);		
		tecla[33].setCodigoNumerico("5");
		tecla[34] = new ConfTecla(KeyEvent.VK_NUMPAD9); //9
	    tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);		
		tecla[34].setCodigoNumerico("9");
		tecla[35] = new ConfTecla(KeyEvent.VK_NUMPAD3); //3
	    tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);		
		tecla[35].setCodigoNumerico("3");
		tecla[36] = new ConfTecla(KeyEvent.VK_NUMPAD6); //6
	    tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);		
		tecla[36].setCodigoNumerico("6");
		tecla[37] = new ConfTecla(KeyEvent.VK_NUMPAD7); //7
	    tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);		
		tecla[37].setCodigoNumerico("7");
		tecla[38] = new ConfTecla(KeyEvent.VK_NUMPAD0); //0
	    tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);		
		tecla[38].setCodigoNumerico("0");
		tecla[39] = new ConfTecla(KeyEvent.VK_NUMPAD1); //1
	    tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);		
		tecla[39].setCodigoNumerico("1");
		tecla[40] = new ConfTecla(KeyEvent.VK_NUMPAD4); //4
	    tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);		
		tecla[40].setCodigoNumerico("4");
		// The comma key has code "," in numeric mode but "SDECIMAL" in alphanumeric mode. This is
		// the one key here whose two codes differ.
		tecla[41] = new ConfTecla(KeyEvent.VK_COMMA); //Separador decimal
	    tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);		
		tecla[41].setCodigoNumerico(",");
		
		// Slot 43 is a finalizing command key. Slots 44 to 53 are the top-row digits VK_0 to VK_9,
		// which carry the same labels and codes as the keypad digits but different key codes.
		System.out.println("Teclas Alfa");
    	tecla[43] = new ConfTecla(325);
	    tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");
		// Top-row digits start at 2 and end with 0 and 1 in slots 52 and 53.
		tecla[44] = new ConfTecla(KeyEvent.VK_2); //2
	    tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);		
		tecla[44].setCodigoNumerico("2");
		tecla[45] = new ConfTecla(KeyEvent.VK_3); //3
	    tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);		
		tecla[45].setCodigoNumerico("3");
		tecla[46] = new ConfTecla(KeyEvent.VK_4); //4
	    tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);		
		tecla[46].setCodigoNumerico("4");
		tecla[47] = new ConfTecla(KeyEvent.VK_5); //5
	    tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);		
		tecla[47].setCodigoNumerico("5");
		tecla[48] = new ConfTecla(KeyEvent.VK_6); //6
	    tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);		
		tecla[48].setCodigoNumerico("6");
		tecla[49] = new ConfTecla(KeyEvent.VK_7); //7
	    tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);		
		tecla[49].setCodigoNumerico("7");
		tecla[50] = new ConfTecla(KeyEvent.VK_8); //8
	    tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);		
		tecla[50].setCodigoNumerico("8");
		tecla[51] = new ConfTecla(KeyEvent.VK_9); //9
	    tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);		
		tecla[51].setCodigoNumerico("9");
		tecla[52] = new ConfTecla(KeyEvent.VK_0); //0
	    tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);		
		tecla[52].setCodigoNumerico("0");
		tecla[53] = new ConfTecla(KeyEvent.VK_1); //1
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);		
		tecla[53].setCodigoNumerico("1");

		// Slots 54 to 57 are further finalizing command keys on codes outside the AWT constants.
		tecla[54] = new ConfTecla(327);
		tecla[54].setRotuloNumerico("PAGTO CONTA");
		tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setFinalizadoraAlfanumerico(true);		
		tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[54].setCodigoNumerico("PAGTO_CONTA");
		tecla[55] = new ConfTecla(335);
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");
		tecla[56] = new ConfTecla(340);
		// The numeric label has a space where the alphanumeric label has an underscore. Both codes
		// are "SEGURO_PORTATEIS_AVULSO".
		tecla[56].setRotuloNumerico("TECLA SEGURO PORTATEIS AVULSO");
		tecla[56].setRotuloAlfaNumerico("TECLA SEGURO_PORTATEIS AVULSO");
		tecla[56].setFinalizadoraNumerico(true);
		tecla[56].setFinalizadoraAlfanumerico(true);
		tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[57] = new ConfTecla(329);
		tecla[57].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[57].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[57].setFinalizadoraNumerico(true);
		tecla[57].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[57].setFinalizadoraAlfanumerico(true);
		tecla[57].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");
		
		// Slots 58 to 83 are the letters A to Z in order, all non-finalizing, with the same letter
		// as label and code.
		tecla[58] = new ConfTecla(KeyEvent.VK_A); //A
	    tecla[58].setRotuloNumerico("A");
		tecla[58].setRotuloAlfaNumerico("A");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("A");
		tecla[58].setFinalizadoraAlfanumerico(false);		
		tecla[58].setCodigoNumerico("A");
		tecla[59] = new ConfTecla(KeyEvent.VK_B); //B
	    tecla[59].setRotuloNumerico("B");
		tecla[59].setRotuloAlfaNumerico("B");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("B");
		tecla[59].setFinalizadoraAlfanumerico(false);		
		tecla[59].setCodigoNumerico("B");
		tecla[60] = new ConfTecla(KeyEvent.VK_C); //C
	    tecla[60].setRotuloNumerico("C");
		tecla[60].setRotuloAlfaNumerico("C");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("C");
		tecla[60].setFinalizadoraAlfanumerico(false);		
		tecla[60].setCodigoNumerico("C");
		tecla[61] = new ConfTecla(KeyEvent.VK_D); //D
	    tecla[61].setRotuloNumerico("D");
		tecla[61].setRotuloAlfaNumerico("D");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("D");
		tecla[61].setFinalizadoraAlfanumerico(false);		
		tecla[61].setCodigoNumerico("D");
		tecla[62] = new ConfTecla(KeyEvent.VK_E); //E
	    tecla[62].setRotuloNumerico("E");
		tecla[62].setRotuloAlfaNumerico("E");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("E");
		tecla[62].setFinalizadoraAlfanumerico(false);		
		tecla[62].setCodigoNumerico("E");
		tecla[63] = new ConfTecla(KeyEvent.VK_F); //F
	    tecla[63].setRotuloNumerico("F");
		tecla[63].setRotuloAlfaNumerico("F");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("F");
		tecla[63].setFinalizadoraAlfanumerico(false);		
		tecla[63].setCodigoNumerico("F");
		tecla[64] = new ConfTecla(KeyEvent.VK_G); //G
	    tecla[64].setRotuloNumerico("G");
		tecla[64].setRotuloAlfaNumerico("G");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("G");
		tecla[64].setFinalizadoraAlfanumerico(false);		
		tecla[64].setCodigoNumerico("G");
		tecla[65] = new ConfTecla(KeyEvent.VK_H); //H
	    tecla[65].setRotuloNumerico("H");
		tecla[65].setRotuloAlfaNumerico("H");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("H");
		tecla[65].setFinalizadoraAlfanumerico(false);		
		tecla[65].setCodigoNumerico("H");
		tecla[66] = new ConfTecla(KeyEvent.VK_I); //I
	    tecla[66].setRotuloNumerico("I");
		tecla[66].setRotuloAlfaNumerico("I");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("I");
		tecla[66].setFinalizadoraAlfanumerico(false);		
		tecla[66].setCodigoNumerico("I");
		tecla[67] = new ConfTecla(KeyEvent.VK_J); //J
	    tecla[67].setRotuloNumerico("J");
		tecla[67].setRotuloAlfaNumerico("J");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("J");
		tecla[67].setFinalizadoraAlfanumerico(false);		
		tecla[67].setCodigoNumerico("J");
		tecla[68] = new ConfTecla(KeyEvent.VK_K); //K
	    tecla[68].setRotuloNumerico("K");
		tecla[68].setRotuloAlfaNumerico("K");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("K");
		tecla[68].setFinalizadoraAlfanumerico(false);		
		tecla[68].setCodigoNumerico("K");
		tecla[69] = new ConfTecla(KeyEvent.VK_L); //L
	    tecla[69].setRotuloNumerico("L");
		tecla[69].setRotuloAlfaNumerico("L");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("L");
		tecla[69].setFinalizadoraAlfanumerico(false);		
		tecla[69].setCodigoNumerico("L");
		tecla[70] = new ConfTecla(KeyEvent.VK_M); //M
	    tecla[70].setRotuloNumerico("M");
		tecla[70].setRotuloAlfaNumerico("M");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("M");
		tecla[70].setFinalizadoraAlfanumerico(false);		
		tecla[70].setCodigoNumerico("M");
		tecla[71] = new ConfTecla(KeyEvent.VK_N); //N
	    tecla[71].setRotuloNumerico("N");
		tecla[71].setRotuloAlfaNumerico("N");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("N");
		tecla[71].setFinalizadoraAlfanumerico(false);		
		tecla[71].setCodigoNumerico("N");
		tecla[72] = new ConfTecla(KeyEvent.VK_O); //O
	    tecla[72].setRotuloNumerico("O");
		tecla[72].setRotuloAlfaNumerico("O");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("O");
		tecla[72].setFinalizadoraAlfanumerico(false);		
		tecla[72].setCodigoNumerico("O");
		tecla[73] = new ConfTecla(KeyEvent.VK_P); //P
	    tecla[73].setRotuloNumerico("P");
		tecla[73].setRotuloAlfaNumerico("P");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("P");
		tecla[73].setFinalizadoraAlfanumerico(false);		
		tecla[73].setCodigoNumerico("P");
		tecla[74] = new ConfTecla(KeyEvent.VK_Q); //Q
	    tecla[74].setRotuloNumerico("Q");
		tecla[74].setRotuloAlfaNumerico("Q");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("Q");
		tecla[74].setFinalizadoraAlfanumerico(false);		
		tecla[74].setCodigoNumerico("Q");
		tecla[75] = new ConfTecla(KeyEvent.VK_R); //R
	    tecla[75].setRotuloNumerico("R");
		tecla[75].setRotuloAlfaNumerico("R");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("R");
		tecla[75].setFinalizadoraAlfanumerico(false);		
		tecla[75].setCodigoNumerico("R");
		tecla[76] = new ConfTecla(KeyEvent.VK_S); //S
	    tecla[76].setRotuloNumerico("S");
		tecla[76].setRotuloAlfaNumerico("S");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("S");
		tecla[76].setFinalizadoraAlfanumerico(false);		
		tecla[76].setCodigoNumerico("S");
		tecla[77] = new ConfTecla(KeyEvent.VK_T); //T
	    tecla[77].setRotuloNumerico("T");
		tecla[77].setRotuloAlfaNumerico("T");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("T");	
		tecla[77].setFinalizadoraAlfanumerico(false);		
		tecla[77].setCodigoNumerico("T");
		tecla[78] = new ConfTecla(KeyEvent.VK_U); //U
	    tecla[78].setRotuloNumerico("U");
		tecla[78].setRotuloAlfaNumerico("U");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("U");
		tecla[78].setFinalizadoraAlfanumerico(false);		
		tecla[78].setCodigoNumerico("U");
		tecla[79] = new ConfTecla(KeyEvent.VK_V); //V
	    tecla[79].setRotuloNumerico("V");
		tecla[79].setRotuloAlfaNumerico("V");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("V");
		tecla[79].setFinalizadoraAlfanumerico(false);		
		tecla[79].setCodigoNumerico("V");
		tecla[80] = new ConfTecla(KeyEvent.VK_W); //W
	    tecla[80].setRotuloNumerico("W");
		tecla[80].setRotuloAlfaNumerico("W");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("W");		
		tecla[80].setFinalizadoraAlfanumerico(false);		
		tecla[80].setCodigoNumerico("W");
		tecla[81] = new ConfTecla(KeyEvent.VK_X); //X
	    tecla[81].setRotuloNumerico("X");
		tecla[81].setRotuloAlfaNumerico("X");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("X");
		tecla[81].setFinalizadoraAlfanumerico(false);		
		tecla[81].setCodigoNumerico("X");
		tecla[82] = new ConfTecla(KeyEvent.VK_Y); //Y
	    tecla[82].setRotuloNumerico("Y");
		tecla[82].setRotuloAlfaNumerico("Y");
		tecla[82].setFinalizadoraNumerico(false);
		tecla[82].setCodigoAlfanumerico("Y");
		tecla[82].setFinalizadoraAlfanumerico(false);		
		tecla[82].setCodigoNumerico("Y");
		tecla[83] = new ConfTecla(KeyEvent.VK_Z); //Z
	    tecla[83].setRotuloNumerico("Z");
		tecla[83].setRotuloAlfaNumerico("Z");
		tecla[83].setFinalizadoraNumerico(false);
		tecla[83].setCodigoAlfanumerico("Z");
		tecla[83].setFinalizadoraAlfanumerico(false);		
		tecla[83].setCodigoNumerico("Z");
    	// 378 is used as given. FINANCIAMENTO is a finalizing key, unlike the letters around it.
    	tecla[84] = new ConfTecla(378);
	    tecla[84].setRotuloNumerico("FINANCIAMENTO");
		tecla[84].setRotuloAlfaNumerico("FINANCIAMENTO");
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);		
		tecla[84].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[84].setCodigoNumerico("FINANCIAMENTO");

		// Slots 85 to 87 complete the array. Index 87 is the last valid slot for size 88.
		System.out.println("1.3 ponto");
    	// 37 is the value of KeyEvent.VK_LEFT and also the character code of '%'. LIMPA is
    	// non-finalizing in both modes.
    	tecla[85] = new ConfTecla(37); //%
	    tecla[85].setRotuloNumerico("LIMPA");
		tecla[85].setRotuloAlfaNumerico("LIMPA");
		tecla[85].setFinalizadoraNumerico(false);
		tecla[85].setFinalizadoraAlfanumerico(false);		
		tecla[85].setCodigoAlfanumerico("LIMPA");
		tecla[85].setCodigoNumerico("LIMPA");
    	tecla[86] = new ConfTecla(333);
	    tecla[86].setRotuloNumerico("PAGAMENTO CREDIARIO");
		tecla[86].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);		
		tecla[86].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
		tecla[86].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
    	tecla[87] = new ConfTecla(337);
	    tecla[87].setRotuloNumerico("VENDA SECAO");
		tecla[87].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[87].setFinalizadoraNumerico(true);
		tecla[87].setFinalizadoraAlfanumerico(true);		
		// The code "VENDA SECAO" contains a space, unlike most multi-word codes here, which use
		// underscores. Any lookup by code must use this exact string.
		tecla[87].setCodigoAlfanumerico("VENDA SECAO");
		tecla[87].setCodigoNumerico("VENDA SECAO");
		/* Teclas Criadas */
		
		System.out.println("Teclas Criadas");
    	
		// Only ExcecaoP2k from the registry lookups, the transaction calls or the commit reaches
		// the outer catch. Failures from a single inclui are caught inside the loop.
		try{
			
		// The returned registries are not stored. Only the calls themselves take effect here, and
		// they run before the transaction is opened.
		concentrador.getCadastroEstadosMacroOperacoes();
		concentrador.getCadastroTecla();
    	// The argument 6 is passed as it stands. Each inclusion below runs between this begin and
    	// the commit.
    	getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
     	System.out.println("Incluindo as teclas");
		// Keys are included in array order, not in assignment order. Index 42 goes in between 41
		// and 43 even though it is built before 20.
		for (int i=0; i<tecla.length;i++){
			// Any exception from a single inclusion is dropped and the loop goes on to the next
			// key. The commit still runs, so the result can hold fewer than 88 keys with no
			// message printed.
			try {
				confTeclado.inclui(tecla[i]);
			} catch (Exception ee) {}
		}
     	// Reached even if some inclusions failed silently. It is skipped only when ExcecaoP2k is
     	// thrown before this point.
     	getConcentrador().getCadastroBancoOperacoes().commitTransaction();
	 	
		}catch(ExcecaoP2k e){
			e.printStackTrace();
			
			throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
		}

	 	System.out.println("Instalei teclas com sucesso !!!");
	
		// The same ConfTeclado that received the inclusions is returned, whether or not every key
		// was accepted.
		return confTeclado;		
		
	}

    /**
     * Builds the demo configuration for the main keyboard, "TECLADO_PRINCIPAL", on the JavaPOS
     * keyboard with the IBM4694 layout. It fills in 49 keys, writes them inside one transaction
     * and returns the configuration. A registry or transaction failure ends in an Error, not in
     * the declared ExcecaoErroCAD.
     */
    public final ConfTeclado getConfTecladoIBMDemo() throws ExcecaoErroCAD 
    {
        // The keyboard name passed here is the name the configuration is built under. Keys added
        // below are attached to this object through inclui.
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");

        //CRIA AS TECLAS PARA SEREM GRAVADAS --------------------------------------------------------------------
        ConfTecla[] tecla = new ConfTecla[49];

        // Each key is built the same way: the constructor takes the physical key code, and the
        // numeric and alphanumeric modes get the same label, code and finalizer flag. The code
        // string is what ties the key to an operation, while the label is display text. For
        // example, key 8 shows "REAB" but its code is "REABERTURA".
        tecla[0] = new ConfTecla(141);
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        // A key marked as a finalizer ends the current input in both modes. Only the digit keys,
        // "00", LIMPA and BS are set to false.
        tecla[0].setFinalizadoraNumerico(true);
        tecla[0].setFinalizadoraAlfanumerico(true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");

        tecla[1] = new ConfTecla(27);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico(true);
        tecla[1].setFinalizadoraAlfanumerico(true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");System.out.println("1.2 ponto");

        tecla[2] = new ConfTecla(139);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico(true);
        tecla[2].setFinalizadoraAlfanumerico(true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");

        tecla[3] = new ConfTecla(157);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico(true);
        tecla[3].setFinalizadoraAlfanumerico(true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");System.out.println("1.3 ponto");

        tecla[4] = new ConfTecla(123);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        tecla[4].setFinalizadoraNumerico(false);
        tecla[4].setFinalizadoraAlfanumerico(false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        tecla[5] = new ConfTecla(143);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico(true);
        tecla[5].setFinalizadoraAlfanumerico(true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");

        tecla[6] = new ConfTecla(59);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico(true);
        tecla[6].setFinalizadoraAlfanumerico(true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");

        tecla[7] = new ConfTecla(75);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico(true);
        tecla[7].setFinalizadoraAlfanumerico(true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");System.out.println("1.2 ponto");

        tecla[8] = new ConfTecla(76);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        tecla[9] = new ConfTecla(108);
        tecla[9].setRotuloNumerico("FUNÇÃO");
        tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("FUNCAO");
        tecla[9].setCodigoNumerico("FUNCAO");

        tecla[10] = new ConfTecla(173);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");

        tecla[11] = new ConfTecla(171);
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");

        tecla[12] = new ConfTecla(155);
        tecla[12].setRotuloNumerico("TICKET ON LINE");
        tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
        tecla[12].setCodigoNumerico("TICKET_ON_LINE");

        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("CONV");
        tecla[13].setRotuloAlfaNumerico("CONV");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("CONVENIO_ON_LINE");
        tecla[13].setCodigoNumerico("CONVENIO_ON_LINE");

        tecla[14] = new ConfTecla(79);
        tecla[14].setRotuloNumerico("REIMP TEF");
        tecla[14].setRotuloAlfaNumerico("REIMP TEF");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("TEFDEBITO");
        tecla[14].setCodigoNumerico("TEFDEBITO");

        tecla[15] = new ConfTecla(62);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");

        tecla[16] = new ConfTecla(190);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");

        // Digit keys are not finalizers, so pressing them builds up the typed value rather than
        // ending the input. Here the setters run in a different order than in the keys above, but
        // each setter still writes its own field.
        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico(false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico(false);
        tecla[17].setCodigoNumerico("8");

        tecla[18] = new ConfTecla(14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico(false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico(false);
        tecla[18].setCodigoNumerico("2");

        tecla[19] = new ConfTecla(15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico(false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico(false);
        tecla[19].setCodigoNumerico("5");

        tecla[20] = new ConfTecla(28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico(false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico(false);
        tecla[20].setCodigoNumerico("9");

        tecla[21] = new ConfTecla(29);
        tecla[21].setRotuloNumerico("00");
        tecla[21].setRotuloAlfaNumerico("00");
        tecla[21].setFinalizadoraNumerico(false);
        tecla[21].setCodigoAlfanumerico("00");
        tecla[21].setFinalizadoraAlfanumerico(false);
        tecla[21].setCodigoNumerico("00");

        tecla[22] = new ConfTecla(30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico(false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico(false);
        tecla[22].setCodigoNumerico("3");

        tecla[23] = new ConfTecla(31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico(false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico(false);
        tecla[23].setCodigoNumerico("6");

        tecla[24] = new ConfTecla(124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico(false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico(false);
        tecla[24].setCodigoNumerico("7");

        tecla[25] = new ConfTecla(125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico(false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico(false);
        tecla[25].setCodigoNumerico("0");

        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico(false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico(false);
        tecla[26].setCodigoNumerico("1");

        tecla[27] = new ConfTecla(127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico(false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico(false);
        tecla[27].setCodigoNumerico("4");

        tecla[28] = new ConfTecla(63);
        tecla[28].setRotuloNumerico("SANGRIA");
        tecla[28].setRotuloAlfaNumerico("SANGRIA");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("SANGRIA");
        tecla[28].setCodigoNumerico("SANGRIA");

        tecla[29] = new ConfTecla(187);
        tecla[29].setRotuloNumerico("BS");
        tecla[29].setRotuloAlfaNumerico("BS");
        tecla[29].setFinalizadoraNumerico(false);
        tecla[29].setCodigoAlfanumerico("BS");
        tecla[29].setFinalizadoraAlfanumerico(false);
        tecla[29].setCodigoNumerico("BS");

        tecla[30] = new ConfTecla(156);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");

        tecla[31] = new ConfTecla(159);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("REPETE");

        tecla[32] = new ConfTecla(61);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico(true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico(true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

        tecla[33] = new ConfTecla(107);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico(true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico(true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");

        // The key code passed here is the same one given to the TOTAL key at index 2.
        tecla[34] = new ConfTecla(139);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");

        tecla[35] = new ConfTecla(172);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");

        // The code "TEFDEBITO" is the same as the one given to the "REIMP TEF" key at index 14, so
        // both keys carry the same operation code under different labels.
        tecla[36] = new ConfTecla(189);
        tecla[36].setRotuloNumerico("TEF");
        tecla[36].setRotuloAlfaNumerico("TEF");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TEFDEBITO");
        tecla[36].setCodigoNumerico("TEFDEBITO");

        tecla[37] = new ConfTecla(188);
        tecla[37].setRotuloNumerico("TROCA");
        tecla[37].setRotuloAlfaNumerico("TROCA");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("TROCA");
        tecla[37].setCodigoNumerico("TROCA");

        tecla[38] = new ConfTecla(60);
        tecla[38].setRotuloNumerico("EMITE LEITURA");
        tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[38].setFinalizadoraNumerico(true);
        tecla[38].setFinalizadoraAlfanumerico(true);
        tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[38].setCodigoNumerico("EMITE_LEITURA");

        tecla[39] = new ConfTecla(78);
        tecla[39].setRotuloNumerico("PAUSA PDV");
        tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("PAUSA");
        tecla[39].setCodigoNumerico("PAUSA");

        tecla[40] = new ConfTecla(77);
        tecla[40].setRotuloNumerico("VENDA DESCONTO");
        tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
        tecla[40].setFinalizadoraNumerico(true);
        tecla[40].setFinalizadoraAlfanumerico(true);
        tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
        tecla[40].setCodigoNumerico("DESCONTO_VENDA");

        tecla[41] = new ConfTecla(174);
        tecla[41].setRotuloNumerico("PAGAMENTO CREDIARIO");
        tecla[41].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
        tecla[41].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");

        tecla[42] = new ConfTecla(175);
        tecla[42].setRotuloNumerico("VENDA SECAO");
        tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("VENDA SECAO");
        tecla[42].setCodigoNumerico("VENDA SECAO");

        tecla[43] = new ConfTecla(111);
        tecla[43].setRotuloNumerico("RESGATE DE VENDA");
        tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
        tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

        tecla[44] = new ConfTecla(110);
        tecla[44].setRotuloNumerico("RESG PEDIDO");
        tecla[44].setRotuloAlfaNumerico("RESG PEDIDO");
        tecla[44].setFinalizadoraNumerico(true);
        tecla[44].setFinalizadoraAlfanumerico(true);
        tecla[44].setCodigoAlfanumerico("RESGATE_PEDIDO");
        tecla[44].setCodigoNumerico("RESGATE_PEDIDO");

        tecla[45] = new ConfTecla(109);
        tecla[45].setRotuloNumerico("PAGTO CONTA");
        tecla[45].setRotuloAlfaNumerico("PAGTO CONTA");
        tecla[45].setFinalizadoraNumerico(true);
        tecla[45].setFinalizadoraAlfanumerico(true);
        tecla[45].setCodigoAlfanumerico("PAGTO_CONTA");
        tecla[45].setCodigoNumerico("PAGTO_CONTA");

        tecla[46] = new ConfTecla(158);
        tecla[46].setRotuloNumerico("TECLA SEGURO PORTATEIS AVULSO");
        tecla[46].setRotuloAlfaNumerico("TECLA SEGURO PORTATEIS AVULSO");
        tecla[46].setFinalizadoraNumerico(true);
        tecla[46].setFinalizadoraAlfanumerico(true);
        tecla[46].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
        tecla[46].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");

        tecla[47] = new ConfTecla(142);
        tecla[47].setRotuloNumerico("CONSULTA PEDIDOS");
        tecla[47].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
        tecla[47].setFinalizadoraNumerico(true);
        tecla[47].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
        tecla[47].setFinalizadoraAlfanumerico(true);
        tecla[47].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

        tecla[48] = new ConfTecla(140);
        tecla[48].setRotuloNumerico("FINANCIAMENTO");
        tecla[48].setRotuloAlfaNumerico("FINANCIAMENTO");
        tecla[48].setFinalizadoraNumerico(true);
        tecla[48].setFinalizadoraAlfanumerico(true);
        tecla[48].setCodigoAlfanumerico("FINANCIAMENTO");
        tecla[48].setCodigoNumerico("FINANCIAMENTO");

        // Up to this point only in-memory objects were built. Nothing is written until the
        // transaction below.
        System.out.println("Teclas Criadas");
        try
        {
            //INICIA OS CADASTROS DE ESTADOS E DE TECLAS
            concentrador.getCadastroEstadosMacroOperacoes();
            // The macro-operation state and key registries are fetched before the transaction
            // opens. The return values are not used, so these calls run only for whatever setting
            // up they do inside the concentrator.
            concentrador.getCadastroTecla();

            //GRAVA AS TECLAS DO TECLADO
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(0x6);
            System.out.println("Incluindo as teclas");
            // The loop runs over the whole array in index order. Any new key needs both a larger
            // array size and an assignment at the new index.
            for (int i = 0; i < tecla.length; i++)
            {
                try
                {
                    // Each key is added on its own, so one rejected key only logs its index and
                    // alphanumeric label. The loop keeps going and the commit below still runs,
                    // saving whatever keys were accepted.
                    confTeclado.inclui(tecla[i]);
                }
                catch (Exception ee)
                {
                    // tecla[i] is read again inside the catch, so every slot from 0 to 48 must
                    // hold a key object. Growing the array without filling the new slot would make
                    // this line throw.
                    System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico());
                }
            }
            // The commit is reached even if some or all keys failed to be added. An ExcecaoP2k
            // thrown here or by beginTransaction skips the commit and goes to the catch below.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            // An ExcecaoP2k is turned into an unchecked Error, so callers that only catch
            // ExcecaoErroCAD or Exception will not stop it. The stack trace is printed first
            // because the Error carries no cause.
            throw new Error("Erro na inicialização do fluxo de estados");
        }

        // This message is printed even when some keys were skipped in the loop above, so it does
        // not mean that all 49 keys were saved.
        System.out.println("Instalei teclas com sucesso !!!");
        // The returned configuration holds only the keys that inclui accepted.
        return confTeclado;
    }

	/**
	 * 
	 * @return layout teclado ABNT2
	 * @throws ExcecaoErroCAD
	 */
	public final ConfTeclado getConfTecladoABNT2DPM() throws ExcecaoErroCAD {

		// The name passed here is the identifier of the keyboard configuration being built. The
		// device type and layout set on the next two lines go with it.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// Criar Teclas
		ConfTecla[] tecla = new ConfTecla[91];

		// teclas constantes
		int t = 0;
		System.out.println("Teclas Padrao");
		// Key codes below 128 match the Java AWT virtual key codes, such as 10 for Enter, 27 for
		// Escape, 8 for Backspace and 37 to 40 for the arrow keys. Codes in the 300s are used as
		// given.
		tecla[t] = new ConfTecla(10);
		tecla[t].setRotuloNumerico("ENTRA");
		tecla[t].setRotuloAlfaNumerico("ENTRA");
		// A key flagged as finalizadora ends the current input in that mode. BS, LIMPA, the
		// digits, the comma and the letters are the only keys set to false in both modes.
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		// The codigo values are what the rest of the system matches against, not the rotulo
		// labels. Changing a code here changes the operation the key triggers, even if the label
		// stays the same.
		tecla[t].setCodigoAlfanumerico("ENTRA");
		tecla[t].setCodigoNumerico("ENTRA");
		t++;
		tecla[t] = new ConfTecla(27);
		tecla[t].setRotuloNumerico("VOLTA");
		tecla[t].setRotuloAlfaNumerico("VOLTA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VOLTA");
		tecla[t].setCodigoNumerico("VOLTA");
		t++;
		tecla[t] = new ConfTecla(38);
		tecla[t].setRotuloNumerico("TOTAL");
		tecla[t].setRotuloAlfaNumerico("TOTAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TOTAL");
		tecla[t].setCodigoNumerico("TOTAL");
		t++;
		tecla[t] = new ConfTecla(8);
		tecla[t].setRotuloNumerico("BS");
		tecla[t].setRotuloAlfaNumerico("BS");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("BS");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("BS");
		t++;
		tecla[t] = new ConfTecla(332);
		tecla[t].setRotuloNumerico("EMITE LEITURA");
		tecla[t].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[t].setCodigoNumerico("EMITE_LEITURA");
		t++;
		tecla[t] = new ConfTecla(39);
		tecla[t].setRotuloNumerico("X");
		tecla[t].setRotuloAlfaNumerico("X");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("X");
		tecla[t].setCodigoNumerico("X");
		t++;
		tecla[t] = new ConfTecla(344);
		tecla[t].setRotuloNumerico("FX");
		tecla[t].setRotuloAlfaNumerico("FX");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FX");
		tecla[t].setCodigoNumerico("FX");
		t++;
		tecla[t] = new ConfTecla(346);
		tecla[t].setRotuloNumerico("FZ");
		tecla[t].setRotuloAlfaNumerico("FZ");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FZ");
		tecla[t].setCodigoNumerico("FZ");
		t++;
		tecla[t] = new ConfTecla(321);
		tecla[t].setRotuloNumerico("REAB");
		tecla[t].setRotuloAlfaNumerico("REAB");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("REABERTURA");
		tecla[t].setCodigoNumerico("REABERTURA");
		t++;
		tecla[t] = new ConfTecla(326);
		tecla[t].setRotuloNumerico("FUNÇÃO");
		tecla[t].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("FUNCAO");
		tecla[t].setCodigoNumerico("FUNCAO");
		t++;
		tecla[t] = new ConfTecla(323);
		tecla[t].setRotuloNumerico("CONS ITEM");
		tecla[t].setRotuloAlfaNumerico("CONS ITEM");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("CONSULTA ITEM");
		t++;
		tecla[t] = new ConfTecla(40);
		tecla[t].setRotuloNumerico("REPETE");
		tecla[t].setRotuloAlfaNumerico("REPETE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("REPETE");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("REPETE");
		t++;
		
		tecla[t] = new ConfTecla(322);
		tecla[t].setRotuloNumerico("CARGA ARQ");
		tecla[t].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("CARREGA_ARQUIVO");
		t++;
		
		tecla[t] = new ConfTecla(336);
		tecla[t].setRotuloNumerico("PAUSA PDV");
		tecla[t].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("PAUSA");
		tecla[t].setCodigoNumerico("PAUSA");
		t++;
		
		// This key reuses code 38, which TOTAL already uses. The two entries differ only in label
		// and operation code.
		tecla[t] = new ConfTecla(38);
		tecla[t].setRotuloNumerico("SUB-TOTAL");
		tecla[t].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SUBTOTAL");
		tecla[t].setCodigoNumerico("SUBTOTAL");
		t++;
		
		tecla[t] = new ConfTecla(324);
		tecla[t].setRotuloNumerico("VENDA DESCONTO");
		tecla[t].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[t].setCodigoNumerico("DESCONTO_VENDA");
		t++;
		
		tecla[t] = new ConfTecla(331);
		tecla[t].setRotuloNumerico("CANCELA ITEM");
		tecla[t].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[t].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
		t++;
		
		tecla[t] = new ConfTecla(339);
		tecla[t].setRotuloNumerico("SANGRIA");
		tecla[t].setRotuloAlfaNumerico("SANGRIA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SANGRIA");
		tecla[t].setCodigoNumerico("SANGRIA");
		t++;
		
		tecla[t] = new ConfTecla(288);
		tecla[t].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[t].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[t].setCodigoNumerico("ABERTURA_GAVETA");
		t++;
		
		// This key reuses code 331, which CANCELA ITEM already uses. Its operation code is
		// CANCELA_ITEM, while CANCELA ITEM itself is mapped to CANCELA_QUALQUER_ITEM.
		tecla[t] = new ConfTecla(331);
		tecla[t].setRotuloNumerico("CANCELA VENDA");
		tecla[t].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[t].setCodigoNumerico("CANCELA_ITEM");
		t++;
		
		System.out.println("Teclas Formas de Recebimento");
		
		// The payment keys use the function key codes 112 to 120 (F1 to F9). F11 and F12 (122 and
		// 123) are assigned further down, to CONVENIO ON LINE and TICKET ON LINE.
		tecla[t] = new ConfTecla(112);
		tecla[t].setRotuloNumerico("DINHEIRO");
		tecla[t].setRotuloAlfaNumerico("DINHEIRO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DINHEIRO");
		tecla[t].setCodigoNumerico("DINHEIRO");
		t++;
		
		tecla[t] = new ConfTecla(113);
		tecla[t].setRotuloNumerico("CHEQUE");
		tecla[t].setRotuloAlfaNumerico("CHEQUE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CHEQUE");
		tecla[t].setCodigoNumerico("CHEQUE");
		t++;
		
		tecla[t] = new ConfTecla(114);
		tecla[t].setRotuloNumerico("CH-PRE");
		tecla[t].setRotuloAlfaNumerico("CH-PRE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[t].setCodigoNumerico("CHEQUEPRE");
		t++;
		
		tecla[t] = new ConfTecla(115);
		tecla[t].setRotuloNumerico("TEF");
		tecla[t].setRotuloAlfaNumerico("TEF");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFDEBITO");
		tecla[t].setCodigoNumerico("TEFDEBITO");
		t++;
		
		tecla[t] = new ConfTecla(116);
		tecla[t].setRotuloNumerico("CARTAO");
		tecla[t].setRotuloAlfaNumerico("CARTAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFCREDITO");
		tecla[t].setCodigoNumerico("TEFCREDITO");
		t++;
		
		tecla[t] = new ConfTecla(117);
		tecla[t].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[t].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[t].setCodigoNumerico("CARTAO_OFF");
		t++;
		
		tecla[t] = new ConfTecla(118);
		tecla[t].setRotuloNumerico("TEF PRE");
		tecla[t].setRotuloAlfaNumerico("TEF PRE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TEFPRE");
		tecla[t].setCodigoNumerico("TEFPRE");
		t++;
		
		tecla[t] = new ConfTecla(119);
		tecla[t].setRotuloNumerico("DEVOLUCAO");
		tecla[t].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[t].setCodigoNumerico("DEVOLUCAO");
		t++;
		
		tecla[t] = new ConfTecla(120);
		tecla[t].setRotuloNumerico("CONVENIO");
		tecla[t].setRotuloAlfaNumerico("CONVENIO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CONVENIO");
		tecla[t].setCodigoNumerico("CONVENIO");
		t++;
		
		tecla[t] = new ConfTecla(342);
		tecla[t].setRotuloNumerico("VENDA SECAO");
		tecla[t].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VENDA SECAO");
		tecla[t].setCodigoNumerico("VENDA SECAO");
		t++;
		
		tecla[t] = new ConfTecla(37);
		tecla[t].setRotuloNumerico("LIMPA");
		tecla[t].setRotuloAlfaNumerico("LIMPA");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoAlfanumerico("LIMPA");
		tecla[t].setCodigoNumerico("LIMPA");
		t++;
		System.out.println("Teclas nao finalizadoras");
		
		
		// These are numeric keypad codes 96 to 105, which are distinct from the top-row digit
		// codes 48 to 57 defined later. Both sets carry the same labels and operation codes, so
		// either row types the same digit.
		tecla[t] = new ConfTecla(104);
		tecla[t].setRotuloNumerico("8");
		tecla[t].setRotuloAlfaNumerico("8");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("8");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("8");
		t++;
		
		tecla[t] = new ConfTecla(98);
		tecla[t].setRotuloNumerico("2");
		tecla[t].setRotuloAlfaNumerico("2");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("2");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("2");
		t++;
		
		tecla[t] = new ConfTecla(101);
		tecla[t].setRotuloNumerico("5");
		tecla[t].setRotuloAlfaNumerico("5");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("5");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("5");
		t++;

		tecla[t] = new ConfTecla(105);
		tecla[t].setRotuloNumerico("9");
		tecla[t].setRotuloAlfaNumerico("9");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("9");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("9");
		t++;

		tecla[t] = new ConfTecla(99);
		tecla[t].setRotuloNumerico("3");
		tecla[t].setRotuloAlfaNumerico("3");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("3");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("3");
		t++;

		tecla[t] = new ConfTecla(102);
		tecla[t].setRotuloNumerico("6");
		tecla[t].setRotuloAlfaNumerico("6");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("6");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("6");
		t++;

		tecla[t] = new ConfTecla(103);
		tecla[t].setRotuloNumerico("7");
		tecla[t].setRotuloAlfaNumerico("7");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("7");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("7");
		t++;

		tecla[t] = new ConfTecla(96);
		tecla[t].setRotuloNumerico("0");
		tecla[t].setRotuloAlfaNumerico("0");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("0");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("0");
		t++;

		tecla[t] = new ConfTecla(97);
		tecla[t].setRotuloNumerico("1");
		tecla[t].setRotuloAlfaNumerico("1");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("1");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("1");
		t++;

		tecla[t] = new ConfTecla(100);
		tecla[t].setRotuloNumerico("4");
		tecla[t].setRotuloAlfaNumerico("4");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("4");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("4");
		t++;

		tecla[t] = new ConfTecla(44);
		tecla[t].setRotuloNumerico(",");
		tecla[t].setRotuloAlfaNumerico(",");
		tecla[t].setFinalizadoraNumerico(false);
		// This is the only key whose numeric and alphanumeric codes differ. In numeric mode it
		// yields ",", and in alphanumeric mode it yields the operation code SDECIMAL.
		tecla[t].setCodigoAlfanumerico("SDECIMAL");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico(",");
		t++;
		
		// teclas de vendedor
		tecla[t] = new ConfTecla(334);
		tecla[t].setRotuloNumerico("TROCA VENDEDOR");
		tecla[t].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[t].setCodigoNumerico("VENDA_VENDEDOR");
		t++;
		
		
		tecla[t] = new ConfTecla(325);
		tecla[t].setRotuloNumerico("RESGATE DE VENDA");
		tecla[t].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[t].setCodigoNumerico("TECLA_RESGATE_VENDA");
		t++;

		System.out.println("Teclas Alfa");
	
		// These are the top-row digit codes 48 to 57, created in the order 2 to 9 and then 0 and
		// 1. The order only affects the position in the array, not the mapping.
		tecla[t] = new ConfTecla(50);
		tecla[t].setRotuloNumerico("2");
		tecla[t].setRotuloAlfaNumerico("2");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("2");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("2");
		t++;
		tecla[t] = new ConfTecla(51);
		tecla[t].setRotuloNumerico("3");
		tecla[t].setRotuloAlfaNumerico("3");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("3");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("3");
		t++;
		tecla[t] = new ConfTecla(52);
		tecla[t].setRotuloNumerico("4");
		tecla[t].setRotuloAlfaNumerico("4");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("4");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("4");
		t++;
		tecla[t] = new ConfTecla(53);
		tecla[t].setRotuloNumerico("5");
		tecla[t].setRotuloAlfaNumerico("5");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("5");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("5");
		t++;
		tecla[t] = new ConfTecla(54);
		tecla[t].setRotuloNumerico("6");
		tecla[t].setRotuloAlfaNumerico("6");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("6");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("6");
		t++;
		tecla[t] = new ConfTecla(55);
		tecla[t].setRotuloNumerico("7");
		tecla[t].setRotuloAlfaNumerico("7");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("7");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("7");
		t++;
		tecla[t] = new ConfTecla(56);
		tecla[t].setRotuloNumerico("8");
		tecla[t].setRotuloAlfaNumerico("8");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("8");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("8");
		t++;
		tecla[t] = new ConfTecla(57);
		tecla[t].setRotuloNumerico("9");
		tecla[t].setRotuloAlfaNumerico("9");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("9");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("9");
		t++;
		tecla[t] = new ConfTecla(48);
		tecla[t].setRotuloNumerico("0");
		tecla[t].setRotuloAlfaNumerico("0");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("0");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("0");
		t++;
		tecla[t] = new ConfTecla(49);
		tecla[t].setRotuloNumerico("1");
		tecla[t].setRotuloAlfaNumerico("1");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("1");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("1");
		t++;

		tecla[t] = new ConfTecla(329);
		tecla[t].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[t].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");
		t++;
		
		tecla[t] = new ConfTecla(335);
		tecla[t].setRotuloNumerico("RESG PEDIDO");
		tecla[t].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[t].setCodigoNumerico("RESGATE_PEDIDO");
		t++;
		
		// The letters use codes 65 to 90, A to Z, and each letter is its own label and code in
		// both modes.
		tecla[t] = new ConfTecla(65);
		tecla[t].setRotuloNumerico("A");
		tecla[t].setRotuloAlfaNumerico("A");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("A");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("A");
		t++;
		tecla[t] = new ConfTecla(66);
		tecla[t].setRotuloNumerico("B");
		tecla[t].setRotuloAlfaNumerico("B");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("B");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("B");
		t++;
		tecla[t] = new ConfTecla(67);
		tecla[t].setRotuloNumerico("C");
		tecla[t].setRotuloAlfaNumerico("C");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("C");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("C");
		t++;
		tecla[t] = new ConfTecla(68);
		tecla[t].setRotuloNumerico("D");
		tecla[t].setRotuloAlfaNumerico("D");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("D");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("D");
		t++;
		tecla[t] = new ConfTecla(69);
		tecla[t].setRotuloNumerico("E");
		tecla[t].setRotuloAlfaNumerico("E");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("E");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("E");
		t++;
		tecla[t] = new ConfTecla(70);
		tecla[t].setRotuloNumerico("F");
		tecla[t].setRotuloAlfaNumerico("F");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("F");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("F");
		t++;
		tecla[t] = new ConfTecla(71);
		tecla[t].setRotuloNumerico("G");
		tecla[t].setRotuloAlfaNumerico("G");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("G");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("G");
		t++;
		tecla[t] = new ConfTecla(72);
		tecla[t].setRotuloNumerico("H");
		tecla[t].setRotuloAlfaNumerico("H");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("H");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("H");
		t++;
		tecla[t] = new ConfTecla(73);
		tecla[t].setRotuloNumerico("I");
		tecla[t].setRotuloAlfaNumerico("I");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("I");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("I");
		t++;
		tecla[t] = new ConfTecla(74);
		tecla[t].setRotuloNumerico("J");
		tecla[t].setRotuloAlfaNumerico("J");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("J");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("J");
		t++;
		tecla[t] = new ConfTecla(75);
		tecla[t].setRotuloNumerico("K");
		tecla[t].setRotuloAlfaNumerico("K");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("K");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("K");
		t++;
		tecla[t] = new ConfTecla(76);
		tecla[t].setRotuloNumerico("L");
		tecla[t].setRotuloAlfaNumerico("L");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("L");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("L");
		t++;
		tecla[t] = new ConfTecla(77);
		tecla[t].setRotuloNumerico("M");
		tecla[t].setRotuloAlfaNumerico("M");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("M");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("M");
		t++;
		tecla[t] = new ConfTecla(78);
		tecla[t].setRotuloNumerico("N");
		tecla[t].setRotuloAlfaNumerico("N");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("N");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("N");
		t++;
		tecla[t] = new ConfTecla(79);
		tecla[t].setRotuloNumerico("O");
		tecla[t].setRotuloAlfaNumerico("O");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("O");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("O");
		t++;
		tecla[t] = new ConfTecla(80);
		tecla[t].setRotuloNumerico("P");
		tecla[t].setRotuloAlfaNumerico("P");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("P");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("P");
		t++;
		tecla[t] = new ConfTecla(81);
		tecla[t].setRotuloNumerico("Q");
		tecla[t].setRotuloAlfaNumerico("Q");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Q");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Q");
		t++;
		tecla[t] = new ConfTecla(82);
		tecla[t].setRotuloNumerico("R");
		tecla[t].setRotuloAlfaNumerico("R");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("R");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("R");
		t++;
		tecla[t] = new ConfTecla(83);
		tecla[t].setRotuloNumerico("S");
		tecla[t].setRotuloAlfaNumerico("S");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("S");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("S");
		t++;
		tecla[t] = new ConfTecla(84);
		tecla[t].setRotuloNumerico("T");
		tecla[t].setRotuloAlfaNumerico("T");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("T");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("T");
		t++;
		tecla[t] = new ConfTecla(85);
		tecla[t].setRotuloNumerico("U");
		tecla[t].setRotuloAlfaNumerico("U");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("U");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("U");
		t++;
		tecla[t] = new ConfTecla(86);
		tecla[t].setRotuloNumerico("V");
		tecla[t].setRotuloAlfaNumerico("V");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("V");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("V");
		t++;
		tecla[t] = new ConfTecla(87);
		tecla[t].setRotuloNumerico("W");
		tecla[t].setRotuloAlfaNumerico("W");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("W");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("W");
		t++;
		tecla[t] = new ConfTecla(88);
		tecla[t].setRotuloNumerico("X");
		tecla[t].setRotuloAlfaNumerico("X");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("X");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("X");
		t++;
		tecla[t] = new ConfTecla(89);
		tecla[t].setRotuloNumerico("Y");
		tecla[t].setRotuloAlfaNumerico("Y");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Y");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Y");
		t++;
		tecla[t] = new ConfTecla(90);
		tecla[t].setRotuloNumerico("Z");
		tecla[t].setRotuloAlfaNumerico("Z");
		tecla[t].setFinalizadoraNumerico(false);
		tecla[t].setCodigoAlfanumerico("Z");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("Z");
		t++;
		
		
		// This key is finalizadora in numeric mode but not in alphanumeric mode. It is the only
		// key where the two flags differ.
		tecla[t] = new ConfTecla(122);
		tecla[t].setRotuloNumerico("CONVENIO ON LINE");
		tecla[t].setRotuloAlfaNumerico("CONVENIO ON LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		tecla[t].setFinalizadoraAlfanumerico(false);
		tecla[t].setCodigoNumerico("CONVENIO_ON_LINE");
		t++;
		
		tecla[t] = new ConfTecla(123);
		tecla[t].setRotuloNumerico("TICKET ON LINE");
		tecla[t].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[t].setCodigoNumerico("TICKET_ON_LINE");
		t++;
		
		tecla[t] = new ConfTecla(345);
		tecla[t].setRotuloNumerico("CREDITO DIGITAL");
		tecla[t].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[t].setCodigoNumerico("CREDITO_DIGITAL");
		t++;
		
		tecla[t] = new ConfTecla(337);
		tecla[t].setRotuloNumerico("PLANO FORMA");
		tecla[t].setRotuloAlfaNumerico("PLANO FORMA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		tecla[t].setCodigoNumerico("TECLA_FORMA_PLANO");
		t++;

	
		tecla[t] = new ConfTecla(327);
		tecla[t].setRotuloNumerico("PAGAMENTO CONTA");
		tecla[t].setRotuloAlfaNumerico("PAGAMENTO CONTA");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[t].setCodigoNumerico("PAGTO_CONTA");
		t++;
		
		tecla[t] = new ConfTecla(338);
		tecla[t].setRotuloNumerico("CARTAO PROPRIO");
		tecla[t].setRotuloAlfaNumerico("CARTAO PROPRIO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("TECLA_PAGTO_CARTAO_PROPRIO");
		tecla[t].setCodigoNumerico("TECLA_PAGTO_CARTAO_PROPRIO");
		t++;
		
		
		tecla[t] = new ConfTecla(341);
		// The label here is the same text as an operation-code style name, so the screen shows
		// TECLA_FINANCIAMENTO, while the code stored is FINANCIAMENTO.
		tecla[t].setRotuloNumerico("TECLA_FINANCIAMENTO");
		tecla[t].setRotuloAlfaNumerico("TECLA_FINANCIAMENTO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setCodigoAlfanumerico("FINANCIAMENTO");
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoNumerico("FINANCIAMENTO");
		t++;
		

		tecla[t] = new ConfTecla(340);
		tecla[t].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
		tecla[t].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		tecla[t].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
		t++;
		
		
		tecla[t] = new ConfTecla(330);
		tecla[t].setRotuloNumerico("RESG PEDIDO SDI");
		tecla[t].setRotuloAlfaNumerico("RESG PEDIDO SDI");
		tecla[t].setFinalizadoraNumerico(true);
		tecla[t].setFinalizadoraAlfanumerico(true);
		tecla[t].setCodigoAlfanumerico("RESGATE_PEDIDO_SDI");
		tecla[t].setCodigoNumerico("RESGATE_PEDIDO_SDI");
		t++;
			
		// By this point t equals 91, which is the array length, so every slot holds a key.
		System.out.println("1.3 ponto");
		System.out.println("Teclas Criadas");
				
		try {
			
			// Both getters are called before the transaction is opened. Their return values are
			// not used here.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			
			// All inserts below run inside one transaction. It is committed only after the loop,
			// so a failure before commitTransaction leaves nothing committed by this method.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Keys are added in array order. That places the standard keys first, then payment,
			// keypad, vendor, top-row digits and letters.
			for (int i = 0; i < tecla.length; i++) {
				// Each insert has its own catch, so a key that inclui rejects, including a
				// duplicate code, is skipped silently and the rest are still added. Those
				// rejections are not reported to the caller.
				try {
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
				}
			}

			// The commit is reached even when some keys were skipped above. The stored
			// configuration then holds only the keys inclui accepted.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// ExcecaoP2k from the registration services is rethrown as an unchecked Error rather
			// than as the declared ExcecaoErroCAD. Callers catching only checked exceptions will
			// not intercept it.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");
		// The object returned is the same one that was populated and stored. When an Error is
		// thrown above, nothing is returned.
		return confTeclado;

	}

    /*
     * Monta a configuracao do teclado principal no layout IBM4694, define suas teclas
     * e as inclui no teclado dentro de uma transacao.
     */
    public final ConfTeclado getConfTecladoIBMLC() throws ExcecaoErroCAD {  
    
        ConfTeclado confTeclado;
        ConfTecla tecla[];
        
		confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        	        
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");
        
        // The array size must equal the number of keys defined below, indices 0 to 46. Adding a
        // key without growing the array throws ArrayIndexOutOfBoundsException. Growing it without
        // filling the new slot leaves a null entry, which the inclusion loop hands to inclui and
        // then dereferences in its catch block.
        tecla = new ConfTecla[47];
        // Each key sets the same value for the numeric and alphanumeric modes, so both modes
        // behave alike. Keep the two setters paired when editing a key.
        tecla[0] = new ConfTecla(141);
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        // Most function keys are marked as finalizers in both modes. Only LIMPA, BS and the digit
        // keys ("0" to "9" and "00") are set to false.
        tecla[0].setFinalizadoraNumerico(true);
        tecla[0].setFinalizadoraAlfanumerico(true);         
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");  
        tecla[1] = new ConfTecla(27);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico(true);
        tecla[1].setFinalizadoraAlfanumerico(true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");
        System.out.println("1.2 ponto");
        tecla[2] = new ConfTecla(139);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico(true);
        tecla[2].setFinalizadoraAlfanumerico(true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");
        tecla[3] = new ConfTecla(157);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico(true);
        tecla[3].setFinalizadoraAlfanumerico(true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");
        System.out.println("1.3 ponto");
        tecla[4] = new ConfTecla(123);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        tecla[4].setFinalizadoraNumerico(false);
        tecla[4].setFinalizadoraAlfanumerico(false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");
        tecla[5] = new ConfTecla(143);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico(true);
        tecla[5].setFinalizadoraAlfanumerico(true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");
        tecla[6] = new ConfTecla(59);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico(true);
        tecla[6].setFinalizadoraAlfanumerico(true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");
        tecla[7] = new ConfTecla(75);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico(true);
        tecla[7].setFinalizadoraAlfanumerico(true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");
        System.out.println("1.2 ponto");
        tecla[8] = new ConfTecla(76);
        // The code can differ from the label. Here "REAB" is shown, but "REABERTURA" is the code
        // stored for the key.
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");
        tecla[9] = new ConfTecla(108);
        tecla[9].setRotuloNumerico("FUNÇÃO");
        tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("FUNCAO");
        tecla[9].setCodigoNumerico("FUNCAO");
        tecla[10] = new ConfTecla(173);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");
        tecla[11] = new ConfTecla(171);
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");
        tecla[12] = new ConfTecla(155);
        tecla[12].setRotuloNumerico("TEF PRE");
        tecla[12].setRotuloAlfaNumerico("TEF PRE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("TEFPRE");
        tecla[12].setCodigoNumerico("TEFPRE");
        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("CONVENIO");
        tecla[13].setRotuloAlfaNumerico("CONVENIO");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("CONVENIO");
        tecla[13].setCodigoNumerico("CONVENIO");
        tecla[14] = new ConfTecla(79);
        tecla[14].setRotuloNumerico("REIMP TEF");
        tecla[14].setRotuloAlfaNumerico("REIMP TEF");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("TEFDEBITO");
        tecla[14].setCodigoNumerico("TEFDEBITO");
        tecla[15] = new ConfTecla(62);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");
        tecla[16] = new ConfTecla(190);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");
        // From here on the digit keys set the alphanumeric code before the alphanumeric finalizer
        // flag. The order of these setter calls makes no difference in what is shown, since each
        // sets an independent value.
        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico(false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico(false);
        tecla[17].setCodigoNumerico("8");
        tecla[18] = new ConfTecla(14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico(false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico(false);
        tecla[18].setCodigoNumerico("2");
        tecla[19] = new ConfTecla(15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico(false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico(false);
        tecla[19].setCodigoNumerico("5");
        tecla[20] = new ConfTecla(28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico(false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico(false);
        tecla[20].setCodigoNumerico("9");
        tecla[21] = new ConfTecla(29);
        tecla[21].setRotuloNumerico("00");
        tecla[21].setRotuloAlfaNumerico("00");
        tecla[21].setFinalizadoraNumerico(false);
        tecla[21].setCodigoAlfanumerico("00");
        tecla[21].setFinalizadoraAlfanumerico(false);
        tecla[21].setCodigoNumerico("00");
        tecla[22] = new ConfTecla(30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico(false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico(false);
        tecla[22].setCodigoNumerico("3");
        tecla[23] = new ConfTecla(31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico(false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico(false);
        tecla[23].setCodigoNumerico("6");
        tecla[24] = new ConfTecla(124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico(false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico(false);
        tecla[24].setCodigoNumerico("7");
        tecla[25] = new ConfTecla(125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico(false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico(false);
        tecla[25].setCodigoNumerico("0");
        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico(false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico(false);
        tecla[26].setCodigoNumerico("1");
        tecla[27] = new ConfTecla(127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico(false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico(false);
        tecla[27].setCodigoNumerico("4");
        tecla[28] = new ConfTecla(63);
        tecla[28].setRotuloNumerico("SANGRIA");
        tecla[28].setRotuloAlfaNumerico("SANGRIA");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("SANGRIA");
        tecla[28].setCodigoNumerico("SANGRIA");
        tecla[29] = new ConfTecla(187);
        tecla[29].setRotuloNumerico("BS");
        tecla[29].setRotuloAlfaNumerico("BS");
        tecla[29].setFinalizadoraNumerico(false);
        tecla[29].setCodigoAlfanumerico("BS");
        tecla[29].setFinalizadoraAlfanumerico(false);
        tecla[29].setCodigoNumerico("BS");
        tecla[30] = new ConfTecla(156);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");
        tecla[31] = new ConfTecla(159);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("REPETE");
        tecla[32] = new ConfTecla(61);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico(true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico(true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
        tecla[33] = new ConfTecla(107);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico(true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico(true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");
        tecla[34] = new ConfTecla(140);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");
        tecla[35] = new ConfTecla(172);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");
        tecla[36] = new ConfTecla(189);
        tecla[36].setRotuloNumerico("TEF");
        tecla[36].setRotuloAlfaNumerico("TEF");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TEFDEBITO");
        tecla[36].setCodigoNumerico("TEFDEBITO");
        tecla[37] = new ConfTecla(188);
        tecla[37].setRotuloNumerico("DEVOLUCAO");
        tecla[37].setRotuloAlfaNumerico("DEVOLUCAO");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("DEVOLUCAO");
        tecla[37].setCodigoNumerico("DEVOLUCAO");
        tecla[38] = new ConfTecla(60);
        tecla[38].setRotuloNumerico("EMITE LEITURA");
        tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[38].setFinalizadoraNumerico(true);
        tecla[38].setFinalizadoraAlfanumerico(true);
        tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[38].setCodigoNumerico("EMITE_LEITURA");
        tecla[39] = new ConfTecla(78);
        tecla[39].setRotuloNumerico("PAUSA PDV");
        tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("PAUSA");
        tecla[39].setCodigoNumerico("PAUSA");
        tecla[40] = new ConfTecla(77);
        tecla[40].setRotuloNumerico("VENDA DESCONTO");
        tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
        tecla[40].setFinalizadoraNumerico(true);
        tecla[40].setFinalizadoraAlfanumerico(true);
        tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
        tecla[40].setCodigoNumerico("DESCONTO_VENDA");
        tecla[41] = new ConfTecla(107);
        tecla[41].setRotuloNumerico("CANCELA ITEM");
        tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
        tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
        tecla[42] = new ConfTecla(175);
        tecla[42].setRotuloNumerico("CREDIARIO");
        tecla[42].setRotuloAlfaNumerico("CREDIARIO");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("CREDIARIO");
        tecla[42].setCodigoNumerico("CREDIARIO");
        tecla[43] = new ConfTecla(111);
        tecla[43].setRotuloNumerico("TROCA VENDEDOR");
        tecla[43].setRotuloAlfaNumerico("TROCA VENDEDOR");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("VENDA_VENDEDOR");
        tecla[43].setCodigoNumerico("VENDA_VENDEDOR");
        tecla[44] = new ConfTecla(110);
        tecla[44].setRotuloNumerico("PAGAMENTO CREDIARIO");
        tecla[44].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
        tecla[44].setFinalizadoraNumerico(true);
        tecla[44].setFinalizadoraAlfanumerico(true);
        tecla[44].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
        tecla[44].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
        tecla[45] = new ConfTecla(109);
        tecla[45].setRotuloNumerico("COMPRA DE VALE");
        tecla[45].setRotuloAlfaNumerico("COMPRA DE VALE");
        tecla[45].setFinalizadoraNumerico(true);
        tecla[45].setFinalizadoraAlfanumerico(true);
        tecla[45].setCodigoAlfanumerico("TECLA_COMPRA_VALE ");
        tecla[45].setCodigoNumerico("TECLA_COMPRA_VALE ");
        tecla[46] = new ConfTecla(174);
        tecla[46].setRotuloNumerico("VALE");
        tecla[46].setRotuloAlfaNumerico("VALE");
        tecla[46].setFinalizadoraNumerico(true);
        tecla[46].setFinalizadoraAlfanumerico(true);
        tecla[46].setCodigoAlfanumerico("VALE");
        tecla[46].setCodigoNumerico("VALE");
        System.out.println("Teclas Criadas");

		// The two cadastro getters run before the transaction is opened. Their results are
		// discarded, so only their side effects are relied on. A failure in either one is reported
		// as ExcecaoP2k before any transaction exists.
		try {
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
            // Inicia a transacao
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");
            // Keys are included in array order, so when later processing depends on order, earlier
            // indices win.
            for(int i=0; i < tecla.length; i++) {
                    // Each inclusion is guarded on its own, so one rejected key does not stop the
                    // rest from being included or the transaction from committing. The failing
                    // index and alphanumeric label are printed to identify it.
                    try {
                                confTeclado.inclui(tecla[i]);
                        }
                    catch(Exception ee) {
                        System.out.println("Tecla["+i+"] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                    }
                }
            // The commit is reached only if no ExcecaoP2k escapes the statements above. Exceptions
            // caught inside the loop do not prevent it.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} 
		 catch(ExcecaoP2k e) {
				e.printStackTrace();
				throw new Error("Erro na inicialização do fluxo de estados");
			}
            System.out.println("Instalei teclas com sucesso !!!");
        return confTeclado;
    }

	/**
	 * Builds the standard ABNT2 keyboard layout with its keys and registers them
	 * in the keyboard configuration.
	 */
	public final ConfTeclado getConfTecladoABNT2Bompreco() throws ExcecaoErroCAD {
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setTeclado("TecladoPC");
		confTeclado.setLayout("Teclado ABNT2");

		// The array length must match the highest index filled below plus one: 87 + 1 = 88. If the
		// size is raised without filling the new slots, null entries reach inclui, and that
		// failure is swallowed by the per-key catch.
		ConfTecla tecla[] = new ConfTecla[88];
		System.out.println("Teclas Padrao");

		// Each key sets the same six properties: a label, a code and a finalizer flag, each in a
		// numeric and an alphanumeric form. Keys whose two codes are identical behave the same in
		// both modes.
		tecla[0] = new ConfTecla(java.awt.event.KeyEvent.VK_ENTER);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA");

		tecla[1] = new ConfTecla(java.awt.event.KeyEvent.VK_ESCAPE);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");

		// This raw code is also used by tecla[14], so two entries share one key code. Whether both
		// survive depends on how inclui handles duplicates.
		tecla[2] = new ConfTecla(38);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");
		tecla[2].setCodigoNumerico("TOTAL");

		tecla[3] = new ConfTecla(java.awt.event.KeyEvent.VK_BACK_SPACE);
		tecla[3].setRotuloNumerico("BS");
		tecla[3].setRotuloAlfaNumerico("BS");
		tecla[3].setFinalizadoraNumerico(false);
		tecla[3].setCodigoAlfanumerico("BS");
		tecla[3].setFinalizadoraAlfanumerico(false);
		tecla[3].setCodigoNumerico("BS");

		tecla[4] = new ConfTecla(332);
		tecla[4].setRotuloNumerico("EMITE LEITURA");
		tecla[4].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[4].setFinalizadoraNumerico(true);
		tecla[4].setFinalizadoraAlfanumerico(true);
		tecla[4].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[4].setCodigoNumerico("EMITE_LEITURA");

		tecla[5] = new ConfTecla(39);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");
		tecla[5].setCodigoNumerico("X");

		tecla[6] = new ConfTecla(344);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");
		tecla[6].setCodigoNumerico("FX");

		tecla[7] = new ConfTecla(346);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");
		tecla[7].setCodigoNumerico("FZ");

		tecla[8] = new ConfTecla(321);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");

		tecla[9] = new ConfTecla(326);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");
		tecla[9].setCodigoNumerico("FUNCAO");

		tecla[10] = new ConfTecla(323);
		tecla[10].setRotuloNumerico("CONS ITEM");
		tecla[10].setRotuloAlfaNumerico("CONS ITEM");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoNumerico("CONSULTA ITEM");

		tecla[11] = new ConfTecla(40);
		tecla[11].setRotuloNumerico("REPETE");
		tecla[11].setRotuloAlfaNumerico("REPETE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setCodigoAlfanumerico("REPETE");
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoNumerico("REPETE");

		tecla[12] = new ConfTecla(322);
		tecla[12].setRotuloNumerico("CARGA ARQ");
		tecla[12].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[13] = new ConfTecla(336);
		tecla[13].setRotuloNumerico("PAUSA PDV");
		tecla[13].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("PAUSA");
		tecla[13].setCodigoNumerico("PAUSA");

		// Same key code as tecla[2], but with a different label and code.
		tecla[14] = new ConfTecla(38);
		tecla[14].setRotuloNumerico("SUB-TOTAL");
		tecla[14].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("SUBTOTAL");
		tecla[14].setCodigoNumerico("SUBTOTAL");

		tecla[15] = new ConfTecla(324);
		tecla[15].setRotuloNumerico("VENDA DESCONTO");
		tecla[15].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[15].setCodigoNumerico("DESCONTO_VENDA");

		tecla[16] = new ConfTecla(331);
		tecla[16].setRotuloNumerico("CANCELA ITEM");
		tecla[16].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[16].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[17] = new ConfTecla(339);
		tecla[17].setRotuloNumerico("SANGRIA");
		tecla[17].setRotuloAlfaNumerico("SANGRIA");
		tecla[17].setFinalizadoraNumerico(true);
		tecla[17].setFinalizadoraAlfanumerico(true);
		tecla[17].setCodigoAlfanumerico("SANGRIA");
		tecla[17].setCodigoNumerico("SANGRIA");

		tecla[18] = new ConfTecla(288);
		tecla[18].setRotuloNumerico("ABERTURA DE GAVETA");
		tecla[18].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		tecla[18].setFinalizadoraNumerico(true);
		tecla[18].setFinalizadoraAlfanumerico(true);
		tecla[18].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[18].setCodigoNumerico("ABERTURA_GAVETA");

		// Same key code as tecla[16], but registered with the code CANCELA_ITEM rather than
		// CANCELA_QUALQUER_ITEM.
		tecla[19] = new ConfTecla(331);
		tecla[19].setRotuloNumerico("CANCELA VENDA");
		tecla[19].setRotuloAlfaNumerico("CANCELA VENDA");
		tecla[19].setFinalizadoraNumerico(true);
		tecla[19].setFinalizadoraAlfanumerico(true);
		tecla[19].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[19].setCodigoNumerico("CANCELA_ITEM");

		System.out.println("Teclas Formas de Recebimento");
		// The payment-form keys take the AWT function key constants, so F1 to F9 map in order onto
		// indexes 20 to 28.
		tecla[20] = new ConfTecla(java.awt.event.KeyEvent.VK_F1);
		tecla[20].setRotuloNumerico("DINHEIRO");
		tecla[20].setRotuloAlfaNumerico("DINHEIRO");
		tecla[20].setFinalizadoraNumerico(true);
		tecla[20].setFinalizadoraAlfanumerico(true);
		tecla[20].setCodigoAlfanumerico("DINHEIRO");
		tecla[20].setCodigoNumerico("DINHEIRO");

		tecla[21] = new ConfTecla(java.awt.event.KeyEvent.VK_F2);
		tecla[21].setRotuloNumerico("CHEQUE");
		tecla[21].setRotuloAlfaNumerico("CHEQUE");
		tecla[21].setFinalizadoraNumerico(true);
		tecla[21].setFinalizadoraAlfanumerico(true);
		tecla[21].setCodigoAlfanumerico("CHEQUE");
		tecla[21].setCodigoNumerico("CHEQUE");

		tecla[22] = new ConfTecla(java.awt.event.KeyEvent.VK_F3);
		tecla[22].setRotuloNumerico("CH-PRE");
		tecla[22].setRotuloAlfaNumerico("CH-PRE");
		tecla[22].setFinalizadoraNumerico(true);
		tecla[22].setFinalizadoraAlfanumerico(true);
		tecla[22].setCodigoAlfanumerico("CHEQUEPRE");
		tecla[22].setCodigoNumerico("CHEQUEPRE");

		tecla[23] = new ConfTecla(java.awt.event.KeyEvent.VK_F4);
		tecla[23].setRotuloNumerico("TEF");
		tecla[23].setRotuloAlfaNumerico("TEF");
		tecla[23].setFinalizadoraNumerico(true);
		tecla[23].setFinalizadoraAlfanumerico(true);
		tecla[23].setCodigoAlfanumerico("TEFDEBITO");
		tecla[23].setCodigoNumerico("TEFDEBITO");

		tecla[24] = new ConfTecla(java.awt.event.KeyEvent.VK_F5);
		tecla[24].setRotuloNumerico("CARTAO");
		tecla[24].setRotuloAlfaNumerico("CARTAO");
		tecla[24].setFinalizadoraNumerico(true);
		tecla[24].setFinalizadoraAlfanumerico(true);
		tecla[24].setCodigoAlfanumerico("TEFCREDITO");
		tecla[24].setCodigoNumerico("TEFCREDITO");

		tecla[25] = new ConfTecla(java.awt.event.KeyEvent.VK_F6);
		tecla[25].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[25].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[25].setFinalizadoraNumerico(true);
		tecla[25].setFinalizadoraAlfanumerico(true);
		tecla[25].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[25].setCodigoNumerico("CARTAO_OFF");

		tecla[26] = new ConfTecla(java.awt.event.KeyEvent.VK_F7);
		tecla[26].setRotuloNumerico("TEF PRE");
		tecla[26].setRotuloAlfaNumerico("TEF PRE");
		tecla[26].setFinalizadoraNumerico(true);
		tecla[26].setFinalizadoraAlfanumerico(true);
		tecla[26].setCodigoAlfanumerico("TEFPRE");
		tecla[26].setCodigoNumerico("TEFPRE");

		tecla[27] = new ConfTecla(java.awt.event.KeyEvent.VK_F8);
		tecla[27].setRotuloNumerico("DEVOLUCAO");
		tecla[27].setRotuloAlfaNumerico("DEVOLUCAO");
		tecla[27].setFinalizadoraNumerico(true);
		tecla[27].setFinalizadoraAlfanumerico(true);
		tecla[27].setCodigoAlfanumerico("DEVOLUCAO");
		tecla[27].setCodigoNumerico("DEVOLUCAO");

		tecla[28] = new ConfTecla(java.awt.event.KeyEvent.VK_F9);
		tecla[28].setRotuloNumerico("CONVENIO");
		tecla[28].setRotuloAlfaNumerico("CONVENIO");
		tecla[28].setFinalizadoraNumerico(true);
		tecla[28].setFinalizadoraAlfanumerico(true);
		tecla[28].setCodigoAlfanumerico("CONVENIO");
		tecla[28].setCodigoNumerico("CONVENIO");

		tecla[29] = new ConfTecla(342);
		tecla[29].setRotuloNumerico("VENDA SECAO");
		tecla[29].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[29].setFinalizadoraNumerico(true);
		tecla[29].setFinalizadoraAlfanumerico(true);
		tecla[29].setCodigoAlfanumerico("VENDA SECAO");
		tecla[29].setCodigoNumerico("VENDA SECAO");

		// Like BS, LIMPA is not a finalizer in either mode, unlike the command keys around it.
		tecla[30] = new ConfTecla(37);
		tecla[30].setRotuloNumerico("LIMPA");
		tecla[30].setRotuloAlfaNumerico("LIMPA");
		tecla[30].setFinalizadoraNumerico(false);
		tecla[30].setFinalizadoraAlfanumerico(false);
		tecla[30].setCodigoAlfanumerico("LIMPA");
		tecla[30].setCodigoNumerico("LIMPA");

		System.out.println("Teclas nao finalizadoras");

		// numericas
		tecla[31] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD8);
		tecla[31].setRotuloNumerico("8");
		tecla[31].setRotuloAlfaNumerico("8");
		tecla[31].setFinalizadoraNumerico(false);
		tecla[31].setCodigoAlfanumerico("8");
		tecla[31].setFinalizadoraAlfanumerico(false);
		tecla[31].setCodigoNumerico("8");

		tecla[32] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD2);
		tecla[32].setRotuloNumerico("2");
		tecla[32].setRotuloAlfaNumerico("2");
		tecla[32].setFinalizadoraNumerico(false);
		tecla[32].setCodigoAlfanumerico("2");
		tecla[32].setFinalizadoraAlfanumerico(false);
		tecla[32].setCodigoNumerico("2");

		tecla[33] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD5);
		tecla[33].setRotuloNumerico("5");
		tecla[33].setRotuloAlfaNumerico("5");
		tecla[33].setFinalizadoraNumerico(false);
		tecla[33].setCodigoAlfanumerico("5");
		tecla[33].setFinalizadoraAlfanumerico(false);
		tecla[33].setCodigoNumerico("5");

		tecla[34] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD9);
		tecla[34].setRotuloNumerico("9");
		tecla[34].setRotuloAlfaNumerico("9");
		tecla[34].setFinalizadoraNumerico(false);
		tecla[34].setCodigoAlfanumerico("9");
		tecla[34].setFinalizadoraAlfanumerico(false);
		tecla[34].setCodigoNumerico("9");

		tecla[35] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD3);
		tecla[35].setRotuloNumerico("3");
		tecla[35].setRotuloAlfaNumerico("3");
		tecla[35].setFinalizadoraNumerico(false);
		tecla[35].setCodigoAlfanumerico("3");
		tecla[35].setFinalizadoraAlfanumerico(false);
		tecla[35].setCodigoNumerico("3");

		tecla[36] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD6);
		tecla[36].setRotuloNumerico("6");
		tecla[36].setRotuloAlfaNumerico("6");
		tecla[36].setFinalizadoraNumerico(false);
		tecla[36].setCodigoAlfanumerico("6");
		tecla[36].setFinalizadoraAlfanumerico(false);
		tecla[36].setCodigoNumerico("6");

		tecla[37] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD7);
		tecla[37].setRotuloNumerico("7");
		tecla[37].setRotuloAlfaNumerico("7");
		tecla[37].setFinalizadoraNumerico(false);
		tecla[37].setCodigoAlfanumerico("7");
		tecla[37].setFinalizadoraAlfanumerico(false);
		tecla[37].setCodigoNumerico("7");

		tecla[38] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD0);
		tecla[38].setRotuloNumerico("0");
		tecla[38].setRotuloAlfaNumerico("0");
		tecla[38].setFinalizadoraNumerico(false);
		tecla[38].setCodigoAlfanumerico("0");
		tecla[38].setFinalizadoraAlfanumerico(false);
		tecla[38].setCodigoNumerico("0");

		tecla[39] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD1);
		tecla[39].setRotuloNumerico("1");
		tecla[39].setRotuloAlfaNumerico("1");
		tecla[39].setFinalizadoraNumerico(false);
		tecla[39].setCodigoAlfanumerico("1");
		tecla[39].setFinalizadoraAlfanumerico(false);
		tecla[39].setCodigoNumerico("1");

		tecla[40] = new ConfTecla(java.awt.event.KeyEvent.VK_NUMPAD4);
		tecla[40].setRotuloNumerico("4");
		tecla[40].setRotuloAlfaNumerico("4");
		tecla[40].setFinalizadoraNumerico(false);
		tecla[40].setCodigoAlfanumerico("4");
		tecla[40].setFinalizadoraAlfanumerico(false);
		tecla[40].setCodigoNumerico("4");

		// The comma keeps the code "," in numeric mode but uses SDECIMAL in alphanumeric mode.
		// Code that reads the alphanumeric code must look for SDECIMAL, not ",".
		tecla[41] = new ConfTecla(java.awt.event.KeyEvent.VK_COMMA);
		tecla[41].setRotuloNumerico(",");
		tecla[41].setRotuloAlfaNumerico(",");
		tecla[41].setFinalizadoraNumerico(false);
		tecla[41].setCodigoAlfanumerico("SDECIMAL");
		tecla[41].setFinalizadoraAlfanumerico(false);
		tecla[41].setCodigoNumerico(",");

		tecla[42] = new ConfTecla(334);
		tecla[42].setRotuloNumerico("TROCA VENDEDOR");
		tecla[42].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[42].setCodigoNumerico("VENDA_VENDEDOR");

		tecla[43] = new ConfTecla(325);
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		// alfa
		System.out.println("Teclas Alfa");
		// The top-row digits mirror the keypad entries at indexes 31 to 40 and share their codes.
		tecla[44] = new ConfTecla(java.awt.event.KeyEvent.VK_2);
		tecla[44].setRotuloNumerico("2");
		tecla[44].setRotuloAlfaNumerico("2");
		tecla[44].setFinalizadoraNumerico(false);
		tecla[44].setCodigoAlfanumerico("2");
		tecla[44].setFinalizadoraAlfanumerico(false);
		tecla[44].setCodigoNumerico("2");

		tecla[45] = new ConfTecla(java.awt.event.KeyEvent.VK_3);
		tecla[45].setRotuloNumerico("3");
		tecla[45].setRotuloAlfaNumerico("3");
		tecla[45].setFinalizadoraNumerico(false);
		tecla[45].setCodigoAlfanumerico("3");
		tecla[45].setFinalizadoraAlfanumerico(false);
		tecla[45].setCodigoNumerico("3");

		tecla[46] = new ConfTecla(java.awt.event.KeyEvent.VK_4);
		tecla[46].setRotuloNumerico("4");
		tecla[46].setRotuloAlfaNumerico("4");
		tecla[46].setFinalizadoraNumerico(false);
		tecla[46].setCodigoAlfanumerico("4");
		tecla[46].setFinalizadoraAlfanumerico(false);
		tecla[46].setCodigoNumerico("4");

		tecla[47] = new ConfTecla(java.awt.event.KeyEvent.VK_5);
		tecla[47].setRotuloNumerico("5");
		tecla[47].setRotuloAlfaNumerico("5");
		tecla[47].setFinalizadoraNumerico(false);
		tecla[47].setCodigoAlfanumerico("5");
		tecla[47].setFinalizadoraAlfanumerico(false);
		tecla[47].setCodigoNumerico("5");

		tecla[48] = new ConfTecla(java.awt.event.KeyEvent.VK_6);
		tecla[48].setRotuloNumerico("6");
		tecla[48].setRotuloAlfaNumerico("6");
		tecla[48].setFinalizadoraNumerico(false);
		tecla[48].setCodigoAlfanumerico("6");
		tecla[48].setFinalizadoraAlfanumerico(false);
		tecla[48].setCodigoNumerico("6");

		tecla[49] = new ConfTecla(java.awt.event.KeyEvent.VK_7);
		tecla[49].setRotuloNumerico("7");
		tecla[49].setRotuloAlfaNumerico("7");
		tecla[49].setFinalizadoraNumerico(false);
		tecla[49].setCodigoAlfanumerico("7");
		tecla[49].setFinalizadoraAlfanumerico(false);
		tecla[49].setCodigoNumerico("7");

		tecla[50] = new ConfTecla(java.awt.event.KeyEvent.VK_8);
		tecla[50].setRotuloNumerico("8");
		tecla[50].setRotuloAlfaNumerico("8");
		tecla[50].setFinalizadoraNumerico(false);
		tecla[50].setCodigoAlfanumerico("8");
		tecla[50].setFinalizadoraAlfanumerico(false);
		tecla[50].setCodigoNumerico("8");

		tecla[51] = new ConfTecla(java.awt.event.KeyEvent.VK_9);
		tecla[51].setRotuloNumerico("9");
		tecla[51].setRotuloAlfaNumerico("9");
		tecla[51].setFinalizadoraNumerico(false);
		tecla[51].setCodigoAlfanumerico("9");
		tecla[51].setFinalizadoraAlfanumerico(false);
		tecla[51].setCodigoNumerico("9");

		tecla[52] = new ConfTecla(java.awt.event.KeyEvent.VK_0);
		tecla[52].setRotuloNumerico("0");
		tecla[52].setRotuloAlfaNumerico("0");
		tecla[52].setFinalizadoraNumerico(false);
		tecla[52].setCodigoAlfanumerico("0");
		tecla[52].setFinalizadoraAlfanumerico(false);
		tecla[52].setCodigoNumerico("0");

		tecla[53] = new ConfTecla(java.awt.event.KeyEvent.VK_1);
		tecla[53].setRotuloNumerico("1");
		tecla[53].setRotuloAlfaNumerico("1");
		tecla[53].setFinalizadoraNumerico(false);
		tecla[53].setCodigoAlfanumerico("1");
		tecla[53].setFinalizadoraAlfanumerico(false);
		tecla[53].setCodigoNumerico("1");

		tecla[54] = new ConfTecla(329);
		tecla[54].setRotuloNumerico("CONSULTA PEDIDOS");
		tecla[54].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		tecla[54].setFinalizadoraNumerico(true);
		tecla[54].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		tecla[54].setFinalizadoraAlfanumerico(true);
		tecla[54].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		tecla[55] = new ConfTecla(335);
		tecla[55].setRotuloNumerico("RESG PEDIDO");
		tecla[55].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[55].setFinalizadoraNumerico(true);
		tecla[55].setFinalizadoraAlfanumerico(true);
		tecla[55].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[55].setCodigoNumerico("RESGATE_PEDIDO");

		// The letter keys A to Z occupy indexes 56 to 81 in alphabetical order. Each is a
		// non-finalizer whose label and code are the letter itself.
		tecla[56] = new ConfTecla(java.awt.event.KeyEvent.VK_A);
		tecla[56].setRotuloNumerico("A");
		tecla[56].setRotuloAlfaNumerico("A");
		tecla[56].setFinalizadoraNumerico(false);
		tecla[56].setCodigoAlfanumerico("A");
		tecla[56].setFinalizadoraAlfanumerico(false);
		tecla[56].setCodigoNumerico("A");

		tecla[57] = new ConfTecla(java.awt.event.KeyEvent.VK_B);
		tecla[57].setRotuloNumerico("B");
		tecla[57].setRotuloAlfaNumerico("B");
		tecla[57].setFinalizadoraNumerico(false);
		tecla[57].setCodigoAlfanumerico("B");
		tecla[57].setFinalizadoraAlfanumerico(false);
		tecla[57].setCodigoNumerico("B");

		tecla[58] = new ConfTecla(java.awt.event.KeyEvent.VK_C);
		tecla[58].setRotuloNumerico("C");
		tecla[58].setRotuloAlfaNumerico("C");
		tecla[58].setFinalizadoraNumerico(false);
		tecla[58].setCodigoAlfanumerico("C");
		tecla[58].setFinalizadoraAlfanumerico(false);
		tecla[58].setCodigoNumerico("C");

		tecla[59] = new ConfTecla(java.awt.event.KeyEvent.VK_D);
		tecla[59].setRotuloNumerico("D");
		tecla[59].setRotuloAlfaNumerico("D");
		tecla[59].setFinalizadoraNumerico(false);
		tecla[59].setCodigoAlfanumerico("D");
		tecla[59].setFinalizadoraAlfanumerico(false);
		tecla[59].setCodigoNumerico("D");

		tecla[60] = new ConfTecla(java.awt.event.KeyEvent.VK_E);
		tecla[60].setRotuloNumerico("E");
		tecla[60].setRotuloAlfaNumerico("E");
		tecla[60].setFinalizadoraNumerico(false);
		tecla[60].setCodigoAlfanumerico("E");
		tecla[60].setFinalizadoraAlfanumerico(false);
		tecla[60].setCodigoNumerico("E");

		tecla[61] = new ConfTecla(java.awt.event.KeyEvent.VK_F);
		tecla[61].setRotuloNumerico("F");
		tecla[61].setRotuloAlfaNumerico("F");
		tecla[61].setFinalizadoraNumerico(false);
		tecla[61].setCodigoAlfanumerico("F");
		tecla[61].setFinalizadoraAlfanumerico(false);
		tecla[61].setCodigoNumerico("F");

		tecla[62] = new ConfTecla(java.awt.event.KeyEvent.VK_G);
		tecla[62].setRotuloNumerico("G");
		tecla[62].setRotuloAlfaNumerico("G");
		tecla[62].setFinalizadoraNumerico(false);
		tecla[62].setCodigoAlfanumerico("G");
		tecla[62].setFinalizadoraAlfanumerico(false);
		tecla[62].setCodigoNumerico("G");

		tecla[63] = new ConfTecla(java.awt.event.KeyEvent.VK_H);
		tecla[63].setRotuloNumerico("H");
		tecla[63].setRotuloAlfaNumerico("H");
		tecla[63].setFinalizadoraNumerico(false);
		tecla[63].setCodigoAlfanumerico("H");
		tecla[63].setFinalizadoraAlfanumerico(false);
		tecla[63].setCodigoNumerico("H");

		tecla[64] = new ConfTecla(java.awt.event.KeyEvent.VK_I);
		tecla[64].setRotuloNumerico("I");
		tecla[64].setRotuloAlfaNumerico("I");
		tecla[64].setFinalizadoraNumerico(false);
		tecla[64].setCodigoAlfanumerico("I");
		tecla[64].setFinalizadoraAlfanumerico(false);
		tecla[64].setCodigoNumerico("I");

		tecla[65] = new ConfTecla(java.awt.event.KeyEvent.VK_J);
		tecla[65].setRotuloNumerico("J");
		tecla[65].setRotuloAlfaNumerico("J");
		tecla[65].setFinalizadoraNumerico(false);
		tecla[65].setCodigoAlfanumerico("J");
		tecla[65].setFinalizadoraAlfanumerico(false);
		tecla[65].setCodigoNumerico("J");

		tecla[66] = new ConfTecla(java.awt.event.KeyEvent.VK_K);
		tecla[66].setRotuloNumerico("K");
		tecla[66].setRotuloAlfaNumerico("K");
		tecla[66].setFinalizadoraNumerico(false);
		tecla[66].setCodigoAlfanumerico("K");
		tecla[66].setFinalizadoraAlfanumerico(false);
		tecla[66].setCodigoNumerico("K");

		tecla[67] = new ConfTecla(java.awt.event.KeyEvent.VK_L);
		tecla[67].setRotuloNumerico("L");
		tecla[67].setRotuloAlfaNumerico("L");
		tecla[67].setFinalizadoraNumerico(false);
		tecla[67].setCodigoAlfanumerico("L");
		tecla[67].setFinalizadoraAlfanumerico(false);
		tecla[67].setCodigoNumerico("L");

		tecla[68] = new ConfTecla(java.awt.event.KeyEvent.VK_M);
		tecla[68].setRotuloNumerico("M");
		tecla[68].setRotuloAlfaNumerico("M");
		tecla[68].setFinalizadoraNumerico(false);
		tecla[68].setCodigoAlfanumerico("M");
		tecla[68].setFinalizadoraAlfanumerico(false);
		tecla[68].setCodigoNumerico("M");

		tecla[69] = new ConfTecla(java.awt.event.KeyEvent.VK_N);
		tecla[69].setRotuloNumerico("N");
		tecla[69].setRotuloAlfaNumerico("N");
		tecla[69].setFinalizadoraNumerico(false);
		tecla[69].setCodigoAlfanumerico("N");
		tecla[69].setFinalizadoraAlfanumerico(false);
		tecla[69].setCodigoNumerico("N");

		tecla[70] = new ConfTecla(java.awt.event.KeyEvent.VK_O);
		tecla[70].setRotuloNumerico("O");
		tecla[70].setRotuloAlfaNumerico("O");
		tecla[70].setFinalizadoraNumerico(false);
		tecla[70].setCodigoAlfanumerico("O");
		tecla[70].setFinalizadoraAlfanumerico(false);
		tecla[70].setCodigoNumerico("O");

		tecla[71] = new ConfTecla(java.awt.event.KeyEvent.VK_P);
		tecla[71].setRotuloNumerico("P");
		tecla[71].setRotuloAlfaNumerico("P");
		tecla[71].setFinalizadoraNumerico(false);
		tecla[71].setCodigoAlfanumerico("P");
		tecla[71].setFinalizadoraAlfanumerico(false);
		tecla[71].setCodigoNumerico("P");

		tecla[72] = new ConfTecla(java.awt.event.KeyEvent.VK_Q);
		tecla[72].setRotuloNumerico("Q");
		tecla[72].setRotuloAlfaNumerico("Q");
		tecla[72].setFinalizadoraNumerico(false);
		tecla[72].setCodigoAlfanumerico("Q");
		tecla[72].setFinalizadoraAlfanumerico(false);
		tecla[72].setCodigoNumerico("Q");

		tecla[73] = new ConfTecla(java.awt.event.KeyEvent.VK_R);
		tecla[73].setRotuloNumerico("R");
		tecla[73].setRotuloAlfaNumerico("R");
		tecla[73].setFinalizadoraNumerico(false);
		tecla[73].setCodigoAlfanumerico("R");
		tecla[73].setFinalizadoraAlfanumerico(false);
		tecla[73].setCodigoNumerico("R");

		tecla[74] = new ConfTecla(java.awt.event.KeyEvent.VK_S);
		tecla[74].setRotuloNumerico("S");
		tecla[74].setRotuloAlfaNumerico("S");
		tecla[74].setFinalizadoraNumerico(false);
		tecla[74].setCodigoAlfanumerico("S");
		tecla[74].setFinalizadoraAlfanumerico(false);
		tecla[74].setCodigoNumerico("S");

		tecla[75] = new ConfTecla(java.awt.event.KeyEvent.VK_T);
		tecla[75].setRotuloNumerico("T");
		tecla[75].setRotuloAlfaNumerico("T");
		tecla[75].setFinalizadoraNumerico(false);
		tecla[75].setCodigoAlfanumerico("T");
		tecla[75].setFinalizadoraAlfanumerico(false);
		tecla[75].setCodigoNumerico("T");

		tecla[76] = new ConfTecla(java.awt.event.KeyEvent.VK_U);
		tecla[76].setRotuloNumerico("U");
		tecla[76].setRotuloAlfaNumerico("U");
		tecla[76].setFinalizadoraNumerico(false);
		tecla[76].setCodigoAlfanumerico("U");
		tecla[76].setFinalizadoraAlfanumerico(false);
		tecla[76].setCodigoNumerico("U");

		tecla[77] = new ConfTecla(java.awt.event.KeyEvent.VK_V);
		tecla[77].setRotuloNumerico("V");
		tecla[77].setRotuloAlfaNumerico("V");
		tecla[77].setFinalizadoraNumerico(false);
		tecla[77].setCodigoAlfanumerico("V");
		tecla[77].setFinalizadoraAlfanumerico(false);
		tecla[77].setCodigoNumerico("V");

		tecla[78] = new ConfTecla(java.awt.event.KeyEvent.VK_W);
		tecla[78].setRotuloNumerico("W");
		tecla[78].setRotuloAlfaNumerico("W");
		tecla[78].setFinalizadoraNumerico(false);
		tecla[78].setCodigoAlfanumerico("W");
		tecla[78].setFinalizadoraAlfanumerico(false);
		tecla[78].setCodigoNumerico("W");

		tecla[79] = new ConfTecla(java.awt.event.KeyEvent.VK_X);
		tecla[79].setRotuloNumerico("X");
		tecla[79].setRotuloAlfaNumerico("X");
		tecla[79].setFinalizadoraNumerico(false);
		tecla[79].setCodigoAlfanumerico("X");
		tecla[79].setFinalizadoraAlfanumerico(false);
		tecla[79].setCodigoNumerico("X");

		tecla[80] = new ConfTecla(java.awt.event.KeyEvent.VK_Y);
		tecla[80].setRotuloNumerico("Y");
		tecla[80].setRotuloAlfaNumerico("Y");
		tecla[80].setFinalizadoraNumerico(false);
		tecla[80].setCodigoAlfanumerico("Y");
		tecla[80].setFinalizadoraAlfanumerico(false);
		tecla[80].setCodigoNumerico("Y");

		tecla[81] = new ConfTecla(java.awt.event.KeyEvent.VK_Z);
		tecla[81].setRotuloNumerico("Z");
		tecla[81].setRotuloAlfaNumerico("Z");
		tecla[81].setFinalizadoraNumerico(false);
		tecla[81].setCodigoAlfanumerico("Z");
		tecla[81].setFinalizadoraAlfanumerico(false);
		tecla[81].setCodigoNumerico("Z");

		// For this key the finalizer flag is true in numeric mode and false in alphanumeric mode,
		// so it behaves differently depending on the active mode.
		tecla[82] = new ConfTecla(java.awt.event.KeyEvent.VK_F11);
		tecla[82].setRotuloNumerico("CONVENIO ON LINE");
		tecla[82].setRotuloAlfaNumerico("CONVENIO ON LINE");
		tecla[82].setFinalizadoraNumerico(true);
		tecla[82].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		tecla[82].setFinalizadoraAlfanumerico(false);
		tecla[82].setCodigoNumerico("CONVENIO_ON_LINE");

		tecla[83] = new ConfTecla(java.awt.event.KeyEvent.VK_F12);
		tecla[83].setRotuloNumerico("TICKET ON LINE");
		tecla[83].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[83].setFinalizadoraNumerico(true);
		tecla[83].setFinalizadoraAlfanumerico(true);
		tecla[83].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[83].setCodigoNumerico("TICKET_ON_LINE");

		tecla[84] = new ConfTecla(345);
		tecla[84].setRotuloNumerico("CREDITO DIGITAL");
		tecla[84].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[84].setFinalizadoraNumerico(true);
		tecla[84].setFinalizadoraAlfanumerico(true);
		tecla[84].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[84].setCodigoNumerico("CREDITO_DIGITAL");

		tecla[85] = new ConfTecla(340);
		tecla[85].setRotuloNumerico("PAGAMENTO CONTA");
		tecla[85].setRotuloAlfaNumerico("PAGAMENTO CONTA");
		tecla[85].setFinalizadoraNumerico(true);
		tecla[85].setFinalizadoraAlfanumerico(true);
		tecla[85].setCodigoAlfanumerico("PAGTO_CONTA");
		tecla[85].setCodigoNumerico("PAGTO_CONTA");

		System.out.println("1.3 ponto");
		tecla[86] = new ConfTecla(330);
		tecla[86].setRotuloNumerico("PRESTACAO DE CONTAS");
		tecla[86].setRotuloAlfaNumerico("PRESTACAO DE CONTAS");
		tecla[86].setFinalizadoraNumerico(true);
		tecla[86].setFinalizadoraAlfanumerico(true);
		tecla[86].setCodigoAlfanumerico("PRESTACAO_CONTAS");
		tecla[86].setCodigoNumerico("PRESTACAO_CONTAS");

		tecla[87] = new ConfTecla(328);
		tecla[87].setRotuloNumerico("HABILITACAO SERVICOS");
		tecla[87].setRotuloAlfaNumerico("HABILITACAO SERVICOS");
		tecla[87].setFinalizadoraNumerico(true);
		tecla[87].setFinalizadoraAlfanumerico(true);
		tecla[87].setCodigoAlfanumerico("HABILITACAO_SERVICOS");
		tecla[87].setCodigoNumerico("HABILITACAO_SERVICOS");

		System.out.println("Teclas Criadas");

		try {
			// These two lookups run before the transaction opens, so a failure in either raises
			// ExcecaoP2k without any transaction having begun.
			concentrador.getCadastroEstadosMacroOperacoes();

			concentrador.getCadastroTecla();
			// The transaction covers every inclui call in the loop, and all of them are committed
			// together on the line after the loop.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			// instalando teclas..
			System.out.println("Incluindo as teclas");
			// Iterates the full array length, so every index from 0 to 87 must hold a key before
			// this point.
			for (int i = 0; i < tecla.length; i++) {
				try {
					confTeclado.inclui(tecla[i]);
				} catch (Exception ee) {
					// falha em uma tecla nao interrompe a inclusao das demais
				}
			}
			// Only reached when nothing outside the per-key catch throws. Keys that failed inside
			// the loop are skipped silently, yet the commit still runs for the rest.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// Converting to Error means this failure bypasses ordinary catch (Exception) handlers
			// in callers. The stack trace is printed first so the ExcecaoP2k cause is not lost
			// entirely.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");
		// Returned even when some individual keys failed to be included, so the result can hold
		// fewer than 88 keys.
		return confTeclado;
	}

    /**
     * Metodo para inicialização da configuração de teclado
     *
     * @return ConfTeclado configuração do teclado inicilizado.
     * @throws ExcecaoErroCAD.
     */
    public final ConfTeclado getConfTecladoIBMDemo1()   throws ExcecaoErroCAD{
        /*
         * pass 1 - define valores para o objeto ConfTeclado.
         */
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        // Keyboard and layout names are set before any key is added, so the keys are included into
        // an already identified configuration.
        confTeclado.setTeclado ("Teclado_JavaPOS");
        // The key codes passed to each ConfTecla below are read against this layout, so changing
        // it means revisiting every code.
        confTeclado.setLayout("IBM4694");

        /*
         * pass 2 - define valores para o objeto ConfTecla.
         */
        ConfTecla[]  tecla = new ConfTecla[50];

        // 1 - ENTRA 141
        tecla[0] = new ConfTecla ( 141 );
        // Each key follows the same pattern: the numeric and alphanumeric labels match, the two
        // finalizadora flags match, and the two codes match. Change both members of a pair
        // together.
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        // Command keys use true for both finalizadora flags. Digit keys and LIMPA and BS use
        // false.
        tecla[0].setFinalizadoraNumerico (true);
        tecla[0].setFinalizadoraAlfanumerico (true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");

        // 2 - VOLTA 27
        tecla[1] = new ConfTecla ( 27);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico (true);
        tecla[1].setFinalizadoraAlfanumerico (true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");

        // 3 - TOTAL 139
        System.out.println("1.2 ponto");
        // The key code passed to the constructor is the only per-key number. Everything else is
        // text or a flag.
        tecla[2] = new ConfTecla ( 139);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico (true);
        tecla[2].setFinalizadoraAlfanumerico (true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");

        // 4 - DINHEIRO 157
        tecla[3] = new ConfTecla ( 157);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico (true);
        tecla[3].setFinalizadoraAlfanumerico (true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");

        // 5 - LIMPA 123
        System.out.println("1.3 ponto");
        tecla[4] = new ConfTecla ( 123);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        // LIMPA is one of the few non-digit keys with both finalizadora flags false.
        tecla[4].setFinalizadoraNumerico (false);
        tecla[4].setFinalizadoraAlfanumerico (false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        // 6 - X 143
        tecla[5] = new ConfTecla ( 143);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico (true);
        tecla[5].setFinalizadoraAlfanumerico (true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");

        // 7 - FX 59
        tecla[6] = new ConfTecla ( 59);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico (true);
        tecla[6].setFinalizadoraAlfanumerico (true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");

        // 8 - FZ 75
        tecla[7] = new ConfTecla ( 75);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico (true);
        tecla[7].setFinalizadoraAlfanumerico (true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");

        // 9 - REAB 76
        System.out.println("1.2 ponto");
        tecla[8] = new ConfTecla(76);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico (true);
        tecla[8].setFinalizadoraAlfanumerico (true);
        // The label is what is shown ("REAB"), while the code is what is matched ("REABERTURA").
        // The two do not have to be equal.
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        // 10 - F-TECLA 108
        tecla[9] = new ConfTecla ( 108);
        // The label keeps the accented "FUNÇÃO", while the code is the plain ASCII "FUNCAO". Keep
        // codes unaccented to match the other entries.
        tecla[9].setRotuloNumerico("FUNÇÃO");
        tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[9].setFinalizadoraNumerico (true);
        tecla[9].setFinalizadoraAlfanumerico (true);
        // The code uses the unaccented spelling even though the label has accents.
        tecla[9].setCodigoAlfanumerico("FUNCAO");
        tecla[9].setCodigoNumerico("FUNCAO");

        // 11 - CHEQUE 173
        tecla[10] = new ConfTecla ( 173);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico (true);
        tecla[10].setFinalizadoraAlfanumerico (true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");

        // 12 - CHEQUEPRE 171
        tecla[11] = new ConfTecla ( 171);
        // The label is shortened to "CH PRE", while the code stays the full "CHEQUEPRE".
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico (true);
        tecla[11].setFinalizadoraAlfanumerico (true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");

        // 13 - TICKET_ON_LINE 155
        tecla[12] = new ConfTecla ( 155);
        tecla[12].setRotuloNumerico("TICKET ON LINE");
        tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
        tecla[12].setFinalizadoraNumerico (true);
        tecla[12].setFinalizadoraAlfanumerico (true);
        tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
        tecla[12].setCodigoNumerico("TICKET_ON_LINE");

        // 14 - CONVENIO_ON_LINE 191
        tecla[13] = new ConfTecla ( 191);
        tecla[13].setRotuloNumerico("CONV");
        tecla[13].setRotuloAlfaNumerico("CONV");
        tecla[13].setFinalizadoraNumerico (true);
        tecla[13].setFinalizadoraAlfanumerico (true);
        tecla[13].setCodigoAlfanumerico("CONVENIO_ON_LINE");
        tecla[13].setCodigoNumerico("CONVENIO_ON_LINE");

        // 15 - TEFDEBITO 79
        tecla[14] = new ConfTecla (79 );
        // The label reads "REIMP TEF", but the code is "TEFDEBITO", the same code used by
        // tecla[36].
        tecla[14].setRotuloNumerico("REIMP TEF");
        tecla[14].setRotuloAlfaNumerico("REIMP TEF");
        tecla[14].setFinalizadoraNumerico (true);
        tecla[14].setFinalizadoraAlfanumerico (true);
        tecla[14].setCodigoAlfanumerico("TEFDEBITO");
        tecla[14].setCodigoNumerico("TEFDEBITO");

        // 16 ABERTURA_GAVETA 62
        tecla[15] = new ConfTecla ( 62);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico (true);
        tecla[15].setFinalizadoraAlfanumerico (true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");

        // 17 CARTAO OFF-LINE  190
        tecla[16] = new ConfTecla ( 190);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico (true);
        tecla[16].setFinalizadoraAlfanumerico (true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");




        // 18 - 8 12
        tecla[17] = new ConfTecla ( 12);
        // Digit keys set the alphanumeric code before the alphanumeric flag. The order of these
        // setter calls does not change the result.
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico (false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico (false);
        tecla[17].setCodigoNumerico("8");

        // 19 - 2 14
        tecla[18] = new ConfTecla ( 14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico (false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico (false);
        tecla[18].setCodigoNumerico("2");

        // 20 - 5 15
        tecla[19] = new ConfTecla ( 15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico (false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico (false);
        tecla[19].setCodigoNumerico("5");

        // 21 - 9 28
        tecla[20] = new ConfTecla (28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico (false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico (false);
        tecla[20].setCodigoNumerico("9");

        // 22 - "00" 29
        tecla[21] = new ConfTecla (29);
        // "00" is a single key that produces the two-character code "00".
        tecla[21].setRotuloNumerico("00");
        tecla[21].setRotuloAlfaNumerico("00");
        tecla[21].setFinalizadoraNumerico (false);
        tecla[21].setCodigoAlfanumerico("00");
        tecla[21].setFinalizadoraAlfanumerico (false);
        tecla[21].setCodigoNumerico("00");

        // 23 - 3 30
        tecla[22] = new ConfTecla ( 30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico (false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico (false);
        tecla[22].setCodigoNumerico("3");

        // 24 - 6 31
        tecla[23] = new ConfTecla ( 31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico (false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico (false);
        tecla[23].setCodigoNumerico("6");

        // 25 - 7 124
        tecla[24] = new ConfTecla ( 124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico (false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico (false);
        tecla[24].setCodigoNumerico("7");

        // 26 - 0 125
        tecla[25] = new ConfTecla ( 125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico (false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico (false);
        tecla[25].setCodigoNumerico("0");

        // 27 - 1 126
        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico (false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico (false);
        tecla[26].setCodigoNumerico("1");

        // 28 - 4 127
        tecla[27] = new ConfTecla ( 127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico (false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico (false);
        tecla[27].setCodigoNumerico("4");

        // 29 - SANGRIA 63
        tecla[28] = new ConfTecla ( 63);
        tecla[28].setRotuloNumerico("SANGRIA");
        tecla[28].setRotuloAlfaNumerico("SANGRIA");
        tecla[28].setFinalizadoraNumerico (true);
        tecla[28].setFinalizadoraAlfanumerico (true);
        tecla[28].setCodigoAlfanumerico("SANGRIA");
        tecla[28].setCodigoNumerico("SANGRIA");

        // 30 - BS 187
        tecla[29] = new ConfTecla ( 187);
        // BS is a non-finalizadora key like the digits.
        tecla[29].setRotuloNumerico("BS");
        tecla[29].setRotuloAlfaNumerico("BS");
        tecla[29].setFinalizadoraNumerico (false);
        tecla[29].setCodigoAlfanumerico("BS");
        tecla[29].setFinalizadoraAlfanumerico (false);
        tecla[29].setCodigoNumerico("BS");


        // 31 - CONS_ITEM 156
        tecla[30] = new ConfTecla ( 156);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico (true);
        // The code "CONSULTA ITEM" contains a space, unlike most codes, which use underscores.
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico (true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");

        // 32 - REPETE - 159
        tecla[31] = new ConfTecla ( 159);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico (true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico (true);
        tecla[31].setCodigoNumerico("REPETE");

        // 33 - CARGA ARQ - 61
        tecla[32] = new ConfTecla ( 61);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico (true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico (true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

        // 34 - CANC ITEM - 107
        tecla[33] = new ConfTecla ( 107);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico (true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico (true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");

        // 35 - SUB_TOTAL - 139
        tecla[34] = new ConfTecla ( 139);
        // The label is "SUB-TOTAL", while the code is "SUBTOTAL" with no hyphen.
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico (true);
        tecla[34].setFinalizadoraAlfanumerico (true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");

        // 36 - TEFCREDITO - 172
        tecla[35] = new ConfTecla ( 172);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico (true);
        tecla[35].setFinalizadoraAlfanumerico (true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");

        // 37 - TEFDEBITO  - 189
        tecla[36] = new ConfTecla ( 189 );
        // The label is just "TEF". The code matches the one on tecla[14].
        tecla[36].setRotuloNumerico("TEF");
        tecla[36].setRotuloAlfaNumerico("TEF");
        tecla[36].setFinalizadoraNumerico (true);
        tecla[36].setFinalizadoraAlfanumerico (true);
        tecla[36].setCodigoAlfanumerico("TEFDEBITO");
        tecla[36].setCodigoNumerico("TEFDEBITO");

        // 38 - TROCA  - 188
        tecla[37] = new ConfTecla ( 188);
        tecla[37].setRotuloNumerico("TROCA");
        tecla[37].setRotuloAlfaNumerico("TROCA");
        tecla[37].setFinalizadoraNumerico (true);
        tecla[37].setFinalizadoraAlfanumerico (true);
        tecla[37].setCodigoAlfanumerico("TROCA");
        tecla[37].setCodigoNumerico("TROCA");

        // 39 - EMITE_LEITURA  - 60
        tecla[38] = new ConfTecla ( 60);
        tecla[38].setRotuloNumerico("EMITE LEITURA");
        tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[38].setFinalizadoraNumerico (true);
        tecla[38].setFinalizadoraAlfanumerico (true);
        tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[38].setCodigoNumerico("EMITE_LEITURA");

        // 40 - PAUSA  - 78
        tecla[39] = new ConfTecla ( 78);
        tecla[39].setRotuloNumerico("PAUSA PDV");
        tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[39].setFinalizadoraNumerico (true);
        tecla[39].setFinalizadoraAlfanumerico (true);
        tecla[39].setCodigoAlfanumerico("PAUSA");
        tecla[39].setCodigoNumerico("PAUSA");

        // 41 - DESCONTO_VENDA - 77
        tecla[40] = new ConfTecla ( 77);
        tecla[40].setRotuloNumerico("VENDA DESCONTO");
        tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
        tecla[40].setFinalizadoraNumerico (true);
        tecla[40].setFinalizadoraAlfanumerico (true);
        tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
        tecla[40].setCodigoNumerico("DESCONTO_VENDA");

        // 42 - PRE PEDIDO - 174
        tecla[41] = new ConfTecla ( 174);
        tecla[41].setRotuloNumerico("PRE PEDIDO");
        tecla[41].setRotuloAlfaNumerico("PRE PEDIDO");
        tecla[41].setFinalizadoraNumerico (true);
        tecla[41].setFinalizadoraAlfanumerico (true);
        tecla[41].setCodigoAlfanumerico("PRE_PEDIDO");
        tecla[41].setCodigoNumerico("PRE_PEDIDO");

        // 43 - VENDA SECAO - 175
        tecla[42] = new ConfTecla ( 175);
        tecla[42].setRotuloNumerico("VENDA SECAO");
        tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[42].setFinalizadoraNumerico (true);
        tecla[42].setFinalizadoraAlfanumerico (true);
        tecla[42].setCodigoAlfanumerico("VENDA SECAO");
        tecla[42].setCodigoNumerico("VENDA SECAO");

        // 44 - RESGATE DE VENDA - 111
        tecla[43] = new ConfTecla ( 111);
        tecla[43].setRotuloNumerico("RESGATE DE VENDA");
        tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
        tecla[43].setFinalizadoraNumerico (true);
        tecla[43].setFinalizadoraAlfanumerico (true);
        // The code carries a "TECLA_" prefix that most other codes do not.
        tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
        tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

        // 45 - RESGATE DE PEDIDO - 158
        tecla[44] = new ConfTecla ( 158);
        tecla[44].setRotuloNumerico("RESG PEDIDO");
        tecla[44].setRotuloAlfaNumerico("RESG PEDIDO");
        tecla[44].setFinalizadoraNumerico (true);
        tecla[44].setFinalizadoraAlfanumerico (true);
        tecla[44].setCodigoAlfanumerico("RESGATE_PEDIDO");
        tecla[44].setCodigoNumerico("RESGATE_PEDIDO");

        // 46 - PAGAMENTO DE CONTA - 109
        tecla[45] = new ConfTecla ( 109);
        tecla[45].setRotuloNumerico("PAGTO CONTA");
        tecla[45].setRotuloAlfaNumerico("PAGTO CONTA");
        tecla[45].setFinalizadoraNumerico (true);
        tecla[45].setFinalizadoraAlfanumerico (true);
        tecla[45].setCodigoAlfanumerico("PAGTO_CONTA");
        tecla[45].setCodigoNumerico("PAGTO_CONTA");

        // 47 - PRE PEDIDO - 174
        tecla[46] = new ConfTecla ( 174);
        // This entry repeats the label, code and key code of tecla[41].
        tecla[46].setRotuloNumerico("PRE PEDIDO");
        tecla[46].setRotuloAlfaNumerico("PRE PEDIDO");
        tecla[46].setFinalizadoraNumerico (true);
        tecla[46].setFinalizadoraAlfanumerico (true);
        tecla[46].setCodigoAlfanumerico("PRE_PEDIDO");
        tecla[46].setCodigoNumerico("PRE_PEDIDO");

        // 48 - CONSULTA PEDIDOS - 142
        tecla[47] = new ConfTecla ( 142);
        tecla[47].setRotuloNumerico("CONSULTA PEDIDOS");
        tecla[47].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
        tecla[47].setFinalizadoraNumerico (true);
        // The code carries the "TECLA_" prefix, like tecla[43].
        tecla[47].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
        tecla[47].setFinalizadoraAlfanumerico (true);
        tecla[47].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

        // 49 - FINANCIAMENTO
        tecla[48] = new ConfTecla ( 140);
        // The key code 140 appears only in the constructor, since the heading comment above lists
        // no number.
        tecla[48].setRotuloNumerico("FINANCIAMENTO");
        tecla[48].setRotuloAlfaNumerico("FINANCIAMENTO");
        tecla[48].setFinalizadoraNumerico (true);
        tecla[48].setFinalizadoraAlfanumerico (true);
        tecla[48].setCodigoAlfanumerico("FINANCIAMENTO");
        tecla[48].setCodigoNumerico("FINANCIAMENTO");

        // 50 - CREDITO_DIGITAL
        tecla[49] = new ConfTecla ( 110);
        // This is the last slot, index 49. The array holds exactly 50 entries, so adding a key
        // means enlarging the array in pass 2.
        tecla[49].setRotuloNumerico("CREDITO DIGITAL");
        tecla[49].setRotuloAlfaNumerico("CREDITO DIGITAL");
        tecla[49].setFinalizadoraNumerico (true);
        tecla[49].setFinalizadoraAlfanumerico (true);
        tecla[49].setCodigoAlfanumerico("CREDITO_DIGITAL");
        tecla[49].setCodigoNumerico("CREDITO_DIGITAL");

        // All 50 slots are filled at this point. The loop below reads every index, including
        // inside its catch.
        System.out.println("Teclas Criadas");





        /*
         * pass 3 - executar transação para insercao de dados.
         */
        try
        {
            // These two lookups run before the transaction is opened. An ExcecaoP2k thrown here
            // reaches the outer catch with no transaction begun.
            concentrador.getCadastroEstadosMacroOperacoes();
            concentrador.getCadastroTecla();
            // Every key included below belongs to this one transaction and becomes visible
            // together at commit.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");
            // The loop walks every slot from 0 to tecla.length - 1. A slot left null would make
            // the catch below fail while building its message, because it reads the label from
            // that same element.
            for (int i=0; i<tecla.length; i++)
                try
                {
                    // Each key is included on its own, so one failing key does not stop the
                    // others.
                    confTeclado.inclui (tecla[i] );
                }
                catch (Exception ee)
                {
                    // The index printed is zero-based. For example, "Tecla[8]" is the key headed
                    // "9 - REAB" above, and the label shown is the alphanumeric one. Any Exception
                    // is swallowed here, so the loop goes on and the commit still runs for the
                    // keys that were included.
                    System.out.println("Tecla["+i+"] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                }
            // The commit is reached only after every key has been attempted. Keys that failed are
            // left out, and the rest are committed.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch ( ExcecaoP2k e )
        {
            // Only ExcecaoP2k is handled here. Exceptions from single inclusions never reach this
            // point, because the inner catch absorbs them.
            e.printStackTrace();
            // The checked failure is turned into an Error, which callers catching Exception or
            // ExcecaoErroCAD will not intercept. No keyboard is returned on this path.
            throw new Error ("Erro na inicialização do fluxo de estados");
        }
        // This is reached only when no ExcecaoP2k was thrown, even if some keys were skipped.
        System.out.println("Instalei teclas com sucesso !!!");

        /*
         * pass 4 - retornar informações do teclado.
         */
        return  confTeclado;
    }

    // Instalacao de cadastros padrao para uso do PDV
    private String usoFundoTroco          = "DigitaFundoTroco";

    /**
     * The default change fund amount is 2000.00, kept as CSIBigDecimal and built from a string so
     * the decimal value is exact.
     */
    private CSIBigDecimal valorDefaultFundoTroco = new CSIBigDecimal("2000.00");

    /**
     * Método para recuperar o uso do Fundo de Troco
     * @return String
     */
    public String getUsoFundoTroco() {
        return this.usoFundoTroco;
    }

    /**
     * Método para recuperar o Valor Default Fundo de Troco
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorDefaultFundoTroco() {
        return this.valorDefaultFundoTroco;
    }

    /**
     * Aceita apenas "AlteraFundoTroco", "DigitaFundoTroco" ou "UsaFundoTroco".
     * @param newUsoFundoTroco
     * @throws ExcecaoStringInvalido se o valor for nulo ou desconhecido
     */
    public void setUsoFundoTroco(String newUsoFundoTroco) throws ExcecaoStringInvalido {
        // The null check must come before equals, otherwise a null argument would throw
        // NullPointerException instead of ExcecaoStringInvalido.
        if (newUsoFundoTroco == null)
            throw new ExcecaoStringInvalido("");
        // The comparison is exact and case-sensitive, so "usafundotroco" is rejected. A rejected
        // value leaves the current setting unchanged.
        if (!(newUsoFundoTroco.equals("AlteraFundoTroco") || newUsoFundoTroco.equals("DigitaFundoTroco") || newUsoFundoTroco.equals("UsaFundoTroco")))
            throw new ExcecaoStringInvalido("");
        this.usoFundoTroco = newUsoFundoTroco;
    }

    /**
     * @param newValorDefaultFundoTroco
     */
    public void setValorDefaultFundoTroco(CSIBigDecimal newValorDefaultFundoTroco){
        // Unlike setUsoFundoTroco, this setter has no check, so null or any amount is stored as
        // given.
        this.valorDefaultFundoTroco = newValorDefaultFundoTroco;
    }

    /**
     * Builds TECLADO_PRINCIPAL for the IBM4694 layout with 44 fixed keys, writes them inside one
     * transaction, and returns the keyboard. The keyboard is returned even when some keys were not
     * added.
     */
    public final ConfTeclado getConfTecladoIBMLASA() throws ExcecaoErroCAD{

        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        
        // The device name and the layout are set before any key is added, so every key belongs to
        // this configured keyboard.
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");
        
        // The array length must equal the number of keys filled in below, indices 0 to 43. Adding
        // or removing a key means changing this size and renumbering the indices.
        ConfTecla[] tecla = new ConfTecla[44];

        // Each ConfTecla takes the key code read from the keyboard. The code in each constructor
        // decides which physical key triggers this function.
        tecla[0] = new ConfTecla(109);
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        // Both finalizer flags are set, one for numeric mode and one for alphanumeric mode. Every
        // key in this layout uses the same value in both modes.
        tecla[0].setFinalizadoraNumerico(true);
        tecla[0].setFinalizadoraAlfanumerico(true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");
        
        tecla[1] = new ConfTecla(108);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico(true);
        tecla[1].setFinalizadoraAlfanumerico(true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");
        
        // Progress markers only. The same text appears more than once, so it cannot tell which
        // point was reached.
        System.out.println("1.2 ponto");

        tecla[2] = new ConfTecla(141);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico(true);
        tecla[2].setFinalizadoraAlfanumerico(true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");
        
        tecla[3] = new ConfTecla(189);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico(true);
        tecla[3].setFinalizadoraAlfanumerico(true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");

        System.out.println("1.3 ponto");

        tecla[4] = new ConfTecla(107);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        tecla[4].setFinalizadoraNumerico(false);
        tecla[4].setFinalizadoraAlfanumerico(false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        tecla[5] = new ConfTecla(61);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico(true);
        tecla[5].setFinalizadoraAlfanumerico(true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");
        
        tecla[6] = new ConfTecla(75);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico(true);
        tecla[6].setFinalizadoraAlfanumerico(true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");
        
        tecla[7] = new ConfTecla(77);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico(true);
        tecla[7].setFinalizadoraAlfanumerico(true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");
        
        System.out.println("1.2 ponto");
        tecla[8] = new ConfTecla(59);
        // The label can differ from the code: REAB is the label here, while REABERTURA is the
        // code. Renaming one does not rename the other.
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        tecla[9] = new ConfTecla(63);
        tecla[9].setRotuloNumerico("CANC QQ ITEM");
        tecla[9].setRotuloAlfaNumerico("CANC QQ ITEM");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
        tecla[9].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
        
        tecla[10] = new ConfTecla(190);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");
        
        tecla[11] = new ConfTecla(158);
        tecla[11].setRotuloNumerico("CH PRE");
        tecla[11].setRotuloAlfaNumerico("CH PRE");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
        tecla[11].setCodigoNumerico("CHEQUEPRE");

        tecla[12] = new ConfTecla(171);
        tecla[12].setRotuloNumerico("VALE");
        tecla[12].setRotuloAlfaNumerico("VALE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("VALE");
        tecla[12].setCodigoNumerico("VALE");

        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("ASSOCIADO");
        tecla[13].setRotuloAlfaNumerico("ASSOCIADO");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("ASSOCIADO");
        tecla[13].setCodigoNumerico("ASSOCIADO");

        tecla[14] = new ConfTecla(123);
        tecla[14].setRotuloNumerico("VENDA");
        tecla[14].setRotuloAlfaNumerico("VENDA");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("VENDA");
        tecla[14].setCodigoNumerico("VENDA");
        
        tecla[15] = new ConfTecla(173);
        tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
        tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
        tecla[15].setCodigoNumerico("ABERTURA_GAVETA");
        
        tecla[16] = new ConfTecla(172);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");

//  ini Numérica 

        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        // Digit keys, like LIMPA, are set as non-finalizers in both modes. Every other key in this
        // layout is a finalizer in both modes.
        tecla[17].setFinalizadoraNumerico(false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico(false);
        tecla[17].setCodigoNumerico("8");

        tecla[18] = new ConfTecla(14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico(false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico(false);
        tecla[18].setCodigoNumerico("2");

        tecla[19] = new ConfTecla(15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico(false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico(false);
        tecla[19].setCodigoNumerico("5");
        
        tecla[20] = new ConfTecla(28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico(false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico(false);
        tecla[20].setCodigoNumerico("9");
        
        tecla[21] = new ConfTecla(27);
        tecla[21].setRotuloNumerico("000");
        tecla[21].setRotuloAlfaNumerico("000");
        tecla[21].setFinalizadoraNumerico(false);
        tecla[21].setCodigoAlfanumerico("000");
        tecla[21].setFinalizadoraAlfanumerico(false);
        tecla[21].setCodigoNumerico("000");
        
        tecla[22] = new ConfTecla(30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico(false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico(false);
        tecla[22].setCodigoNumerico("3");

        tecla[23] = new ConfTecla(31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico(false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico(false);
        tecla[23].setCodigoNumerico("6");
        
        tecla[24] = new ConfTecla(124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico(false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico(false);
        tecla[24].setCodigoNumerico("7");
        
        tecla[25] = new ConfTecla(125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico(false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico(false);
        tecla[25].setCodigoNumerico("0");

        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico(false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico(false);
        tecla[26].setCodigoNumerico("1");

        tecla[27] = new ConfTecla(127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico(false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico(false);
        tecla[27].setCodigoNumerico("4");

//  fim numérica

        tecla[28] = new ConfTecla(79);
        // Some codes contain spaces, such as "VENDA REESCRITA PRECO" and "VENDA SECAO", while
        // others use underscores. The strings are stored as written, so changing their spelling
        // changes the stored code.
        tecla[28].setRotuloNumerico("VENDA REESCRITA PRECO");
        tecla[28].setRotuloAlfaNumerico("VENDA REESCRITA PRECO");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("VENDA REESCRITA PRECO");
        tecla[28].setCodigoNumerico("VENDA REESCRITA PRECO");
        
        tecla[29] = new ConfTecla(175);
        // The label keeps the accented "FUNÇÃO", while the code is the unaccented "FUNCAO". Only
        // the code is used as the key's identifier.
        tecla[29].setRotuloNumerico("FUNÇÃO");
        tecla[29].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[29].setFinalizadoraNumerico(true);
        tecla[29].setFinalizadoraAlfanumerico(true);
        tecla[29].setCodigoAlfanumerico("FUNCAO");
        tecla[29].setCodigoNumerico("FUNCAO");
        
        tecla[30] = new ConfTecla(62);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");
        
        tecla[31] = new ConfTecla(157);
        tecla[31].setRotuloNumerico("REPETE");
        tecla[31].setRotuloAlfaNumerico("REPETE");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("REPETE");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("REPETE");
        
        tecla[32] = new ConfTecla(60);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico(true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico(true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
        
        tecla[33] = new ConfTecla(111);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico(true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico(true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");
        
        // This key uses code 141, the same code as TOTAL at index 2. Whether both are stored
        // depends on how inclui handles a repeated code, and a rejection is only printed by the
        // loop below.
        tecla[34] = new ConfTecla(141);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");
        
        tecla[35] = new ConfTecla(155);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");
        
        tecla[36] = new ConfTecla(142);
        tecla[36].setRotuloNumerico("TROCA");
        tecla[36].setRotuloAlfaNumerico("TROCA");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TROCA");
        tecla[36].setCodigoNumerico("TROCA");
               
        tecla[37] = new ConfTecla(76);
        tecla[37].setRotuloNumerico("EMITE LEITURA");
        tecla[37].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[37].setCodigoNumerico("EMITE_LEITURA");
        
        tecla[38] = new ConfTecla(78);
        tecla[38].setRotuloNumerico("PAUSA PDV");
        tecla[38].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[38].setFinalizadoraNumerico(true);
        tecla[38].setFinalizadoraAlfanumerico(true);
        tecla[38].setCodigoAlfanumerico("PAUSA");
        tecla[38].setCodigoNumerico("PAUSA");
         
        tecla[39] = new ConfTecla(159);
        tecla[39].setRotuloNumerico("DEVOLUCAO");
        tecla[39].setRotuloAlfaNumerico("DEVOLUCAO");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("DEVOLUCAO");
        tecla[39].setCodigoNumerico("DEVOLUCAO");     

        tecla[40] = new ConfTecla(188);
        tecla[40].setRotuloNumerico("VALE TROCA");
        tecla[40].setRotuloAlfaNumerico("VALE TROCA");
        tecla[40].setFinalizadoraNumerico(true);
        tecla[40].setFinalizadoraAlfanumerico(true);
        tecla[40].setCodigoAlfanumerico("VALE_TROCA");
        tecla[40].setCodigoNumerico("VALE_TROCA");     
        
        tecla[41] = new ConfTecla(110);
        tecla[41].setRotuloNumerico("VENDA SECAO");
        tecla[41].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("VENDA SECAO");
        tecla[41].setCodigoNumerico("VENDA SECAO");     
        
        tecla[42] = new ConfTecla(156);
        tecla[42].setRotuloNumerico("RESGATE DE VENDA");
        tecla[42].setRotuloAlfaNumerico("RESGATE DE VENDA");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
        tecla[42].setCodigoNumerico("TECLA_RESGATE_VENDA");     

        tecla[43] = new ConfTecla(187);
        tecla[43].setRotuloNumerico("OUTROS");
        tecla[43].setRotuloAlfaNumerico("OUTROS");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("OUTROS");
        tecla[43].setCodigoNumerico("OUTROS");    

        System.out.println("Teclas Criadas");

        // Only ExcecaoP2k is caught here. It is rethrown as an Error, which is unchecked, so
        // callers that catch Exception will not see it. Any other exception from these calls
        // propagates unchanged.
        try {
            // These lookups run before the transaction begins, so an ExcecaoP2k raised by either
            // one aborts the method before anything is written.
            concentrador.getCadastroEstadosMacroOperacoes();
            concentrador.getCadastroTecla();

            // The transaction covers only the key inserts that follow. The same concentrador,
            // reached through its getter, is used again for the commit.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

            // Inclusao das teclas

            System.out.println("Incluindo as teclas");
                
            // Each key is added on its own. A failing inclui is only printed and the loop moves
            // on, so the returned keyboard can lack that key while the rest are still stored and
            // committed.
            for(int i=0; i<tecla.length; i++){
                try{
                    confTeclado.inclui(tecla[i]);
                }catch(Exception ee){
                    // The message uses the alphanumeric label, so keys that share a label cannot
                    // be told apart except by their index.
                    System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico() );
                }
            }
        
            // The commit runs once, after every key has been tried, even when some of them failed.
            // A failure here or earlier leaves the transaction open, because the catch below does
            // not roll it back.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
                
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            // The stack trace is printed before wrapping, because the Error message carries none
            // of the original cause.
            throw new Error(new String("Erro na inicialização do fluxo de estados"));
        }

        System.out.println("Instalei teclas com sucesso !!!");
        // The caller gets the in-memory keyboard whether or not each key was stored.
        return confTeclado;
    }

    // Builds the IBM4694 fast-key keyboard configuration and stores its keys
    // in a single transaction.
    public final ConfTeclado getConfTecladoRapidoIBMLASA()
            throws ExcecaoErroCAD {

        // The keyboard is built under the name "TECLADO_PRINCIPAL" with the JavaPOS keyboard and
        // the IBM4694 layout. These three values are the whole identity of the result, so changing
        // any of them produces a different keyboard configuration.
        ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");

        // The array size is fixed at 48 and each slot is filled by hand below. If a slot is left
        // unfilled, the insert loop reaches a null entry, and logging that failure throws a
        // NullPointerException outside the per-key catch.
        ConfTecla[] tecla = new ConfTecla[48];

        // Each key is its constructor number plus a numeric-mode and an alphanumeric-mode copy of
        // its label, finalizing flag and command code. The two copies are set the same everywhere,
        // so a key behaves alike in both modes.
        tecla[0] = new ConfTecla(109);
        tecla[0].setRotuloNumerico("ENTRA");
        tecla[0].setRotuloAlfaNumerico("ENTRA");
        tecla[0].setFinalizadoraNumerico(true);
        tecla[0].setFinalizadoraAlfanumerico(true);
        tecla[0].setCodigoAlfanumerico("ENTRA");
        tecla[0].setCodigoNumerico("ENTRA");

        tecla[1] = new ConfTecla(108);
        tecla[1].setRotuloNumerico("VOLTA");
        tecla[1].setRotuloAlfaNumerico("VOLTA");
        tecla[1].setFinalizadoraNumerico(true);
        tecla[1].setFinalizadoraAlfanumerico(true);
        tecla[1].setCodigoAlfanumerico("VOLTA");
        tecla[1].setCodigoNumerico("VOLTA");
System.out.println("1.2 ponto");
        tecla[2] = new ConfTecla(141);
        tecla[2].setRotuloNumerico("TOTAL");
        tecla[2].setRotuloAlfaNumerico("TOTAL");
        tecla[2].setFinalizadoraNumerico(true);
        tecla[2].setFinalizadoraAlfanumerico(true);
        tecla[2].setCodigoAlfanumerico("TOTAL");
        tecla[2].setCodigoNumerico("TOTAL");

        tecla[3] = new ConfTecla(189);
        tecla[3].setRotuloNumerico("DINHEIRO");
        tecla[3].setRotuloAlfaNumerico("DINHEIRO");
        tecla[3].setFinalizadoraNumerico(true);
        tecla[3].setFinalizadoraAlfanumerico(true);
        tecla[3].setCodigoAlfanumerico("DINHEIRO");
        tecla[3].setCodigoNumerico("DINHEIRO");
System.out.println("1.3 ponto");
        tecla[4] = new ConfTecla(107);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        // LIMPA is the only non-digit key that is not finalizing; the digit keys below share that
        // setting.
        tecla[4].setFinalizadoraNumerico(false);
        tecla[4].setFinalizadoraAlfanumerico(false);
        tecla[4].setCodigoAlfanumerico("LIMPA");
        tecla[4].setCodigoNumerico("LIMPA");

        tecla[5] = new ConfTecla(61);
        tecla[5].setRotuloNumerico("X");
        tecla[5].setRotuloAlfaNumerico("X");
        tecla[5].setFinalizadoraNumerico(true);
        tecla[5].setFinalizadoraAlfanumerico(true);
        tecla[5].setCodigoAlfanumerico("X");
        tecla[5].setCodigoNumerico("X");

        tecla[6] = new ConfTecla(75);
        tecla[6].setRotuloNumerico("FX");
        tecla[6].setRotuloAlfaNumerico("FX");
        tecla[6].setFinalizadoraNumerico(true);
        tecla[6].setFinalizadoraAlfanumerico(true);
        tecla[6].setCodigoAlfanumerico("FX");
        tecla[6].setCodigoNumerico("FX");

        tecla[7] = new ConfTecla(77);
        tecla[7].setRotuloNumerico("FZ");
        tecla[7].setRotuloAlfaNumerico("FZ");
        tecla[7].setFinalizadoraNumerico(true);
        tecla[7].setFinalizadoraAlfanumerico(true);
        tecla[7].setCodigoAlfanumerico("FZ");
        tecla[7].setCodigoNumerico("FZ");
System.out.println("1.2 ponto");
        tecla[8] = new ConfTecla(59);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        // The label is shortened to "REAB" for display, while the command code stays "REABERTURA".
        // Labels and codes differ on several keys, so match on the code, not the label.
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");

        tecla[9] = new ConfTecla(63);
        tecla[9].setRotuloNumerico("VALE");
        tecla[9].setRotuloAlfaNumerico("VALE");
        tecla[9].setFinalizadoraNumerico(true);
        tecla[9].setFinalizadoraAlfanumerico(true);
        tecla[9].setCodigoAlfanumerico("VALE");
        tecla[9].setCodigoNumerico("VALE");

        tecla[10] = new ConfTecla(190);
        tecla[10].setRotuloNumerico("CHEQUE");
        tecla[10].setRotuloAlfaNumerico("CHEQUE");
        tecla[10].setFinalizadoraNumerico(true);
        tecla[10].setFinalizadoraAlfanumerico(true);
        tecla[10].setCodigoAlfanumerico("CHEQUE");
        tecla[10].setCodigoNumerico("CHEQUE");

        tecla[11] = new ConfTecla(158);
        tecla[11].setRotuloNumerico("TECLA RAPIDA 8");
        tecla[11].setRotuloAlfaNumerico("TECLA RAPIDA 8");
        tecla[11].setFinalizadoraNumerico(true);
        tecla[11].setFinalizadoraAlfanumerico(true);
        tecla[11].setCodigoAlfanumerico("TECLA_RAPIDA_8");
        tecla[11].setCodigoNumerico("TECLA_RAPIDA_8");

        tecla[12] = new ConfTecla(171);
        tecla[12].setRotuloNumerico("TICKET ON LINE");
        tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
        tecla[12].setCodigoNumerico("TICKET_ON_LINE");

        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("TECLA RAPIDA 10");
        tecla[13].setRotuloAlfaNumerico("TECLA RAPIDA 10");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("TECLA_RAPIDA_10");
        tecla[13].setCodigoNumerico("TECLA_RAPIDA_10");

        tecla[14] = new ConfTecla(123);
        tecla[14].setRotuloNumerico("VENDA");
        tecla[14].setRotuloAlfaNumerico("VENDA");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("VENDA");
        tecla[14].setCodigoNumerico("VENDA");

        tecla[15] = new ConfTecla(173);
        tecla[15].setRotuloNumerico("TECLA RAPIDA 11");
        tecla[15].setRotuloAlfaNumerico("TECLA RAPIDA 11");
        tecla[15].setFinalizadoraNumerico(true);
        tecla[15].setFinalizadoraAlfanumerico(true);
        tecla[15].setCodigoAlfanumerico("TECLA_RAPIDA_11");
        tecla[15].setCodigoNumerico("TECLA_RAPIDA_11");

        tecla[16] = new ConfTecla(172);
        tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
        tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
        tecla[16].setFinalizadoraNumerico(true);
        tecla[16].setFinalizadoraAlfanumerico(true);
        tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
        tecla[16].setCodigoNumerico("CARTAO_OFF");

        // The digit keys are non-finalizing, so pressing one adds to the current entry instead of
        // completing an operation. Their constructor numbers are not in digit order, so keep each
        // digit paired with its own number.
        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        tecla[17].setFinalizadoraNumerico(false);
        tecla[17].setCodigoAlfanumerico("8");
        tecla[17].setFinalizadoraAlfanumerico(false);
        tecla[17].setCodigoNumerico("8");

        tecla[18] = new ConfTecla(14);
        tecla[18].setRotuloNumerico("2");
        tecla[18].setRotuloAlfaNumerico("2");
        tecla[18].setFinalizadoraNumerico(false);
        tecla[18].setCodigoAlfanumerico("2");
        tecla[18].setFinalizadoraAlfanumerico(false);
        tecla[18].setCodigoNumerico("2");

        tecla[19] = new ConfTecla(15);
        tecla[19].setRotuloNumerico("5");
        tecla[19].setRotuloAlfaNumerico("5");
        tecla[19].setFinalizadoraNumerico(false);
        tecla[19].setCodigoAlfanumerico("5");
        tecla[19].setFinalizadoraAlfanumerico(false);
        tecla[19].setCodigoNumerico("5");

        tecla[20] = new ConfTecla(28);
        tecla[20].setRotuloNumerico("9");
        tecla[20].setRotuloAlfaNumerico("9");
        tecla[20].setFinalizadoraNumerico(false);
        tecla[20].setCodigoAlfanumerico("9");
        tecla[20].setFinalizadoraAlfanumerico(false);
        tecla[20].setCodigoNumerico("9");

        // The "000" key enters three zeros at once and is configured like a single digit.
        tecla[21] = new ConfTecla(27);
        tecla[21].setRotuloNumerico("000");
        tecla[21].setRotuloAlfaNumerico("000");
        tecla[21].setFinalizadoraNumerico(false);
        tecla[21].setCodigoAlfanumerico("000");
        tecla[21].setFinalizadoraAlfanumerico(false);
        tecla[21].setCodigoNumerico("000");

        tecla[22] = new ConfTecla(30);
        tecla[22].setRotuloNumerico("3");
        tecla[22].setRotuloAlfaNumerico("3");
        tecla[22].setFinalizadoraNumerico(false);
        tecla[22].setCodigoAlfanumerico("3");
        tecla[22].setFinalizadoraAlfanumerico(false);
        tecla[22].setCodigoNumerico("3");

        tecla[23] = new ConfTecla(31);
        tecla[23].setRotuloNumerico("6");
        tecla[23].setRotuloAlfaNumerico("6");
        tecla[23].setFinalizadoraNumerico(false);
        tecla[23].setCodigoAlfanumerico("6");
        tecla[23].setFinalizadoraAlfanumerico(false);
        tecla[23].setCodigoNumerico("6");

        tecla[24] = new ConfTecla(124);
        tecla[24].setRotuloNumerico("7");
        tecla[24].setRotuloAlfaNumerico("7");
        tecla[24].setFinalizadoraNumerico(false);
        tecla[24].setCodigoAlfanumerico("7");
        tecla[24].setFinalizadoraAlfanumerico(false);
        tecla[24].setCodigoNumerico("7");

        tecla[25] = new ConfTecla(125);
        tecla[25].setRotuloNumerico("0");
        tecla[25].setRotuloAlfaNumerico("0");
        tecla[25].setFinalizadoraNumerico(false);
        tecla[25].setCodigoAlfanumerico("0");
        tecla[25].setFinalizadoraAlfanumerico(false);
        tecla[25].setCodigoNumerico("0");

        tecla[26] = new ConfTecla(126);
        tecla[26].setRotuloNumerico("1");
        tecla[26].setRotuloAlfaNumerico("1");
        tecla[26].setFinalizadoraNumerico(false);
        tecla[26].setCodigoAlfanumerico("1");
        tecla[26].setFinalizadoraAlfanumerico(false);
        tecla[26].setCodigoNumerico("1");

        tecla[27] = new ConfTecla(127);
        tecla[27].setRotuloNumerico("4");
        tecla[27].setRotuloAlfaNumerico("4");
        tecla[27].setFinalizadoraNumerico(false);
        tecla[27].setCodigoAlfanumerico("4");
        tecla[27].setFinalizadoraAlfanumerico(false);
        tecla[27].setCodigoNumerico("4");

        // Some command codes keep spaces, as here, while others use underscores. Whatever reads
        // these codes has to match them exactly as written.
        tecla[28] = new ConfTecla(79);
        tecla[28].setRotuloNumerico("VENDA REESCRITA PRECO");
        tecla[28].setRotuloAlfaNumerico("VENDA REESCRITA PRECO");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("VENDA REESCRITA PRECO");
        tecla[28].setCodigoNumerico("VENDA REESCRITA PRECO");

        tecla[29] = new ConfTecla(175);
        tecla[29].setRotuloNumerico("FUNÇÃO");
        tecla[29].setRotuloAlfaNumerico("FUNÇÃO");
        tecla[29].setFinalizadoraNumerico(true);
        tecla[29].setFinalizadoraAlfanumerico(true);
        tecla[29].setCodigoAlfanumerico("FUNCAO");
        tecla[29].setCodigoNumerico("FUNCAO");

        tecla[30] = new ConfTecla(62);
        tecla[30].setRotuloNumerico("CONS ITEM");
        tecla[30].setRotuloAlfaNumerico("CONS ITEM");
        tecla[30].setFinalizadoraNumerico(true);
        tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
        tecla[30].setFinalizadoraAlfanumerico(true);
        tecla[30].setCodigoNumerico("CONSULTA ITEM");

        tecla[31] = new ConfTecla(157);
        tecla[31].setRotuloNumerico("TECLA RAPIDA 9");
        tecla[31].setRotuloAlfaNumerico("TECLA RAPIDA 9");
        tecla[31].setFinalizadoraNumerico(true);
        tecla[31].setCodigoAlfanumerico("TECLA_RAPIDA_9");
        tecla[31].setFinalizadoraAlfanumerico(true);
        tecla[31].setCodigoNumerico("TECLA_RAPIDA_9");

        tecla[32] = new ConfTecla(60);
        tecla[32].setRotuloNumerico("CARGA ARQ");
        tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
        tecla[32].setFinalizadoraNumerico(true);
        tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
        tecla[32].setFinalizadoraAlfanumerico(true);
        tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

        tecla[33] = new ConfTecla(111);
        tecla[33].setRotuloNumerico("CANC ITEM");
        tecla[33].setRotuloAlfaNumerico("CANC ITEM");
        tecla[33].setFinalizadoraNumerico(true);
        tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
        tecla[33].setFinalizadoraAlfanumerico(true);
        tecla[33].setCodigoNumerico("CANCELA_ITEM");

        // This key reuses constructor number 141, which key 2 (TOTAL) also uses. Whether both
        // entries are kept depends on how inclui treats a repeated number.
        tecla[34] = new ConfTecla(141);
        tecla[34].setRotuloNumerico("SUB-TOTAL");
        tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
        tecla[34].setFinalizadoraNumerico(true);
        tecla[34].setFinalizadoraAlfanumerico(true);
        tecla[34].setCodigoAlfanumerico("SUBTOTAL");
        tecla[34].setCodigoNumerico("SUBTOTAL");

        // The label "CARTAO" maps to the code "TEFCREDITO", so searching by label will not find
        // this key's code.
        tecla[35] = new ConfTecla(155);
        tecla[35].setRotuloNumerico("CARTAO");
        tecla[35].setRotuloAlfaNumerico("CARTAO");
        tecla[35].setFinalizadoraNumerico(true);
        tecla[35].setFinalizadoraAlfanumerico(true);
        tecla[35].setCodigoAlfanumerico("TEFCREDITO");
        tecla[35].setCodigoNumerico("TEFCREDITO");

        tecla[36] = new ConfTecla(142);
        tecla[36].setRotuloNumerico("TECLA RAPIDA 4");
        tecla[36].setRotuloAlfaNumerico("TECLA RAPIDA 4");
        tecla[36].setFinalizadoraNumerico(true);
        tecla[36].setFinalizadoraAlfanumerico(true);
        tecla[36].setCodigoAlfanumerico("TECLA_RAPIDA_4");
        tecla[36].setCodigoNumerico("TECLA_RAPIDA_4");

        tecla[37] = new ConfTecla(76);
        tecla[37].setRotuloNumerico("EMITE LEITURA");
        tecla[37].setRotuloAlfaNumerico("EMITE LEITURA");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("EMITE_LEITURA");
        tecla[37].setCodigoNumerico("EMITE_LEITURA");

        tecla[38] = new ConfTecla(78);
        tecla[38].setRotuloNumerico("PAUSA PDV");
        tecla[38].setRotuloAlfaNumerico("PAUSA PDV");
        tecla[38].setFinalizadoraNumerico(true);
        tecla[38].setFinalizadoraAlfanumerico(true);
        tecla[38].setCodigoAlfanumerico("PAUSA");
        tecla[38].setCodigoNumerico("PAUSA");

        tecla[39] = new ConfTecla(159);
        tecla[39].setRotuloNumerico("TECLA RAPIDA 7");
        tecla[39].setRotuloAlfaNumerico("TECLA RAPIDA 7");
        tecla[39].setFinalizadoraNumerico(true);
        tecla[39].setFinalizadoraAlfanumerico(true);
        tecla[39].setCodigoAlfanumerico("TECLA_RAPIDA_7");
        tecla[39].setCodigoNumerico("TECLA_RAPIDA_7");

        tecla[40] = new ConfTecla(188);
        tecla[40].setRotuloNumerico("VALE TROCA");
        tecla[40].setRotuloAlfaNumerico("VALE TROCA");
        tecla[40].setFinalizadoraNumerico(true);
        tecla[40].setFinalizadoraAlfanumerico(true);
        tecla[40].setCodigoAlfanumerico("VALE_TROCA");
        tecla[40].setCodigoNumerico("VALE_TROCA");

        tecla[41] = new ConfTecla(110);
        tecla[41].setRotuloNumerico("VENDA SECAO");
        tecla[41].setRotuloAlfaNumerico("VENDA SECAO");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("VENDA SECAO");
        tecla[41].setCodigoNumerico("VENDA SECAO");

        tecla[42] = new ConfTecla(156);
        tecla[42].setRotuloNumerico("TECLA RAPIDA 6");
        tecla[42].setRotuloAlfaNumerico("TECLA RAPIDA 6");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("TECLA_RAPIDA_6");
        tecla[42].setCodigoNumerico("TECLA_RAPIDA_6");

        tecla[43] = new ConfTecla(187);
        tecla[43].setRotuloNumerico("OUTROS");
        tecla[43].setRotuloAlfaNumerico("OUTROS");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("OUTROS");
        tecla[43].setCodigoNumerico("OUTROS");

        tecla[44] = new ConfTecla(139);
        tecla[44].setRotuloNumerico("TECLA RAPIDA 1");
        tecla[44].setRotuloAlfaNumerico("TECLA RAPIDA 1");
        tecla[44].setFinalizadoraNumerico(true);
        tecla[44].setFinalizadoraAlfanumerico(true);
        tecla[44].setCodigoAlfanumerico("TECLA_RAPIDA_1");
        tecla[44].setCodigoNumerico("TECLA_RAPIDA_1");

        tecla[45] = new ConfTecla(140);
        tecla[45].setRotuloNumerico("TECLA RAPIDA 2");
        tecla[45].setRotuloAlfaNumerico("TECLA RAPIDA 2");
        tecla[45].setFinalizadoraNumerico(true);
        tecla[45].setFinalizadoraAlfanumerico(true);
        tecla[45].setCodigoAlfanumerico("TECLA_RAPIDA_2");
        tecla[45].setCodigoNumerico("TECLA_RAPIDA_2");

        tecla[46] = new ConfTecla(143);
        tecla[46].setRotuloNumerico("TECLA RAPIDA 3");
        tecla[46].setRotuloAlfaNumerico("TECLA RAPIDA 3");
        tecla[46].setFinalizadoraNumerico(true);
        tecla[46].setFinalizadoraAlfanumerico(true);
        tecla[46].setCodigoAlfanumerico("TECLA_RAPIDA_3");
        tecla[46].setCodigoNumerico("TECLA_RAPIDA_3");

        tecla[47] = new ConfTecla(174);
        tecla[47].setRotuloNumerico("TECLA RAPIDA 5");
        tecla[47].setRotuloAlfaNumerico("TECLA RAPIDA 5");
        tecla[47].setFinalizadoraNumerico(true);
        tecla[47].setFinalizadoraAlfanumerico(true);
        tecla[47].setCodigoAlfanumerico("TECLA_RAPIDA_5");
        tecla[47].setCodigoNumerico("TECLA_RAPIDA_5");

System.out.println("Teclas Criadas");

        // The state-table and key registries are loaded before the transaction opens. Their calls
        // run in this order, states first, as the comment below states.
        try {
        // Carrego primeiramente a Tabela de estados
            concentrador.getCadastroEstadosMacroOperacoes();
            // The key registry has to be loaded before the keys are included in the loop below.
            concentrador.getCadastroTecla();

            // All key inserts share one transaction opened here and closed by the commit after the
            // loop. If an ExcecaoP2k is thrown between the two, the commit is skipped and nothing
            // rolls it back in this method.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");

            // Keys are inserted in array order, index 0 to 47.
            for(int i=0; i<tecla.length;i++) {
                // A key that fails to insert is logged with its index and alphanumeric label, then
                // skipped. The loop keeps going, and the commit after it still runs, so a partial
                // keyboard can be stored without any error reaching the caller.
                try {
                    confTeclado.inclui(tecla[i]);
                } catch (Exception ee) {
                    System.out.println("Tecla[" + i + "] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                }
            }

            // The commit runs once, after every key has been tried, whether or not some of them
            // failed.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();

        } catch (ExcecaoP2k e) {
            // Only ExcecaoP2k is caught here and turned into an Error. The stack trace is printed
            // first because the Error carries only a message, not the cause. Unchecked exceptions
            // from the calls above go straight to the caller.
            e.printStackTrace();
            // Throwing an Error means callers that catch only Exception will not stop it, and the
            // declared ExcecaoErroCAD is not used for this failure.
            throw new Error(
                "Erro na inicialização do fluxo de estados");
        }

System.out.println("Instalei teclas com sucesso !!!");
        // The returned configuration holds every key that inclui accepted. Keys that failed are
        // missing from it, with nothing in the result to show that.
        return confTeclado;

    }

    /**
     * Metodo que recupera a configuracao do teclado.
     * @throws Exception
     */
	private static final int recuperaConfiguracaoTeclado() throws Exception
	{

		/**
		 * Carrega configurações do sistema.
		 */
		ConstantesConfiguracao constConf= ConstantesPerifericos.getConstantesConfiguracao();


		String[] params = null;//Parametros de Configuracao do Periferico

		Constante[] constantes = constConf.getConstantes();//Todas as constantes/configuracoes

		Constante constante = null;//Configuracao do periferico

		StringTokenizer parametros = null;//Parametros do tokenizer

		CSIDebug.println("Recuperando configuracao do teclado");

		for (int i = 0; i < constantes.length; i++)
		{
			constante  = constantes[i];

			// The first comma-separated token is the class name, e.g. "A,x,y" gives class "A" and
			// two parameters.
			parametros = new StringTokenizer(ConstantesPerifericos.getDescricao(constante.getCodigo()), ",");
			params = new String[0];

			String[] paramsAux = null;

			String nomeClasse = "";

			CSIDebug.println("Periferico = "+constante.getCodigo());

			// O primeiro token e o nome da classe; os demais sao parametros.
			params = new String[parametros.countTokens() ==0?0:parametros.countTokens() - 1];

			//Nome da classe.
			if(parametros.hasMoreTokens())
			{
				nomeClasse = parametros.nextToken();
			}
			else
			{
				// An empty description yields no tokens, so the class name stays empty and params
				// has length 0.
				nomeClasse = "";
			}

		}
		// Always returns 0, whatever the constants contained.
		return 0;
	}

	/**
	 * Configuração de teclado IBM 4694 demo abras.
	 * 
	 * @return ConfTeclado teclado.
	 * @throws ExcecaoErroCAD
	 */
	public final ConfTeclado getConfTecladoIBMDemoAbras() throws ExcecaoErroCAD {
		/**
		 * Criando teclado principal para o sistema.
		 */
		ConfTeclado conf = new ConfTeclado("TECLADO_PRINCIPAL");
		// The device name and layout are fixed strings set once on the configuration. Every key
		// below is laid out against this one layout.
		conf.setTeclado("Teclado_JavaPOS");
		// The key codes passed to ConfTecla below are tied to this layout. Changing the layout
		// means revisiting every code.
		conf.setLayout("IBM4694");

		// The array length must equal the number of entries filled below, 51 here, for indexes 0
		// to 50. A slot left empty stays null. Its inclusion then fails, and the log line in the
		// catch calls getRotuloAlfaNumerico on null, so a NullPointerException escapes the loop.
		// When adding or removing a key, change this size and the indexes together.
		ConfTecla[] teclas = new ConfTecla[51];

		// ----------------------------------------------------------------------
		// Criando teclas para teclado padrao
		// ----------------------------------------------------------------------

		// ENTRA - ENTER
		// ----------------------------------------------------------------------
		teclas[0] = new ConfTecla(141);

		// Each key is given the same label, finalizer flag and code in both numeric and
		// alphanumeric modes, so a key behaves the same in either mode. Changing one mode only
		// would make the two diverge.
		teclas[0].setRotuloNumerico("ENTRA");
		teclas[0].setRotuloAlfaNumerico("ENTRA");
		// Command and payment keys are marked as finalizers in both modes. Only the digit keys,
		// "00", LIMPA and BS are set to false.
		teclas[0].setFinalizadoraNumerico(true);
		teclas[0].setFinalizadoraAlfanumerico(true);
		teclas[0].setCodigoAlfanumerico("ENTRA");
		teclas[0].setCodigoNumerico("ENTRA");

		// SAI - ESC
		// ----------------------------------------------------------------------
		teclas[1] = new ConfTecla(27);

		teclas[1].setRotuloNumerico("VOLTA");
		teclas[1].setRotuloAlfaNumerico("VOLTA");
		teclas[1].setFinalizadoraNumerico(true);
		teclas[1].setFinalizadoraAlfanumerico(true);
		teclas[1].setCodigoAlfanumerico("VOLTA");
		teclas[1].setCodigoNumerico("VOLTA");

		// Progress markers printed to standard output while keys are built. The same text appears
		// twice, so these lines do not identify a unique point.
		System.out.println("1.2 ponto");
		// TOT - TOTAL
		// ----------------------------------------------------------------------
		teclas[2] = new ConfTecla(139);

		teclas[2].setRotuloNumerico("TOTAL");
		teclas[2].setRotuloAlfaNumerico("TOTAL");
		teclas[2].setFinalizadoraNumerico(true);
		teclas[2].setFinalizadoraAlfanumerico(true);
		teclas[2].setCodigoAlfanumerico("TOTAL");
		teclas[2].setCodigoNumerico("TOTAL");

		// DIN - DINHEIRO
		// ----------------------------------------------------------------------
		teclas[3] = new ConfTecla(157);

		teclas[3].setRotuloNumerico("DINHEIRO");
		teclas[3].setRotuloAlfaNumerico("DINHEIRO");
		teclas[3].setFinalizadoraNumerico(true);
		teclas[3].setFinalizadoraAlfanumerico(true);
		teclas[3].setCodigoAlfanumerico("DINHEIRO");
		teclas[3].setCodigoNumerico("DINHEIRO");

		System.out.println("1.3 ponto");
		// LIM - LIMPA
		// ----------------------------------------------------------------------
		teclas[4] = new ConfTecla(123);

		teclas[4].setRotuloNumerico("LIMPA");
		teclas[4].setRotuloAlfaNumerico("LIMPA");
		// LIMPA is one of the few non-digit keys marked as not a finalizer in either mode.
		teclas[4].setFinalizadoraNumerico(false);
		teclas[4].setFinalizadoraAlfanumerico(false);
		teclas[4].setCodigoAlfanumerico("LIMPA");
		teclas[4].setCodigoNumerico("LIMPA");

		// X - MULTIPLICA
		// ----------------------------------------------------------------------
		teclas[5] = new ConfTecla(143);

		teclas[5].setRotuloNumerico("X");
		teclas[5].setRotuloAlfaNumerico("X");
		teclas[5].setFinalizadoraNumerico(true);
		teclas[5].setFinalizadoraAlfanumerico(true);
		teclas[5].setCodigoAlfanumerico("X");
		teclas[5].setCodigoNumerico("X");

		// FX - FX
		// ----------------------------------------------------------------------
		teclas[6] = new ConfTecla(59);

		teclas[6].setRotuloNumerico("FX");
		teclas[6].setRotuloAlfaNumerico("FX");
		teclas[6].setFinalizadoraNumerico(true);
		teclas[6].setFinalizadoraAlfanumerico(true);
		teclas[6].setCodigoAlfanumerico("FX");
		teclas[6].setCodigoNumerico("FX");

		// FZ - FZ
		// ----------------------------------------------------------------------
		teclas[7] = new ConfTecla(75);

		teclas[7].setRotuloNumerico("FZ");
		teclas[7].setRotuloAlfaNumerico("FZ");
		teclas[7].setFinalizadoraNumerico(true);
		teclas[7].setFinalizadoraAlfanumerico(true);
		teclas[7].setCodigoAlfanumerico("FZ");
		teclas[7].setCodigoNumerico("FZ");

		// This repeats the "1.2 ponto" marker printed earlier.
		System.out.println("1.2 ponto");
		// REABERTURA
		// ----------------------------------------------------------------------
		teclas[8] = new ConfTecla(76);

		// The label and the code may differ: the label here is the short text "REAB", while the
		// code is "REABERTURA". Keys are told apart by the code, so edit the code strings with
		// care.
		teclas[8].setRotuloNumerico("REAB");
		teclas[8].setRotuloAlfaNumerico("REAB");
		teclas[8].setFinalizadoraNumerico(true);
		teclas[8].setFinalizadoraAlfanumerico(true);
		teclas[8].setCodigoAlfanumerico("REABERTURA");
		teclas[8].setCodigoNumerico("REABERTURA");

		// FUNCÃO
		// ----------------------------------------------------------------------
		teclas[9] = new ConfTecla(108);

		// The label keeps the accented spelling while the code uses the unaccented "FUNCAO". Keep
		// the code in plain letters when editing.
		teclas[9].setRotuloNumerico("FUNÇÃO");
		teclas[9].setRotuloAlfaNumerico("FUNÇÃO");
		teclas[9].setFinalizadoraNumerico(true);
		teclas[9].setFinalizadoraAlfanumerico(true);
		teclas[9].setCodigoAlfanumerico("FUNCAO");
		teclas[9].setCodigoNumerico("FUNCAO");

		// CHEQUE
		// ----------------------------------------------------------------------
		teclas[10] = new ConfTecla(173);

		teclas[10].setRotuloNumerico("CHEQUE");
		teclas[10].setRotuloAlfaNumerico("CHEQUE");
		teclas[10].setFinalizadoraNumerico(true);
		teclas[10].setFinalizadoraAlfanumerico(true);
		teclas[10].setCodigoAlfanumerico("CHEQUE");
		teclas[10].setCodigoNumerico("CHEQUE");

		// CHEQUE PRE DATADO
		// ----------------------------------------------------------------------
		teclas[11] = new ConfTecla(171);

		teclas[11].setRotuloNumerico("CH PRE");
		teclas[11].setRotuloAlfaNumerico("CH PRE");
		teclas[11].setFinalizadoraNumerico(true);
		teclas[11].setFinalizadoraAlfanumerico(true);
		teclas[11].setCodigoAlfanumerico("CHEQUEPRE");
		teclas[11].setCodigoNumerico("CHEQUEPRE");

		// SEGURO PORTATEIS AVULSO
		// ----------------------------------------------------------------------
		teclas[12] = new ConfTecla(155);

		// This label is much longer than the others, in both modes.
		teclas[12].setRotuloNumerico("TECLA SEGURO PORTATEIS AVULSO");
		teclas[12].setRotuloAlfaNumerico("TECLA SEGURO PORTATEIS AVULSO");
		teclas[12].setFinalizadoraNumerico(true);
		teclas[12].setFinalizadoraAlfanumerico(true);
		teclas[12].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
		teclas[12].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");

		// CONVENIOS ON-LINE
		// ----------------------------------------------------------------------
		teclas[13] = new ConfTecla(191);

		teclas[13].setRotuloNumerico("CONV");
		teclas[13].setRotuloAlfaNumerico("CONV");
		teclas[13].setFinalizadoraNumerico(true);
		teclas[13].setFinalizadoraAlfanumerico(true);
		teclas[13].setCodigoAlfanumerico("CONVENIO_ON_LINE");
		teclas[13].setCodigoNumerico("CONVENIO_ON_LINE");

		// TROCA DE VENDEDOR
		// ----------------------------------------------------------------------
		teclas[14] = new ConfTecla(79);

		teclas[14].setRotuloNumerico("TROCA DE VENDEDOR");
		teclas[14].setRotuloAlfaNumerico("TROCA DE VENDEDOR");
		teclas[14].setFinalizadoraNumerico(true);
		teclas[14].setFinalizadoraAlfanumerico(true);
		teclas[14].setCodigoAlfanumerico("VENDA_VENDEDOR");
		teclas[14].setCodigoNumerico("VENDA_VENDEDOR");

		// ABERTURA DE GAVETA
		// ----------------------------------------------------------------------
		teclas[15] = new ConfTecla(62);
		teclas[15].setRotuloNumerico("ABERTURA DE GAVETA");
		teclas[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
		teclas[15].setFinalizadoraNumerico(true);
		teclas[15].setFinalizadoraAlfanumerico(true);
		teclas[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
		teclas[15].setCodigoNumerico("ABERTURA_GAVETA");

		// CARTAO DE OFF LINE
		// ----------------------------------------------------------------------
		teclas[16] = new ConfTecla(190);

		teclas[16].setRotuloNumerico("CARTAO OFF-LINE");
		teclas[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		teclas[16].setFinalizadoraNumerico(true);
		teclas[16].setFinalizadoraAlfanumerico(true);
		teclas[16].setCodigoAlfanumerico("CARTAO_OFF");
		teclas[16].setCodigoNumerico("CARTAO_OFF");

		// 8
		// ---------------------------------------------------------
		teclas[17] = new ConfTecla(12);

		// For digit keys the label and the code are the digit text itself. "00" is a separate key
		// with the two-character code "00".
		teclas[17].setRotuloNumerico("8");
		teclas[17].setRotuloAlfaNumerico("8");
		teclas[17].setFinalizadoraNumerico(false);
		teclas[17].setCodigoAlfanumerico("8");
		teclas[17].setFinalizadoraAlfanumerico(false);
		teclas[17].setCodigoNumerico("8");

		// 2
		// ----------------------------------------------------------------------
		teclas[18] = new ConfTecla(14);

		teclas[18].setRotuloNumerico("2");
		teclas[18].setRotuloAlfaNumerico("2");
		teclas[18].setFinalizadoraNumerico(false);
		teclas[18].setCodigoAlfanumerico("2");
		teclas[18].setFinalizadoraAlfanumerico(false);
		teclas[18].setCodigoNumerico("2");

		// 5
		// ----------------------------------------------------------------------
		teclas[19] = new ConfTecla(15);

		teclas[19].setRotuloNumerico("5");
		teclas[19].setRotuloAlfaNumerico("5");
		teclas[19].setFinalizadoraNumerico(false);
		teclas[19].setCodigoAlfanumerico("5");
		teclas[19].setFinalizadoraAlfanumerico(false);
		teclas[19].setCodigoNumerico("5");

		// 9
		// ----------------------------------------------------------------------
		teclas[20] = new ConfTecla(28);

		teclas[20].setRotuloNumerico("9");
		teclas[20].setRotuloAlfaNumerico("9");
		teclas[20].setFinalizadoraNumerico(false);
		teclas[20].setCodigoAlfanumerico("9");
		teclas[20].setFinalizadoraAlfanumerico(false);
		teclas[20].setCodigoNumerico("9");

		// 00
		// ----------------------------------------------------------------------
		teclas[21] = new ConfTecla(29);

		teclas[21].setRotuloNumerico("00");
		teclas[21].setRotuloAlfaNumerico("00");
		teclas[21].setFinalizadoraNumerico(false);
		teclas[21].setCodigoAlfanumerico("00");
		teclas[21].setFinalizadoraAlfanumerico(false);
		teclas[21].setCodigoNumerico("00");

		// 3
		// ----------------------------------------------------------------------
		teclas[22] = new ConfTecla(30);

		teclas[22].setRotuloNumerico("3");
		teclas[22].setRotuloAlfaNumerico("3");
		teclas[22].setFinalizadoraNumerico(false);
		teclas[22].setCodigoAlfanumerico("3");
		teclas[22].setFinalizadoraAlfanumerico(false);
		teclas[22].setCodigoNumerico("3");

		// 6
		// ----------------------------------------------------------------------
		teclas[23] = new ConfTecla(31);

		teclas[23].setRotuloNumerico("6");
		teclas[23].setRotuloAlfaNumerico("6");
		teclas[23].setFinalizadoraNumerico(false);
		teclas[23].setCodigoAlfanumerico("6");
		teclas[23].setFinalizadoraAlfanumerico(false);
		teclas[23].setCodigoNumerico("6");

		// 7
		// ----------------------------------------------------------------------
		teclas[24] = new ConfTecla(124);

		teclas[24].setRotuloNumerico("7");
		teclas[24].setRotuloAlfaNumerico("7");
		teclas[24].setFinalizadoraNumerico(false);
		teclas[24].setCodigoAlfanumerico("7");
		teclas[24].setFinalizadoraAlfanumerico(false);
		teclas[24].setCodigoNumerico("7");

		// 0
		// ----------------------------------------------------------------------
		teclas[25] = new ConfTecla(125);

		teclas[25].setRotuloNumerico("0");
		teclas[25].setRotuloAlfaNumerico("0");
		teclas[25].setFinalizadoraNumerico(false);
		teclas[25].setCodigoAlfanumerico("0");
		teclas[25].setFinalizadoraAlfanumerico(false);
		teclas[25].setCodigoNumerico("0");

		// 1
		// ----------------------------------------------------------------------
		teclas[26] = new ConfTecla(126);

		teclas[26].setRotuloNumerico("1");
		teclas[26].setRotuloAlfaNumerico("1");
		teclas[26].setFinalizadoraNumerico(false);
		teclas[26].setCodigoAlfanumerico("1");
		teclas[26].setFinalizadoraAlfanumerico(false);
		teclas[26].setCodigoNumerico("1");

		// 4
		// ----------------------------------------------------------------------
		teclas[27] = new ConfTecla(127);

		teclas[27].setRotuloNumerico("4");
		teclas[27].setRotuloAlfaNumerico("4");
		teclas[27].setFinalizadoraNumerico(false);
		teclas[27].setCodigoAlfanumerico("4");
		teclas[27].setFinalizadoraAlfanumerico(false);
		teclas[27].setCodigoNumerico("4");

		// SANGRIA
		// ----------------------------------------------------------------------
		teclas[28] = new ConfTecla(63);

		teclas[28].setRotuloNumerico("SANGRIA");
		teclas[28].setRotuloAlfaNumerico("SANGRIA");
		teclas[28].setFinalizadoraNumerico(true);
		teclas[28].setFinalizadoraAlfanumerico(true);
		teclas[28].setCodigoAlfanumerico("SANGRIA");
		teclas[28].setCodigoNumerico("SANGRIA");

		// BS
		// ----------------------------------------------------------------------
		teclas[29] = new ConfTecla(187);

		teclas[29].setRotuloNumerico("BS");
		teclas[29].setRotuloAlfaNumerico("BS");
		// BS, like the digits, is not a finalizer in either mode.
		teclas[29].setFinalizadoraNumerico(false);
		teclas[29].setCodigoAlfanumerico("BS");
		teclas[29].setFinalizadoraAlfanumerico(false);
		teclas[29].setCodigoNumerico("BS");

		// CONSULTA ITEM
		// ----------------------------------------------------------------------
		teclas[30] = new ConfTecla(156);

		// The code here contains a space, "CONSULTA ITEM", unlike most codes, which use
		// underscores. Any lookup by code must match it exactly.
		teclas[30].setRotuloNumerico("CONS ITEM");
		teclas[30].setRotuloAlfaNumerico("CONS ITEM");
		teclas[30].setFinalizadoraNumerico(true);
		teclas[30].setCodigoAlfanumerico("CONSULTA ITEM");
		teclas[30].setFinalizadoraAlfanumerico(true);
		teclas[30].setCodigoNumerico("CONSULTA ITEM");

		// REPETE
		// ----------------------------------------------------------------------
		teclas[31] = new ConfTecla(159);

		teclas[31].setRotuloNumerico("REPETE");
		teclas[31].setRotuloAlfaNumerico("REPETE");
		teclas[31].setFinalizadoraNumerico(true);
		teclas[31].setCodigoAlfanumerico("REPETE");
		teclas[31].setFinalizadoraAlfanumerico(true);
		teclas[31].setCodigoNumerico("REPETE");

		// CARREGA ARQUIVO
		// ----------------------------------------------------------------------
		teclas[32] = new ConfTecla(61);

		teclas[32].setRotuloNumerico("CARGA ARQ");
		teclas[32].setRotuloAlfaNumerico("CARGA ARQ");
		teclas[32].setFinalizadoraNumerico(true);
		teclas[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		teclas[32].setFinalizadoraAlfanumerico(true);
		teclas[32].setCodigoNumerico("CARREGA_ARQUIVO");

		// CANCELAR ITEM
		// ----------------------------------------------------------------------
		teclas[33] = new ConfTecla(107);

		teclas[33].setRotuloNumerico("CANC ITEM");
		teclas[33].setRotuloAlfaNumerico("CANC ITEM");
		teclas[33].setFinalizadoraNumerico(true);
		teclas[33].setCodigoAlfanumerico("CANCELA_ITEM");
		teclas[33].setFinalizadoraAlfanumerico(true);
		teclas[33].setCodigoNumerico("CANCELA_ITEM");

		// SUBTOTAL
		// ----------------------------------------------------------------------
		teclas[34] = new ConfTecla(139);

		teclas[34].setRotuloNumerico("SUB-TOTAL");
		teclas[34].setRotuloAlfaNumerico("SUB-TOTAL");
		teclas[34].setFinalizadoraNumerico(true);
		teclas[34].setFinalizadoraAlfanumerico(true);
		teclas[34].setCodigoAlfanumerico("SUBTOTAL");
		teclas[34].setCodigoNumerico("SUBTOTAL");

		// CARTAO DE CREDITO
		// ----------------------------------------------------------------------
		teclas[35] = new ConfTecla(172);

		// The label says "CARTAO" while the code is "TEFCREDITO". The next key is labelled "TEF"
		// with the code "TEFDEBITO".
		teclas[35].setRotuloNumerico("CARTAO");
		teclas[35].setRotuloAlfaNumerico("CARTAO");
		teclas[35].setFinalizadoraNumerico(true);
		teclas[35].setFinalizadoraAlfanumerico(true);
		teclas[35].setCodigoAlfanumerico("TEFCREDITO");
		teclas[35].setCodigoNumerico("TEFCREDITO");

		// CARTAO DE DEBITO
		// ----------------------------------------------------------------------
		teclas[36] = new ConfTecla(189);

		teclas[36].setRotuloNumerico("TEF");
		teclas[36].setRotuloAlfaNumerico("TEF");
		teclas[36].setFinalizadoraNumerico(true);
		teclas[36].setFinalizadoraAlfanumerico(true);
		teclas[36].setCodigoAlfanumerico("TEFDEBITO");
		teclas[36].setCodigoNumerico("TEFDEBITO");

		// TECLA FORMA PLANO
		// ----------------------------------------------------------------------
		teclas[37] = new ConfTecla(188);

		teclas[37].setRotuloNumerico("PLANO FORMA");
		teclas[37].setRotuloAlfaNumerico("PLANO FORMA");
		teclas[37].setFinalizadoraNumerico(true);
		teclas[37].setFinalizadoraAlfanumerico(true);
		teclas[37].setCodigoAlfanumerico("TECLA_FORMA_PLANO");
		teclas[37].setCodigoNumerico("TECLA_FORMA_PLANO");

		// TECLA EMITE LEITURA
		// ----------------------------------------------------------------------
		teclas[38] = new ConfTecla(60);

		teclas[38].setRotuloNumerico("EMITE LEITURA");
		teclas[38].setRotuloAlfaNumerico("EMITE LEITURA");
		teclas[38].setFinalizadoraNumerico(true);
		teclas[38].setFinalizadoraAlfanumerico(true);
		teclas[38].setCodigoAlfanumerico("EMITE_LEITURA");
		teclas[38].setCodigoNumerico("EMITE_LEITURA");

		// TECLA PAUSA PDV
		// ----------------------------------------------------------------------
		teclas[39] = new ConfTecla(78);

		teclas[39].setRotuloNumerico("PAUSA PDV");
		teclas[39].setRotuloAlfaNumerico("PAUSA PDV");
		teclas[39].setFinalizadoraNumerico(true);
		teclas[39].setFinalizadoraAlfanumerico(true);
		teclas[39].setCodigoAlfanumerico("PAUSA");
		teclas[39].setCodigoNumerico("PAUSA");

		// TECLA DESCONTO VENDA
		// ----------------------------------------------------------------------
		teclas[40] = new ConfTecla(77);

		teclas[40].setRotuloNumerico("VENDA DESCONTO");
		teclas[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		teclas[40].setFinalizadoraNumerico(true);
		teclas[40].setFinalizadoraAlfanumerico(true);
		teclas[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		teclas[40].setCodigoNumerico("DESCONTO_VENDA");

		// VENDA PRE PEDIDO
		// ----------------------------------------------------------------------
		teclas[41] = new ConfTecla(174);

		teclas[41].setRotuloNumerico("PRE PEDIDO");
		teclas[41].setRotuloAlfaNumerico("PRE PEDIDO");
		teclas[41].setFinalizadoraNumerico(true);
		teclas[41].setFinalizadoraAlfanumerico(true);
		teclas[41].setCodigoAlfanumerico("PRE_PEDIDO");
		teclas[41].setCodigoNumerico("PRE_PEDIDO");

		// VENDA VENDA SEÇÃO
		// ----------------------------------------------------------------------
		teclas[42] = new ConfTecla(175);

		// This code also contains a space, "VENDA SECAO".
		teclas[42].setRotuloNumerico("VENDA SECAO");
		teclas[42].setRotuloAlfaNumerico("VENDA SECAO");
		teclas[42].setFinalizadoraNumerico(true);
		teclas[42].setFinalizadoraAlfanumerico(true);
		teclas[42].setCodigoAlfanumerico("VENDA SECAO");
		teclas[42].setCodigoNumerico("VENDA SECAO");

		// VENDA RESGATE DE VENDA
		// ----------------------------------------------------------------------
		teclas[43] = new ConfTecla(111);

		teclas[43].setRotuloNumerico("RESGATE DE VENDA");
		teclas[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		teclas[43].setFinalizadoraNumerico(true);
		teclas[43].setFinalizadoraAlfanumerico(true);
		teclas[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		teclas[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		// VENDA RESGATAR PEDIDO
		// ----------------------------------------------------------------------
		teclas[44] = new ConfTecla(158);

		teclas[44].setRotuloNumerico("RESG PEDIDO");
		teclas[44].setRotuloAlfaNumerico("RESG PEDIDO");
		teclas[44].setFinalizadoraNumerico(true);
		teclas[44].setFinalizadoraAlfanumerico(true);
		teclas[44].setCodigoAlfanumerico("RESGATE_PEDIDO");
		teclas[44].setCodigoNumerico("RESGATE_PEDIDO");

		// VENDA PAGAMENTO DE CONTA
		// ----------------------------------------------------------------------
		teclas[45] = new ConfTecla(109);

		teclas[45].setRotuloNumerico("PAGTO CONTA");
		teclas[45].setRotuloAlfaNumerico("PAGTO CONTA");
		teclas[45].setFinalizadoraNumerico(true);
		teclas[45].setFinalizadoraAlfanumerico(true);
		teclas[45].setCodigoAlfanumerico("PAGTO_CONTA");
		teclas[45].setCodigoNumerico("PAGTO_CONTA");

		// VENDA PRE PEDIDO
		// ----------------------------------------------------------------------
		teclas[46] = new ConfTecla(174);

		teclas[46].setRotuloNumerico("PRE PEDIDO");
		teclas[46].setRotuloAlfaNumerico("PRE PEDIDO");
		teclas[46].setFinalizadoraNumerico(true);
		teclas[46].setFinalizadoraAlfanumerico(true);
		teclas[46].setCodigoAlfanumerico("PRE_PEDIDO");
		teclas[46].setCodigoNumerico("PRE_PEDIDO");

		// VENDA CONSULTA PEDIDOS
		// ----------------------------------------------------------------------
		teclas[47] = new ConfTecla(142);

		teclas[47].setRotuloNumerico("CONSULTA PEDIDOS");
		teclas[47].setRotuloAlfaNumerico("CONSULTA PEDIDOS");
		teclas[47].setFinalizadoraNumerico(true);
		teclas[47].setCodigoAlfanumerico("TECLA_CONSULTA_PEDIDOS");
		teclas[47].setFinalizadoraAlfanumerico(true);
		teclas[47].setCodigoNumerico("TECLA_CONSULTA_PEDIDOS");

		// FINANCIAMENTO
		// ---------------------------------------------------------------------
		teclas[48] = new ConfTecla(140);

		teclas[48].setRotuloNumerico("FINANCIAMENTO");
		teclas[48].setRotuloAlfaNumerico("FINANCIAMENTO");
		teclas[48].setFinalizadoraNumerico(true);
		teclas[48].setFinalizadoraAlfanumerico(true);
		teclas[48].setCodigoAlfanumerico("FINANCIAMENTO");
		teclas[48].setCodigoNumerico("FINANCIAMENTO");

		// CREDITO_DIGITAL
		// ----------------------------------------------------------------------
		teclas[49] = new ConfTecla(110);

		teclas[49].setRotuloNumerico("CREDITO DIGITAL");
		teclas[49].setRotuloAlfaNumerico("CREDITO DIGITAL");
		teclas[49].setFinalizadoraNumerico(true);
		teclas[49].setFinalizadoraAlfanumerico(true);
		teclas[49].setCodigoAlfanumerico("CREDITO_DIGITAL");
		teclas[49].setCodigoNumerico("CREDITO_DIGITAL");

		// DEVOLUCAO
		// ----------------------------------------------------------------------
		teclas[50] = new ConfTecla(190);

		teclas[50].setRotuloNumerico("DEVOLUCAO");
		teclas[50].setRotuloAlfaNumerico("DEVOLUCAO");
		teclas[50].setFinalizadoraNumerico(true);
		teclas[50].setFinalizadoraAlfanumerico(true);
		teclas[50].setCodigoAlfanumerico("DEVOLUCAO");
		teclas[50].setCodigoNumerico("DEVOLUCAO");
		// ----------------------------------------------------------------------

		System.out.println("Teclas Criadas");

		// Key creation above only builds objects in memory. All persistence happens in this block,
		// so a failure here leaves the returned configuration partly or wholly unsaved.
		try {
			// These two lookups run before the transaction is opened, so an ExcecaoP2k thrown by
			// either one leaves this block with no transaction started. Their return values are
			// not used.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// The transaction wraps the whole inclusion loop. Every key that gets included is
			// committed together in one commit below, not one by one.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			for (int i = 0; i < teclas.length; i++) {
				// Each key is included in its own try, so one failing key is logged and skipped
				// and the rest are still attempted. A key whose inclusion throws is left out of
				// the configuration without stopping the installation.
				try {
					conf.inclui(teclas[i]);
				} catch (Exception ee) {
					// Only the index and the alphanumeric label are logged. The cause in ee is
					// discarded, and the printed index is the array position, not the key code
					// passed to the ConfTecla constructor.
					System.out.println("Tecla[" + i + "] nao foi incluida:"
							+ teclas[i].getRotuloAlfaNumerico());
				}
			}
			// The commit runs even when some keys failed in the loop. The caller therefore gets a
			// committed configuration that may hold fewer than the 51 keys built above.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			// The stack trace is printed here because the Error thrown next carries only a message
			// and not the original exception as its cause.
			e.printStackTrace();
			throw new Error(
					"Erro na inicialização do fluxo de estados");
		}

		System.out.println("Instalei teclas com sucesso !!!");

		// This returns the same object that received every successful inclui call. Keys skipped in
		// the loop are absent from it, and nothing is returned to report how many were skipped.
		return conf;

	}

	/**
	 * Builds the main keyboard configuration for the IBM4694 layout: each key gets a scan code in
	 * its constructor, the same label and code for numeric and alphanumeric modes, and a finalizer
	 * flag for both modes. Digit keys, LIMPA and BS are non-finalizers; every other key is a
	 * finalizer.
	 */
	public final ConfTeclado getConfTecladoIBMPires() throws ExcecaoErroCAD {
		System.out.println("InstaladorConfPDV :: getConfTecladoIBMPires() :: INICIO");
		// TECLADO_PRINCIPAL is the name of the keyboard configuration being built and returned.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");// (String)
		// nome
		// teclado
		confTeclado.setTeclado("Teclado_JavaPOS");// (String) javapos
		confTeclado.setLayout("IBM4694");// (String) layout
		// The array size must equal the number of entries filled below (indices 0 to 46); an
		// unfilled slot stays null and would make the inclusion loop pass null to inclui, while an
		// index past 46 throws ArrayIndexOutOfBoundsException.
		ConfTecla[] tecla = new ConfTecla[47];
		tecla[0] = new com.fensaro.info.parametrizacoes.ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");// (String) ENTRA
		tecla[0].setRotuloAlfaNumerico("ENTRA");// (String) ENTRA
		tecla[0].setFinalizadoraNumerico(true);// (boolean) true
		tecla[0].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[0].setCodigoAlfanumerico("ENTRA");// (String) ENTRA
		tecla[0].setCodigoNumerico("ENTRA");// (String) ENTRA
		tecla[1] = new com.fensaro.info.parametrizacoes.ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");// (String) VOLTA
		tecla[1].setRotuloAlfaNumerico("VOLTA");// (String) VOLTA
		tecla[1].setFinalizadoraNumerico(true);// (boolean) true
		tecla[1].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[1].setCodigoAlfanumerico("VOLTA");// (String) VOLTA
		tecla[1].setCodigoNumerico("VOLTA");// (String) VOLTA
		System.out.println("1.2 ponto");
		tecla[2] = new com.fensaro.info.parametrizacoes.ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");// (String) TOTAL
		tecla[2].setRotuloAlfaNumerico("TOTAL");// (String) TOTAL
		tecla[2].setFinalizadoraNumerico(true);// (boolean) true
		tecla[2].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[2].setCodigoAlfanumerico("TOTAL");// (String) TOTAL
		tecla[2].setCodigoNumerico("TOTAL");// (String) TOTAL
		tecla[3] = new com.fensaro.info.parametrizacoes.ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setFinalizadoraNumerico(true);// (boolean) true
		tecla[3].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[3].setCodigoAlfanumerico("DINHEIRO");// (String) DINHEIRO
		tecla[3].setCodigoNumerico("DINHEIRO");// (String) DINHEIRO
		System.out.println("1.3 ponto");
		tecla[4] = new com.fensaro.info.parametrizacoes.ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");// (String) LIMPA
		tecla[4].setRotuloAlfaNumerico("LIMPA");// (String) LIMPA
		tecla[4].setFinalizadoraNumerico(false);// (boolean) false
		tecla[4].setFinalizadoraAlfanumerico(false);// (boolean) false
		tecla[4].setCodigoAlfanumerico("LIMPA");// (String) LIMPA
		tecla[4].setCodigoNumerico("LIMPA");// (String) LIMPA
		tecla[5] = new com.fensaro.info.parametrizacoes.ConfTecla(143);
		tecla[5].setRotuloNumerico("X");// (String) X
		tecla[5].setRotuloAlfaNumerico("X");// (String) X
		tecla[5].setFinalizadoraNumerico(true);// (boolean) true
		tecla[5].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[5].setCodigoAlfanumerico("X");// (String) X
		tecla[5].setCodigoNumerico("X");// (String) X
		tecla[6] = new com.fensaro.info.parametrizacoes.ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");// (String) FX
		tecla[6].setRotuloAlfaNumerico("FX");// (String) FX
		tecla[6].setFinalizadoraNumerico(true);// (boolean) true
		tecla[6].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[6].setCodigoAlfanumerico("FX");// (String) FX
		tecla[6].setCodigoNumerico("FX");// (String) FX
		tecla[7] = new com.fensaro.info.parametrizacoes.ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");// (String) FZ
		tecla[7].setRotuloAlfaNumerico("FZ");// (String) FZ
		tecla[7].setFinalizadoraNumerico(true);// (boolean) true
		tecla[7].setFinalizadoraAlfanumerico(true);// (boolean) true
		tecla[7].setCodigoAlfanumerico("FZ");// (String) FZ
		tecla[7].setCodigoNumerico("FZ");// (String) FZ
		System.out.println("1.2 ponto");
		tecla[8] = new com.fensaro.info.parametrizacoes.ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");// (String) REAB
		tecla[8].setRotuloAlfaNumerico("REAB");// (String) REAB
		tecla[8].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[8].setFinalizadoraAlfanumerico(true);// (boolean) 1
		// The label REAB is short for display, while the action code REABERTURA is the full name;
		// labels and codes may differ, and only the code identifies the action.
		tecla[8].setCodigoAlfanumerico("REABERTURA");// (String) REABERTURA
		tecla[8].setCodigoNumerico("REABERTURA");// (String) REABERTURA
		tecla[9] = new com.fensaro.info.parametrizacoes.ConfTecla(108);
		// The label keeps the accented form FUNÇÃO for display, while the action code FUNCAO has
		// no accents.
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[9].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[9].setCodigoAlfanumerico("FUNCAO");// (String) FUNCAO
		tecla[9].setCodigoNumerico("FUNCAO");// (String) FUNCAO
		tecla[10] = new com.fensaro.info.parametrizacoes.ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setRotuloAlfaNumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[10].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[10].setCodigoAlfanumerico("CHEQUE");// (String) CHEQUE
		tecla[10].setCodigoNumerico("CHEQUE");// (String) CHEQUE
		tecla[11] = new com.fensaro.info.parametrizacoes.ConfTecla(171);
		tecla[11].setRotuloNumerico("CH PRE");// (String) CH PRE
		tecla[11].setRotuloAlfaNumerico("CH PRE");// (String) CH PRE
		tecla[11].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[11].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");// (String) CHEQUEPRE
		tecla[11].setCodigoNumerico("CHEQUEPRE");// (String) CHEQUEPRE
		tecla[12] = new com.fensaro.info.parametrizacoes.ConfTecla(155);
		tecla[12].setRotuloNumerico("TICKET ON LINE");

		tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
		tecla[12].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[12].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
		tecla[12].setCodigoNumerico("TICKET_ON_LINE");
		tecla[13] = new com.fensaro.info.parametrizacoes.ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");// (String) CONV
		tecla[13].setRotuloAlfaNumerico("CONV");// (String) CONV
		tecla[13].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[13].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[13].setCodigoAlfanumerico("CONVENIO");// (String) CONVENIO
		tecla[13].setCodigoNumerico("CONVENIO");// (String) CONVENIO
		tecla[14] = new com.fensaro.info.parametrizacoes.ConfTecla(79);
		// The label REIMP TEF is paired with action code TEFDEBITO, the same code used by
		// tecla[36]; two keys therefore trigger the same action.
		tecla[14].setRotuloNumerico("REIMP TEF");// (String) REIMP TEF
		tecla[14].setRotuloAlfaNumerico("REIMP TEF");// (String) REIMP TEF
		tecla[14].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[14].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[14].setCodigoAlfanumerico("TEFDEBITO");// (String) TEFDEBITO
		tecla[14].setCodigoNumerico("TEFDEBITO");// (String) TEFDEBITO
		tecla[15] = new com.fensaro.info.parametrizacoes.ConfTecla(62);
		tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");// (String)
		// ABERTURA
		// DE GAVETA
		tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");// (String)
		// ABERTURA
		// DE GAVETA
		tecla[15].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[15].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
		tecla[15].setCodigoNumerico("ABERTURA_GAVETA");
		tecla[16] = new com.fensaro.info.parametrizacoes.ConfTecla(190);
		tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
		tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
		tecla[16].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[16].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
		tecla[16].setCodigoNumerico("CARTAO_OFF");

		// TECLAS ALFANUMERICAS E NUMERICAS
		tecla[17] = new com.fensaro.info.parametrizacoes.ConfTecla(12);
		// Digit keys are not finalizers in either mode, so pressing them accumulates input instead
		// of completing an entry; the scan codes are not in numeric order (8 is 12, 2 is 14, 0 is
		// 125).
		tecla[17].setRotuloNumerico("8");// (String) 8
		tecla[17].setRotuloAlfaNumerico("8");// (String) 8
		tecla[17].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[17].setCodigoAlfanumerico("8");// (String) 8
		tecla[17].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[17].setCodigoNumerico("8");// (String) 8

		tecla[18] = new com.fensaro.info.parametrizacoes.ConfTecla(14);
		tecla[18].setRotuloNumerico("2");// (String) 2
		tecla[18].setRotuloAlfaNumerico("2");// (String) 2
		tecla[18].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[18].setCodigoAlfanumerico("2");// (String) 2
		tecla[18].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[18].setCodigoNumerico("2");// (String) 2

		tecla[19] = new com.fensaro.info.parametrizacoes.ConfTecla(15);
		tecla[19].setRotuloNumerico("5");// (String) 5
		tecla[19].setRotuloAlfaNumerico("5");// (String) 5
		tecla[19].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[19].setCodigoAlfanumerico("5");// (String) 5
		tecla[19].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[19].setCodigoNumerico("5");// (String) 5

		tecla[20] = new com.fensaro.info.parametrizacoes.ConfTecla(28);
		tecla[20].setRotuloNumerico("9");// (String) 9
		tecla[20].setRotuloAlfaNumerico("9");// (String) 9
		tecla[20].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[20].setCodigoAlfanumerico("9");// (String) 9
		tecla[20].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[20].setCodigoNumerico("9");// (String) 9

		tecla[21] = new com.fensaro.info.parametrizacoes.ConfTecla(29);
		// 00 is a single key that enters two zeros; it is configured like the single digits.
		tecla[21].setRotuloNumerico("00");// (String) 00
		tecla[21].setRotuloAlfaNumerico("00");// (String) 00
		tecla[21].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[21].setCodigoAlfanumerico("00");// (String) 00
		tecla[21].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[21].setCodigoNumerico("00");// (String) 00

		tecla[22] = new com.fensaro.info.parametrizacoes.ConfTecla(30);
		tecla[22].setRotuloNumerico("3");// (String) 3
		tecla[22].setRotuloAlfaNumerico("3");// (String) 3
		tecla[22].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[22].setCodigoAlfanumerico("3");// (String) 3
		tecla[22].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[22].setCodigoNumerico("3");// (String) 3

		tecla[23] = new com.fensaro.info.parametrizacoes.ConfTecla(31);
		tecla[23].setRotuloNumerico("6");// (String) 6
		tecla[23].setRotuloAlfaNumerico("6");// (String) 6
		tecla[23].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[23].setCodigoAlfanumerico("6");// (String) 6
		tecla[23].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[23].setCodigoNumerico("6");// (String) 6

		tecla[24] = new com.fensaro.info.parametrizacoes.ConfTecla(124);
		tecla[24].setRotuloNumerico("7");// (String) 7
		tecla[24].setRotuloAlfaNumerico("7");// (String) 7
		tecla[24].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[24].setCodigoAlfanumerico("7");// (String) 7
		tecla[24].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[24].setCodigoNumerico("7");// (String) 7

		tecla[25] = new com.fensaro.info.parametrizacoes.ConfTecla(125);
		tecla[25].setRotuloNumerico("0");// (String) 0
		tecla[25].setRotuloAlfaNumerico("0");// (String) 0
		tecla[25].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[25].setCodigoAlfanumerico("0");// (String) 0
		tecla[25].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[25].setCodigoNumerico("0");// (String) 0

		tecla[26] = new com.fensaro.info.parametrizacoes.ConfTecla(126);
		tecla[26].setRotuloNumerico("1");// (String) 1
		tecla[26].setRotuloAlfaNumerico("1");// (String) 1
		tecla[26].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[26].setCodigoAlfanumerico("1");// (String) 1
		tecla[26].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[26].setCodigoNumerico("1");// (String) 1

		tecla[27] = new com.fensaro.info.parametrizacoes.ConfTecla(127);
		tecla[27].setRotuloNumerico("4");// (String) 4
		tecla[27].setRotuloAlfaNumerico("4");// (String) 4
		tecla[27].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[27].setCodigoAlfanumerico("4");// (String) 4
		tecla[27].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[27].setCodigoNumerico("4");// (String) 4

		tecla[28] = new com.fensaro.info.parametrizacoes.ConfTecla(63);
		tecla[28].setRotuloNumerico("SANGRIA");// (String) SANGRIA
		tecla[28].setRotuloAlfaNumerico("SANGRIA");// (String) SANGRIA
		tecla[28].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[28].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[28].setCodigoAlfanumerico("SANGRIA");// (String) SANGRIA
		tecla[28].setCodigoNumerico("SANGRIA");// (String) SANGRIA

		tecla[29] = new com.fensaro.info.parametrizacoes.ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");// (String) BS
		tecla[29].setRotuloAlfaNumerico("BS");// (String) BS
		tecla[29].setFinalizadoraNumerico(false);// (boolean) 0
		tecla[29].setCodigoAlfanumerico("BS");// (String) BS
		tecla[29].setFinalizadoraAlfanumerico(false);// (boolean) 0
		tecla[29].setCodigoNumerico("BS");// (String) BS

		tecla[30] = new com.fensaro.info.parametrizacoes.ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");// (String) CONS ITEM
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");// (String) CONS ITEM
		tecla[30].setFinalizadoraNumerico(true);// (boolean) 1
		// The code here contains a space, CONSULTA ITEM, unlike most codes that use underscores;
		// this key is built but never included by the loop below.
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
		tecla[30].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[30].setCodigoNumerico("CONSULTA ITEM");

		tecla[31] = new com.fensaro.info.parametrizacoes.ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");// (String) REPETE
		tecla[31].setRotuloAlfaNumerico("REPETE");// (String) REPETE
		tecla[31].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[31].setCodigoAlfanumerico("REPETE");// (String) REPETE
		tecla[31].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[31].setCodigoNumerico("REPETE");// (String) REPETE

		tecla[32] = new com.fensaro.info.parametrizacoes.ConfTecla(61);
		tecla[32].setRotuloNumerico("CARGA ARQ");// (String) CARGA ARQ
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");// (String) CARGA ARQ
		tecla[32].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

		tecla[33] = new com.fensaro.info.parametrizacoes.ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");// (String) CANC ITEM
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");// (String) CANC ITEM
		tecla[33].setFinalizadoraNumerico(true);// (boolean) 1
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);// (boolean) 1
		tecla[33].setCodigoNumerico("CANCELA_ITEM");

		tecla[34] = new com.fensaro.info.parametrizacoes.ConfTecla(140);
		tecla[34].setRotuloNumerico("RESG PEDIDO");
		tecla[34].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("RESGATE_PEDIDO");
		tecla[34].setCodigoNumerico("RESGATE_PEDIDO");

		tecla[35] = new com.fensaro.info.parametrizacoes.ConfTecla(172);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
		tecla[35].setCodigoNumerico("TEFCREDITO");

		tecla[36] = new com.fensaro.info.parametrizacoes.ConfTecla(189);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
		tecla[36].setCodigoNumerico("TEFDEBITO");

		tecla[37]= new com.fensaro.info.parametrizacoes.ConfTecla(188);
		tecla[37].setRotuloNumerico("TROCA");
		tecla[37].setRotuloAlfaNumerico("TROCA");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("TROCA");
		tecla[37].setCodigoNumerico("TROCA");

		tecla[38]= new com.fensaro.info.parametrizacoes.ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
		tecla[38].setCodigoNumerico("EMITE_LEITURA");

		tecla[39]= new com.fensaro.info.parametrizacoes.ConfTecla(78);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");
		tecla[39].setCodigoNumerico("PAUSA");

		tecla[40] = new com.fensaro.info.parametrizacoes.ConfTecla(77);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");

		// This entry reuses scan code 107, the same as tecla[33]; two keys share one physical code
		// but carry different action codes, CANCELA_ITEM and CANCELA_QUALQUER_ITEM.
		tecla[41] = new com.fensaro.info.parametrizacoes.ConfTecla(107);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42] = new com.fensaro.info.parametrizacoes.ConfTecla(175);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		// This code also contains a space, VENDA SECAO, matching its label exactly.
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");
		tecla[42].setCodigoNumerico("VENDA SECAO");

		tecla[43] = new com.fensaro.info.parametrizacoes.ConfTecla(111);
		tecla[43].setRotuloNumerico("RESGATE DE VENDA");
		tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
		tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

		tecla[44] = new com.fensaro.info.parametrizacoes.ConfTecla(110);
		tecla[44].setRotuloNumerico("CREDITO DIGITAL");
		tecla[44].setRotuloAlfaNumerico("CREDITO DIGITAL");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("CREDITO_DIGITAL");
		tecla[44].setCodigoNumerico("CREDITO_DIGITAL");

		
		// The label says TROCA VENDEDOR while the action code is VENDA_VENDEDOR; the code string,
		// not the label, is what identifies the action, so keep the two separate when editing.
		tecla[45] = new com.fensaro.info.parametrizacoes.ConfTecla(109);
		tecla[45].setRotuloNumerico("TROCA VENDEDOR");
		tecla[45].setRotuloAlfaNumerico("TROCA VENDEDOR");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("VENDA_VENDEDOR");
		tecla[45].setCodigoNumerico("VENDA_VENDEDOR");

		tecla[46] = new com.fensaro.info.parametrizacoes.ConfTecla(174);
		tecla[46].setRotuloNumerico("TEF PRE");
		tecla[46].setRotuloAlfaNumerico("TEF PRE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TEFPRE");
		tecla[46].setCodigoNumerico("TEFPRE");

		System.out.println("Teclas Criadas");
		try {
			// These lookups run first and their results are discarded; they sit inside the try so
			// that an ExcecaoP2k from them is reported the same way as a failure in the
			// transaction.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
			// The transaction is begun before any key is included and committed only after the
			// loop, so every inclusion in between belongs to one database unit; the argument 6 is
			// passed through as given.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			for (int i = 0; i < tecla.length; i++) {
				// a tecla de indice 30 (CONS ITEM) e criada mas nao e incluida
				if (i!=30){
					try {
						confTeclado.inclui(tecla[i]);
					} catch (Exception ee) {
						System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico());
					}
				}
			}// for
			// Commit runs only when the whole loop finishes; if an ExcecaoP2k is thrown earlier,
			// this line is skipped and the transaction is left as it was when the exception
			// occurred.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}// try
		catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
	} // getConfTecladoIBMPires
}
