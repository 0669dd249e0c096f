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
	
}
