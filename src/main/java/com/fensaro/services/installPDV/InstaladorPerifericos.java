package com.fensaro.services.installPDV;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Rebuilds the peripheral configurations of the store's default component group from the
 * peripheral constants properties file.
 */
public class InstaladorPerifericos
{
  public final static int TECLADO_GENERIC = 999;
  /**
   * When false, the exits on configuration errors are skipped and main returns normally, so it can
   * be called from other code.
   */
  public static boolean closeApplication = true;

  public static void main(String[] args)
  {
    
    
    new InstaladorPerifericos();
    String componente = null;
    String codigoLoja = null;
    String mapaTeclado = null;
    /**
     * Variaveis
     */
    int opc = 0;
    String tipoSinal = "INVERTIDO";
    
	/**
	 * ler parametro de qual tela thrown será mostrada na entrada do pdv quando certos erros ocorrerem
	 * "SÚBITAMENTE" (ver parametro TELA_ERRO_FECHA_COM_ENTRA)
	 */
	String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
	/**
	 * ler parametro de por quanto tempo se quer mostrar a tela de erro antes de fechar a entrada do pdv,
	 * para que o operador possa ver que algo deu errado, SEM instalar o botão "Voltar". (Ver parâmetro 
	 * TELA_ERRO_FECHA_COM_ENTRA)
	 */
	String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
	/*com ou sem tela erro*/
	boolean telaErroFechaComEntra=true;//default true = fecha, false = com o Botao voltar
	System.out.println("---------- TESTE ---- "+strTelaErroFechaComEntra);
	// Only the text "false", in any case, turns the close-on-enter behaviour off; any other value,
	// including an empty one, keeps it on.
	if(strTelaErroFechaComEntra.equalsIgnoreCase("false")){
		telaErroFechaComEntra=false;
	}else{
		telaErroFechaComEntra=true;
	}

	/**
	 * ler parâmetro de quanto tempo esperar para fechar a tela de erro, caso se queira fechá-la, caso
	 * inválido == default = 10
	 */
	int tempoEsperaFecharTelaErro=0;
	try
	{
		System.out.println("---------- TESTE ---- "+strTempoEsperaFecharTelaErro);
		// A missing value or a non-numeric value both fall back to 10.
		if(strTempoEsperaFecharTelaErro != null)
			tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
		else
			tempoEsperaFecharTelaErro = 10;
	}catch(NumberFormatException nfe){
		CSIDebug.println("InstaladorPerifericos::main -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
		tempoEsperaFecharTelaErro = 10;
	}

    
    boolean modoNaoFiscal = false;
    try
    {
      // If the parameter is missing or cannot be read, the fiscal mode is kept, because
      // modoNaoFiscal stays false.
      modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
    }catch(Exception e)
    {
      CSIDebug.println("StartUpPDV::criaConfiguracaoPDV() -> Não existe a configuração para determinar modo não fiscal");
    }

    //Ler o componente da impressora no GerenciadorImpressoraFiscalPDV
    try
    {
      if(modoNaoFiscal)
        componente = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
      else
        componente = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
    }
    catch(Exception e)
    {
      CSIDebug.println("InstaladorPerifericos :: main -> Excecao...");
      e.printStackTrace();
      //tenta novamente
      try
      {
        // The printer number is read a second time before giving up; if the second read also fails
        // and closeApplication is set, the process exits with status 1.
        if(modoNaoFiscal)
          componente = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
        else
          componente = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
      }
      catch(Exception e2)
      {
        CSIDebug.println("InstaladorPerifericos :: main -> Excecao...2");
        e2.printStackTrace();
        if(closeApplication)
          System.exit(1);
      }
    }
    //try para ler o codigo da loja!
    try
    {
      // If the store code is missing it stays null, and the group keys built from it further down
      // become "null0" and "null01".
      codigoLoja = ConstantesLoja.getDescricao("codigoLoja");
    }
    catch(ExcecaoObjetoInexistente e)
    {
    }
    /**
     * Passagem do Argumento
     * 0 := nao utilizar um mapa de estados,
     *      entao o padrao será MapeamentoTeclado_TipoTeclado
     *      nesse exemplo := MapeamentoTeclado_0.xml
     */
    try
    {
      // With no arguments the generic keyboard code 999 is used; a non-numeric first argument
      // gives 0 instead. The fourth argument, when present, overrides the signal type.
      if(args.length != 0)
        opc = Integer.parseInt(args[0]);
      else
        opc = TECLADO_GENERIC;
      if(args.length > 3)
        tipoSinal = args[3];
    }
    catch(NumberFormatException e)
    {
      opc = 0;
    }

    File arquivo = new File(ConstantesPerifericos.getNomeArquivo() + ".properties");

    //Alterando o carregamento do Arquivo de Mapeamento do Teclado
    if(opc == 0)
    {
      System.out.println("Utilizando arquivo de Mapeamento do Teclado - ( MapeamentoTeclado_Parametro.xml )");
      // With opc equal to 0 this always produces "MapeamentoTeclado_0.xml", but the
      // TECLADO_PRINCIPAL property read below replaces mapaTeclado in every case.
      mapaTeclado = "MapeamentoTeclado_" + opc + ".xml";
    }
    else
      mapaTeclado = "MapeamentoTeclado.xml";

    //Ler arquivo de propriedades para carregar o componente teclado
    Properties p = new Properties();
    try
    {
      File xmlconfiguracao = new File(ConstantesPerifericos.getNomeArquivo() + ".properties");
      // If the load fails, p stays empty and getProperty returns null, so the indexOf call below
      // throws a NullPointerException.
      p.load(new FileInputStream(arquivo.getAbsolutePath()));
    }catch(Exception e)
    {
      CSIDebug.println("ERRO Arquivo xml ---> " + e);
    }
    String id_Teclado = p.getProperty("TECLADO_PRINCIPAL");
      int inicio = id_Teclado.indexOf(",");
      int fim = id_Teclado.length();
      // Keeps the text after the first comma. For example, "ClasseTeclado,5" gives "5" and the
      // file name "MapeamentoTeclado_5.xml". With no comma, indexOf returns -1 and the whole value
      // is kept, but the else branch then uses the default file name.
      id_Teclado = id_Teclado.substring(inicio + 1, fim);
    if(inicio != - 1)
      mapaTeclado = "MapeamentoTeclado" + "_" + id_Teclado + ".xml";
    else
      mapaTeclado = "MapeamentoTeclado.xml";
    CSIDebug.println("Teclado Configurável por Parâmetros  (MapeamentoTeclado.xml)");

    /**
     * Instalador de configuracoes do PDV
     */
    InstaladorConfPDV instConfPDV = new InstaladorConfPDV(componente);

    /*
     * Para definir as caracteristicas com relacao ao fundo de troco, devem ser
     * editadas as constantes USO_FUNDO_TROCO e VALOR_DEFAULT_FUNDO_TROCO nos
     * parametros gerais do PDV
     */

    /**
     * Uso do fundo de troco:
     * - AlteraFundoTroco
     * - DigitaFundoTroco
     * - UsaFundoTroco
     */
    try {
      // An invalid USO_FUNDO_TROCO value lists the three accepted values and then ends the
      // install.
      instConfPDV.setUsoFundoTroco(ParametrosGeraisPDV.getDescricao("USO_FUNDO_TROCO"));
    } catch (ExcecaoLocal e) {
      System.out.println("Valores possiveis para o uso do fundo de troco:");
      System.out.println("AlteraFundoTroco");
      System.out.println("DigitaFundoTroco");
      System.out.println("UsaFundoTroco");
      if(closeApplication)
      {
        System.exit(0);
      }
    }

    /**
     * Valor default do fundo de troco
     */
    try {
      instConfPDV.setValorDefaultFundoTroco(
        new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_DEFAULT_FUNDO_TROCO")));
    } catch (NumberFormatException e) {
      System.out.println("O valor parametrizado para o valor default do fundo de troco deve ser um numero");
      if(closeApplication)
      {
        System.exit(0);
      }
    }

    try
    {
      //Instala uma grupo de componentes com codigo da loja e 01
      instConfPDV.instalarGruposComponentes(codigoLoja);
      //Instala a configuracao de componentes para o PDV
      instConfPDV.criaConfiguracaoGrupoLoja(codigoLoja);
    }
    catch(ExcecaoErroCAD e)
    {
      e.printStackTrace();
    }

    //inicia a instalacao...
    ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
    try
    {
      //abre o contexto do confComponente para leitura
      concentrador.getCadastroBancoConfComponente().beginTransaction(6);
      //busca o grupo de componentes default codigoloja0
      GrupoComponente grupo = concentrador.getCadastroGrupoComponentes().busca(new ChaveString(codigoLoja + "" + 0));
      //ConfGeralComponentes codigoLoja01
      ConfComponente  g = grupo.buscaConfGeralComponente(new ChaveString(codigoLoja + "01"));
      //fecha o contexto
      concentrador.getCadastroBancoConfComponente().commitTransaction();

      //remove todos os configs periferico
      try{g.excluiConfPeriferico(new ChaveString("CMOS_PRINCIPAL"));}catch(ExcecaoLocal e){}
      // Each removal has its own try block, so a peripheral that is not configured does not stop
      // the other removals. All of them are removed before the properties file adds them back.
      try{g.excluiConfPeriferico(new ChaveString("DISPLAY_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("GAVETA_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("IMPRESSORA_CHEQUE"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("IMPRESSORA_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("LEITOR_CARTAO"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("LEITOR_DOCUMENTO"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("SCANNER_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("TECLADO_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("PIN_PRINCIPAL"));}catch(ExcecaoLocal e){}
      try{g.excluiConfPeriferico(new ChaveString("BALANCA_PRINCIPAL"));}catch(ExcecaoLocal e){}

      // Instalando perifericos conforme as constantes da aplicacao...
      System.out.println("Carregando configuração do PDV pelo Properties");
      // If the properties file is missing, the group is still saved below with all of its
      // peripherals removed.
      if(!arquivo.exists())
      {
        System.out.println("Falta arquivo constantesPerifericos.properties");
      }
      else
      {
    /**
     * Incluindo os novos configsPeriferico...
     */
      atualizaConfiguracoesPerifericos(g,componente, mapaTeclado);
      }
      System.out.println("------------------------");
      //se tudo deu certo, atualiza
      concentrador.getCadastroBancoConfComponente().beginTransaction(7);
      // The group is written back only after every peripheral has been added; any exception rolls
      // the transaction back instead.
      concentrador.getCadastroGrupoComponentes().atualiza(grupo);
      concentrador.getCadastroBancoConfComponente().commitTransaction();
    }
    catch(ExcecaoLocal e1){e1.printStackTrace();try{concentrador.getCadastroBancoConfComponente().rollbackTransaction();}catch(ExcecaoCAD e2){}}
    catch(ExcecaoErroCAD e1){e1.printStackTrace();try{concentrador.getCadastroBancoConfComponente().rollbackTransaction();}catch(ExcecaoCAD e2){}}
    catch(Exception e1){e1.printStackTrace();try{concentrador.getCadastroBancoConfComponente().rollbackTransaction();}catch(ExcecaoCAD e2){}}

    if(closeApplication)
    {
      System.exit(0);
    }
  }
  /**configura os perifericos*/
  private final static void atualizaConfiguracoesPerifericos(ConfComponente confComp, String componente,
    String mapaTeclado)
    throws Exception
  {
    //Pegar o xml das constantes de configuracao de perifericos
    ConstantesConfiguracao constConf = ConstantesPerifericos.getConstantesConfiguracao();
    //Pegar a lista das constantes presentes no xml
    Constante[] constantes = constConf.getConstantes();
    //declaracoes basicas
    Constante constante = null;
    ConfPeriferico confPerif = null;

    // Each constant's value has the form "class name,param1,param2,...". The first token is the
    // class name and the remaining tokens become the parameters.
    for(int i = 0; i < constantes.length; i++)
    {
      constante = constantes[i];
      System.out.println("Valor da constante ----> " + ConstantesPerifericos.getDescricao(constante.getCodigo()));
      StringTokenizer parametros = new StringTokenizer(ConstantesPerifericos.getDescricao(constante.getCodigo()),",");
      String[] params = new String[0];
      String[] paramsAux = null;  //Parametros auxiliares
      String nomeClasse = " ";
      //Identificando o periferico
      System.out.println("Periferico = " + constante.getCodigo());
      //o primeiro token e o nome da classe, os demais sao os parametros
      params = new String[parametros.countTokens() == 0 ? 0 : parametros.countTokens() - 1];
      if(parametros.hasMoreTokens())
      {
        nomeClasse = parametros.nextToken();
      }else
      {
        nomeClasse = "";
      }
      System.out.println("1<--- Primeiro Nome Classe = " + nomeClasse);
      int j = 0;
      while(parametros.hasMoreTokens())
      {
        params[j] = parametros.nextToken().trim();
        j++;
      }
      if(constante.getCodigo().equals("TECLADO_PRINCIPAL"))
      {
        System.out.println("\nPode entrar mesmo sem parametros <----");
        if(params.length != 0)
        {
          System.out.println("\n\n\nValor Parametro ==> " + params[0]);
          // For the keyboard, the first parameter selects the mapping file; the value "99" selects
          // the default MapeamentoTeclado.xml.
          if((params[0]).equals("99"))
            mapaTeclado = "MapeamentoTeclado.xml";
          else
          {
            System.out.println("Arquivo que será carregado -->MapeamentoTeclado_" + params[0] + ".xml");
            mapaTeclado = "MapeamentoTeclado_" + params[0] + ".xml";
          }
          confPerif = criaConfTeclado(TECLADO_GENERIC, componente, mapaTeclado);
          System.out.println("Carregou --> criaConfTeclado");
        }
        // Remover o primeiro paramentro (Id_TecladoLogico)
        if(params.length != 0)
        {
          System.out.println("VALOR PARAM -->" + params[0]);
          // After the map id is used it is removed, so only the remaining parameters are stored.
          // For example, {"5","COM1"} becomes {"COM1"}.
          paramsAux = new String[params.length - 1];
          if(paramsAux.length >= 1)
          {
            for(int k = 1; k <= paramsAux.length; k++)
            {
              paramsAux[k - 1] = params[k];
            }
            params = paramsAux;
          }
          else
          {
            params = new String[0];
          }
        }else{
          System.out.println("\n\n criaConfTeclado SEM PARAMETROS------------->");
          confPerif = criaConfTeclado(TECLADO_GENERIC, componente, mapaTeclado);
          System.out.println("\n\n criaConfTeclado SEM PARAMETROS------------->");
        }
        //fim da remoção do item Id_TecladoLógico(primeiro param.)
      }else   //Não teclado
      {
        confPerif = new ConfPeriferico(constante.getCodigo());
      }

      System.out.println("Name classe ---> " + nomeClasse.trim());
      System.out.println("ERRO APARTIR DAQUI!");
      // For the keyboard, confPerif can be null if criaConfTeclado returns null, which happens for
      // any code other than 999.
      confPerif.setNomeClasse(nomeClasse.trim());
      System.out.println("\n\n ##NomeClasse ------------->");
      confPerif.setParametros(params);
      System.out.println("\n\n setParametros ------------->");
      confComp.incluiConfPeriferico(confPerif);
      System.out.println("\n\n incluiConfPeriferico ------------->");
      System.out.println("Num Parametros => " + params.length);
      for(int k = 0; k < params.length; k++)
      {
        System.out.println("Parametro[k] = " + params[k]);
      }
    }
  }

  private final static ConfTeclado criaConfTeclado(int teclado, String componente, String mapateclado)
    throws Exception
  {
    //criar instalador na instalaconfigPDV
    InstaladorConfPDV inst = new InstaladorConfPDV(componente);
    //cria conf teclado
    ConfTeclado conf = null;
    // Only code 999 builds a configuration; any other code returns null.
    switch(teclado)
    {
      case 999:
        conf = inst.getConfTecladoParam(mapateclado);
        break;
    }//end switch
    return conf;
  }
}
