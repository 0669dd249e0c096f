/*
 * Installs a starting configuration for store "9999": instalarBase builds a ConfPDV and a ConfAV
 * and attaches both to the component group stored under key "99990". criaConfPDV assembles
 * communication settings, a cloned Loja, one default and three extra Moeda objects, and a single
 * keyboard peripheral, picking one of two keyboard builders from a layout string. Each keyboard
 * builder fills a fixed array of ConfTecla objects, looks up macro-operation states by (EstadoPDV,
 * code) keys, and binds each state to a key for both input modes. Every registry comes from one
 * ConcentradorCadastrosComponente kept in a field and created lazily. Three transactions run one
 * after another, each committed before the next begins: store bank, then operations bank, then
 * component-configuration bank.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroMoeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Vector;

/**
 * Keeps no state besides the registry hub. Every method reaches its registries through
 * getConcentrador, so a hub passed to setConcentrador before instalarBase receives all the reads,
 * transactions and updates made during installation.
 */
public class InstaladorBaseDadosSP2 {

  /**
   * Starts null and is filled on the first getConcentrador call. The store-bank, operations-bank
   * and conf-componente transactions are each opened and committed on registries taken from this
   * one instance, so a begin and its matching commit or rollback always go to the same hub object.
   */
  ConcentradorCadastrosComponente concentradorCadastros = null;

  /**
   * Builds the ConfPDV and ConfAV before opening its own transaction. Building the ConfPDV already
   * opens and commits the store-bank and operations-bank transactions, so both are finished before
   * beginTransaction below runs. The method then fetches group "99990", adds both general
   * configurations, saves the group and commits. An Error thrown by a keyboard builder is not
   * matched by any catch clause here and leaves the method unchanged.
   */
  private void criaConfiguracaoGrupoLoja() throws ExcecaoErroCAD {
    CSIDebug.println("Criei configuração para o Grupo Loja INICIO!!!", 2);
    // This literal makes criaConfPDV take the criaConfTeclado branch, because only an exact match
    // of it does so. If criaConfPDV catches an Exception before its ConfPDV constructor has run,
    // it returns null, and that null is the value handed to incluiConfGeralComponente below. If
    // the failure comes after the constructor, the object passed on is only partly configured.
    ConfPDV confGeralPDV = criaConfPDV("TECLADO IBM");

    // ConfAV receives three fixed amounts built from decimal strings: 800.00, 5000.00 and 100.00.
    // Changing an installed limit means editing these literals, because nothing here reads them
    // from elsewhere.
    ConfAV confGeralAV = new ConfAV();
    CSIBigDecimal valorLimiteVE = new CSIBigDecimal("800.00");
    confGeralAV.setValorLimiteVendaExpressa(valorLimiteVE);    
	
    CSIBigDecimal valorLimitePendenteLiberacao = new CSIBigDecimal("5000.00");
    confGeralAV.setValorLimitePendenteLiberacao(valorLimitePendenteLiberacao);    
	
    CSIBigDecimal valorMinimoAcatamentoCheque = new CSIBigDecimal("100.00");
    confGeralAV.setValorMinimoAcatamentoCheque(valorMinimoAcatamentoCheque);    
	 
    // Uses the same store code "9999" that criaConfPDV uses for its Loja lookup and for the
    // ConfPDV itself. This keeps both general configurations added to the group tied to one store.
    confGeralAV.setCodigoLoja("9999");

    try {
      // The group registry is fetched before the transaction starts. Its busca and atualiza then
      // run between the beginTransaction and commitTransaction calls made on the conf-componente
      // bank registry, and both registries are reached through the same hub.
      CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
      // The argument 7 is passed as given. The store-bank and operations-bank transactions opened
      // earlier in the chain are both started with 6.
      getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);
      System.out.println("---> CHAVE DO GRUPO A BUSAR -> 99990");
      GrupoComponente principal = cadastroGrupos.busca(new ChaveString("99990"));
      // Both configurations are added only to the in-memory group object. They reach the registry
      // through atualiza on the next step and are made final by the commit after it.
      principal.incluiConfGeralComponente(confGeralPDV);
      principal.incluiConfGeralComponente(confGeralAV);

      cadastroGrupos.atualiza(principal);
      getConcentrador().getCadastroBancoConfComponente().commitTransaction();
    } catch (ExcecaoCADFatal e) {
      // Each checked registry exception, whether fatal, about transaction state, about an invalid
      // option, or about an object that exists or does not exist, is wrapped in ExcecaoErroCAD.
      // Callers therefore handle one exception type.
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoJaExistente e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoErroCAD e) {
      // An ExcecaoErroCAD raised inside the block is rethrown as it is, so it is not wrapped a
      // second time.
      throw e;
    }	
    // Reached only after commitTransaction has returned normally.
    CSIDebug.println("Criei configuração para o Grupo Loja com sucesso !!!", 2);
  }

/**
 * Returns a ConfPDV built from hard-coded communication settings, the Loja stored under "9999", a
 * default Moeda, three extra Moeda objects and one keyboard chosen by tipoTeclado. Any Exception
 * in the try block is caught: the store-bank transaction is rolled back, a failing rollback is
 * ignored, and the stack trace is printed. The method then returns whatever confPDV holds. That is
 * null if the failure came before the constructor and a partly configured object if it came after.
 * A null tipoTeclado fails at equals and takes this same path.
 */
private ConfPDV criaConfPDV(String tipoTeclado) {
  CSIDebug.println("#### InstaladaorBaseDadosSP2.criaConfPDV(String) ##INICIO##", 1);
    ConfPDV confPDV = null;		
    // sep is File.separator. On a system where it is "/", the string paths built below come out as
    // "/p2k/backupTLog", "/p2k/bin/" and "/p2k/ftp/sp/download/batch".
    String sep = File.separator;
    new ParametrosInternacionalizacao();
    try {
		//
		//Dados para comunicacao com a central pelo pdv
		//
		ConjuntoArquivoSistema conjuntoArquivoSistema0 = new ConjuntoArquivoSistema();
		
		// The constructor takes two separate int port arguments, 3001 and 21, plus several other
		// ints. Values are matched to parameters only by position, so moving one literal silently
		// gives its value to a different setting.
		ConfComunicacao confComunicacao0 = new ConfComunicacao(10, // qtdeTentativas 
																							10, // intervaloSegundos 
																							100, // tempoSleep 
																							"spServer", // swService 
																							5000, // ttl 
																							"ServidorComponentesSP", // servidor 
																							"192.168.1.216", // ip 
																							3001, // porta 
																							sep, // separador 
																							"p2k", // diretorioRaiz 
																							"k2p", // diretorioLocaisDisp 
																							"spServer", // userName 
																							21,		// porta 
																							conjuntoArquivoSistema0);

			// Backup and local directories are passed as complete strings joined with the
			// separator. With "/" they are "/p2k/backupTLog" and "/p2k/bin/", and only the second
			// ends with a separator.
			confComunicacao0.setBaseArquivosBackup(sep + "p2k" +  sep + "backupTLog");
			confComunicacao0.setDiretorioLocal(sep + "p2k" + sep + "bin" + sep);
			// File.separator here is the same value as sep. The result is
			// "/p2k/ftp/sp/download/batch" on a "/" system.
			confComunicacao0.setDiretorioLote(File.separator + "p2k" + File.separator + "ftp" + File.separator + "sp" +  File.separator + "download" + File.separator + "batch");	
			// These three directories are passed as arrays of path segments without separators,
			// unlike the strings above. The configuration array names the same four segments that
			// end the batch directory string.
			confComunicacao0.setDiretorioConfiguracao(new String[]{"ftp", "sp", "download", "batch"});	
			confComunicacao0.setDiretorioBases(new String[]{"ftp", "sp", "download", "database", "main"});	
			confComunicacao0.setDiretorioUpload(new String[]{"ftp", "sp", "upload"});	

			// Both local-file paths are set to null explicitly. The receive-process sleep is 100,
			// the same number passed as tempoSleep to the constructor.
			confComunicacao0.setCaminhoArquivosLocais(null);
			confComunicacao0.setTempoSleepProcessoRecInformacoes(100);
			confComunicacao0.setCaminhoArquivosLocaisDisponiveis(null);

		CSIDebug.println("\tbuscando loja", 2);
		getConcentrador().getCadastroBancoLojas();
		getConcentrador().getCadastroLoja();
		// The store-bank transaction wraps only the busca of key "9999" and is committed right
		// after it. The catch below calls rollbackTransaction on this same registry, whatever step
		// failed.
		getConcentrador().getCadastroBancoLojas().beginTransaction(6);
		Loja loja0  = getConcentrador().getCadastroLoja().busca(new ChaveString("9999"));
		getConcentrador().getCadastroBancoLojas().commitTransaction();
		// The ConfPDV receives the result of ObjetoClonavel.clone rather than loja0 itself. If
		// clone returns something that is not a Loja, the cast throws ClassCastException, which
		// the catch at the end of this method handles.
		Loja lojaClonada = (Loja) ObjetoClonavel.clone(loja0);
		CSIDebug.println("\tloja recuperada do banco", 2);
		// The default Moeda uses MoedaSimples.COD_MOEDA_PADRAO as its code, the symbol "R$" and a
		// fourth argument of 1.00. The same object goes to the ConfPDV constructor and again to
		// setMoedaPadrao.
		Moeda moeda = new Moeda("Real", MoedaSimples.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.00"));
		moeda.setDescricao("Real brasileiro");
		moeda.setNomePlural("Reais");
		moeda.setNomeFracao("Centavo");
		moeda.setNomeFracaoPlural("Centavos");
		CSIDebug.println("=============>>>>>>>>>trace 1", 2);
		// codigos carries four currency codes. The three extra Moeda objects added below use
		// "002", "003" and "004" from this list.
		VetorString codigos = new VetorString();
		codigos.incluiArray(new String[]{"001", "002", "003", "004"});
		CSIDebug.println("=============>>>>>>>>>trace 1.1", 2);
		// Receives the event registry from the hub, the communication settings, the cloned Loja
		// and the default Moeda. "PDV Frente de Loja" is passed here as the first argument and is
		// also set again through setLocalizacao below.
		confPDV       = new ConfPDV ( "PDV Frente de Loja",
		"01",
		1,
		confComunicacao0,
		lojaClonada ,
		getConcentrador().getCadastroEventos(),
		moeda
		); 				
		CSIDebug.println("=============>>>>>>>>>trace 1.2", 2);
		// If the fundo-troco mode string is rejected with ExcecaoStringInvalido, the exception is
		// discarded and construction goes on with the next setting.
		try {
			confPDV.setUsoFundoTroco("DigitaFundoTroco");
		} catch (ExcecaoStringInvalido e) {
		}
		CSIDebug.println("=============>>>>>>>>>trace 1.3", 2);
		// An ExcecaoValorInvalido for the 2000.00 amount is also discarded, so a rejected value
		// does not stop the build.
		try {
			confPDV.setValorFundoTroco(new CSIBigDecimal("2000.00"));
		} catch (ExcecaoValorInvalido e1) {
		}
		CSIDebug.println("=============>>>>>>>>>trace 1.4", 2);
		// Sets the login interaction limit to 30 and the location string. Neither value is checked
		// in this method.
		confPDV.setQtdMaximaInteracoesLogin(30);
		confPDV.setLocalizacao("PDV Frente de Loja");
		CSIDebug.println("=============>>>>>>>>>trace 1.5", 2);
		confPDV.setMoedaPadrao(moeda);
		CSIDebug.println("=============>>>>>>>>>trace 1.6", 2);
		confPDV.setCodigosMoedas(codigos);
		
		//MONTA MOEDA DOLAR
		CSIDebug.println("=============>>>>>>>>>trace 2", 2);
		// Each extra Moeda takes its name and its four descriptive texts from Mensagens by key, so
		// the wording depends on the message table loaded. Code, symbol and fourth argument are
		// literals. The variable moeda is reused: each instance is handed to incluiOutraMoeda
		// before the next assignment replaces the reference, so the order of these steps matters.
		moeda = new Moeda(Mensagens.getDescricao("INST049"), "002", "US$", new CSIBigDecimal("1.90"));     	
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
		//MONTA MOEDA LIBRA
		moeda = new Moeda(Mensagens.getDescricao("INST054"), "003", "L$", new CSIBigDecimal("3.10"));     	
		moeda.setDescricao(Mensagens.getDescricao("INST055"));
		moeda.setNomePlural(Mensagens.getDescricao("INST056"));
		moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
		moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
		confPDV.incluiOutraMoeda(moeda);
		//MONTA MOEDA EURO
		moeda = new Moeda(Mensagens.getDescricao("INST059"), "004", "€", new CSIBigDecimal("2.00"));     	
		moeda.setDescricao(Mensagens.getDescricao("INST060"));
		moeda.setNomePlural(Mensagens.getDescricao("INST061"));
		moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
		moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
		confPDV.incluiOutraMoeda(moeda);
		((ConfComponente)confPDV).setCodigoLoja("9999");
		ConfTeclado confTeclado;

		CSIDebug.println("=============>>>>>>>>>trace 3", 2);
		// Only an exact, case-sensitive match of "TECLADO IBM" selects criaConfTeclado; any other
		// non-null value selects criaConfTecladoSweda. An Error thrown by either builder is not an
		// Exception, so it passes through the catch of this method and up to instalarBase.
		if(tipoTeclado.equals("TECLADO IBM")){
			CSIDebug.println("TECLADO IBM");
			confTeclado = criaConfTeclado();
		}else{
			CSIDebug.println("TECLADO SWEDA");
			confTeclado = criaConfTecladoSweda();
		}
		CSIDebug.println("=============>>>>>>>>>trace 4", 2);
		// The peripherals are handed over as an Enumeration over a Vector with one element. The
		// ConfPDV therefore receives the keyboard as its only peripheral.
		Vector vet = new Vector();
		vet.addElement(confTeclado);
		
			((ConfComponente)confPDV).setConfPerifericos(vet.elements());

			CSIDebug.println("Criei Configuração do PDV ", 2);
    } catch (Exception e) {
			// The rollback goes to the store-bank registry regardless of which step failed. Any
			// exception it throws is swallowed so that the original stack trace is still printed.
			try {
				getConcentrador().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e2) {
			}
			e.printStackTrace();
		}       
    CSIDebug.println("#### InstaladaorBaseDadosSP2.criaConfPDV(String) ##FIM##", 1);

    // After a caught failure the caller gets null or a partly built ConfPDV, not an exception.
    return confPDV;
  }

  /**
   * Builds 46 keys with fixed integer codes, labels, command codes and finalizing flags. Inside
   * one operations-bank transaction it then looks up macro-operation states, wraps each one in a
   * ParamConfTecla and attaches it to a key in both modes. Finally it adds every key to the
   * ConfTeclado and commits. An ExcecaoP2k becomes an Error. Runtime exceptions such as a failed
   * cast leave the method as they are and reach criaConfPDV's catch.
   */
  private ConfTeclado criaConfTeclado() throws ExcecaoErroCAD{
   	// The peripheral name "TECLADO_PRINCIPAL" is also used by criaConfTecladoSweda, so the
   	// keyboard carries the same name whichever builder runs. Only this builder sets a model code,
   	// through the ConfPeriferico view of the object.
   	ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    ((ConfPeriferico) confTeclado).setCodigoModelo("tec02");
    confTeclado.setTeclado("Teclado_JavaPOS");
    confTeclado.setLayout("IBM4694");

		// Every index from 0 to 45 is assigned below, and the final loop walks the whole array, so
		// the length and the highest index filled must stay in step.
		ConfTecla[] tecla = new ConfTecla[46];
			
		// Each ConfTecla is built from an integer key code. It then gets a label and a command
		// code for the numeric mode and for the alphanumeric mode, plus a finalizing flag per
		// mode. Here both modes use "ENTRA" as label and code, and both flags are true.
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
				

		// LIMPA has both finalizing flags false. The only other keys with false flags are the
		// digit keys, the comma and BS at indices 17 to 29. Every remaining key has true in both
		// modes.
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

		// A key's label and its code can differ. This key shows "REAB" but carries the code
		// "REABERTURA", and others below do the same, such as "CH-PRE" with "CHEQUEPRE" and
		// "CARTAO" with "TEFCREDITO".
		tecla[8] = new ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		tecla[8].setCodigoAlfanumerico("REABERTURA");
		tecla[8].setCodigoNumerico("REABERTURA");
				

		tecla[9] = new ConfTecla(77);
		// The labels keep the accented "FUNÇÃO" while both codes use the unaccented "FUNCAO". This
		// key gets no ParamConfTecla later in the method.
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
							

		// Digit keys run from here to index 27. Each uses its digit as label and as code in both
		// modes and never finalizes. They are not stored in numeric order, and index 21 is the
		// two-digit "00" key.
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

		// The decimal key shows "," in both modes but its codes differ by mode: "SDECIMAL" in
		// alphanumeric mode and "," in numeric mode. It is the only key here whose two codes are
		// not equal.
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
							
				


		tecla[32] = new ConfTecla(175);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
				
				

		// This key and tecla[41] have similar labels but different codes: "CANCELA_ITEM" here and
		// "CANCELA_QUALQUER_ITEM" there. They are later bound to different VENDA states, "033" and
		// "050".
		tecla[33] = new ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");
	
	
	

		tecla[34] = new ConfTecla(139);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
		tecla[34].setCodigoNumerico("SUBTOTAL");

		

		// CARTAO and the next key, TEF, carry the codes "TEFCREDITO" and "TEFDEBITO". Both later
		// receive plano and forma values read from their macro parameters.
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



		// Indices 42 to 45, covering VENDA SECAO, SANGRIA, DELIVERY and ASSOCIADO, exist only in
		// this builder. criaConfTecladoSweda ends at index 41.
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
		// The state registry is fetched first, then one operations-bank transaction spans every
		// busca below and the inclusion loop at the end. It is committed only after all 46 keys
		// have been offered to the keyboard.
		try{
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
		getConcentrador().getCadastroTecla();
		getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			//recuperando objetos para serem associados as configuracoes das teclas
			
			
		EstadoPDV estadoFechado = new EstadoPDV("FECHADO");
		// The EstadoPDV objects are built from state names only to form lookup keys. The variable
		// estadoAberto carries the name "FECHADO_PARCIAL", so every key built with it looks up
		// that state.
		EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL");
		EstadoPDV estadoDisponivel  = new EstadoPDV("DISPONIVEL");
		EstadoPDV estadoPausa  = new EstadoPDV("PAUSA");
		EstadoPDV estadoVenda = new EstadoPDV("VENDA");
		EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL");
		EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO");
				EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL");
				EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA");
				EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO");
				new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM");
		CSIDebug.println ("POnto1");
		// Each busca uses a key made of a state and a three-digit code, and its result is cast to
		// EstadoMacroOperacao. Variable numbers do not follow the codes. For example, est19 is
		// "020", est20 is "021", est21 is "019", and est5 here is "045".
		EstadoMacroOperacao est1 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
		CSIDebug.println ("POnto1");
		EstadoMacroOperacao est2 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));;
                                                                                  
		CSIDebug.println ("POnto1");
		EstadoMacroOperacao est3 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));;
		CSIDebug.println ("POnto1");
		EstadoMacroOperacao est4 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));;
		EstadoMacroOperacao est5 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045"));;
		System.out.println("Recuperei est5");
		EstadoMacroOperacao est6 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));;
		EstadoMacroOperacao est7 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));;
		EstadoMacroOperacao est8 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));;
		EstadoMacroOperacao est9 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));;;
		// Logs the composite code of est9's key. That key is later bound to FX (tecla[6]), and the
		// method prints it again before and after the key joins the keyboard.
		CSIDebug.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
		EstadoMacroOperacao est10 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));;
		EstadoMacroOperacao est11 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));;
		EstadoMacroOperacao est12 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));;
		EstadoMacroOperacao est13 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));;
		EstadoMacroOperacao est14 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));;
		EstadoMacroOperacao est15 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));;
		EstadoMacroOperacao est16 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));;
		EstadoMacroOperacao est17 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));;
		EstadoMacroOperacao est18 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));;
		EstadoMacroOperacao est19 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));;
		EstadoMacroOperacao est20 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));;
		EstadoMacroOperacao est21 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));;
		EstadoMacroOperacao est22 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));;
				EstadoMacroOperacao est23 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));;
				EstadoMacroOperacao est24 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));;
		
				EstadoMacroOperacao est25 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));;
				EstadoMacroOperacao est26 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));;
				EstadoMacroOperacao est27 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));;
				// Code "034" is looked up twice, under DISPONIVEL as est26 and under VENDA as
				// est28. Both are later attached to CONS ITEM (tecla[30]), so that key has a
				// binding in each of the two states.
				EstadoMacroOperacao est28 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));;
				EstadoMacroOperacao est29 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));;
				EstadoMacroOperacao est30 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));;
		
				EstadoMacroOperacao est31 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));;
				EstadoMacroOperacao est32 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));;
		// Code "038" is likewise fetched under two states, DISPONIVEL and RESGATE_PEDIDO. Both
		// results go to RESG PEDIDO (tecla[37]).
		EstadoMacroOperacao est34 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));;
		EstadoMacroOperacao est35 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));;		
				EstadoMacroOperacao est36 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));;		
				EstadoMacroOperacao est37 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));;		
				EstadoMacroOperacao est38 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));;		
				EstadoMacroOperacao est39 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));;		
				EstadoMacroOperacao est40 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));;		
				EstadoMacroOperacao est41 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));;		
				EstadoMacroOperacao est42 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));;		
				EstadoMacroOperacao est43 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));;		
				EstadoMacroOperacao est44 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));;		
				EstadoMacroOperacao est45 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));;		
		
		
		CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
		
		// Every binding below follows this pattern. A new ParamConfTecla gets the state's key and
		// the type read from the state's macro, which must be an Eventos or the cast throws
		// ClassCastException. The same object is then added to the key's numeric list and its
		// alphanumeric list. p1 binds FECHADO "001" to ENTRA.
		ParamConfTecla p1 = new ParamConfTecla(); 
		p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
                // Diagnostic output of est1, its event accessibility, its macro and its events.
                // These calls only read est1.
                System.out.println("Estado macro operacao:"+est1);
                System.out.println("AcessibilidadeEventos do Estado macro operacao:"+est1.getAcessibilidadeEventos());
                System.out.println("Macro do Estado macro operacao:"+est1.getMacroOperacao());
                System.out.println("Evento da acessibilidadeEventos do Estado macro operacao:"+est1.getAcessibilidadeEventos().getEventos());
		p1.setTipoMac(((Eventos)est1.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p1);
		tecla[0].incluiParamAlfaNumerico(p1);

		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p1");
		
		// p2 binds FECHADO_PARCIAL "002" to REAB (tecla[8]).
		ParamConfTecla p2 = new ParamConfTecla(); 
		p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());	
		p2.setTipoMac(((Eventos)est2.getMacroOperacao()).getTipo());
		tecla[8].incluiParamNumerico(p2);
		tecla[8].incluiParamAlfaNumerico(p2);

		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p2");
		
		// ENTRA collects one param per state. In insertion order these are p1, p3, p4, p9, p26 and
		// p29, covering FECHADO, DISPONIVEL, VENDA, RECEBIMENTO, CONSULTA_DISPONIVEL and
		// CONSULTA_VENDA.
		ParamConfTecla p3 = new ParamConfTecla(); 
		p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
		p3.setTipoMac(((Eventos)est3.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p3);
		tecla[0].incluiParamAlfaNumerico(p3);


		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p3");
		
		ParamConfTecla p4 = new ParamConfTecla(); 
		p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
		p4.setTipoMac(((Eventos)est4.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p4);
		tecla[0].incluiParamAlfaNumerico(p4);


		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p4");
		


		// p6 binds est5, VENDA "045", to SUB-TOTAL (tecla[34]).
		ParamConfTecla p6 = new ParamConfTecla(); 
		p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
		p6.setTipoMac(((Eventos)est5.getMacroOperacao()).getTipo());
		tecla[34].incluiParamNumerico(p6);
		tecla[34].incluiParamAlfaNumerico(p6);

		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p6");

		// p7 binds SUBTOTAL "006" to TOTAL (tecla[2]).
		ParamConfTecla p7 = new ParamConfTecla(); 
		p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
		p7.setTipoMac(((Eventos)est6.getMacroOperacao()).getTipo());
		tecla[2].incluiParamNumerico(p7);
		tecla[2].incluiParamAlfaNumerico(p7);


		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p7");

		// DINHEIRO (tecla[3]) takes RECEBIMENTO "007" plus two extra values read from the macro's
		// parameter object in the steps below.
		ParamConfTecla p8 = new ParamConfTecla(); 
		p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
		p8.setTipoMac(((Eventos)est7.getMacroOperacao()).getTipo());
		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - p8*");
		MacroOperacao macp = est7.getMacroOperacao();
		// p and r are reused for every receipt key. Each is reset to null before a read, so a
		// missing plano or forma gives null instead of the number left over from the previous key.
		Integer p= null;
		Integer r= null;
		CSIDebug.println("Associando os estadosMacroOperacoes as teclas - vai imprimir...");
		// These lines log the parameter's description and which parameter classes it matches,
		// before the cast below. That cast throws ClassCastException unless the object is a
		// ParametroMacroPlanoRecMoeda.
		CSIDebug.println("------------------"+macp.getParametroMacroOperacao().getDescricao(), 5);
		CSIDebug.println("Vai comecar o primeiro cast.. " + ((Eventos)macp).getCodigo());
		CSIDebug.println("1 "+(macp.getParametroMacroOperacao() instanceof ParametroMacroPlanoRecMoeda),5);
		CSIDebug.println("2 "+(macp.getParametroMacroOperacao() instanceof ParametroMacroPlanoRec),5);
		CSIDebug.println("3 "+(macp.getParametroMacroOperacao() instanceof ParametroMacroMoeda),5);
		CSIDebug.println("4 "+(macp.getParametroMacroOperacao() instanceof ParametroMacroProcessosRecebimento),5);
		CSIDebug.println("5 "+(macp.getParametroMacroOperacao() instanceof ParametroMacroOperacao),5);
		// The parameter must be a ParametroMacroPlanoRecMoeda, and it is then viewed as a
		// ParametroMacroPlanoRec to reach plano and forma, whose keys must be ChaveInteira. A
		// ClassCastException is not an ExcecaoP2k, so it leaves this method and is caught by the
		// general handler in criaConfPDV.
		ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		CSIDebug.println("Terminou o primeiro cast!!!");
		// When plano is present, its integer value is boxed into p; a ChaveInteira holding 3 gives
		// p = 3. When plano is absent, p stays null, and forma is read into r the same way.
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer(((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor()); 
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer(((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		// incluiParam is called for both values even when they are null, plano first and forma
		// second.
		p8.incluiParam(p);
		p8.incluiParam(r);
		tecla[3].incluiParamNumerico(p8);
		tecla[3].incluiParamAlfaNumerico(p8);


		// p9 binds RECEBIMENTO "008" to ENTRA.
		ParamConfTecla p9 = new ParamConfTecla(); 
		p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
		p9.setTipoMac(((Eventos)est8.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p9);
		tecla[0].incluiParamAlfaNumerico(p9);


		// p10 binds DISPONIVEL "009" to FX (tecla[6]).
		ParamConfTecla p10 = new ParamConfTecla(); 
		p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
		p10.setTipoMac(((Eventos)est9.getMacroOperacao()).getTipo());

		tecla[6].incluiParamNumerico(p10);
		tecla[6].incluiParamAlfaNumerico(p10);
		// Prints the first numeric param of FX before the key joins the keyboard. The loop at the
		// end prints the same value after buscaTecla, so the two lines can be compared.
		// nextElement has an element here because p10 was added just above.
		System.out.println("Tecla6: "+((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());

		// p11 binds FECHADO_PARCIAL "010" to FZ (tecla[7]).
		ParamConfTecla p11 = new ParamConfTecla(); 
		p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
		p11.setTipoMac(((Eventos)est10.getMacroOperacao()).getTipo());
		tecla[7].incluiParamNumerico(p11);
		tecla[7].incluiParamAlfaNumerico(p11);


		// p12 binds VENDA "011" to X (tecla[5]).
		ParamConfTecla p12 = new ParamConfTecla(); 
		p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
		p12.setTipoMac(((Eventos)est11.getMacroOperacao()).getTipo());
		tecla[5].incluiParamNumerico(p12);
		tecla[5].incluiParamAlfaNumerico(p12);



		// VOLTA (tecla[1]) collects p13, p14, p19, p31 and p32, covering VENDA, SUBTOTAL,
		// RECEBIMENTO, CONSULTA_DISPONIVEL and CONSULTA_VENDA.
		ParamConfTecla p13 = new ParamConfTecla(); 
		p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
		p13.setTipoMac(((Eventos)est12.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p13);
		tecla[1].incluiParamAlfaNumerico(p13);



		ParamConfTecla p14 = new ParamConfTecla(); 
		p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
		p14.setTipoMac(((Eventos)est13.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p14);
		tecla[1].incluiParamAlfaNumerico(p14);


		
		// CHEQUE, CH-PRE, CUPOM and CONV (tecla[10] to tecla[13]) repeat the DINHEIRO steps with
		// RECEBIMENTO codes "014" to "017": reset p and r, cast the parameter, read plano and
		// forma, and add both.
		ParamConfTecla p15 = new ParamConfTecla(); 
		p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
		p15.setTipoMac(((Eventos)est14.getMacroOperacao()).getTipo());
		macp = est14.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p15.incluiParam(p);
		p15.incluiParam(r);
		tecla[10].incluiParamNumerico(p15);
		tecla[10].incluiParamAlfaNumerico(p15);




		ParamConfTecla p16 = new ParamConfTecla(); 
		p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
		p16.setTipoMac(((Eventos)est15.getMacroOperacao()).getTipo());
		macp = est15.getMacroOperacao();
		p= null;
		r= null; 
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p16.incluiParam(p);
		p16.incluiParam(r);
		tecla[11].incluiParamNumerico(p16);
		tecla[11].incluiParamAlfaNumerico(p16);


		ParamConfTecla p17 = new ParamConfTecla(); 
		p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
		p17.setTipoMac(((Eventos)est16.getMacroOperacao()).getTipo());
		macp = est16.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p17.incluiParam(p);
		p17.incluiParam(r);
		tecla[12].incluiParamNumerico(p17);
		tecla[12].incluiParamAlfaNumerico(p17);


		ParamConfTecla p18 = new ParamConfTecla(); 
		p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
		p18.setTipoMac(((Eventos)est17.getMacroOperacao()).getTipo());
		macp = est17.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p18.incluiParam(p);
		p18.incluiParam(r);
		tecla[13].incluiParamNumerico(p18);
		tecla[13].incluiParamAlfaNumerico(p18);




		// p19 binds RECEBIMENTO "018" to VOLTA without extra values.
		ParamConfTecla p19 = new ParamConfTecla(); 
		p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
		p19.setTipoMac(((Eventos)est18.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p19);
		tecla[1].incluiParamAlfaNumerico(p19);



		// p20 uses est21, which was looked up with code "019", and goes to RECPLFAIXA (tecla[14])
		// without plano or forma values.
		ParamConfTecla p20 = new ParamConfTecla(); 
		p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
		p20.setTipoMac(((Eventos)est21.getMacroOperacao()).getTipo());
		tecla[14].incluiParamNumerico(p20);
		tecla[14].incluiParamAlfaNumerico(p20);


		// DOLAR and EURO (tecla[15] and tecla[16]) read plano and forma from RECEBIMENTO codes
		// "020" (est19) and "021" (est20).
		ParamConfTecla p22 = new ParamConfTecla(); 
		p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
		p22.setTipoMac(((Eventos)est19.getMacroOperacao()).getTipo());
		macp = est19.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p22.incluiParam(p);
		p22.incluiParam(r);

		tecla[15].incluiParamNumerico(p22);
		tecla[15].incluiParamAlfaNumerico(p22);


		ParamConfTecla p23 = new ParamConfTecla(); 
		p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
		p23.setTipoMac(((Eventos)est20.getMacroOperacao()).getTipo());
		macp = est20.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p23.incluiParam(p);
		p23.incluiParam(r);

		tecla[16].incluiParamNumerico(p23);
		tecla[16].incluiParamAlfaNumerico(p23);


		// These bindings carry no extra values. CARGA ARQ gets DISPONIVEL "030", REPETE gets VENDA
		// "031", ENTRA gets CONSULTA_DISPONIVEL "032", and CANC ITEM gets VENDA "033".
		ParamConfTecla p24 = new ParamConfTecla(); 
		p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
		p24.setTipoMac(((Eventos)est22.getMacroOperacao()).getTipo());
		tecla[32].incluiParamNumerico(p24);
		tecla[32].incluiParamAlfaNumerico(p24);
		
		ParamConfTecla p25 = new ParamConfTecla(); 
		p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
		p25.setTipoMac(((Eventos)est23.getMacroOperacao()).getTipo());
		tecla[31].incluiParamNumerico(p25);
		tecla[31].incluiParamAlfaNumerico(p25);

		ParamConfTecla p26 = new ParamConfTecla(); 
		p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
		p26.setTipoMac(((Eventos)est24.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p26);
		tecla[0].incluiParamAlfaNumerico(p26);
		
		ParamConfTecla p27 = new ParamConfTecla(); 
		p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
		p27.setTipoMac(((Eventos)est25.getMacroOperacao()).getTipo());
		tecla[33].incluiParamNumerico(p27);
		tecla[33].incluiParamAlfaNumerico(p27);
		
		// CONS ITEM receives two params built from code "034": p28 for DISPONIVEL and, after one
		// ENTRA binding, p30 for VENDA.
		ParamConfTecla p28 = new ParamConfTecla(); 
		p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
		p28.setTipoMac(((Eventos)est26.getMacroOperacao()).getTipo());
		tecla[30].incluiParamNumerico(p28);
		tecla[30].incluiParamAlfaNumerico(p28);
		
		// p29 binds CONSULTA_VENDA "037" to ENTRA.
		ParamConfTecla p29 = new ParamConfTecla(); 
		p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
		p29.setTipoMac(((Eventos)est27.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p29);
		tecla[0].incluiParamAlfaNumerico(p29);
		
		ParamConfTecla p30 = new ParamConfTecla(); 
		p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
		p30.setTipoMac(((Eventos)est28.getMacroOperacao()).getTipo());
		tecla[30].incluiParamNumerico(p30);
		tecla[30].incluiParamAlfaNumerico(p30);
		
		// VOLTA gets CONSULTA_DISPONIVEL "035" and CONSULTA_VENDA "036".
		ParamConfTecla p31 = new ParamConfTecla(); 
		p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
		p31.setTipoMac(((Eventos)est29.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p31);
		tecla[1].incluiParamAlfaNumerico(p31);
		
		ParamConfTecla p32 = new ParamConfTecla(); 
		p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
		p32.setTipoMac(((Eventos)est30.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p32);
		tecla[1].incluiParamAlfaNumerico(p32);
				
		// TEF (tecla[36]) and CARTAO (tecla[35]) read plano and forma from RECEBIMENTO codes "039"
		// and "040". The key indices run in the opposite order to the codes.
		ParamConfTecla p33 = new ParamConfTecla(); 
		p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
		p33.setTipoMac(((Eventos)est31.getMacroOperacao()).getTipo());
		macp = est31.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p33.incluiParam(p);
		p33.incluiParam(r);
		tecla[36].incluiParamNumerico(p33);
		tecla[36].incluiParamAlfaNumerico(p33);
		
		ParamConfTecla p34 = new ParamConfTecla(); 
		p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
		p34.setTipoMac(((Eventos)est32.getMacroOperacao()).getTipo());
		macp = est32.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p34.incluiParam(p);
		p34.incluiParam(r);
		tecla[35].incluiParamNumerico(p34);
		tecla[35].incluiParamAlfaNumerico(p34);
		
		// RESG PEDIDO receives two params that share code "038", one under DISPONIVEL and one
		// under RESGATE_PEDIDO.
		ParamConfTecla p35 = new ParamConfTecla(); 
		p35.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
		p35.setTipoMac(((Eventos)est34.getMacroOperacao()).getTipo());
		tecla[37].incluiParamNumerico(p35);
		tecla[37].incluiParamAlfaNumerico(p35);
		
		ParamConfTecla p36 = new ParamConfTecla(); 
		p36.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
		p36.setTipoMac(((Eventos)est35.getMacroOperacao()).getTipo());
		tecla[37].incluiParamNumerico(p36);
		tecla[37].incluiParamAlfaNumerico(p36);
		
		// EMITE LEITURA gets FECHADO_PARCIAL "054" and DISPONIVEL "055". PAUSA PDV then gets
		// DISPONIVEL "056" and PAUSA "057".
		ParamConfTecla p37 = new ParamConfTecla(); 
		p37.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
		p37.setTipoMac(((Eventos)est36.getMacroOperacao()).getTipo());
		tecla[38].incluiParamNumerico(p37);
		tecla[38].incluiParamAlfaNumerico(p37);
		
		ParamConfTecla p38 = new ParamConfTecla(); 
		p38.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
		p38.setTipoMac(((Eventos)est37.getMacroOperacao()).getTipo());
		tecla[38].incluiParamNumerico(p38);
		tecla[38].incluiParamAlfaNumerico(p38);
		
		ParamConfTecla p39 = new ParamConfTecla(); 
		p39.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
		p39.setTipoMac(((Eventos)est38.getMacroOperacao()).getTipo());
		tecla[39].incluiParamNumerico(p39);
		tecla[39].incluiParamAlfaNumerico(p39);
		
		ParamConfTecla p40 = new ParamConfTecla(); 
		p40.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
		p40.setTipoMac(((Eventos)est39.getMacroOperacao()).getTipo());
		tecla[39].incluiParamNumerico(p40);
		tecla[39].incluiParamAlfaNumerico(p40);
		
		// Each remaining key takes one state: VENDA DESCONTO gets VENDA "046", CANCELA ITEM gets
		// VENDA "050", VENDA SECAO gets VENDA "058", SANGRIA gets DISPONIVEL "064", DELIVERY gets
		// DISPONIVEL "066", and ASSOCIADO gets RECEBIMENTO "070".
		ParamConfTecla p41 = new ParamConfTecla(); 
		p41.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
		p41.setTipoMac(((Eventos)est40.getMacroOperacao()).getTipo());
		tecla[40].incluiParamNumerico(p41);
		tecla[40].incluiParamAlfaNumerico(p41);
		
		ParamConfTecla p42 = new ParamConfTecla(); 
		p42.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
		p42.setTipoMac(((Eventos)est41.getMacroOperacao()).getTipo());
		tecla[41].incluiParamNumerico(p42);
		tecla[41].incluiParamAlfaNumerico(p42);
		
		ParamConfTecla p43 = new ParamConfTecla(); 
		p43.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
		p43.setTipoMac(((Eventos)est42.getMacroOperacao()).getTipo());
		tecla[42].incluiParamNumerico(p43);
		tecla[42].incluiParamAlfaNumerico(p43);
		
		ParamConfTecla p44 = new ParamConfTecla(); 
		p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
		p44.setTipoMac(((Eventos)est43.getMacroOperacao()).getTipo());
		tecla[43].incluiParamNumerico(p44);
		tecla[43].incluiParamAlfaNumerico(p44);
		
		ParamConfTecla p45 = new ParamConfTecla(); 
		p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
		p45.setTipoMac(((Eventos)est44.getMacroOperacao()).getTipo());
		tecla[44].incluiParamNumerico(p45);
		tecla[44].incluiParamAlfaNumerico(p45);
		
		ParamConfTecla p46 = new ParamConfTecla(); 
		p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
		p46.setTipoMac(((Eventos)est45.getMacroOperacao()).getTipo());
		tecla[45].incluiParamNumerico(p46);
		tecla[45].incluiParamAlfaNumerico(p46);
		
			// Adds keys in array order, including keys without params such as the digits, LIMPA
			// and FUNÇÃO. Any exception from inclui is discarded and the loop goes on, so a key
			// the keyboard refuses is left out while the transaction still commits.
			for (int i = 0; i < tecla.length; i++) {
				try {
					confTeclado.inclui(tecla[i]);
				} catch (Exception e1) {
				}
				// For FX only, reads the key back by its ChaveInteira and prints its first numeric
				// param, matching the earlier print made before inclusion.
				if(i==6){
					ConfTecla co = confTeclado.buscaTecla((ChaveInteira)((Tecla)tecla[i]).getChave());
					System.out.println("Tecla6: "+((ParamConfTecla)co.getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
				}
			}
			
			// Reached only when every lookup and binding succeeded. On an ExcecaoP2k the catch
			// prints the trace and throws before getting here.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			System.out.println("********Instalei teclas com sucesso **************!!!");
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// The Error is not matched by criaConfPDV's catch of Exception or by the specific
			// catches in criaConfiguracaoGrupoLoja, so the whole installation stops with it.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		
		
					
		System.out.println("Instalei teclas com sucesso !!!");
		return confTeclado;
  }

  /**
   * Follows the same steps as criaConfTeclado for 42 keys, with different integer codes and
   * different keyboard and layout strings. Labels match at indices 0 to 16 and 30 to 41.
   * Differences: no model code is set, est5 uses code "005", RESG PEDIDO also gets DISPONIVEL
   * "043", there are no keys 42 to 45, tecla[29] is left bare, and the final loop prints nothing.
   */
  private ConfTeclado criaConfTecladoSweda() throws ExcecaoErroCAD {
  	ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado SWEDA");
    
		// Indices 0 to 41 are assigned below. tecla[29] only gets an integer code.
		ConfTecla[] tecla = new ConfTecla[42];
			
		tecla[0] = new ConfTecla(36);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");
		tecla[0].setCodigoNumerico("ENTRA"); 
		

		tecla[1] = new ConfTecla(9);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");
		tecla[1].setCodigoNumerico("VOLTA");
				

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
				

		// This layout has no "00" key: index 21 is "3", so the comma and BS land on 27 and 28, one
		// lower than in criaConfTeclado.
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

		// Gets no labels, codes or params. It only fills the slot between BS and CONS ITEM.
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

		// The operations-bank transaction spans the lookups and the keyboard inclusion exactly as
		// in criaConfTeclado, without the debug prints along the way.
		try{
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
		getConcentrador().getCadastroTecla();
		getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			//recuperando objetos para serem associados as configuracoes das teclas
			
			
		EstadoPDV estadoFechado = new EstadoPDV("FECHADO");
		// estadoAberto again carries the name "FECHADO_PARCIAL".
		EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL");
		EstadoPDV estadoDisponivel  = new EstadoPDV("DISPONIVEL");
		EstadoPDV estadoPausa  = new EstadoPDV("PAUSA");
		EstadoPDV estadoVenda = new EstadoPDV("VENDA");
		EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL");
		EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO");
				EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL");
				EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA");
				EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO");
				new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM");
		EstadoMacroOperacao est1 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
                                                                                  
		EstadoMacroOperacao est2 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));;
		EstadoMacroOperacao est3 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));;
		EstadoMacroOperacao est4 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));;
		// est5 here uses code "005", where criaConfTeclado uses "045". It still goes to SUB-TOTAL
		// (tecla[34]).
		EstadoMacroOperacao est5 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));;
		EstadoMacroOperacao est6 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));;
		EstadoMacroOperacao est7 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));;
			EstadoMacroOperacao est8 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));;
		EstadoMacroOperacao est9 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));;;
		CSIDebug.println("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
		EstadoMacroOperacao est10 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));;
		EstadoMacroOperacao est11 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));;
		EstadoMacroOperacao est12 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));;
		EstadoMacroOperacao est13 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));;
		EstadoMacroOperacao est14 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));;
		EstadoMacroOperacao est15 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));;
		EstadoMacroOperacao est16 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));;
		EstadoMacroOperacao est17 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));;
		EstadoMacroOperacao est18 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));;
		EstadoMacroOperacao est19 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));;
		EstadoMacroOperacao est20 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));;
		EstadoMacroOperacao est21 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));;
		EstadoMacroOperacao est22 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));;
					EstadoMacroOperacao est23 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));;
					EstadoMacroOperacao est24 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));;
					
					EstadoMacroOperacao est25 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));;
					EstadoMacroOperacao est26 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));;
					EstadoMacroOperacao est27 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));;
					EstadoMacroOperacao est28 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));;
					EstadoMacroOperacao est29 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));;
					EstadoMacroOperacao est30 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));;
					
					EstadoMacroOperacao est31 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));;
					EstadoMacroOperacao est32 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));;
					// est33, DISPONIVEL "043", exists only in this builder. It becomes an extra
					// param on RESG PEDIDO (tecla[37]), which shifts the later p-numbers up by one
					// compared with criaConfTeclado.
					EstadoMacroOperacao est33 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));;
					EstadoMacroOperacao est34 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));;
					EstadoMacroOperacao est35 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));;			
					EstadoMacroOperacao est36 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));;
					EstadoMacroOperacao est37 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));; 
					EstadoMacroOperacao est38 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));;
					EstadoMacroOperacao est39 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));;
					EstadoMacroOperacao est40 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));;
					EstadoMacroOperacao est41 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));;
		
		
		// Bindings p1 to p34 match criaConfTeclado key for key and state for state, except that p6
		// carries est5's "005" key.
		ParamConfTecla p1 = new ParamConfTecla(); 
		p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
		p1.setTipoMac(((Eventos)est1.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p1);
		tecla[0].incluiParamAlfaNumerico(p1);

		
		ParamConfTecla p2 = new ParamConfTecla(); 
		p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());	
		p2.setTipoMac(((Eventos)est2.getMacroOperacao()).getTipo());
		tecla[8].incluiParamNumerico(p2);
		tecla[8].incluiParamAlfaNumerico(p2);

		
		ParamConfTecla p3 = new ParamConfTecla(); 
		p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
		p3.setTipoMac(((Eventos)est3.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p3);
		tecla[0].incluiParamAlfaNumerico(p3);


		
		ParamConfTecla p4 = new ParamConfTecla(); 
		p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
		p4.setTipoMac(((Eventos)est4.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p4);
		tecla[0].incluiParamAlfaNumerico(p4);

		


		ParamConfTecla p6 = new ParamConfTecla(); 
		p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
		p6.setTipoMac(((Eventos)est5.getMacroOperacao()).getTipo());
		tecla[34].incluiParamNumerico(p6);
		tecla[34].incluiParamAlfaNumerico(p6);

		

		ParamConfTecla p7 = new ParamConfTecla(); 
		p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
		p7.setTipoMac(((Eventos)est6.getMacroOperacao()).getTipo());
		tecla[2].incluiParamNumerico(p7);
		tecla[2].incluiParamAlfaNumerico(p7);


		

		ParamConfTecla p8 = new ParamConfTecla(); 
		p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
		p8.setTipoMac(((Eventos)est7.getMacroOperacao()).getTipo());
		MacroOperacao macp = est7.getMacroOperacao();
		Integer p= null;
		Integer r= null;
		// The same cast rule applies: the parameter must be a ParametroMacroPlanoRecMoeda. A
		// ClassCastException leaves this method and is caught in criaConfPDV.
		ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer(((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor()); 
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer(((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p8.incluiParam(p);
		p8.incluiParam(r);
		tecla[3].incluiParamNumerico(p8);
		tecla[3].incluiParamAlfaNumerico(p8);


		ParamConfTecla p9 = new ParamConfTecla(); 
		p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
		p9.setTipoMac(((Eventos)est8.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p9);
		tecla[0].incluiParamAlfaNumerico(p9);


		ParamConfTecla p10 = new ParamConfTecla(); 
		p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
		p10.setTipoMac(((Eventos)est9.getMacroOperacao()).getTipo());
		tecla[6].incluiParamNumerico(p10);
		tecla[6].incluiParamAlfaNumerico(p10);

		ParamConfTecla p11 = new ParamConfTecla(); 
		p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
		p11.setTipoMac(((Eventos)est10.getMacroOperacao()).getTipo());
		tecla[7].incluiParamNumerico(p11);
		tecla[7].incluiParamAlfaNumerico(p11);


		ParamConfTecla p12 = new ParamConfTecla(); 
		p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
		p12.setTipoMac(((Eventos)est11.getMacroOperacao()).getTipo());
		tecla[5].incluiParamNumerico(p12);
		tecla[5].incluiParamAlfaNumerico(p12);



		ParamConfTecla p13 = new ParamConfTecla(); 
		p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
		p13.setTipoMac(((Eventos)est12.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p13);
		tecla[1].incluiParamAlfaNumerico(p13);



		ParamConfTecla p14 = new ParamConfTecla(); 
		p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
		p14.setTipoMac(((Eventos)est13.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p14);
		tecla[1].incluiParamAlfaNumerico(p14);


		
		ParamConfTecla p15 = new ParamConfTecla(); 
		p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
		p15.setTipoMac(((Eventos)est14.getMacroOperacao()).getTipo());
		macp = est14.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p15.incluiParam(p);
		p15.incluiParam(r);
		tecla[10].incluiParamNumerico(p15);
		tecla[10].incluiParamAlfaNumerico(p15);




		ParamConfTecla p16 = new ParamConfTecla(); 
		p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
		p16.setTipoMac(((Eventos)est15.getMacroOperacao()).getTipo());
		macp = est15.getMacroOperacao();
		p= null;
		r= null; 
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p16.incluiParam(p);
		p16.incluiParam(r);
		tecla[11].incluiParamNumerico(p16);
		tecla[11].incluiParamAlfaNumerico(p16);


		ParamConfTecla p17 = new ParamConfTecla(); 
		p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
		p17.setTipoMac(((Eventos)est16.getMacroOperacao()).getTipo());
		macp = est16.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p17.incluiParam(p);
		p17.incluiParam(r);
		tecla[12].incluiParamNumerico(p17);
		tecla[12].incluiParamAlfaNumerico(p17);


		ParamConfTecla p18 = new ParamConfTecla(); 
		p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
		p18.setTipoMac(((Eventos)est17.getMacroOperacao()).getTipo());
		macp = est17.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p18.incluiParam(p);
		p18.incluiParam(r);
		tecla[13].incluiParamNumerico(p18);
		tecla[13].incluiParamAlfaNumerico(p18);




		ParamConfTecla p19 = new ParamConfTecla(); 
		p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
		p19.setTipoMac(((Eventos)est18.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p19);
		tecla[1].incluiParamAlfaNumerico(p19);



		ParamConfTecla p20 = new ParamConfTecla(); 
		p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
		p20.setTipoMac(((Eventos)est21.getMacroOperacao()).getTipo());
		tecla[14].incluiParamNumerico(p20);
		tecla[14].incluiParamAlfaNumerico(p20);


		ParamConfTecla p22 = new ParamConfTecla(); 
		p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
		p22.setTipoMac(((Eventos)est19.getMacroOperacao()).getTipo());
		macp = est19.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p22.incluiParam(p);
		p22.incluiParam(r);

		tecla[15].incluiParamNumerico(p22);
		tecla[15].incluiParamAlfaNumerico(p22);


		ParamConfTecla p23 = new ParamConfTecla(); 
		p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
		p23.setTipoMac(((Eventos)est20.getMacroOperacao()).getTipo());
		macp = est20.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p23.incluiParam(p);
		p23.incluiParam(r);

		tecla[16].incluiParamNumerico(p23);
		tecla[16].incluiParamAlfaNumerico(p23);


		ParamConfTecla p24 = new ParamConfTecla(); 
		p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
		p24.setTipoMac(((Eventos)est22.getMacroOperacao()).getTipo());
		tecla[32].incluiParamNumerico(p24);
		tecla[32].incluiParamAlfaNumerico(p24);
		
		ParamConfTecla p25 = new ParamConfTecla(); 
		p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
		p25.setTipoMac(((Eventos)est23.getMacroOperacao()).getTipo());
		tecla[31].incluiParamNumerico(p25);
		tecla[31].incluiParamAlfaNumerico(p25);

		ParamConfTecla p26 = new ParamConfTecla(); 
		p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
		p26.setTipoMac(((Eventos)est24.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p26);
		tecla[0].incluiParamAlfaNumerico(p26);
		
		ParamConfTecla p27 = new ParamConfTecla(); 
		p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
		p27.setTipoMac(((Eventos)est25.getMacroOperacao()).getTipo());
		tecla[33].incluiParamNumerico(p27);
		tecla[33].incluiParamAlfaNumerico(p27);
		
		ParamConfTecla p28 = new ParamConfTecla(); 
		p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
		p28.setTipoMac(((Eventos)est26.getMacroOperacao()).getTipo());
		tecla[30].incluiParamNumerico(p28);
		tecla[30].incluiParamAlfaNumerico(p28);
		
		ParamConfTecla p29 = new ParamConfTecla(); 
		p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
		p29.setTipoMac(((Eventos)est27.getMacroOperacao()).getTipo());
		tecla[0].incluiParamNumerico(p29);
		tecla[0].incluiParamAlfaNumerico(p29);
		
		ParamConfTecla p30 = new ParamConfTecla(); 
		p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
		p30.setTipoMac(((Eventos)est28.getMacroOperacao()).getTipo());
		tecla[30].incluiParamNumerico(p30);
		tecla[30].incluiParamAlfaNumerico(p30);
		
		ParamConfTecla p31 = new ParamConfTecla(); 
		p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
		p31.setTipoMac(((Eventos)est29.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p31);
		tecla[1].incluiParamAlfaNumerico(p31);
		
		ParamConfTecla p32 = new ParamConfTecla(); 
		p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
		p32.setTipoMac(((Eventos)est30.getMacroOperacao()).getTipo());
		tecla[1].incluiParamNumerico(p32);
		tecla[1].incluiParamAlfaNumerico(p32);
				
		ParamConfTecla p33 = new ParamConfTecla(); 
		p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
		p33.setTipoMac(((Eventos)est31.getMacroOperacao()).getTipo());
		macp = est31.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p33.incluiParam(p);
		p33.incluiParam(r);
		tecla[36].incluiParamNumerico(p33);
		tecla[36].incluiParamAlfaNumerico(p33);
		
		ParamConfTecla p34 = new ParamConfTecla(); 
		p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
		p34.setTipoMac(((Eventos)est32.getMacroOperacao()).getTipo());
		macp = est32.getMacroOperacao();
		p= null;
		r= null;
		parametro = (ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
		if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
			p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
		}
		if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
			r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
		}
		p34.incluiParam(p);
		p34.incluiParam(r);
		tecla[35].incluiParamNumerico(p34);
		tecla[35].incluiParamAlfaNumerico(p34);
		
		// RESG PEDIDO receives three params: DISPONIVEL "043", DISPONIVEL "038" and RESGATE_PEDIDO
		// "038", in that order.
		ParamConfTecla p35 = new ParamConfTecla(); 
		p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
		p35.setTipoMac(((Eventos)est33.getMacroOperacao()).getTipo());
		tecla[37].incluiParamNumerico(p35);
		tecla[37].incluiParamAlfaNumerico(p35);
		
		ParamConfTecla p36 = new ParamConfTecla(); 
		p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
		p36.setTipoMac(((Eventos)est34.getMacroOperacao()).getTipo());
		tecla[37].incluiParamNumerico(p36);
		tecla[37].incluiParamAlfaNumerico(p36);
		
		ParamConfTecla p37 = new ParamConfTecla(); 
		p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
		p37.setTipoMac(((Eventos)est35.getMacroOperacao()).getTipo());
		tecla[37].incluiParamNumerico(p37);
		tecla[37].incluiParamAlfaNumerico(p37);
		
		// EMITE LEITURA and PAUSA PDV get the same state pairs as in criaConfTeclado. VENDA
		// DESCONTO and CANCELA ITEM then follow with "046" and "050".
		ParamConfTecla p38 = new ParamConfTecla(); 
		p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
		p38.setTipoMac(((Eventos)est36.getMacroOperacao()).getTipo());
		tecla[38].incluiParamNumerico(p38);
		tecla[38].incluiParamAlfaNumerico(p38);
		
		ParamConfTecla p39 = new ParamConfTecla(); 
		p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
		p39.setTipoMac(((Eventos)est37.getMacroOperacao()).getTipo());
		tecla[38].incluiParamNumerico(p39);
		tecla[38].incluiParamAlfaNumerico(p39);
		
		ParamConfTecla p40 = new ParamConfTecla(); 
		p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
		p40.setTipoMac(((Eventos)est38.getMacroOperacao()).getTipo());
		tecla[39].incluiParamNumerico(p40);
		tecla[39].incluiParamAlfaNumerico(p40);
		
		ParamConfTecla p41 = new ParamConfTecla(); 
		p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
		p41.setTipoMac(((Eventos)est39.getMacroOperacao()).getTipo());
		tecla[39].incluiParamNumerico(p41);
		tecla[39].incluiParamAlfaNumerico(p41);
		
		ParamConfTecla p42 = new ParamConfTecla(); 
		p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
		p42.setTipoMac(((Eventos)est40.getMacroOperacao()).getTipo());
		tecla[40].incluiParamNumerico(p42);
		tecla[40].incluiParamAlfaNumerico(p42);
		
		ParamConfTecla p43 = new ParamConfTecla(); 
		p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
		p43.setTipoMac(((Eventos)est41.getMacroOperacao()).getTipo());
		tecla[41].incluiParamNumerico(p43);
		tecla[41].incluiParamAlfaNumerico(p43);
		
			// Exceptions from inclui are discarded as in criaConfTeclado. Index 29 is the only key
			// never offered to the keyboard.
			for (int i = 0; i < tecla.length; i++) {
				try {
					// a tecla 29 fica fora do teclado
					if(i != 29){
						confTeclado.inclui(tecla[i]);
					}
				} catch (Exception e1) {
				}
				// buscaTecla is called for FX and its result is not used; unlike criaConfTeclado,
				// nothing is printed.
				if(i==6){
					confTeclado.buscaTecla((ChaveInteira)((Tecla)tecla[i]).getChave());
				}
			}
			
			// Reached only when every lookup and binding succeeded. An ExcecaoP2k is turned into
			// the Error below instead.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			System.out.println("****************Instalei teclas com sucesso SWEDA!!!**************");
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		
		
					
		CSIDebug.println("Instalei teclas com sucesso !!!");
		return confTeclado;
  }

  /**
   * The only public entry point. It runs the full chain in order: store lookup, keyboard and
   * operations lookup, then the group update. Call setConcentrador first to use a hub other than
   * the default one.
   */
  public void instalarBase() throws ExcecaoErroCAD {
		criaConfiguracaoGrupoLoja();
  }
	
	/**
	 * Creates the default hub on first use and returns that same instance on every later call
	 * until setConcentrador replaces it.
	 */
	public ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null) {
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return concentradorCadastros;
	}
	
	/**
	 * Replaces the hub for every later call. Passing null makes the next getConcentrador create a
	 * fresh default hub.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador) {
		concentradorCadastros = novoConcentrador;
	}
	
}
