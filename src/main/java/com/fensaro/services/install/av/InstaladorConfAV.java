/*
 * Builds the configuration record for one AV component and stores it. It then reads back the
 * configuration registered for the local host address and logs the built record and the stored one
 * side by side. main takes the component id from the last part of the local host address and
 * creates the installer; instalarBase runs criaConfAV and then ends the JVM. criaConfAV gathers
 * communication settings, the store found under key "9999", currencies, a sample user session, a
 * status, a print layout and a virtual CMOS peripheral into one ConfAV. In one transaction it then
 * replaces that peripheral and the component record inside group "99990". All database access goes
 * through the single ConcentradorCadastrosComponente held in a field.
 */
package com.fensaro.services.install.av;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ImpressaoCSI;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.pedido.FormatacaoRelatorioPedido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Modela um instalador para o sistema AV.
 */
public class InstaladorConfAV 
{
	/**
	 * Keeps c as the component id. It is used both as the last part of the communication host and
	 * as the component argument of the ConfAV constructor.
	 */
	public InstaladorConfAV(String c)
	{
		componente = c;
	}
	
	/**
	 * Shared by every method. getConcentrador returns this same instance, so the store lookup and
	 * the later writes use one set of registries.
	 */
	private ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
    private String componente;
	
	/**
	 * Cria a configuração do componente AV
	 */
	public 	void criaConfAV()	
	{
	    // Name and version are passed unchanged to the ConfAV constructor further down.
	    String nome         = "AV";        
	    int versao = 1;
	    
		try
		{
		    ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
		    // The host is a fixed prefix with componente appended, so a component id of "42" gives
		    // a host ending in ".42".
		    ConfComunicacao confComunicacao = new ConfComunicacao
											(1,
											 10, 
											 100, 
											 "spServer", 
											 5000, 
											 "ServidorComponentesSP", 
											 "192.168.1." + componente, 
											 3004,
											 File.separator,
								             "p2k",
								             "k2p",
								             "spServer",
								             21,
								             conjuntoArquivoSistema);
		    
		    // These three paths are joined with File.separator and begin with it, so each is an
		    // absolute path on the running platform.
		    confComunicacao.setBaseArquivosBackup(File.separator + "p2k" + File.separator +"backupTLog");
			confComunicacao.setDiretorioLocal(File.separator + "p2k" + File.separator + "bin" +  File.separator);
			confComunicacao.setDiretorioLote(File.separator + "p2k" + File.separator + "ftp" +  File.separator + "sp" + File.separator + "download" + File.separator + "batch");
			// Unlike the paths above, these directories are given as arrays of path segments
			// rather than as joined strings.
			confComunicacao.setDiretorioConfiguracao(new String[]{"p2k", "ftp", "sp", "download", "batch"});
			confComunicacao.setDiretorioBases(new String[]{"p2k", "ftp", "sp", "download", "database", "main"});
			confComunicacao.setDiretorioUpload(new String[]{"p2k", "ftp", "sp", "upload"});
			confComunicacao.setCaminhoArquivosLocais(null);
			confComunicacao.setTempoSleepProcessoRecInformacoes(100);
			confComunicacao.setCaminhoArquivosLocaisDisponiveis(null);
			
			//Recupera a loja do banco
			CSIDebug.println("\tbuscando loja", 2);
			getConcentrador().getCadastroBancoLojas();      
			getConcentrador().getCadastroLoja();
			CSIDebug.println("\tabrindo o banco", 2);
			// The store lookup sits inside its own transaction, which is committed before anything
			// else is built.
			getConcentrador().getCadastroBancoLojas().beginTransaction(6);
			CSIDebug.println("\tvou buscar efetivamente", 2);
			com.fensaro.info.estruturaEmpresa.Loja loja = getConcentrador().getCadastroLoja().busca(new ChaveString("9999"));
			CSIDebug.println("\tbusquei", 2);
			getConcentrador().getCadastroBancoLojas().commitTransaction();
			// The store from the registry is replaced by the result of ObjetoClonavel.clone, and
			// that result is what goes into the ConfAV.
			loja = (Loja)ObjetoClonavel.clone(loja);
			CSIDebug.println("\tloja recuperada do banco", 2);
						
			// The default currency uses the shared default code from MoedaSimples and a rate of
			// CSIBigDecimal.UM.
			com.fensaro.info.moeda.Moeda moedaPadrao = new com.fensaro.info.moeda.Moeda("Real", MoedaSimples.COD_MOEDA_PADRAO, "R$",
									                                            CSIBigDecimal.UM);
			moedaPadrao.setDescricao("Real brasileiro");
			moedaPadrao.setNomePlural("Reais");
			moedaPadrao.setNomeFracao("Centavo");
			moedaPadrao.setNomeFracaoPlural("Centavos");
			
			com.fensaro.info.tiposGerais.VetorString codigos = new com.fensaro.info.tiposGerais.VetorString();
			codigos.incluiArray(new String[]{"001", "002", "003","004"});
			    
			// These three limits reach the ConfAV constructor in this order: VE limit,
			// pending-release limit, then minimum cheque value.
			CSIBigDecimal valorLimiteVE = new CSIBigDecimal("800.00");
			CSIBigDecimal valorLimitePendenteLiberacao = new CSIBigDecimal("5000.00");
			CSIBigDecimal valorMinimoAcatamentoCheque = new CSIBigDecimal("100.00");
			// Sample user whose job function is attached below. It is wrapped in the session that
			// the ConfAV carries.
			com.fensaro.info.usuarios.Usuario usuario = new com.fensaro.info.usuarios.UsuarioFuncionario("Fulano Exemplo Pereira", "123", "123");
			com.fensaro.info.usuarios.Funcao funcao = new com.fensaro.info.usuarios.Funcao("Vendedor", "1");
			funcao.setDescricao("Representa um vendedor");
			usuario.setFuncaoExercida(funcao);
			
			
			ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
			((com.fensaro.info.usuarios.Usuario)usuario).setParametrosInternacionalizacao(param);
			
			com.fensaro.info.datas.Data dados = new com.fensaro.info.datas.Data();
			SessaoComponente sessao = new SessaoComponente("Sessao 1", usuario, dados, "00");
			String urlImagens = "http://192.168.1.5/p2k/bin/imagens/";
			// Initial status: state "FECHADO" with no description, offline, the
			// last-processed-batch time set to a new Data, and the loaded-batch and
			// product-database times left null.
			Estado e = new com.fensaro.info.parametrizacoes.Estado("FECHADO");
			e.setDescricao(null);
			Status s = new Status(e);
			s.setDataHoraUltimoLoteProcessado(new Data());
			s.setDataHoraUltimoLoteCarregado(null);
			s.setDataHoraBDProdutosCarregado( null);
			s.setDataUltimaAtualizacao(new com.fensaro.info.datas.Data());
			s.setOffline(true);

			com.fensaro.info.parametrizacoes.ConfAV confAV = new com.fensaro.info.parametrizacoes.ConfAV(nome, componente, versao,
									confComunicacao, loja, valorLimiteVE, valorLimitePendenteLiberacao,
									valorMinimoAcatamentoCheque, sessao, urlImagens, moedaPadrao, 
									false, false, false, false);
									
			// Location, status and the default currency are set after construction; the currency
			// is the same object already given to the constructor.
			confAV.setLocalizacao("AV Frente de Loja");
			confAV.setStatus(s);
			confAV.setMoedaPadrao(moedaPadrao);
			// The local variable is reused for the extra currencies. The default currency already
			// handed to confAV is unaffected, because reassigning a local does not change a
			// reference that was already passed on.
			moedaPadrao = new com.fensaro.info.moeda.Moeda(Mensagens.getDescricao("INST049"), "002", "US$", new CSIBigDecimal("1.9"));
			moedaPadrao.setDescricao(Mensagens.getDescricao("INST050"));
			moedaPadrao.setNomePlural(Mensagens.getDescricao("INST051"));
			moedaPadrao.setNomeFracao(Mensagens.getDescricao("INST052"));
			moedaPadrao.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			confAV.incluiOutraMoeda(moedaPadrao);
			moedaPadrao = new com.fensaro.info.moeda.Moeda(Mensagens.getDescricao("INST054"), "003", "L$", new CSIBigDecimal("3.1"));
			moedaPadrao.setDescricao(Mensagens.getDescricao("INST055"));
			moedaPadrao.setNomePlural(Mensagens.getDescricao("INST056"));
			moedaPadrao.setNomeFracao(Mensagens.getDescricao("INST057"));
			moedaPadrao.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			confAV.incluiOutraMoeda(moedaPadrao);
			moedaPadrao = new com.fensaro.info.moeda.Moeda(Mensagens.getDescricao("INST059"), "004", "€", new CSIBigDecimal("2.0"));
			moedaPadrao.setDescricao(Mensagens.getDescricao("INST060"));
			moedaPadrao.setNomePlural(Mensagens.getDescricao("INST061"));
			moedaPadrao.setNomeFracao(Mensagens.getDescricao("INST062"));
			moedaPadrao.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			confAV.incluiOutraMoeda(moedaPadrao);
			
			ImpressaoCSI ip = new ImpressaoCSI();
			confAV.setImpressora(ip);
			confAV.setSelecaoMultiplaPlanosAPrazo(false);
			// Field widths for the order report layout, stored on confAV together with a page size
			// of 50.
			FormatacaoRelatorioPedido form = new FormatacaoRelatorioPedido();
			form.setTamanhoNomeLoja(30);
			form.setTamanhoLabelLoja(30);
			form.setTamanhoLabelPedido(40);
			form.setTamanhoLabelVendedor(40);
			form.setTamanhoLabelStatus(40);
			form.setTamanhoLabelTipoVenda(40);
			form.setTamanhoLabelCliente(80);
			form.setTamanhoLabelPlanos(33);
			form.setTamanhoLabelFormasRecebimento(33);
			form.setTamanhoLabelValor(14);
			form.setTamanhoLabelCodigoInterno(10);
			form.setTamanhoLabelDescricao(26);
			form.setTamanhoLabelPrecoUnitario(14);
			form.setTamanhoLabelQuantidade(7);
			form.setTamanhoLabelDesconto(5);
			form.setTamanhoLabelValorDesconto(14);
			confAV.setFormatacaoRelatorioPedido(form);
			int tamPagina = 50;
			confAV.setTamanhoPaginaRelatorios(tamPagina);
			    
			//Define as configurações do grupo geral
			confAV.setCheckGrupoGeral(false);
			confAV.setCheckGrupoPerifericos(false);
			
			// Periférico CMOS virtual
			ConfPeriferico c = new ConfPeriferico("CMOS_PRINCIPAL");
			c.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
			c.setParametros(new String[] {"cmos.dat"});
			Vector vet = new Vector();
			vet.addElement(c);
			confAV.setConfPerifericos(vet.elements());
			
			try
			{
				// All writes below share this one transaction. An ExcecaoLocal rolls back every
				// one of them together.
				concentrador.getCadastroBancoConfComponente().beginTransaction(7);
				GrupoComponente g = concentrador.getCadastroGrupoComponentes().busca(new ChaveString("99990"));
				
				// The peripheral is also registered in the group's general configuration under key
				// "05", separately from its copy inside confAV.
				ConfComponente cg = g.buscaConfGeralComponente(new ChaveString("05"));

				CSIDebug.println("Excluindo CMOS_PRINCIPAL");
				// The peripheral is deleted before it is included, and a missing entry is
				// tolerated. A rerun therefore starts from no entry with that key.
				try
				{
					cg.excluiConfPeriferico(new ChaveString("CMOS_PRINCIPAL"));	
				}
				catch(ExcecaoObjetoInexistente oi)
				{
					CSIDebug.println("CMOS_PRINCIPAL NAO EXISTIA");
				}
				CSIDebug.println("Incluindo CMOS_PRINCIPAL");
				cg.incluiConfPeriferico(c);

				try
				{
				    CSIDebug.println("Excluindo confAV do Banco");
		            // Any stored component with confAV's key is removed first. When none exists,
		            // only a message is logged and the new record is then created.
		            concentrador.getCadastroComponentes().exclui((ChaveString) confAV.getChave());
				}
		          catch (ExcecaoObjetoInexistente exceptionFromBancoCSI)
		        {
		          	CSIDebug.println("Base ConfComponente não existe e será criada");
		        }
		        
		        // The group is set on confAV before the record is stored, so the stored record
		        // refers to group "99990".
		        confAV.setGrupo(g);
		        
		        try
		        {
		            // The group's own component list goes through the same remove-then-add step.
		            // Absence is caught here as well, so the add always runs.
		            g.getComponentes().deleta(confAV.getChave());
		        }
		        catch (ExcecaoObjetoInexistente exceptionFromBancoCSI)
		        {
		          	CSIDebug.println("confAV ja existia na lista de grupo componente");
		        }
		        
		        g.getComponentes().inclui(confAV);
		
		        // The record is inserted first, then the group is saved with its updated list, and
		        // only then is the transaction committed.
		        concentrador.getCadastroComponentes().inclui(confAV);
			    concentrador.getCadastroGrupoComponentes().atualiza(g);
				concentrador.getCadastroBancoConfComponente().commitTransaction();
				CSIDebug.println("Criei Configuração do AV");			
			}
			
			catch (ExcecaoLocal exceptionFromBancoCSI)
		    {
				exceptionFromBancoCSI.printStackTrace();
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			}
			
			
			//-----------------------
			//TESTE DE GRAVAÇÃO
			//-----------------------
			concentrador.getCadastroBancoConfComponente().beginTransaction(6);
			
			CSIDebug.println("InstConfAV -> criaConfAV -> vou setar confAV. Componente: " + componente);
			
		    // Looks up the component by this machine's own address. A failure to resolve it is
		    // caught by the outer catch.
		    String IP = InetAddress.getLocalHost().getHostAddress();
		    
		    ConfAV confAV2 = (ConfAV) concentrador.getCadastroComponentes().buscaConfComponenteIP(IP);
			
		    CSIDebug.println("InstConfAV -> criaConfAV -> confAV OK");
		    
            // The read transaction is committed before the logging, so the printing below runs
            // outside any transaction.
            concentrador.getCadastroBancoConfComponente().commitTransaction(5);
            
            
            // Logs fields of the in-memory confAV; the matching block below logs the stored
            // confAV2, so the two can be compared line by line.
            CSIDebug.println("confAV -> ChaveString da CMOS: " + ((ConfComponente) confAV).getConfPerifericos().busca("CMOS_PRINCIPAL").getNomeLogico());
            CSIDebug.println("confAV -> UrlImagens: " + confAV.getUrlImagens());
            CSIDebug.println("confAV -> Localizacao: " + ((ConfComponente)confAV).getLocalizacao());
            CSIDebug.println("confAV -> NomeComponente: " + ((ConfComponente)confAV).getNomeComponente());
            CSIDebug.println("confAV -> Impressora: " + confAV.getImpressora().toString());
            CSIDebug.println("confAV -> TamanhoPaginaRelatorios: " + confAV.getTamanhoPaginaRelatorios());
            CSIDebug.println("confAV -> PortaCompConfComunicacao: " + ((ConfComponente)confAV).getConfComunicacao().getPortaComponente());
            CSIDebug.println("confAV -> PortaCRNConfComunicacao: " + ((ConfComponente)confAV).getConfComunicacao().getPortaCRN());
            CSIDebug.println("confAV -> PortaFTPConfComunicacao: " + ((ConfComponente)confAV).getConfComunicacao().getPortaFTP());
            CSIDebug.println("confAV -> PortaPINGConfComunicacao: " + ((ConfComponente)confAV).getConfComunicacao().getPortaPing() + "\n\n");

            // The stored record also shows the FTP directories, host and login, which the
            // in-memory block does not print.
            CSIDebug.println("confAV2 -> ChaveString da CMOS: " + ((ConfComponente) confAV2).getConfPerifericos().busca("CMOS_PRINCIPAL").getNomeLogico());
            CSIDebug.println("confAV2 -> UrlImagens: " + confAV2.getUrlImagens());
            CSIDebug.println("confAV2 -> Localizacao: " + ((ConfComponente)confAV2).getLocalizacao());
            CSIDebug.println("confAV2 -> NomeComponente: " + ((ConfComponente)confAV2).getNomeComponente());
            CSIDebug.println("confAV2 -> TamanhoPaginaRelatorios: " + confAV2.getTamanhoPaginaRelatorios());
            CSIDebug.println("confAV2 -> Impressora: " + confAV2.getImpressora().toString());
            CSIDebug.println("confAV2 -> PortaCompConfComunicacao: " + ((ConfComponente)confAV2).getConfComunicacao().getPortaComponente());
            CSIDebug.println("confAV2 -> PortaCRNConfComunicacao: " + ((ConfComponente)confAV2).getConfComunicacao().getPortaCRN());
            CSIDebug.println("confAV2 -> PortaFTPConfComunicacao: " + ((ConfComponente)confAV2).getConfComunicacao().getPortaFTP());
            CSIDebug.println("confAV2 -> PortaPINGConfComunicacao: " + ((ConfComponente)confAV2).getConfComunicacao().getPortaPing());
            CSIDebug.println("confAV2 -> getDiretorioBasesFTP(): " + ((ConfComponente)confAV2).getConfComunicacao().getDiretorioBasesFTP());
            CSIDebug.println("confAV2 -> getDiretorioConfiguracaoFTP(): " + ((ConfComponente)confAV2).getConfComunicacao().getDiretorioConfiguracaoFTP());
            CSIDebug.println("confAV2 -> getDiretorioLote(): " + ((ConfComponente)confAV2).getConfComunicacao().getDiretorioLote());
            CSIDebug.println("confAV2 -> getDiretorioLocal(): " + ((ConfComponente)confAV2).getConfComunicacao().getDiretorioLocal());
            CSIDebug.println("confAV2 -> getHostFTP(): " + ((ConfComponente)confAV2).getConfComunicacao().getHostFTP());
            CSIDebug.println("confAV2 -> getLoginFTP(): " + ((ConfComponente)confAV2).getConfComunicacao().getLoginFTP());
            // A senha não é exibida no log, apenas se está definida
            CSIDebug.println("confAV2 -> getSenhaFTP(): " + (((ConfComponente)confAV2).getConfComunicacao().getSenhaFTP() != null ? "****" : "null"));
		}
		catch( Exception e )
		{
		    // Every exception from criaConfAV, including rollback paths and lookup failures, ends
		    // here. The method then returns normally.
		    e.printStackTrace();
		}
    }
	
	/**
	 * Gives access to the shared concentrator. Callers see the same instance that criaConfAV
	 * writes through.
	 */
	public ConcentradorCadastrosComponente getConcentrador()
	{
	    return concentrador;	    
	}
	
    /**
     * Instala a configuração de um AV.
     * @throws ExcecaoErroCAD
     */
    public void instalarBase()
    throws ExcecaoErroCAD
    {
        CSIDebug.println("Criando Configuração do AV...");
        // criaConfAV handles its own exceptions, so control reaches the next two lines whether or
        // not it stored anything.
        criaConfAV();
        CSIDebug.println("Instalacao da Base finalizada com sucesso.");
        // Ends the JVM with status 0. When instalarBase runs from main, nothing after this call in
        // main is reached.
        System.exit(0);
    }

	public static void main(String[] args)
	{
	    // Fallback id used when the local host cannot be resolved; the empty catch below leaves it
	    // as "1".
	    String comp = "1";
	    
        try
        {
            // Keeps only the text after the last dot of the host address. For example, an address
            // ending in ".42" gives comp = "42".
            comp = InetAddress.getLocalHost().getHostAddress();
            int index = comp.lastIndexOf('.');
            comp = comp.substring(index + 1);
            
            CSIDebug.println("====> COMP: " + comp);
            
        }
	    catch (UnknownHostException e1) 
        {
        }
	    
		// The derived id becomes the component id and the host suffix inside criaConfAV.
		InstaladorConfAV instalador = new InstaladorConfAV(comp);

		CSIDebug.println("Instalador de Configuracao de AV");				
		
		try
		{
			instalador.instalarBase();
		}
		catch (ExcecaoErroCAD exceptionFromBancoCSI)
		{
			// Reached only when instalarBase throws ExcecaoErroCAD. Both the exception and the one
			// it wraps are printed.
			CSIDebug.println("Erro na instalacao da configuracao");
			exceptionFromBancoCSI.printStackTrace();
			exceptionFromBancoCSI.getExcecaoOriginal().printStackTrace();
		}
	}

}
