/*
 * Provides component-support services for a store-side process: lot (lote) release, store and
 * component lookups, ECF register maintenance, Wake-on-LAN datagrams and stale-component
 * detection. The constructor builds one lot-numbering controller and one SpLibera, registers both
 * with SpServicosGerais and its notification control, and wraps the SpLibera in a
 * MonitorLiberacaoLote. Every liberaLote overload ends in building a ParametrosExecucao and
 * passing it to that monitor, or sending it as a message when another host is configured as the
 * lot host. Data-layer writes sit between beginTransaction and commitTransaction and are rolled
 * back before an error is rethrown. A CMOS_LOTE.dat file in the working directory marks a lot
 * release in progress.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.lotes.ControladorNumeroLote;
import com.fensaro.components.sp.lotes.ControladorNumeroLoteRel;
import com.fensaro.components.sp.lotes.IntControladorNumeracaoLote;
import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.monitor.MonitorLiberacaoLote;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.WakeUpOnLan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends SP, which supplies the component configuration, the component type and the registry
 * concentrator returned by getConcentradorCadastros.
 */
public class SpSuporteComponentes extends SP {

	
	/**
	 * Selector that liberaBancoDados passes to liberaArquivo; ARQUIVO_CONFIGURACAO below is the
	 * one liberaArquivoConfiguracao passes.
	 */
	private static final int BANCO_DE_DADOS = 0;
	private static final int ARQUIVO_CONFIGURACAO = 1;
	//mensagens de debug
	private final static String DEBUG_TEXT = "SpServicosGerais :: ";
	/**
	 * Set once in the constructor to the relational or non-relational implementation, and also
	 * handed to SpLibera and the notification control.
	 */
	private IntControladorNumeracaoLote controladorNumeroLote = null;
	/**
	 * Process id under which the lot-release parameters are stored. The remote branch of
	 * liberaLote looks each element up under this same id.
	 */
	public static final String ID_PROCESSO_LIBERACAO_LOTES = "LIBERACAO_LOTES";	

	/**
	 * Assigned in the constructor; liberaLote(ParametrosExecucao) synchronizes on it, so it must
	 * be set before any release is requested.
	 */
	private SpLibera spLibera = null;
	private SpServicosGerais spServicosGerais = null;
	/**
	 * When false, which is the default, realizaControleAcesso returns without checking anything.
	 */
	private boolean realizaControleAcesso = false;
	private SpControleEventos controleEventos = null;
	/* MonitorLiberacaoLote */	
	private MonitorLiberacaoLote monitorLibLoteSp = null;
	
	/**
	 * The result depends only on the length of bancos; for example, three bank names give {true,
	 * true, true}.
	 */
	public boolean[] existeLotes(boolean diaCorrente, SessaoComponente sessao,String[] bancos) throws ExcecaoErroCAD {
		boolean[] retorno = new boolean[bancos.length];
		for (int j = 0; j < bancos.length; j++) {
			retorno[j] = true;
		}
		return retorno;
	}
	
	/**
	 * Retorna os bancos de lotes
	 * 
	 * @param hoje 
	 * @param sessao 
	 * @return java.util.Hashtable
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD 
	 */
	public Hashtable getBancosLotes(boolean hoje, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		// Authorization runs before the listing, so a denied session never reaches the lot
		// databases.
		realizaControleAcesso(sessao);
		return spServicosGerais.getSpLibera().getBancosLotes(hoje);
	}
	
	/**
	 * Retorna o controle de eventos, criando-o na primeira chamada.
	 */
	public SpControleEventos getControleEventos() {
		// Built on first use from the events registry. If construction throws, the trace is
		// printed, the field stays null and the next call tries again, so callers can receive
		// null.
		if (controleEventos == null) {
			try {
				controleEventos = new SpControleEventos(getConcentradorCadastros().getCadastroEventos(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return controleEventos;
	}

	public boolean getRealizaControleAcesso() {
		return realizaControleAcesso;
	}

	/**
	 * Retorna o tipo corrente do componente.
	 */
	public String getTipoComponente(){
		return super.getTipoComponente();	
	}
	
	public static void main(String[] args) {}

	/**
	 * Envia um pacote Wake-on-LAN para cada componente informado.
	 * @param confsComps conjunto de componentes
	 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal
	 */
	public void powerDown(ConjuntoConfComponente confsComps) throws ExcecaoNaoLocal
	{
		// For each component, reads its MAC as a hex constant keyed by the component's name,
		// converts it to bytes and sends a Wake-on-LAN datagram to the address in IP_BROADCASTING.
		CSIDebug.println("SpSuporteComponente : powerDown : vai ler MAC's dos componentes");
		boolean enviados = false;
		boolean erros    = false;
		try
		{
			// A null or empty set is rejected with code COM50 before any lookup.
			if(confsComps == null || confsComps.tamanho() <= 0)
				throw new ExcecaoNaoLocal(null,"COM50");
			Enumeration enumeration = confsComps.elementos();
			while(enumeration.hasMoreElements())
			{
				ConfComponente conf = (ConfComponente) enumeration.nextElement();
				String ip = conf.getConfComunicacao().getNomeComponente();
				try
				{
					//lê o MAC pelo nome do componente
					String mac    			 = ParametrosGerais.getConstante(ip).getDescricao();
					// The byte count is half the hex length, rounded up; a 12-digit MAC gives 6
					// bytes.
					int tamMac               = mac.length();
					int tamByte              = 0;
					if(tamMac%2 == 0)
						tamByte = tamMac / 2;
					else
						tamByte = ((tamMac - 1) / 2) + 1;
					byte[] macFinal = new byte[tamByte];
					for(int i=0; i<tamByte; i++)
					{
						// Each pair of hex digits becomes one signed byte. Values up to 0x7f are
						// kept, and larger ones are shifted down by 256, so "FF" (255) becomes -1.
						long valorTemp = ByteUtil.hexToDecimal(mac.substring(2*i, 2*i+2)).longValue();
						if(valorTemp <= 0x7f)
							macFinal[i] = (byte) (valorTemp);
						else
							macFinal[i] = (byte) (valorTemp - 256);
					}
					//lê o IP de Broadcasting do componente
					ip = ParametrosGerais.getConstante("IP_BROADCASTING").getDescricao();
					WakeUpOnLan.acordaPorDatagrama(ip, macFinal);
					enviados = true;
				}
				catch(Exception e)
				{
					CSIDebug.println("SpSuporteComponente : powerDown : ERRO DE ACESSO AS MACS DOS COMPONENTES: " + e);
					// A failure for one component is recorded, and the loop goes on with the rest.
					erros = true;
				}
			}
			// If all sends succeed, the method returns normally. If none succeed, the code is
			// COM48; a mix of successes and failures gives COM49.
			if(enviados && !erros)
				return; //ok
			else if(!enviados && erros)
				throw new ExcecaoNaoLocal(null,"COM48");
			else if(enviados && erros)
				throw new ExcecaoNaoLocal(null,"COM49");
		}
		catch(Exception e)
		{
			// Any exception that escapes the try block is logged and reported as COM51.
			CSIDebug.println("SpSuporteComponente : powerDown : ERRO DESCONHECIDO OU DE RUNTIME NO POWER OFF DE COMPONENTES: " + e);
			throw new ExcecaoNaoLocal(null,"COM51");
		}
	}

	public void preparaTelaPowerOn()
	{
		return;
	}
	/**
	 * Checks the session user's function code against the events control. The session must be
	 * non-null with a user while the flag is on. On denial or an unknown event, the open
	 * product-database transaction is rolled back before the error is raised.
	 */
	private void realizaControleAcesso(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		if (realizaControleAcesso) {
			String evento= null;
            evento=null;
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut =  getControleEventos().autorizaOperacao(evento, codFuncao);
				if (!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					// A denial comes out as ExcecaoErroCAD wrapping an ExcecaoEventoNaoAutorizado
					// with code OP001.
					throw new ExcecaoErroCAD(new ExcecaoEventoNaoAutorizado("OP001"));
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// An event unknown to the control is reported as ExcecaoNaoLocal rather than
				// ExcecaoErroCAD.
				throw new ExcecaoNaoLocal(new ExcecaoEventoInexistente());
			}
		}
	}
	
	public void setControleEventos(SpControleEventos newValue) {
		this.controleEventos = newValue;
	}

	public void setRealizaControleAcesso(boolean newValue) {
		this.realizaControleAcesso = newValue;
	}
	
	public void setTipoComponente(String newValue) throws ExcecaoTipoComponenteInvalido {
		super.setTipoComponente(newValue);
	}
	
	public int ultimoLoteGerado() throws ExcecaoErroCAD{
		// Delegates to the controller chosen in the constructor and narrows its result to int.
		return (int)getControladorNumeroLote().getULG(true);
	}
	
	/**
	 *	Marca como offline os componentes ativos que não foram atualizados
	 *	dentro de tempoAtualizacao a partir de dataAtual.
	 */
	public void verificaComponentesOffline(Data dataAtual, 
					   				 int tempoAtualizacao)
					   				  throws ExcecaoErroCAD, ExcecaoNaoLocal{
		//Entra em modo transacional, irá atualizar todos componentes.
		CADBancoConfComponente bd = null;
		Collection componentes = null;
		try{	
		
			// The transaction opened on bd covers both the query and the status changes. Each CAD
			// failure below rolls it back and rethrows it as ExcecaoErroCAD.
			CadastroConfComponentes cadComp = getConcentradorCadastros().getCadastroComponentes();
			
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(7);
			
			CSIDebug.println("SpSuporteComponentes ---> verificaComponentesOffline() - " +
								"Vou buscar os componentes");
			componentes = cadComp.buscaPorUltimaAtualizacao(dataAtual,
								tempoAtualizacao);
				
			//Montando um ConjuntoConfComponente com os componentes encontrados.
			Iterator iter = componentes.iterator();
			// Copying into a ConjuntoConfComponente makes a repeated component raise
			// ExcecaoObjetoJaExistente, which leaves the method as ExcecaoNaoLocal.
			ConjuntoConfComponente confComponentes = new ConjuntoConfComponente();
			try{
				while (iter.hasNext()){
					confComponentes.inclui((ConfComponente)iter.next());
				}
			}
			catch(ExcecaoObjetoJaExistente ex){
					throw new ExcecaoNaoLocal(ex);
			}
			//Para cada componentes encontrado, setar o status off-line para true.
			iter = componentes.iterator();
			while (iter.hasNext()){
				ConfComponente comp = (ConfComponente)iter.next();
				CSIDebug.println("SpSuporteComponentes ---> verificaComponentesOffline() " +
								"- Componente: "  + comp.getChaveString());
								// Inactive components are left unchanged even when their last
								// update is stale.
								if(comp.getAtivo()){
					comp.getStatus().setOffline(true);
				}
			}
			bd.commitTransaction();
		}
		
		//Abandona transações de forma que os erros sejam tratados.
		catch(ExcecaoCADFatal e){
			// Errors from the rollback itself are swallowed, so the caller sees the original CAD
			// failure.
			try{ bd.rollbackTransaction(); }catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e){
			try{ bd.rollbackTransaction(); }catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e){
			try{ bd.rollbackTransaction(); }catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try{ bd.rollbackTransaction(); }catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		
		catch(ExcecaoObjetoInexistente e){
			// Finding no stale components is not an error: the transaction is rolled back and the
			// method returns normally.
			try{ 
				CSIDebug.println("SpSuporteComponentes ---> verificaComponentesOffline() - " +
									 "Não existem componentes");
				bd.rollbackTransaction(); 
			}catch(Exception f){}
		}	
		
		CSIDebug.println("Verificou componentes offline");
	}


	public Collection buscaComponentesPorChaves(ChaveString[] chavesComponentes)
				throws ExcecaoObjetoInexistente, ExcecaoCADFatal
	{
		// Keys with no stored component are skipped. ExcecaoObjetoInexistente is raised only when
		// none match, which includes an empty key array. For example, keys {A, B, C} with only B
		// stored give a one-element collection.
		Collection componentes = new ArrayList();
		try
		{
			for(int i=0; i<chavesComponentes.length; i++)
			{
				try
				{
					componentes.add(FabricaDALEP.getCadastroConfComponente().busca(chavesComponentes[i]));
				}
				catch(ExcecaoObjetoInexistente e)
				{
					//nenhuma ação, pois somente ignora este componente.
				}
			}
			if(componentes.isEmpty())
			{
				throw new ExcecaoObjetoInexistente();
			}
			return componentes;
		}
		catch(ExcecaoErroCAD e)
		{
			// Data-layer errors are re-raised as ExcecaoCADFatal.
			throw new ExcecaoCADFatal(e);
		}
	}
	
	/**
	 * Retorna a loja da chave informada.
	 * 
	 * @param chaveDaLoja chave da loja
	 * @return a loja, ou null se houver erro de acesso ao cadastro
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	 */
	public synchronized Loja buscaLoja(Chave chaveDaLoja) throws ExcecaoObjetoInexistente {
		Loja loja = null;
		try {
			// The key is cast to ChaveString, so any other Chave type fails with
			// ClassCastException. On a CAD error the trace is printed and null is returned.
			loja = FabricaDALEP.getCadastroLojas().busca((ChaveString) chaveDaLoja);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		return loja;
	}
	
	/**
	 * Retorna todas as lojas.
	 * 
	 * @return Enumeration das lojas
	 */
	public synchronized Enumeration buscaTodasLojas() {
		// Registry or set errors are printed, and whatever was collected up to that point is
		// returned; this can be an empty enumeration.
		ConjuntoLoja conjunto = new ConjuntoLoja();
		try {
			Collection lojas = FabricaDALEP.getCadastroLojas().busca();
			// varrendo e populando o conjunto
			Iterator it = lojas.iterator();			
			while(it.hasNext()) {	
				conjunto.inclui((Loja) it.next());				
			}
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
		}
        return conjunto.elementos();
	}
	
	/**
	 * Reduces buscaTodasLojas to the stores' keys, in enumeration order. The array is empty if the
	 * lookup failed.
	 */
	public ChaveString[] buscaTodasLojasArray() {
		Enumeration enumeration = buscaTodasLojas();
		Vector vetor = new Vector();
		
		while(enumeration.hasMoreElements()) {
			Loja loja = (Loja)enumeration.nextElement();
			vetor.add(loja.getChave());
		}
		ChaveString[] lojas = (ChaveString[])vetor.toArray(new ChaveString[0]);
		return lojas;
	}
	
	public SpLibera getSpLibera() {
		return spLibera;
	}
	private void setSpLibera(SpLibera newSpLibera) {
		spLibera = newSpLibera;
	}
	
    /**
     * Returns entry 0 of the Vector written by marcaLiberacaoDeLote, which is the execution id. A
     * missing file raises ExcecaoObjetoInexistente carrying the canonical path.
     */
    public String existeMarcaLiberacaoDeLote() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	FileInputStream fileIn = null;
    	ObjectInputStream objFile = null;
        // The path is relative, so the marker lives in the process working directory. All three
        // marker methods must use this same name.
        File file = new File("CMOS_LOTE.dat");
        String fCano;
		try {
			fCano = file.getCanonicalPath();
		} catch (IOException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
		}
        if(file.exists()) {
        	try {
            	try {
        			fileIn = new FileInputStream(file);
        			objFile = new ObjectInputStream(fileIn);
        			Vector vetor = (Vector)objFile.readObject();
        			return (String)vetor.get(0);
        		} catch (IOException e) {
        			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
        		} catch (ClassNotFoundException e) {
        			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
        		} 
            } finally {
        		try {
        			// The streams are closed only when both were opened.
        			if (objFile != null && fileIn != null) {
        				objFile.close();
        				fileIn.close();
        			}
        		} catch (IOException e) {
                	throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
        		}
        	}
        } else {
        	throw new ExcecaoObjetoInexistente(fCano);
        }
    }
    
    /**
     * Vector layout: 0 execution id, 1 store keys, 2 hoje as text, 3 bank name, 4 session.
     * existeMarcaLiberacaoDeLote depends on the id being at index 0. Every entry is written with
     * ObjectOutputStream, so each must be Serializable.
     */
    public void marcaLiberacaoDeLote(String idExceucao, ChaveString[] lojas, 
       		boolean hoje,String banco,SessaoComponente sessao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
    	FileOutputStream fileOut = null;
    	ObjectOutputStream objFile = null;

    	Vector vetor = new Vector(5);
    	vetor.add(idExceucao);
    	vetor.add(lojas);
    	vetor.add(String.valueOf(hoje));
    	vetor.add(banco);
    	vetor.add(sessao);
    	
        File file = new File("CMOS_LOTE.dat");
        String fCano;
		try {
			fCano = file.getCanonicalPath();
		} catch (IOException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
		}
        // An existing file means a release is already marked; it raises ExcecaoObjetoJaExistente
        // with the path, and the file is never overwritten.
        if(!file.exists()) {
        	try {
            	try {
        			fileOut = new FileOutputStream(file);
        			objFile = new ObjectOutputStream(fileOut);
        			objFile.writeObject(vetor);
        			objFile.flush();
        			fileOut.flush();
        		} catch (IOException e) {
        			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
        		}
            } finally {
        		try {
        			if (objFile != null && fileOut != null) {
        				objFile.close();
        				fileOut.close();
        			}
        		} catch (IOException e) {
                	throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
        		}
        	}
        } else {
        	throw new ExcecaoObjetoJaExistente(fCano);
        }
    }

    public String liberaLote(boolean diaCorrente,String bancosParam, ChaveString[] lojas,SessaoComponente sessao,String idExecucao,int numeroCadastro, Long numeroEntrada) 
    		throws ExcecaoErroCAD,ExcecaoNaoLocal{
	    ChaveString[] grupoLojas = lojas;
	    // A null store list means every store that buscaTodasLojasArray returns.
	    if (grupoLojas == null) 
	    	grupoLojas = buscaTodasLojasArray();
    	ParametrosExecucao parametrosExecucao = parametrosLiberacaoLote(diaCorrente, bancosParam, grupoLojas, sessao, idExecucao,numeroCadastro, numeroEntrada);
    	return liberaLote(parametrosExecucao); 
    }
    
    private ParametrosExecucao parametrosLiberacaoLote(boolean diaCorrente,
					String bancosParam, ChaveString[] lojas, 
					SessaoComponente sessao, String idExceucao,int numeroCadastro,
					Long numeroEntrada) throws ExcecaoErroCAD, ExcecaoNaoLocal{
    	// Each element receives the element built before it as its third argument. The chain
    	// therefore grows banco, hoje, lojas, then optionally cadastro and entrada, and the last
    	// element built becomes the head given to ParametrosProcesso.
    	try{
	
		 // Store codes are joined with a leading comma, so {"1","2"} becomes ",1,2". The remote
		 // branch of liberaLote splits this string and skips the empty first piece.
		 String aLojas  = "";		    	
	    	for(int i=0; i<lojas.length; i++){
                aLojas = aLojas + "," + lojas[i].getValor();     
	    	}
	    	
	    	ElementoParametrosProcesso elementoBanco = new ElementoParametrosProcesso(MonitorLiberacaoLote.PARAM_BANCO, bancosParam, null);
	    	ElementoParametrosProcesso elementoDiaCorrente = new ElementoParametrosProcesso(MonitorLiberacaoLote.PARAM_HOJE, String.valueOf(diaCorrente), elementoBanco);
			ElementoParametrosProcesso elementoLojas = new ElementoParametrosProcesso(MonitorLiberacaoLote.PARAM_LOJAS, aLojas, elementoDiaCorrente);
		    ParametrosProcesso parametrosProcesso = new ParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,elementoLojas, null);
		    
		    	ElementoParametrosProcesso elementoCadastro = null;
		    // Zero means no registry number, so no element is added for it.
		    if (numeroCadastro != 0) {
		    	elementoCadastro = new ElementoParametrosProcesso(MonitorLiberacaoLote.PARAM_CADASTRO, numeroCadastro+"", elementoLojas);
				parametrosProcesso = new ParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,elementoCadastro, null);
		    }
		    
		    if (numeroEntrada != null) {
		    	ElementoParametrosProcesso elemento;
		    	if (elementoCadastro == null)
		    		elemento = elementoLojas;
		    	else 
		    		elemento = elementoCadastro;
		    		
		    	// The key is a string literal, and liberaLote looks the element up with the same
		    	// literal, so the two must stay identical. The value is stored as a Long, not as
		    	// text.
		    	ElementoParametrosProcesso elementoNumeroEntrada = new ElementoParametrosProcesso("PARAM_NUMERO_ENTRADA", numeroEntrada, elemento);
				parametrosProcesso = new ParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES, elementoNumeroEntrada, null);
		    }
	    
	    	ParametrosExecucao parametrosExecucao;
	    	
	        // A null id selects the ParametrosExecucao constructor that takes no id.
	        if(idExceucao != null)
				parametrosExecucao = new ParametrosExecucao(idExceucao, ID_PROCESSO_LIBERACAO_LOTES,true, sessao, parametrosProcesso);
			else
				parametrosExecucao = new ParametrosExecucao(ID_PROCESSO_LIBERACAO_LOTES,true,sessao, parametrosProcesso);
	        // Attaches this component's registry concentrator to the execution parameters.
	        parametrosExecucao.setConcentrador(getConcentradorCadastros());
	    		return parametrosExecucao;
    	}catch(ExcecaoParametroInvalido e){
    		e.printStackTrace();
    		throw new ExcecaoNaoLocal(e);
    	}catch(ExcecaoStringInvalido e){
    		e.printStackTrace();
    		throw new ExcecaoNaoLocal(e);
    	}catch(ExcecaoProcessoInvalido e){
    		e.printStackTrace();
    		throw new ExcecaoNaoLocal(e);
    	}
    }
    
    public void removeMarcaLiberacaoDeLote(String idProcesso) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Removes the marker written by marcaLiberacaoDeLote, so a later release can be marked. A
        // missing file raises ExcecaoObjetoInexistente with its canonical path.
        File file = new File("CMOS_LOTE.dat");
        String fCano;
		try {
			fCano = file.getCanonicalPath();
		} catch (IOException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("SP001", e));
		}
        if(file.exists())
        	file.delete();
        else
        	throw new ExcecaoObjetoInexistente(fCano);    	
    }

	/**
	 * Atualiza a data de movimento da loja
	 * 
	 * @param loja 
	 * @param data do movimento 
	 * @return nenhum
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD 
	*/
	public synchronized void atualizaDataMovimentoLoja(ChaveString loja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		CSIDebug.println("SpSuporteComponentes -> atualizaDataMovimentoLoja -> INICIO");
		
		IntBancoEP bancoEP = null;
		IntRepositorioLojas cadLojas = null;
		try{
			bancoEP = FabricaDALEP.getBancoEP();
			cadLojas = FabricaDALEP.getCadastroLojas();
			
			// The update runs inside a transaction on the general EP database. Each caught error
			// rolls the transaction back before it is rethrown; an ExcecaoLocal is wrapped in
			// ExcecaoErroCAD.
			bancoEP.beginTransaction(7);
			
			CSIDebug.println("SpSuporteComponentes -> atualizaDataMovimentoLoja -> " +
							"VOU ATUALIZAR DATA DE MOVIMENTO DA LOJA " +  loja);
			
			cadLojas.atualizaDataMovimento(loja,data);
			
			CSIDebug.println("SpSuporteComponentes -> atualizaDataMovimentoLoja -> " +
							 "DATA ATUALIZADA");

				
			bancoEP.commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			bancoEP.rollbackTransaction();
			throw e;
		}
		catch(ExcecaoErroCAD e){
			bancoEP.rollbackTransaction();
			throw e;
		}
		catch(ExcecaoLocal e){
			bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("SpSuporteComponentes -> atualizaDataMovimentoLoja -> FIM");
	}
	
	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
		// Every overload in this group ends in the liberaLote at the top of the class and uses
		// only bancosParam[0], so bancosParam must hold at least one name.
		return liberaLote(diaCorrente,sessao, bancosParam, true);
	}

	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam, Long numeroEntrada) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
		// Uses all stores and no registry number, and forwards only the entry number.
		return liberaLote(diaCorrente,sessao, bancosParam, true, null, numeroEntrada);
	}

	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam, boolean processa) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
		return liberaLote(diaCorrente,sessao, bancosParam, processa, null);
	}
	
	
	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam, boolean processa, ChaveString[] lojas, Long numeroEntrada) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
			// Passes a null execution id and a zero registry number, so neither is recorded among
			// the process parameters.
			return liberaLote(diaCorrente,bancosParam[0],lojas,sessao,null,0,numeroEntrada);
	}
			
	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam, boolean processa, ChaveString[] lojas) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
		return liberaLote(diaCorrente,sessao, bancosParam, processa, lojas, null);
	}

	public String liberaLote(boolean diaCorrente,SessaoComponente sessao,String[] bancosParam, boolean processa, int numeroCadastro, ChaveString[] lojas) throws ExcecaoErroCAD,
			ExcecaoNaoLocal {
		// Forwards the store list and the registry number, with no entry number.
		return liberaLote(diaCorrente,bancosParam[0],lojas,sessao,null,numeroCadastro, null);
	}

	/**
	 * Este serviço retorna a transação procurada através da chave de transação.
	 *
	 * @param chaveTransacao chave da transação a buscar
	 * @return transação a ser buscada
	 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public Transacao buscaTransacao(ChaveTransacao chaveTransacao)throws ExcecaoObjetoInexistente, ExcecaoCADFatal{
		// The lookup runs in a transaction on the store's own transaction database, selected by
		// the key's store code. On failure it is rolled back and rollback errors are ignored. CAD
		// errors become ExcecaoCADFatal, while a missing transaction is rethrown unchanged.
		try{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(
				chaveTransacao.getCodigoLoja()).beginTransaction(6);
			Transacao transacao =
				getConcentradorCadastros().getCadastroTransacoesPorLoja(
					chaveTransacao.getCodigoLoja()).busca(chaveTransacao);
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(
				chaveTransacao.getCodigoLoja()).commitTransaction();
			return transacao;
		}
		catch(ExcecaoCAD e){
			try{ getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(
					chaveTransacao.getCodigoLoja()).rollbackTransaction(); }
			catch(Exception e1){}
			throw new ExcecaoCADFatal(e);
		}catch(ExcecaoErroCAD e){
			try{ getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(
					chaveTransacao.getCodigoLoja()).rollbackTransaction(); }
			catch(Exception e1){}
			throw new ExcecaoCADFatal(e);
		}catch(ExcecaoObjetoInexistente e){
			try{ getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(
				chaveTransacao.getCodigoLoja()).rollbackTransaction(); }
			catch(Exception e1){}
			throw e;
		}
	}
	
	/**
	 * Este serviço retorna o componente procurado através do número da loja e do componente.
	 *
	 * @param loja número da loja
	 * @param componente número do componente
	 * @return componente a ser buscado
	 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public ConfComponente buscaComponenteLoja(String loja, String componente)throws ExcecaoObjetoInexistente, ExcecaoCADFatal{
		try{
			CSIDebug.println("SpSuporteComponentes.buscaComponenteLoja - loja = " + loja);
			CSIDebug.println("SpSuporteComponentes.buscaComponenteLoja - componente = " + componente);
			// Builds the composite key from the store and component numbers; CAD errors become
			// ExcecaoCADFatal.
			return FabricaDALEP.getCadastroConfComponente().busca(new ChaveConfComponente(loja, componente));
		}
		catch(ExcecaoErroCAD e){
			throw new ExcecaoCADFatal(e);
		}
	}

	private IntControladorNumeracaoLote getControladorNumeroLote() {
		return controladorNumeroLote;
	}

	private void setControladorNumeroLote(
			IntControladorNumeracaoLote newControladorNumeroLote) {
		controladorNumeroLote = newControladorNumeroLote;
	}
	
	/**
	 * Retorna o componente em que o operador está ativo na loja.
	 */
	public String buscaComponenteOperadorAtivo(String loja, String codigoOperador)throws ExcecaoObjetoInexistente, ExcecaoCADFatal{
		try{
			// Delegates entirely to the transaction registry.
			String componente = FabricaDALEP.getCadastroTransacoes().buscaComponenteOperadorAtivo(loja,codigoOperador);
			return componente;
		}
		catch(ExcecaoErroCAD e){
			throw new ExcecaoCADFatal(e);
		}
	}
	public DevolucaoMercadorias buscaDevolucao(ChaveDevolucaoMercadorias chave)throws ExcecaoObjetoInexistente, ExcecaoCADFatal {
		DevolucaoMercadorias devolucao = null;
		try{
			devolucao = FabricaDALEP.getCadastroDevolucaoMercadoria().busca(chave);
			return devolucao;
		}catch (ExcecaoErroCAD e) {
			throw new ExcecaoCADFatal(e);
		}
		
	}
	public String buscaSequencialDevolucao(String codigoLoja) throws ExcecaoCADFatal {
		String nsu = "-1";
		try {
			// Reads the store's return-sequence identifier inside a transaction on the EP
			// database. On failure the transaction is rolled back and the error is re-raised as
			// ExcecaoCADFatal.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			nsu = FabricaDALEP.getCadastroDevolucaoMercadoria().getIdentificador(codigoLoja);	
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch (ExcecaoP2k e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoCADFatal(e);
		}
		return nsu;
	}
	/**
	* Cria o SpSuporteComponentes, o controlador de numeração de lotes, o SpLibera
	* e o monitor de liberação de lotes.
	*
	* @param conf configuração do componente
	* @exception com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida
	*/
	public SpSuporteComponentes(String tipoComponente,ConfComponente conf, SpServicosGerais servicosGerais) throws ExcecaoTipoComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoLocal {
		super(conf);
		// spServicosGerais must be assigned here because the SpLibera wiring below reads from it.
		// The controller must also exist before SpLibera, which receives it.
		spServicosGerais = servicosGerais;
		setTipoComponente(tipoComponente);
		/* criando o ControladorNumeroLote */
		IntControladorNumeracaoLote controladorNumeroLote;
		// The static relational flag on SP chooses which lot-numbering controller implementation
		// is built.
		if (SP.getIndUsoRelacional())
			controladorNumeroLote = new ControladorNumeroLoteRel();
		else 
			controladorNumeroLote = new ControladorNumeroLote(getConcentradorCadastros().getConcentradorNumeracaoLote());
		setControladorNumeroLote(controladorNumeroLote);
		/* criando o spLibera */
		SpLibera spLibera = new SpLibera(this, controladorNumeroLote, 
			spServicosGerais.getGerenciadorEntradas(),spServicosGerais.getControleNotificacao());
		// The same SpLibera is registered with SpServicosGerais and with the notification control.
		// getBancosLotes, which goes through spServicosGerais, therefore reaches the instance that
		// getSpLibera returns.
		spServicosGerais.setSpLibera(spLibera);
		spServicosGerais.getControleNotificacao().setSpLibera(spLibera);
		spServicosGerais.getControleNotificacao().setControladorNumeroLote(controladorNumeroLote);
		spServicosGerais.getControleNotificacao().setSpSuporteComponentes(this);
		setSpLibera(spLibera);
		/* criando o MonitorLiberacaoLote */
		setMonitorLibLoteSp(new MonitorLiberacaoLote(spLibera));		
	}
	
	public String getIdExecucaoLiberacaoLote() throws ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoNaoLocal {
			// Delegates to the monitor built in the constructor.
			String idExecucao  = getMonitorLibLoteSp().getIdProcessoEmAndamento();
		return idExecucao;    	
	}

	public MonitorLiberacaoLote getMonitorLibLoteSp() {
		return monitorLibLoteSp;
	}
    
    public String liberaLote(ParametrosExecucao parametrosExecucao) throws ExcecaoErroCAD,ExcecaoNaoLocal{
    	
    	String idExecucao = ""; 
    	
    	// Locking on spLibera means releases requested through this object run one at a time.
    	synchronized (spLibera) {
    	
    		try {    	    
				String ip = InetAddress.getLocalHost().getHostAddress();
		    	String host = InetAddress.getLocalHost().getHostName();        		
		    	// CONS_IP_EP_LOTE is compared, ignoring case, with both the local IP address and
		    	// the local host name to decide where the release runs.
		    	String hostLotes = ParametrosGerais.getDescricao("CONS_IP_EP_LOTE");
		    	String portaLotes = ParametrosGerais.getDescricao("CONS_PORTA_EP_LOTE");
		    	// executa localmente se este host for o EP de lotes; senão envia a solicitação a ele
		    	if (hostLotes.equalsIgnoreCase(ip) || hostLotes.equalsIgnoreCase(host)) {
		    		try {
		    			
		    			// Local case: the monitor runs the process, and its execution id is
		    			// returned.
		    			idExecucao = getMonitorLibLoteSp().executaProcesso(parametrosExecucao);	
		    		}catch(ExcecaoParametroInvalido e){
		    			throw new ExcecaoNaoLocal(e);
		    		}
		    	} else {
		    		ElementoParametrosProcesso parametroProcesso = null;
		    		
					// Remote case: parameters are read back out of the chain and copied into a
					// MensagemSolicitacaoLiberacaoLote. The bank element is required; each of the
					// others is optional and is skipped if it is absent or malformed.
					parametroProcesso = parametrosExecucao.getParametrosProcesso().
					buscaElementoParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,MonitorLiberacaoLote.PARAM_BANCO);
					
					String nomeBanco = (String)parametroProcesso.getValor();					
		    		MensagemSolicitacaoLiberacaoLote msg = new MensagemSolicitacaoLiberacaoLote(new String[] { nomeBanco });
		    		
					try{
						parametroProcesso = parametrosExecucao.getParametrosProcesso().
							buscaElementoParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,MonitorLiberacaoLote.PARAM_HOJE);					
						
						msg.setDiaCorrente(Boolean.parseBoolean((String)parametroProcesso.getValor()));
					} catch(Throwable t) {} 
					
		    		try {
		    		    parametroProcesso = parametrosExecucao.getParametrosProcesso().
		    		    	buscaElementoParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,MonitorLiberacaoLote.PARAM_LOJAS);

	    		        // Splitting ",1,2" gives {"", "1", "2"}; starting at index 1 drops the
	    		        // empty first piece and yields keys 1 and 2.
	    		        String[] lojasParametro = ((String)parametroProcesso.getValor()).split(",");
	    		        
	    		        if (lojasParametro.length > 0) {
				        	ChaveString[] lojas = new ChaveString[lojasParametro.length-1];
				        	for (int i=1; i < lojasParametro.length; i++) {
				        		lojas[i-1] = new ChaveString(lojasParametro[i]);
				        	}
				        	msg.setLojas(lojas);
				        }
		    		} catch(Throwable t) {}
		    		
		    		/* Números do Cadastro */
		    		try {
			    		parametroProcesso = parametrosExecucao.getParametrosProcesso().
			    			buscaElementoParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,MonitorLiberacaoLote.PARAM_CADASTRO);
			    		int cadastro = Integer.parseInt((String)parametroProcesso.getValor());
			    		msg.setNumCadastro(cadastro);
		    		} catch(Throwable t) {}
		    		
		    		try {
			    		parametroProcesso = parametrosExecucao.getParametrosProcesso().
			    			buscaElementoParametrosProcesso(ID_PROCESSO_LIBERACAO_LOTES,"PARAM_NUMERO_ENTRADA");

			    		Long entradas = (Long)parametroProcesso.getValor();
			    		msg.setNumEntrada(entradas);
		    		} catch(Throwable t) {}

					Servico servico = new Servico(new Host(hostLotes),portaLotes);
					ControladorDeMensagens.getInstanciaControladorDeMensagens();
					// The message is sent over TCP/IP to port CONS_PORTA_EP_LOTE on the lot host.
					// Nothing comes back from the send, so in this branch the method returns an
					// empty string.
					ControladorDeMensagens.enviaMensagemImediata(msg,servico,"TCP/IP");			
		    	}
			} catch (Exception e) {
				// Any failure, such as an unresolvable local host or a missing bank element, is
				// only logged. The caller then gets an empty string, or the local id if one was
				// already set.
				CSIDebug.println(e);
			}
    	}
    	return idExecucao;
    }
    
	private void setMonitorLibLoteSp(MonitorLiberacaoLote newMonitorLibLoteSp) {
		monitorLibLoteSp = newMonitorLibLoteSp;
	}

	public void liberaArquivo(int tipoArquivo,SessaoComponente sessao)throws ExcecaoErroCAD,ExcecaoNaoLocal{
	}
	
	public void liberaArquivoConfiguracao(SessaoComponente sessao)throws ExcecaoErroCAD,ExcecaoNaoLocal{
		liberaArquivo(ARQUIVO_CONFIGURACAO,sessao);	
	}
	
	/**
	* Libera as bases informadas para os componentes das chaves dadas.
	*
	* @param chaveComponentes chaves dos componentes de destino
	* @param bancos bases a liberar
	* @exception com.fensaro.services.exceptions.ExcecaoNaoLocal
	*/
	public void liberaArquivos(boolean diaCorrente,SessaoComponente sessao,ChaveString[] chaveComponentes,String[] bancos,boolean atualizarULE) throws ExcecaoNaoLocal{
		// Authorization comes before the lookup. Unknown components make the call fail only when
		// none of the keys match.
		realizaControleAcesso(sessao);
		try{
			Collection comps=buscaComponentesPorChaves(chaveComponentes);
			// The matched components are copied into a Vector, which is what liberaBases receives.
			Vector componentes = new Vector(comps.size());
			Iterator iter = comps.iterator();
			while (iter.hasNext()){
				componentes.add(iter.next());
			}
			getSpLibera().liberaBases(bancos,componentes);
			return;
		}
		catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoNaoLocal(e);
		}
	}
	
	public void liberaBancoDados(SessaoComponente sessao)throws ExcecaoErroCAD,ExcecaoNaoLocal{
		liberaArquivo(BANCO_DE_DADOS,sessao);
	}
	public void enviaTeclaComponente(String tecla,ConjuntoConfComponente componentes,SessaoComponente sessao) throws ExcecaoNaoLocal{	
	}
	


	
/**
	 * Este serviço retorna todos os ECFs de uma certa loja
	 *
	 * @param numeroLoja identificação da loja
	 * @return todos os ECFs
	 * @exception com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 */
	public synchronized Collection buscaECFsPorLoja(String numeroLoja) throws ExcecaoLojaInvalida, ExcecaoErroCAD {
		// The lookup runs without a transaction; the store number is simply wrapped as the store
		// key.
		CSIDebug.println(DEBUG_TEXT + "buscaECFsPorLoja() :: INICIO");
		/** chave da loja */
		ChaveString loja = new ChaveString(numeroLoja);
		/** busca os ECFs da loja */
		Collection ecfs = FabricaDALEP.getCadastroECF().buscaPorLoja(loja);
		CSIDebug.println(DEBUG_TEXT + "buscaECFsPorLoja() :: FIM");
		return ecfs;
	}
	
	/**
	 * Este serviço atualiza o ECF procurado
	 *
	 * @param dados a identificação da ECF a ser buscada
	 * @exception com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	 */
	public synchronized void atualizaECFs(DadosEmissorCupomFiscal dados) throws ExcecaoLojaInvalida, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: INICIO");
		IntBancoEP bancoEP = null;
	    try {
	    	bancoEP = FabricaDALEP.getBancoEP();
	        // The update is committed only on success. Each error is logged, rolled back and
	        // rethrown; CAD errors are wrapped in ExcecaoLocal with their own code.
	        bancoEP.beginTransaction(7);
	        FabricaDALEP.getCadastroECF().atualiza(dados);
	        bancoEP.commitTransaction();
	     } catch (ExcecaoCAD erro) {
	    	 CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: ERRO CAD :: " + erro);
	        bancoEP.rollbackTransaction();
	        throw new ExcecaoErroCAD(new ExcecaoLocal(erro.getCodigo(), erro));
	        
	     } catch (ExcecaoLojaInvalida erro) {
	    	CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: ERRO LJ INV");
		    bancoEP.rollbackTransaction();
		    throw erro;
	     } catch (ExcecaoObjetoJaExistente erro) {
	    	CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: ERRO JA EXISTE");
		    bancoEP.rollbackTransaction();
		    throw erro;		    
	     }
	     CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: FIM");
	 }	 
	
	/**
	 * Este serviço exclui um ECF
	 *
	 * @param dados da identificação da ECF a ser buscada
	 * @exception com.fensaro.info.tiposGerais.ExcecaoLojaInvalida
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 */
	public synchronized void excluiECFs(DadosEmissorCupomFiscal dados) throws ExcecaoLojaInvalida, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println(DEBUG_TEXT + "excluiECFs() :: INICIO");
		IntBancoEP bancoEP = null;
	    try {
	    	bancoEP = FabricaDALEP.getBancoEP();
	        // Same pattern as atualizaECFs: the delete is committed only on success, and every
	        // caught error is logged, rolled back and rethrown.
	        bancoEP.beginTransaction(7);
	        FabricaDALEP.getCadastroECF().exclui(dados);
	        bancoEP.commitTransaction();
	     } catch (ExcecaoCAD erro) {
	    	 CSIDebug.println(DEBUG_TEXT + "excluiECFs() :: ERRO CAD :: " + erro);
	        bancoEP.rollbackTransaction();
	        throw new ExcecaoErroCAD(new ExcecaoLocal(erro.getCodigo(), erro));
	        
	     } catch (ExcecaoLojaInvalida erro) {
	    	CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: ERRO LJ INV");
		    bancoEP.rollbackTransaction();
		    throw erro;
	     } catch (ExcecaoObjetoInexistente erro) {
	    	CSIDebug.println(DEBUG_TEXT + "atualizaECFs() :: ERRO INEXISTENTE");
		    bancoEP.rollbackTransaction();
		    throw erro;		    
	     }
	     CSIDebug.println(DEBUG_TEXT + "excluiECFs() :: FIM");
	}	
}
