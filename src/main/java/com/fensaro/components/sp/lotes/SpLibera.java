/*
 * Releases batches ("lotes") of pending entries, one logical database at a time, to stores and
 * their components. Batch numbers come from the lot-number controller's ULG counter, kept
 * separately for today and for tomorrow. The entry manager counts the entries, writes them into
 * batch files and compacts them. For each store an InfoLote is built, holding the FTP service, the
 * archive names and the credentials, and is sent inside a MensagemProcessamentoLote through
 * ControleNotificacao. A new batch takes the number one above the current ULG, which
 * incrementaULG, setULG and zeraULG change. realizaSincronizacao resends to one component every
 * batch between its ULA and the current ULG.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.loja.MensagemCargaDeBaseDosComponentesDaLoja;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradas.util.GeradorNomesLotes;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * All four collaborators arrive through the constructor and every setter is private, so in the
 * code shown the references are assigned once. Most state-changing public methods are synchronized
 * on this instance, so work that reads and writes the ULG counter does not interleave within one
 * object.
 */
public class SpLibera implements IntGereciamentoComponentesLote 
{
	/**
	 * Source of the ULG counter per day, of each component's ULA, and of the mapping from a batch
	 * number to its logical bank name.
	 */
	private IntControladorNumeracaoLote controladorNumeroLote;
	/**
	 * Counts entries per bank, generates batch files from them and compacts banks; every entry
	 * count and generation here goes through it.
	 */
	private IntGerenciadorEntradas gerenciadorEntradas;
	/**
	 * Delivers messages to stores and components and looks up stores by key for synchronization.
	 */
	private ControleNotificacao controleNotificacao;
	/**
	 * Supplies the movement date, the communication configuration (batch and bases directories,
	 * FTP port, login and password), store lookup and liberaLote.
	 */
	private SpSuporteComponentes sp;
	
	/**
	 * Name of the general parameter read once in the constructor; a description equal to "S",
	 * ignoring case, turns indDepLoteInicDia on.
	 */
	private static final String IND_DEP_LOTE_INIC_DIA = "IND_DEP_LOTE_INIC_DIA";

	@Override
	public void atualizaStatusDoBanco(String banco, String status, Vector componentes) throws ExcecaoObjetoInexistente, ExcecaoMapeamentoBancos, ExcecaoErroCAD 
	{
	}
	
	/**
	 * Logs each recipient and then delegates to controleNotificacao. Any exception from delivery
	 * is logged and not rethrown, so a caller's loop goes on to the next message. componentes must
	 * be non-null because its size is read first.
	 */
	private void enviaMensagem(Mensagem mensagem,Vector componentes)throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem 
	{
		CSIDebug.println("ControleNotificacao:enviaMensagem-inicio");
		CSIDebug.println("ControleNotificacao:enviaMensagem-enviando mensagens para "+componentes.size()+" componentes");
		for (int i = 0; i < componentes.size(); i++) 
		{
			CSIDebug.println("ControleNotificacao:enviaMensagem-enviando para: "+componentes.get(i));
		}
		try 
		{
			controleNotificacao.enviaMensagem(mensagem,componentes);
		} 
		catch (Exception e) 
		{
			CSIDebug.println(e);
		}
		CSIDebug.println("ControleNotificacao:enviaMensagem-fim");
	}

	/**
	 * Gera o id do lote no formato AAAAMMDD seguido do numero do lote com 5 digitos.
	 * 
	 * @param ulg
	 * @param data
	 * @return String
	 */
	private String geraIdLotes(long ulg, Data data) 
	{
		CSIDebug.println("SPLibera.geraIDLotes->inicio", 3);
		CSIDebug.println("SPLibera.geraLotes->Gerando string", 3);
		// The year is used as it comes, while month and day are padded to two digits. Month 3 and
		// day 7 become "03" and "07", so with a batch number of 42 the id ends in "030700042".
		String sAno = "" + data.getAno();
		String sMes =
			data.getMes() < 10 ? "0" + data.getMes() : "" + data.getMes();
		String sDia =
			data.getDia() < 10 ? "0" + data.getDia() : "" + data.getDia();
		String sData = sAno + sMes + sDia;
		return sData + geraNumeroLoteFormatado(ulg);
	}

	/**
	 * Gera o id do lote para a data de hoje ou de amanha.
	 * 
	 * @param ulg
	 * @param hoje
	 * @return String
	 */
	private String geraIdLotes(long ulg, boolean hoje) 
	{
		CSIDebug.println("SPLibera.geraIDLotes->inicio", 3);
		// For today this is the movement date; for tomorrow it is that date plus one day, so the
		// id prefix follows the same rule as getData.
		Data data = getData(hoje);
		return geraIdLotes(ulg, data);
	}

	/**
	 * Method geraNumeroLoteFormatado.
	 * 
	 * @param ulg
	 * @return String
	 */
	private String geraNumeroLoteFormatado(long ulg) 
	{
		CSIDebug.println("SPLibera.geraNumeroLoteFormatado->inicio", 3);
		String numeroLote = "" + ulg;
		// Pads the number to five characters with '0' to fit the id format, so 42 becomes "00042".
		numeroLote = StringUtil.completaString(numeroLote, 5, '0', true);
		CSIDebug.println("SPLibera.geraNumeroLoteFormatado->Gerando string", 3);
		return numeroLote;
	}

	/**
	 * @return String[]
	 * @param bancos java.lang.String[]
	 * @param hoje boolean
	 */
	@Override
	public String[] getBancosComEntradas(String[] bancos, boolean hoje) throws ExcecaoErroCAD 
	{
		// A null array gives an empty result, so callers can iterate without a null check.
		if (bancos == null)
			return new String[] {};
			
		Vector vetor = new Vector();
	
		try
		{
			for (int i=0; i<bancos.length; i++)
			{
				// Keeps only banks that have at least one entry for the chosen day, in input
				// order. A data-access failure on any bank aborts the whole call as
				// ExcecaoErroCAD, with no partial result.
				if (getGerenciadorEntradas().getNumeroEntradas(bancos[i], hoje) > 0)
					vetor.add(bancos[i]);
			}
		}
		catch (ExcecaoDAL cad) 
		{
			throw new ExcecaoErroCAD(cad);
		}
		return (String[]) vetor.toArray(new String[] {});
	}
	/**
	 * @return java.util.Hashtable
	 * @param hoje boolean
	 */
	@Override
	public Hashtable getBancosLotes(boolean hoje)throws ExcecaoErroCAD,ExcecaoNaoLocal 
	{
		// Maps each bank name to a two-element Vector: its description with the entry count, then
		// a Boolean that is true when the count is above zero. Hashtable does not keep the order
		// the banks came in.
		Hashtable hash = new Hashtable(10);
		Vector bancos = getGerenciadorEntradas().getBancos();
		for (int i = 0; i < bancos.size(); i++)
		{
			String banco = (String) bancos.get(i);
			try 
			{
				String descricao = getGerenciadorEntradas().getBancoDescricao(banco);
				// The description takes the form "<description> - (Número de Registros: N) ". For
				// a bank with 12 entries, N is 12 and the flag below is true.
				descricao = descricao+" - (Número de Registros: "+getGerenciadorEntradas().getNumeroEntradas(banco, hoje)+") ";
				// The count is queried a second time here, so the number in the text and the flag
				// come from two separate reads of the entry manager.
				boolean temEntradas = getGerenciadorEntradas().getNumeroEntradas(banco, hoje) > 0;
				Vector vetor = new Vector(2);
				vetor.add(descricao);
				vetor.add(new Boolean(temEntradas));
				CSIDebug.println("SPLibera.getBancosLotes-banco="+banco+" descricao="+descricao+" tem lotes="+temEntradas,3);
	
				hash.put(banco, vetor);
			} 
			catch (ExcecaoDAL cad) 
			{
				throw new ExcecaoErroCAD(cad);
			}
		}
		return hash;
	}
	/**
	 * @return com.fensaro.components.sp.controleNotificacao.ControleNotificacao
	 */
	public ControleNotificacao getControleNotificacao() 
	{
		return controleNotificacao;
	}

	/**
	 * Method getData.
	 * 
	 * @return Data
	 */
	private Data getData(boolean hoje) 
	{
		CSIDebug.println("SPLibera.getData->inicio", 3);
		// All batch dates in this class go through here, so today and tomorrow always mean the
		// server's movement date and the following day, not the system clock.
		Data data = getSp().getDataMovimento();
		if (!hoje)
			data = data.somaDias(1);
		CSIDebug
			.println("SPLibera.getData->data final=" + data, 3);
		CSIDebug.println("SPLibera.geraLotes->fim", 3);
		return data;
	}

	/**
	 * Method getDirLotes.
	 * 
	 * @return String
	 */
	private String getDirLotes() 
	{
		// Trimmed so that surrounding spaces in the configuration do not end up in batch file
		// paths. compactaBase and getInfoLote both take this directory.
		return (getSp().getConfComunicacao().getDiretorioLote()).trim();
		
	
	}

	/**
	 * @return com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas
	 */
	private IntGerenciadorEntradas getGerenciadorEntradas() {
		return gerenciadorEntradas;
	}
	
	/**
	 * Retorna o numero de entradas da base para hoje.
	 * 
	 * @return long
	 * @param base String
	 */
	@Override
	public long getNumeroEntradasBase(String base) throws ExcecaoDAL 
	{
		// Always counts today's entries; the two-argument overload below lets the caller choose
		// the day.
		return getGerenciadorEntradas().getNumeroEntradas(base,true);
	}
	
	/* 
	 * @see com.fensaro.components.sp.lotes.IntGereciamentoComponentesLote#getNumeroMaximoEntradasLote()
	 */
	@Override
	public long getNumeroMaximoEntradasLote() 
	{
		// A fixed limit that does not depend on configuration or on the bank.
		return 9999999;
	}
	/**
	 * Method getServicoLotes.
	 * 
	 * @return Servico
	 */
	private Servico getServicoLotes() throws ExcecaoParametroInvalido 
	{
		// The host comes from the general parameter CONS_IP_EP_LOTE. If reading it or building the
		// Host fails, the error is logged, host stays null, and a Servico is still built with the
		// configured FTP port.
		Host host = null;
		
		try 
		{
			String hostLotes = ParametrosGerais.getDescricao("CONS_IP_EP_LOTE");
			host = new Host(hostLotes);
		} 
		catch (Exception e) 
		{
			CSIDebug.println("Erro recuperando instância do controlador de mensagens!");
			CSIDebug.println(e);
		}
		Servico servico = new Servico(host, "" + getSp().getConfComunicacao().getPortaFTP());
		return servico;
	}

	/* 
	 * @see com.fensaro.components.sp.lotes.IntGereciamentoComponentesLote#getTempoMaximoParaLiberacaoLote()
	 */
	@Override
	public long getTempoMaximoParaLiberacaoLote() 
	{
		// A constant value of 60, whatever the bank or configuration.
		return 60l;
	}

	/**
	 * Releases a lot of the given base for every store (the release timer's call).
	 */
	public String geraLotes(String banco, boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		// Wraps the single bank in a one-element array and passes null as the second argument,
		// leaving the choice of stores to liberaLote.
		return getSp().liberaLote(hoje, null, new String[] {banco});
	}
	/**
	 * @return long
	 * @param hoje boolean
	 */
	@Override
	public long getULG(boolean hoje)throws ExcecaoErroCAD 
	{
			// Reads the counter without changing it; callers that need the next number add one
			// themselves.
			long ulg = controladorNumeroLote.getULG(hoje);
			return ulg;
	}
	/**
	 * @param hoje boolean
	 */
	@Override
	public synchronized void incrementaULG(boolean hoje)throws ExcecaoErroCAD 
	{
		CSIDebug.println("SPLibera -> incrementaULG -> inicio", 3);
		// Synchronized so that an increment through this object cannot interleave with generation
		// or notification code that has just read the counter.
		getControladorNumeroLote().incrementaULG(hoje);
		CSIDebug.println("SPLibera -> incrementaULG -> fim", 3);
	}
	//-----------------------------------------------------------------------------
	/**
	 * @param args java.lang.String[]
	 */
	public static void main(String args[]) {
	}
	
	/* 
	 * @see com.fensaro.components.sp.lotes.IntGereciamentoComponentesLote#realizaSincronizacao(com.fensaro.info.tiposGerais.ChaveString)
	 */
	@Override
	public void realizaSincronizacao(ChaveString chaveComponente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal 
	{
		CSIDebug.println("SPLibera -> realizaSincronizacao -> inicio", 3);
	
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou pegar ula", 3);
		// Both values are read for today: ULA is the component's last applied batch and ULG is the
		// last batch generated.
		int ula = getControladorNumeroLote().getULA(chaveComponente, true);
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou pegar ula Ok: "+ula, 3);
		
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou pegar ulg", 3);
		long ulg = getControladorNumeroLote().getULG(true);
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou pegar ulg Ok: "+ulg, 3);
		
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou buscar componente", 3);
		Loja componente = getControleNotificacao().buscaLoja(chaveComponente);
		CSIDebug.println("SPLibera -> realizaSincronizacao -> vou buscar componente Ok", 3);
		
		//so sincroniza se a data de movimento da loja for a mesma do servidor
		if (!componente.getDataMovto().equalsSemHora(getData(true)))
		{
			CSIDebug.println("SPLibera -> realizaSincronizacao -> não foi possivel realizar a sincronização pois a data de movimento do servicor["+getData(true)+"] é diferente da data de movimento da loja["+chaveComponente+"]["+componente.getDataMovto()+"] ", 3);
			return;
		}
		
		// The Loja goes into the recipient list for enviaMensagem; the key vector collects only
		// the component's key.
		Vector vetorComponentes = new Vector(1);
		Vector vetorChaveComponentes = new Vector(1);
		vetorComponentes.add(componente);
		vetorChaveComponentes.add(componente.getChave());
		
		Vector bancosLogicos = IntConstantesLote.getBancosLogicos();
		Vector vetorBancos = new Vector();
		
		CSIDebug.println("SPLibera -> realizaSincronizacao -> pega bancos logicos com flag marcado", 3);
		//valida o mapeamento de cada banco logico
		for (int i=0;i<bancosLogicos.size(); i++)
		{
			String bancoLogico = (String)bancosLogicos.get(i);
			CSIDebug.println("SPLibera -> realizaSincronizacao -> bancoLogico: "+bancoLogico, 3);
			try 
			{
				IntConstantesLote.getCodigoBancoLogico(bancoLogico);
			}
			catch (ExcecaoMapeamentoBancos e)
			{
				throw new ExcecaoNaoLocal(e, "SINC001", "", "Não foi possível pegar status do componente "+ chaveComponente);
			}
		}	
		CSIDebug.println("SPLibera -> realizaSincronizacao -> pega bancos logicos com flag marcado Ok", 3);
		
		if (vetorBancos.size() != 0)
		{
			String [] bancos = new String[vetorBancos.size()];
			for(int i=0;i< vetorBancos.size(); i++)
			{
				bancos[i] = (String)vetorBancos.get(i);
			}
			CSIDebug.println("SPLibera -> realizaSincronizacao -> libera base", 3);
			CSIDebug.println("SPLibera -> realizaSincronizacao -> libera base Ok", 3);
		}
		else //envia mensagens de lote para atualizar o componente
		{
			CSIDebug.println("SPLibera -> realizaSincronizacao -> envia mensagens para liberacao de lote", 3);
			// Resends each batch numbered from ULA+1 up to ULG, one message per batch. With ULA 7
			// and ULG 10 it sends batches 8, 9 and 10; when ULA is equal to or above ULG the loop
			// does not run.
			for (int i=1;i<=((int)ulg-ula);i++)
			{
				InfoLote[] arrayInfolote = new InfoLote[1];
				CSIDebug.println("SPLibera -> realizaSincronizacao -> cria array de infolotes",3);
				// The id uses today's movement date and the batch number, in the same format that
				// notificaComponentes uses.
				String idLote = geraIdLotes(ula+i, getData(true));
				
				CSIDebug.println("SPLibera -> realizaSincronizacao -> idLote: " +idLote,3);
				
				try 
				{
					// Each batch number is mapped back to its bank name and then to that bank's
					// code, so a batch from another bank carries its own code.
					String banco = getControladorNumeroLote().getBanco(ula+i);
					int codigoBanco = IntConstantesLote.getCodigoBancoLogico(banco);
					
					InfoLote infoLote;
					try
					{
						// The inner try keeps failures apart: a problem building the InfoLote is
						// reported as SINC003, while send and mapping problems below are reported
						// as SINC002.
						infoLote = getInfoLote(getData(true), idLote, ula+i, chaveComponente, codigoBanco);
						CSIDebug.println("SPLibera -> realizaSincronizacao -> infolote["+i+"]=" +infoLote,3);
					}
					catch (ExcecaoParametroInvalido e) 
					{
						throw new ExcecaoNaoLocal(e, "SINC003", "", "Não foi possível gerar o infoLote" );
					}

					arrayInfolote[0] = infoLote;
					CSIDebug.println("SPLibera -> realizaSincronizacao -> cria array de infolotes Ok",3);
						
					MensagemProcessamentoLote mensagem =  new MensagemProcessamentoLote(arrayInfolote);
					CSIDebug.println("SPLibera -> realizaSincronizacao -> vou enviar mensagem",3);
					enviaMensagem(mensagem, vetorComponentes);
					CSIDebug.println("SPLibera -> realizaSincronizacao -> vou enviar mensagem Ok",3);
				}			
				catch (ExcecaoParametroInvalido e) 
				{
					throw new ExcecaoNaoLocal(e, "SINC002", "", "Não foi possível enviar mensagem aos componentes" );
				} 
				catch (ExcecaoErroEnvioMensagem e) 
				{
					CSIDebug.println(e);
					throw new ExcecaoNaoLocal(e, "SINC002", "", "Não foi possível enviar mensagem aos componentes" );
				} 
				catch (ExcecaoMapeamentoBancos e) 
				{
					CSIDebug.println(e);
					throw new ExcecaoNaoLocal(e, "SINC002", "", "Não foi possível enviar mensagem aos componentes" );
				}
				
				CSIDebug.println("SPLibera -> realizaSincronizacao -> vou atualizar ula do componente Ok",3);
			}
		}
		
		CSIDebug.println("SPLibera -> realizaSincronizacao -> fim", 3);
	}

	/**
	 * @param newControleNotificacao
	 *            com.fensaro.components.sp.controleNotificacao.ControleNotificacao
	 */
	private void setControleNotificacao(ControleNotificacao newControleNotificacao) 
	{
		controleNotificacao = newControleNotificacao;
	}
	/**
	 * @param newGerenciadorEntradas com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas
	 */
	private void setGerenciadorEntradas(IntGerenciadorEntradas newGerenciadorEntradas) 
	{
		gerenciadorEntradas = newGerenciadorEntradas;
	}

	public String visualizaErrosLote(Data data, long[] numerosLote, SessaoComponente sessao) throws ExcecaoErroCAD 
	{
		return "EXTINTO COM A VERSAO B19V001";
	}

	/**
	 * A null key is rejected with LT006 before any lookup; otherwise the lookup and its
	 * ExcecaoObjetoInexistente come from sp.
	 */
	private Loja buscaLoja(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoParametroInvalido 
	{
		if (chave != null)
			return getSp().buscaLoja(chave);
		throw new ExcecaoParametroInvalido("LT006", "Chave nula");
	}

	/**
	 * Compacts the bank into a batch numbered ULG+1 in the batch directory without changing the
	 * counter. For example, ULG 41 means the files are built for batch 42.
	 */
	public synchronized ResultadoCompactaBase compactaBase(String banco, boolean hoje, ChaveString[] lojas) throws ExcecaoErroCAD 
	{
		CSIDebug.println("SPLibera -> compactaBase -> inicio", 3);
		String idLote = "";
		CSIDebug.println("SPLibera -> compactaBase -> pega ulg", 3);
		long ulg = getULG(hoje);
		ulg += 1l;
		try 
		{
			CSIDebug.println("SPLibera -> compactaBase -> vou compactar base", 3);
			gerenciadorEntradas.compactaBase(banco, hoje, lojas, getData(hoje), (int)ulg, getDirLotes());
			CSIDebug.println("SPLibera -> compactaBase -> vou compactar base Ok", 3);
		} 
		catch (ExcecaoDAL e) 
		{
			// Data-access and invalid-bank errors come back as ExcecaoErroCAD. Any other Throwable
			// only prints its stack trace, and the result is still built.
			throw new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoBancoEntradasInvalido e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		CSIDebug.println("SPLibera -> compactaBase -> monta resultado", 3);
		// The result carries the next number (ULG+1) and an id that is left empty.
		ResultadoCompactaBase resultado = new ResultadoCompactaBase(ulg, idLote);
		CSIDebug.println("SPLibera -> compactaBase -> monta resultado Ok", 3);
		CSIDebug.println("SPLibera -> compactaBase -> fim", 3);
		return resultado;
	}

	/**
	 * Groups the components by store code and then, for each bank, sends every store one
	 * synchronous MensagemCargaDeBaseDosComponentesDaLoja listing its component keys. A null
	 * bancos array does nothing. Null or empty componentes gives no stores and so no messages.
	 */
	public void liberaBases(String[] bancos, Vector componentes) throws ExcecaoNaoLocal {
		if(bancos != null){
			// Maps store code to a Vector of component keys. Components without a store code are
			// left out, and a component listed twice adds its key twice.
			Hashtable lojas = new Hashtable();
			
			if( componentes != null && componentes.size() > 0){
				for(int i=0; i < componentes.size(); i++){
					ConfComponente componente = (ConfComponente)componentes.get(i);
					CSIDebug.println("SPLibera:liberaBases=comp="+componente.getChaveString());
					String loja = componente.getCodigoLoja();
					CSIDebug.println("SPLibera:liberaBases=loja="+loja);
					if( loja != null){
						Vector vetor = (Vector)lojas.get(loja);
						if( vetor == null){
							vetor = new Vector();
							lojas.put(loja, vetor);
						}
						vetor.add(componente.getChave());
						CSIDebug.println("SPLibera:liberaBases=tam. vetor="+vetor.size());
					}
				}
			}
			for(int i=0;i< bancos.length;i++){
				try
				{
					CSIDebug.println("SPLibera:liberaBases=banco="+bancos[i]);
					// An ExcecaoObjetoInexistente from any store lookup ends the pass for the
					// current bank, skipping its remaining stores, and the loop moves on to the
					// next bank.
					Enumeration eLojas = lojas.keys();
					while( eLojas.hasMoreElements() ){
						String codLoja = (String)eLojas.nextElement();
						Vector vetor = (Vector)lojas.get(codLoja);
						Loja loja = (Loja)getSp().buscaLoja(new ChaveString(codLoja));
						CSIDebug.println("SPLibera:liberaBases=mensagem para loja="+loja.getChaveString());
						if( verificaPermisaoEnvioMenssagemBase(loja)){
							for (int j=0; j< vetor.size();j++){
								CSIDebug.println("SPLibera:liberaBases=componenste da mensagem="+((ChaveString)vetor.get(j)).getValor());
							}
							MensagemCargaDeBaseDosComponentesDaLoja mensagem = new MensagemCargaDeBaseDosComponentesDaLoja(vetor,bancos[i]);
							CSIDebug.println("SPLibera:liberaBases=enviando Mensagem="+loja.getChaveString());
							// A send failure becomes ExcecaoNaoLocal wrapping a
							// communication-with-server exception and stops every remaining bank.
							// A bad parameter instead becomes ExcecaoNaoLocal wrapping the
							// original exception.
							getControleNotificacao().enviaMensagemSincrona(mensagem, loja);
							CSIDebug.println("SPLibera:liberaBases=mensagem enviada="+loja.getChaveString());
						}
					}		
				}catch (ExcecaoParametroInvalido e)
				{			
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e);
				}catch (ExcecaoErroEnvioMensagem e)
				{		
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoComunicacaoComServidor());
				}catch (ExcecaoObjetoInexistente e){}
			}	
		}
	}
		
		
	/**
	 * Logs the store and returns true, so every store passes this check in liberaBases.
	 */
	private boolean verificaPermisaoEnvioMenssagemBase(Loja comp) throws ExcecaoParametroInvalido{
		CSIDebug.println("SPLibera:verificaPermisaoEnvioMenssagemBase =Loja ="+ comp.getChaveString());
		return true;		
	}

	private SpSuporteComponentes getSp() {
		return sp;
	}
	/**
	 * @param banco
	 *            java.lang.String
	 * @param hoje
	 *            boolean
	 */
	@Override
	public synchronized void incluiLoteLiberado(String banco, boolean hoje)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {
			// Records the current ULG as the number of the released batch for this bank and date,
			// so the number stored is whatever the counter holds when this is called. A mapping
			// that already exists becomes ExcecaoNaoLocal LT05, with the date, number and bank in
			// the message.
			int ulg = -1;
			try {
					ulg = (int) getULG(hoje);
					getControladorNumeroLote().loteLiberado(getData(hoje), banco, ulg);
			} catch (ExcecaoObjetoJaExistente e) {
				throw new ExcecaoNaoLocal(
					e,
					"LT05",
					banco,
					"Não foi possível inserir mapeamento com data("
						+ getData(hoje)
						+ ") com ULG("
						+ ulg
						+ " para banco("
						+ banco
						+ ")");
			}
		}
	/**
	 * Notifica as lojas usando o ULG atual como numero do lote.
	 * 
	 * @param banco
	 * @param hoje
	 * @param lojasParam
	 */
	@Override
	public synchronized void notificaComponentes(String banco, boolean hoje, ChaveString[] lojasParam) throws ExcecaoErroCAD, ExcecaoNaoLocal 
	{
		// Uses the counter value as it stands at call time, cast to int, as the batch number.
		notificaComponentes(banco, hoje, lojasParam, (int)getULG(hoje));
	}
	
	/* 
	 * @see com.fensaro.components.sp.lotes.IntGereciamentoComponentesLote#notificaComponentes(java.lang.String, boolean, com.fensaro.info.tiposGerais.ChaveString[], int)
	 */
	@Override
	public synchronized void notificaComponentes(String banco, boolean hoje, ChaveString[] lojasParam, int numLote) throws ExcecaoErroCAD, ExcecaoNaoLocal 
	{
			CSIDebug.println("SPLibera -> notificaComponentes -> inicio", 3);
			// Built once before the loop, so every store receives the same batch id for this
			// number and day.
			String idLote = geraIdLotes(numLote, hoje);
			ChaveString[] lojas = null;
			try 
			{
				// The store list is reduced by filtra before any message is sent. A parameter
				// error there becomes LT02 and nothing is sent.
				lojas = filtra(lojasParam);
			} 
			catch (ExcecaoParametroInvalido e2) 
			{
				throw new ExcecaoNaoLocal(
					e2,
					"LT02",
					"",
					"Não foi possível gerar o infoLote! lote:" + numLote + " banco:"+banco +" para "+ (hoje ? "Hoje" : "Amanhã"));
			}			
			// Handles the stores one at a time, each with its own single-recipient message. Any
			// exception ends the loop, so stores earlier in the list have already been notified
			// and later ones have not.
			for (int i = 0; i < lojas.length; i++) 
			{
					try	
					{
						Loja loja = buscaLoja(lojas[i]);
						// A null store is logged and skipped, and the loop continues with the next
						// key.
						if(loja == null ){
							CSIDebug.println("SPLibera -> notificaComponentes -> erro obtendo dados da loja "+ lojas[i].toString(), 3);
							continue;
						}
	
						CSIDebug.println(
							"SPLibera -> notificaComponentes -> gera o info lote",
							3);
						// A bank without a mapping is caught by the outer handler and reported as
						// LT02; the same lookup inside the send block is reported as LT03.
						int codBanco = IntConstantesLote.getCodigoBancoLogico(banco);
						InfoLote infolote = getInfoLote(getData(hoje),idLote,numLote,lojas[i],codBanco);
											
						CSIDebug.println(
							"SPLibera -> notificaComponentes -> gera o info lote Ok",
							3);
	
						InfoLote[] arrayInfolote = new InfoLote[] {infolote};
						
						Vector hosts = new Vector(1);
						hosts.add(loja);
						try {
							CSIDebug.println(
								"SPLibera.geraLotes->Enviando a mensagem para os componentes["+loja.getChaveString()+"]",
								3);
							IntConstantesLote.getCodigoBancoLogico(banco);
							MensagemProcessamentoLote mensagem = new MensagemProcessamentoLote(arrayInfolote);
							// A one-element host vector makes each message go to exactly this
							// store.
							enviaMensagem(mensagem, hosts);
						} 
						catch (ExcecaoParametroInvalido e3) 
						{
							throw new ExcecaoNaoLocal(
									e3,
									"LT03",
									"",
									"Não foi possível enviar mensagem aos componetnes do banco:"
										+ banco
										+ " para "
										+ (hoje ? "Hoje" : "Amanhã"));
						}
						 catch (ExcecaoErroEnvioMensagem e) {
							CSIDebug.println(e);
							throw new ExcecaoNaoLocal(
								e,
								"LT03",
								"",
								"Não foi possível enviar mensagem aos componetnes do banco:"
									+ banco
									+ " para "
									+ (hoje ? "Hoje" : "Amanhã"));
						} catch (ExcecaoMapeamentoBancos e) {
							throw new ExcecaoNaoLocal(
								e,
								"LT03",
								"",
								"Não foi possível enviar mensagem aos componetnes do banco:"
									+ banco
									+ " para "
									+ (hoje ? "Hoje" : "Amanhã"));
						}

					} 
					catch (ExcecaoParametroInvalido e2) 
					{
						throw new ExcecaoNaoLocal(
							e2,
							"LT02",
							"",
							"Não foi possível gerar o infoLote do banco:" + banco +" para "+ (hoje ? "Hoje" : "Amanhã"));
					} 
					catch (ExcecaoObjetoInexistente e1) 
					{
						throw new ExcecaoNaoLocal(
							e1,
							"LT02",
							"",
							"Não foi possível gerar o infoLote da loja ["+lojas[i]+"] do banco:" + banco  +" para "+ (hoje ? "Hoje" : "Amanhã"));
					} 
					catch (ExcecaoMapeamentoBancos e) 
					{
						throw new ExcecaoNaoLocal(
							e,
							"LT02",
							"",
							"Não foi possível gerar o infoLote do banco:" + banco  +" para "+ (hoje ? "Hoje" : "Amanhã"));
					}
			}
	
			CSIDebug.println("SPLibera -> notificaComponentes -> fim", 3);
	}

	/**
	 * @param newSp
	 *            com.fensaro.components.sp.SpSuporteComponentes
	 */
	private void setSp(SpSuporteComponentes newSp) {
		sp = newSp;
	}

	public void backupBases() throws ExcecaoErroCAD 
	{
	}

	/**
	 * Resets the chosen day's counter to zero, so the next batch generated for that day takes
	 * number 1.
	 */
	@Override
	public void zeraULG(boolean hoje) throws ExcecaoErroCAD 
	{
		getControladorNumeroLote().setULG(0l,hoje);
	}
	/**
	 * @return String
	 */
	private String getDirBackupBases() 
	{
		// Builds a backslash-separated path: "\p2k", then the trimmed bases directory, then
		// "\bkp\". A bases directory of "\bases" gives "\p2k\bases\bkp\".
		return "\\p2k" + getSp().getConfComunicacao().getDiretorioBases().trim() + "\\bkp\\";
	}
	/**
	 * Retorna o numero de entradas da base para hoje ou amanha.
	 * 
	 * @return long
	 * @param base String
	 * @param hoje boolean
	 */
	@Override
	public long getNumeroEntradasBase(String base, boolean hoje) throws ExcecaoDAL
	{
		return getGerenciadorEntradas().getNumeroEntradas(base,hoje);
	}

	@Override
	public void realizaBackupBases(Data data) throws ExcecaoErroCAD 
	{
		try 
		{
			// Compacts into a target named from the backup directory, "bd" and data.toString(), so
			// each date gets its own name. Every failure is printed and rethrown as
			// ExcecaoErroCAD.
			getGerenciadorEntradas().compactaBaseDados(null,getDirBackupBases()+"bd"+data.toString());
		}
		catch (ExcecaoBancoEntradasInvalido e) 
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoDAL e) 
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoGerenciadorEntradas e) 
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} 
	}

	@Override
	public void setULG(int ulg, boolean hoje)throws ExcecaoErroCAD 
	{
		getControladorNumeroLote().setULG(ulg, hoje);
	}
	
	/**
	 * Passa como parâmetro o numero do lote e retorna o código do banco ao qual o lote pertence.
	 * 
	 * @param int numeroLote
	 * @return int codigo do banco
	 * @exception ExcecaoObjetoInexistente
	 * @exception ExcecaoErroCAD
	 */
	@Override
	public int getCodigoDoBancoApartirDoLote (int numeroLote) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Resolves a batch number to its bank name through the controller and then to the bank's
		// code. A missing mapping is reported as ExcecaoObjetoInexistente MAP001.
		String banco = getControladorNumeroLote().getBanco(numeroLote);
		try {
			int codBanco = IntConstantesLote.getCodigoBancoLogico(banco);		
			return codBanco;
		}catch(ExcecaoMapeamentoBancos e){
			throw new ExcecaoObjetoInexistente("MAP001",e);
			
		}
	}
	
	@Override
	public int getCodigoDoBancoApartirDoLote (Data data,int numeroLote) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		// Same number-to-bank-to-code resolution as the overload above, with MAP001 when the
		// mapping fails.
		String banco = getControladorNumeroLote().getBanco(numeroLote);
		try 
		{
			int codBanco = IntConstantesLote.getCodigoBancoLogico(banco);		
			return codBanco;
		}
		catch(ExcecaoMapeamentoBancos e)
		{
			throw new ExcecaoObjetoInexistente("MAP001",e);
			
		}
	}
	/**
	 * @return com.fensaro.info.lotes.InfoLote
	 * @param data
	 *            com.fensaro.info.datas.Data
	 * @param idLote
	 *            java.lang.String
	 * @param ulg
	 *            long
	 * @param loja
	 *            com.fensaro.info.tiposGerais.ChaveString
	 * @param banco
	 *            int
	 * @exception com.fensaro.services.exceptions.ExcecaoParametroInvalido
	 */
	private InfoLote getInfoLote(	Data data,
									String idLote,
									long ulg,
									ChaveString loja,
									int banco)throws ExcecaoParametroInvalido 
	{
			// The service is built first, so its host and port appear in the log line. loja must
			// be non-null because its value is logged before any check.
			Servico servicoLote = getServicoLotes();
										
			CSIDebug.println(
			"SPLibera.getInfoLote-Data: ["+data+"] IdLote: ["+idLote+"] ULG: ["+ulg+"] "
			+"Loja: ["+loja.getValor()+"] Servico: ["+servicoLote+"]");
	
			// Rejects a null date only after the service has been built and logged, so a null date
			// still costs one read of the host parameter.
			if (data == null)
			{
				 throw new ExcecaoParametroInvalido();
			}
			Arquivo arquivo = new Arquivo();
			arquivo.setCaminhoOrigem(getDirLotes());
			try 
			{
				// The archive name comes from the store key, the date and the batch number. The
				// compressed name is that same name with ".zip" added, and both are based in the
				// batch directory.
				arquivo.setNomeArquivo(
					GeradorNomesLotes.geraNomeArquivoLote(loja.getValor(), data, (int)ulg));
				arquivo.setNomeArquivoCompactado(
					GeradorNomesLotes.geraNomeArquivoLote(loja.getValor(), data, (int)ulg)
						+ ".zip");
			} 
			catch (ExcecaoNomeArquivoInvalido e) 
			{
				throw new ExcecaoParametroInvalido(e);
			}
	
			InfoLote infoLote =new InfoLote(servicoLote, arquivo, idLote, data, banco);
			// The number is cast to int both here and in the file names, so values above the int
			// range would wrap.
			infoLote.setNumLote((int)ulg);
	
			// FTP login and password come from the communication configuration, so each InfoLote
			// carries what a store needs to fetch its file.
			String login = getSp().getConfComunicacao().getLoginFTP();
			String senha = getSp().getConfComunicacao().getSenhaFTP();
			infoLote.setLogin(login);
			infoLote.setSenha(senha);
	
		return infoLote;
	}

	/**
	 * Monta a lista de lojas existentes a notificar, comparando IP e porta do SP de cada loja
	 * com as ja incluidas.
	 */
	@SuppressWarnings("unchecked")
	private ChaveString[] filtra(ChaveString[] chaveLojas) throws ExcecaoParametroInvalido 
	{
	
		// A store is added when the list is empty or when at least one store already in it has a
		// different SP IP or port. It is dropped only when every listed store matches both. With
		// A(ip1,p1) listed, B(ip1,p1) is dropped and C(ip2,p2) is added; D(ip1,p1) then matches A
		// but differs from C, so it is added.
		LinkedList lojas = new LinkedList();
	
		for(int i=0; i< chaveLojas.length; i++){
			try
			{
				Loja loja = buscaLoja(chaveLojas[i]);
				
				if( loja == null ){
					CSIDebug.println("SPLibera -> filtra() -> erro obtendo dados da loja "+ chaveLojas[i].toString(), 3);
					continue;
				}else{
					if( lojas.isEmpty() == false){
						boolean insert = true;
						Iterator iterator = lojas.iterator();
						while( iterator.hasNext() ){
							Loja currentLoja = (Loja)iterator.next();
							if( !loja.getNumeroIPSPLoja().equals(currentLoja.getNumeroIPSPLoja()) || 
									currentLoja.getPortaSPLoja() != loja.getPortaSPLoja()){
								insert = true;
								break;
							}else
								insert = false;
						}
						if( insert )
							lojas.add(loja);
					}else{
								lojas.add(loja);
					}
				}
			}catch (ExcecaoObjetoInexistente e1){}
		}
		Iterator iterator = lojas.iterator();
		// The keys come back in the order the stores were added, one for each kept store.
		ChaveString[] retorno = new ChaveString[lojas.size()];
		int count = 0;
		while( iterator.hasNext() ){
			Loja loja = (Loja)iterator.next();
			retorno[count++] = (ChaveString)loja.getChave();
		}
		return retorno;
	}

	/**
	 * Constructor for SpLibera.
	 */
	public SpLibera(SpSuporteComponentes sp,IntControladorNumeracaoLote controladorNumeroLote,	IntGerenciadorEntradas gerenciadorEntradas, ControleNotificacao controleNotificacao) 
	{
		// Stores the collaborators and then reads the parameter. Any Throwable while reading it,
		// including a missing constant, leaves the flag false.
		setSp(sp);
		setControladorNumeroLote(controladorNumeroLote);
		this.setGerenciadorEntradas(gerenciadorEntradas);
		this.setControleNotificacao(controleNotificacao);
		try 
		{
			indDepLoteInicDia = ParametrosGerais.getConstante(IND_DEP_LOTE_INIC_DIA).getDescricao().equalsIgnoreCase("S");
		}
		catch (Throwable e)
		{
			indDepLoteInicDia = false;
		}
	}

	private IntControladorNumeracaoLote getControladorNumeroLote() {
		return controladorNumeroLote;
	}
	/**
	 * @param newControladorNumeroLote
	 *            com.fensaro.components.sp.lotes.IntControladorNumeracaoLote
	 */
	private void setControladorNumeroLote(IntControladorNumeracaoLote newControladorNumeroLote) {
		controladorNumeroLote = newControladorNumeroLote;
	}
	
	/**
	 * Java runs field initializers before the constructor body whatever their position in the
	 * source, so the value set in the constructor is the one that remains.
	 */
	private boolean indDepLoteInicDia = false;
	
    @Override
	public synchronized ChaveString[] processaTodasEntradas(String banco,boolean hoje,ChaveString[] lojas,int numeroEntradaMaxima,int numeroCadastro)throws ExcecaoErroCAD,ExcecaoNaoLocal
    {
        // A null specific entry makes counting and generation cover all entries up to
        // numeroEntradaMaxima.
        return processaTodasEntradas(banco, hoje, lojas, numeroEntradaMaxima, numeroCadastro, null);
    }
    
    @Override
    public synchronized ChaveString[] processaEntrada(String banco, boolean hoje, ChaveString[] lojas, Long numeroEntrada, int numeroCadastro) throws ExcecaoErroCAD, ExcecaoNaoLocal 
    {
        // numeroEntrada must not be null, because intValue is read from it. It serves both as the
        // maximum and as the single entry to process.
        return processaTodasEntradas(banco, hoje, lojas, numeroEntrada.intValue(), numeroCadastro, numeroEntrada);
    }

	private synchronized ChaveString[] processaTodasEntradas(String banco,boolean hoje,ChaveString[] lojas,int numeroEntradaMaxima,int numeroCadastro, Long numeroEntrada)throws ExcecaoErroCAD,ExcecaoNaoLocal
	{
		CSIDebug.println("SPLibera -> processaTodasEntradas -> inicio", 3);
			
		int numEntradas = 0;
		try 
		{
			CSIDebug.println("SPLibera -> processaTodasEntradas -> pega numero entradas",3);
			// With numeroEntrada null this counts every entry of the bank for the day; otherwise
			// it counts only the given entry.
			numEntradas = gerenciadorEntradas.getNumeroEntradas(banco, hoje, numeroEntrada);
			CSIDebug.println("SPLibera -> processaTodasEntradas -> pega numero entradas Ok",3);
		}
		catch (ExcecaoDAL e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
		// No entries stops processing with LT01 before any batch number is taken or any file is
		// generated.
		if (numEntradas == 0)
		{
			CSIDebug.println("SPLibera -> processaTodasEntradas -> nao tem entradas para processar",3);
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente("LT01"),"LT01","","Não há lotes para o banco" +banco+" para "+ (hoje ? "Hoje" : "Amanhã"));
		}

		// The batch gets the next number without the counter being stored here; ULG 41 gives batch
		// 42 until something else advances the counter.
		int ulg = (int)getULG(hoje);
		ulg ++;
		
		ChaveString[] lojasComLote = null;
			
		try
		{
			CSIDebug.println("SPLibera -> processaTodasEntradas -> processa entradas ate entrada: "+numeroEntradaMaxima, 3);
			// The entry manager returns store codes as strings, and they are wrapped in
			// ChaveString for the caller.
			String[] lojasRet = geraLote(banco, hoje, lojas, numeroEntradaMaxima, numeroCadastro, ulg, numeroEntrada);
            lojasComLote = new ChaveString[lojasRet.length];
            for(int i=0; i< lojasRet.length; i++){
            	lojasComLote[i] = new ChaveString(lojasRet[i]);          	
            }
			CSIDebug.println("SPLibera -> processaTodasEntradas -> processa entradas Ok", 3);
		} 
		catch (ExcecaoCADObjetoInexistente e) 
		{
			throw new ExcecaoNaoLocal(e,"LT02","","Não há lotes para o banco" +banco+" para "+ (hoje ? "Hoje" : "Amanhã"));
		} 
		catch (ExcecaoBancoEntradasInvalido e) 
		{
			throw new ExcecaoNaoLocal(e,"LT02","","Banco de entradas inválido" +banco+" para "+ (hoje ? "Hoje" : "Amanhã"));
		}
		catch (ExcecaoDAL e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		
		CSIDebug.println("SPLibera -> processaTodasEntradas -> monta resultado", 3);
	
		CSIDebug.println("SPLibera -> processaTodasEntradas -> fim",3);
		return lojasComLote;
	}

    private String[] geraLote(String banco, boolean hoje, ChaveString[] lojas, 
            int numeroEntradaMaxima, int numeroCadastro, int ulg, Long numeroEntrada) throws ExcecaoBancoEntradasInvalido, ExcecaoCADObjetoInexistente, ExcecaoDAL, ExcecaoDadoInvalido 
    {
        String[] lojasRet;
        // Chooses the entry-manager overload: with no specific entry, generation runs up to the
        // maximum entry number; with one, the Long overload processes just that entry.
        if(numeroEntrada == null){
        	lojasRet = gerenciadorEntradas.geraLote(banco, hoje, ulg, lojas, numeroEntradaMaxima, numeroCadastro);
        }else{
        	lojasRet = gerenciadorEntradas.geraLote(banco, hoje, ulg, lojas, numeroEntrada, numeroCadastro);
        }
        return lojasRet;
    }
	
}
