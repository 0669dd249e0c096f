/*
 * Keeps one process-wide configuration object, loaded from confSpServers.xml and saved back to it.
 * The file lives in the directory given by the ConfiguracaoServlet property CONS_ENDERECO_HTML.
 * Objects come in through Xml2Object and go out through Object2xml plus a JDOM XMLOutputter.
 * Instances come only from getMyInstance. The loaded object is held in a static field, so the
 * first read loads the file and later reads return that same object until a successful write
 * replaces it. main is a command-line tool with three options: change the movement date, change
 * the company name, or build a new configuration for a given store. All three save through
 * TemplateConfSpServers, so they may reach the remote service instead of this class.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

public class TemplateConfSpServersLocal 
{
    private Xml2Object conversorXmlObjeto;
    private Object2xml conversorObjetoXml;
    private XMLOutputter xmlOut;

    /**
     * Only the file name; the directory from the property lookup is placed in front of it when one
     * is given.
     */
    private static final String XML_PADRAO_CONF_SPSERVERS = "confSpServers.xml";

    private static final String ERRO_XML_OBJECT = "MAN008";
    /**
     * The cached configuration. readConfSpServers returns this same reference, so a caller that
     * changes the returned object changes what every later reader sees, even before anything is
     * written.
     */
    private static ConfSpServers confSpServers;

	/*********
	 * CONSTRUTOR
	 *********/
    private TemplateConfSpServersLocal()
    {
        // Runs only once, through getMyInstance. The converters and outputter made here are reused
        // by every read and write.
        CSIDebug.println("** TemplateConfSpServers: construtor(): inicio");

        // inicializo o conversor de xml para objetos
        CSIDebug.println("** TemplateConfSpServers: construtor(): isntanciando conversorXmlObjeto");
        conversorXmlObjeto = new Xml2Object();

        // inicializo o conversor de objetos para xml.
        CSIDebug.println("** TemplateConfSpServers: construtor(): isntanciando conversorObjetoXml");
        conversorObjetoXml = new Object2xml();

        CSIDebug.println("** TemplateConfSpServers: construtor(): isntanciando XmlOutPutter");
        xmlOut = new XMLOutputter();
    }

	/**
	 * Esse método se destina a geração do xml respectivo ao ConfSpServers
	 * **/
    public static void main(String[] args)
    {
    	// se não for informado nenhum argumento, imprimo opções e saio
		if((args==null||args.length==0))
		{
			// With no arguments, prints the usage and exits. Every exit in this tool uses status
			// 0, so a caller cannot tell failure from success by the exit status.
			System.out.println("**************************************************************");
			System.out.println(" Opcoes de alteracao do XML:");
			System.out.println(" ===> Opcao 1. Alteracao de data de movimento: passar quatro parametros "+
						       "-> opcao dia mes ano");
			System.out.println(" \tExemplo: geraXml 1 1 7 2001");
			System.out.println(" ===> Opcao 2. Alteracao do nome da empresa: passar opcao e nome da empresa entre aspas");
			System.out.println(" \tExemplo: geraXml 2 \"Empresa padrao\"");
			System.out.println(" ===> Opcao 3. Regeracao do xml: passar cinco parametros "+
						 	   "-> opcao dia mes ano numeroLoja");
			System.out.println(" \tExemplo: geraXml 3 1 2 2001 9999");
			System.out.println("**************************************************************");
			System.exit(0);
		}

		// variaveis comuns a todas as opcoes
		TemplateConfSpServers template=null;
		int arg=0;

		// tento pegar a opcao de alteracao a ser feita... tento converter para inteiro
		try
		{
			// The first argument selects the option. A value that is not an integer prints the
			// error and exits.
			arg = Integer.parseInt(args[0]);
		}
		catch(Exception e)
		{
			System.out.println("ERRO ==> opcao deve ser um inteiro");
			System.out.println(e);
			System.exit(0);
		}

		// variaveis usadas pelas opcoes
		// opcao 1 ==> data de movimento
		// opcao 2 ==> alterar nome da empresa
		// opcao 3 ==> geracao do xml
		
		int dia=0; int mes=0; int ano=0; String nomeEmpresa;

		// escolho operacao
		switch(arg)
		{
			// 1. alteracao da data de movimento
			case 1:
				
				System.out.println(" ===> Opcao 1 Escolhida- alteracao da data de movimento!");
				
				// testo quantidade de parametros
				if(args.length!=4)
				{
					// Option 1 needs exactly four arguments: the option, then day, month and year.
					System.out.println(" ===> Erro: numero de parametros invalido!");
					System.out.println(" ===> Deve-se passar quatro parametros -> opcao dia mes ano");
					System.out.println(" \tExemplo: geraXml 1 1 7 2001");
					System.exit(0);
				}
				
				// dia
				try
				{
					dia = Integer.parseInt(args[1]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> dia deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}
				// mes
				try
				{
					mes = Integer.parseInt(args[2]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> mes deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}
				// ano
				try
				{
					ano = Integer.parseInt(args[3]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> ano deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}

				//alteracao em memoria
				try
				{
					// Goes through TemplateConfSpServers, so this may read and write remotely. The
					// object read is changed in place and then written back.
					template = new TemplateConfSpServers();
	
					System.out.println("** TemplateDadosConfSpServers: main(): vou ler do XML e gerar objeto");
					ConfSpServers conf = template.readConfSpServers();
	
					// modifico a data de movimento
					System.out.println("** TemplateDadosConfSpServers: main(): data de movimento do xml -> " +
									   conf.getStatus().getDataMovimento().toString());
					conf.getStatus().setDataMovimento(new Data(dia,mes,ano));
					System.out.println("** TemplateDadosConfSpServers: main(): data de movimento do confSpPservers -> " +
									   conf.getStatus().getDataMovimento().toString());
	
					// escrita do xml
					System.out.println("** TemplateDadosConfSpServers: main(): escrevendo xml novamente");
					template.writeConfSpServers(conf);
				}
				catch(Exception e)
				{
					System.out.println("Erro na geracao do xml");
					System.out.println(e);
				}
			break;

			// 2. alteracao do nome da empresa
			case 2:
				
				System.out.println(" ===> Opcao 2 Escolhida- alteracao do nome da empresa!");
				
				// testo quantidade de parametros
				if(args.length!=2)
				{
					System.out.println(" ===> Erro: numero de parametros invalido!");
					System.out.println(" ===> Deve-se passar dois parametros -> opcao NomeDaEmpresa");
					System.out.println(" \tExemplo: geraXml 2 \"Empresa padrao\"");
					System.exit(0);
				}

				// pego o nome da empresa sem espacos nas pontas, para que
				// o usuario nao passe apenas espacos
				nomeEmpresa = args[1].trim();

				// testo se foi passado um nome valido
				if(nomeEmpresa.length()==0)
				{
					// A name made only of spaces is trimmed to empty and rejected here.
					System.out.println("ERRO ==> Nome da empresa nao pode ser vazio");
					System.exit(0);
				}

				// inicializo o template
				try
				{
					template = new TemplateConfSpServers();

					System.out.println("** TemplateDadosConfSpServers: main(): vou ler do XML e gerar objeto");
					ConfSpServers conf = template.readConfSpServers();

					// modifico o nome da empresa
					System.out.println("** TemplateDadosConfSpServers: main(): nomeEmpresa antigo -> " +
									   conf.getNomeEmpresa());
					conf.setNomeEmpresa(nomeEmpresa);
					System.out.println("** TemplateDadosConfSpServers: main(): nomeEmpresa novo -> " +
					    			   conf.getNomeEmpresa());

					// escrita do xml
					System.out.println("** TemplateDadosConfSpServers: main(): escrevendo xml novamente");
					template.writeConfSpServers(conf);
				}
				catch(Exception e)
				{
					System.out.println("Erro na geracao do xml");
					System.out.println(e);
				}
			break;
			
			case 3:
				System.out.println(" ===> Opcao 3 Escolhida - geracao do xml!");
				// dia
				try
				{
					// Option 3 reads day, month and year like option 1 but does not check the
					// argument count first. A short argument list therefore fails at these parses
					// and is reported through their error messages.
					dia = Integer.parseInt(args[1]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> dia deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}

				// mes
				try
				{
					mes = Integer.parseInt(args[2]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> mes deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}

				// ano
				try
				{
					ano = Integer.parseInt(args[3]);
				}
				catch(Exception e)
				{
					System.out.println("ERRO ==> ano deve ser um inteiro");
					System.out.println(e);
					System.exit(0);
				}

				// loja
				String loja="";
				// The store code is the fifth argument. A missing or blank code stops the tool.
				loja = (args.length > 4) ? args[4].trim() : "";
				if(loja.length()==0)
				{
					System.out.println("ERRO ==> loja deve ser informada");
					System.exit(0);
				}
				
				// A placeholder; it is replaced by the fully built configuration below before
				// anything is written.
				ConfSpServers confSp = new ConfSpServers();
				
				//fixos
				String ip = "spServer";
				// The host and port are fixed values, and the port string is parsed where it is
				// used.
				String porta = "4000";
				
				// instancias
				CADBancoLojas bancoLojas=null;
				CADLojas cadLoja=null;
				
				// crio template
				template = new TemplateConfSpServers();

				// crio banco de lojas
				System.out.println("** TemplateDadosConfSpServers: main(): criando banco de lojas");
				try
				{
					bancoLojas = new CADBancoLojas();
					cadLoja = new CADLojas(bancoLojas);
				}
				catch(Exception e)
				{
					System.out.println("** TemplateDadosConfSpServers: main(): erro ");
					e.printStackTrace();
					System.exit(0);
				}
				System.out.println("** TemplateDadosConfSpServers: main(): banco de lojas criado com sucesso!");

				/****************************
				 * criacao da conf sp
				 ****************************/

				try
				{
					System.out.println("** TemplateDadosConfSpServers: main(): criando conjunto de arquivos do sistema");
					ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();

					System.out.println("** TemplateDadosConfSpServers: main(): criando ConfComunicacao");
					ConfComunicacao confComunicacao = new ConfComunicacao(
													10,10,100,
													ip, Integer.parseInt(porta),
													"Server1",
													ip,Integer.parseInt(porta),
													java.io.File.separator,
													"p2k",
													"k2p",
													"spServer",
													21,
													conjuntoArquivoSistema);
					confComunicacao.setBaseArquivosBackup(null);
					confComunicacao.setCaminhoArquivosLocais(null);
					confComunicacao.setTempoSleepProcessoRecInformacoes(100);
					confComunicacao.setCaminhoArquivosLocaisDisponiveis(null);
					// The lot folder, under the FTP root (the working directory), in this system's separator.
					confComunicacao.setDiretorioLote("p2k/ftp/sp/download/batch/".replace('/', java.io.File.separatorChar));
					
					System.out.println("** TemplateDadosConfSpServers: main(): buscando loja");
					// The store lookup runs inside a transaction on the store database, and the
					// transaction is committed before the result is used.
					bancoLojas.beginTransaction(6);
					Loja lojaEncontrada = cadLoja.busca(new ChaveString(loja));
					bancoLojas.commitTransaction();
					// The clone, not the object returned by the lookup, is what the configuration
					// stores and what supplies the store code.
					Loja lojaClonada = (Loja)ObjetoClonavel.clone(lojaEncontrada);
					System.out.println("** TemplateDadosConfSpServers: main(): loja recuperada com sucesso!");
					
					System.out.println("** TemplateDadosConfSpServers: main(): criando moeda");
					Moeda moeda = new Moeda(	  "Real",
													Moeda.COD_MOEDA_PADRAO,
													"R$",
													new CSIBigDecimal("1.00")
											  );
					moeda.setDescricao("Real brasileiro");
					moeda.setNomePlural("Reais");
					moeda.setNomeFracao("Centavo");
					moeda.setNomeFracaoPlural("Centavos");
					System.out.println("** TemplateDadosConfSpServers: main(): moeda criada com sucesso!");
					
					System.out.println("** TemplateDadosConfSpServers: main(): criando ConfSpServers");
					confSp = new ConfSpServers("SP","000",1,confComunicacao,lojaClonada,moeda);

					//fixos
					confSp.setNomeComponente("SP");
					try
					{
						// If this number is rejected, the exception is ignored and construction
						// goes on.
						confSp.setNumeroComponente("00");
					}
					catch(ExcecaoNumeroComponenteInvalido e)
					{
					}
					// These setters repeat several values already passed to the constructor, so
					// they win over whatever the constructor did with them.
					confSp.setVersaoComponente(1);
					
					confSp.setCodigoLoja(lojaClonada.getCodigo());
					confSp.setConfComunicacao(confComunicacao);
					confSp.setLoja(lojaClonada);
					confSp.setMoedaPadrao(moeda);
					
					// New configurations start in state "FECHADO", with the movement date taken
					// from the command line.
					Estado estado = new Estado("FECHADO");
					Status status = new Status(estado);
					status.setDataMovimento(new Data(dia,mes,ano));
					confSp.setStatus(status);
					confSp.setTipo("00");
					confSp.setAtivo(true);
					confSp.setSequencialConfiguracao(0);
					confSp.setQtdMaxDiasBackupLocal(10);
					confSp.setLocalizacao("Retaguarda"); 

					System.out.println("** TemplateDadosConfSpServers: main(): ConfSpServers criado com sucesso!");
				}
				catch(Exception e)
				{
					System.out.println("** TemplateDadosConfSpServers: main(): erro");
					try
					{
						// A rollback is tried for any failure in the build, including one after
						// the commit. Its own failure is ignored.
						bancoLojas.rollbackTransaction();
					}
					catch(Exception ignored){}
					e.printStackTrace();
					System.exit(0);
				}

				// escrita do xml
				try
				{
					System.out.println("** TemplateDadosConfSpServers: main(): vou gerar XML");
					System.out.println("** TemplateDadosConfSpServers: main(): data de movimento -> " +
									   confSp.getStatus().getDataMovimento().toString());
					// The write can be local or remote, depending on how TemplateConfSpServers was
					// configured.
					template.writeConfSpServers(confSp);
					System.out.println("** TemplateDadosConfSpServers: main(): gerei xml...");
				}
				catch(Exception e)
				{
					System.out.println("** TemplateDadosConfSpServers: main(): ERRO");
					e.printStackTrace();
				}
				System.exit(0);
			break;
			
			default:
				// Any option number other than 1, 2 or 3 ends here. The usage printed here
				// describes only option 2.
				System.out.println(" ===> Erro: numero de parametros invalido!");
				System.out.println("**************************************************************");
				System.out.println(" Opcoes de alteracao do XML:");
				System.out.println(" ===> Opcao 2. Alteracao do nome da empresa: passar opcao e nome da empresa entre aspas");
				System.out.println(" \tExemplo: geraXml 2 \"Empresa padrao\"");
				System.out.println("**************************************************************");
				System.exit(0);
			break;
		}
		System.exit(0);
    }

    /**
     * 
     * @return ConfSpServers
     */
    public synchronized ConfSpServers readConfSpServers() throws ExcecaoLocal
    {
        // se o objeto jah nao foi instanciado pela leitura anterior, executo leitura
		if (confSpServers == null)
		{
			// Pega diretorio do arquivo
			String diretorio = "";
			// Runs only while the cache is empty, which means the first call, or any call after a
			// read that produced null. If this lookup throws, the stack trace is printed and
			// diretorio keeps its initial value.
			try
			{
				diretorio= new MensagensPorArquivo("ConfiguracaoServlet").getDescricao("CONS_ENDERECO_HTML");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			String arquivo;
			// Only a null description falls back to the bare file name in the working directory.
			if (diretorio == null)
			{
				arquivo = XML_PADRAO_CONF_SPSERVERS;
			}
			else
			{
                // Adds a separator only when it is missing. Example: "/opt/app" becomes
                // "/opt/app/confSpServers.xml", and "/opt/app/" is used as it is.
                diretorio = (diretorio.endsWith(File.separator) ? diretorio : diretorio + File.separator);
        		arquivo = diretorio + XML_PADRAO_CONF_SPSERVERS;
			}

        	// gero o objeto
	        try
        	{
				CSIDebug.println("TemplateConfSpServers::readConfSpServers()::diretorio: " + diretorio);
				CSIDebug.println("TemplateConfSpServers::readConfSpServers()::lendo o arquivo -> " + arquivo);
            	// If the converter returns null, the cache stays empty and null is returned; the
            	// next call tries the file again.
            	confSpServers = (ConfSpServers)conversorXmlObjeto.convert(new File(arquivo));
            	if (confSpServers != null)
            	{
					CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): montei o objeto -> " +
									 confSpServers.getClass().getName());
            	}
        	}
			catch(JDOMException e)
        	{
				CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): erro na geracao do objeto...");
            	e.printStackTrace();
            	// Only JDOMException is wrapped, with code MAN008. The cache stays empty in that
            	// case.
            	throw new ExcecaoLocal(ERRO_XML_OBJECT,e);
        	}
		}
        return confSpServers;
    }
    
    public synchronized void writeConfSpServers(ConfSpServers confSpServers)
    throws ExcecaoLocal
    {
        // gerando xml a partir do objeto
		CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): gerando xml a partir do objeto...");
        // The Document is built before the path is worked out, so a conversion failure stops the
        // write before the file is touched.
        Document documento = conversorObjetoXml.convert(confSpServers);
		CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): gerei o Documento...");
        try
        {
            // obtenho o xml propriamente dito
            String arquivoXml = xmlOut.outputString(documento);
			// The path is found the same way as in readConfSpServers, so both methods use the same
			// file.
			CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): gerei uma String xml...");

			// Pega o diretório do arquivo xml
			String diretorio = "";
			try
			{
				diretorio= new MensagensPorArquivo("ConfiguracaoServlet").getDescricao("CONS_ENDERECO_HTML");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			String arquivo;
			if (diretorio == null)
			{
				arquivo= XML_PADRAO_CONF_SPSERVERS;
			}
			else
			{
				diretorio= (diretorio.endsWith(File.separator)?diretorio:diretorio+File.separator);
				arquivo= diretorio + XML_PADRAO_CONF_SPSERVERS;
			}

			// procuro localiza o arquivo oficial
			CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): vou atualizar o arquivo -> " +
							 arquivo);
			CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): encontrei o arquivo -> " +
							 arquivo);
			// FileOutputStream replaces the file's contents. The bytes use the platform's default
			// charset. The static cache is replaced only after the file is written and closed. An
			// IOException skips that step, so the old cached object stays in place.
			FileOutputStream arqFinal = new FileOutputStream(arquivo);
			arqFinal.write(arquivoXml.getBytes());
			arqFinal.flush();
			arqFinal.close();
			CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): escrevi no arquivo");

			// caso gere tudo, substituo na instancia estastica
			TemplateConfSpServersLocal.confSpServers = confSpServers;
			CSIDebug.println("** TemplateConfSpServers: readConfSpServers(): alterei a instancia estatica.");
			
        }
        catch(IOException e)
        {
            // IOException from serializing or writing is wrapped with code CONS02.
            throw new ExcecaoLocal("CONS02", e);
        }
    }
    
	public synchronized static TemplateConfSpServersLocal getMyInstance()
	{
		// The method is synchronized on the class, so callers at the same time still get one
		// single instance.
		if (myInstance==null)
		{
			myInstance = new TemplateConfSpServersLocal();
		}
		return myInstance;
	}
	
	/**
	 * The only instance. Its synchronized read and write methods all lock on this one object, and
	 * the static cache relies on that lock.
	 */
	private static TemplateConfSpServersLocal myInstance;
}
