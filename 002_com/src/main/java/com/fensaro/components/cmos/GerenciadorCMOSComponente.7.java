/*
 * Keeps operating state in fields and mirrors each change into Java-serialized files under a cmos
 * directory: simple values through colocaDados, whole objects through colocaObjetoArquivo, and
 * keyed maps through colocaDadosHashArquivo. Whether a write happens at once depends on the shared
 * flag fezBegin; while it is false, writes are queued in the two pending vectors. Reads
 * deserialize an entire file. A missing file is reported as ExcecaoNaoLocal wrapping
 * ExcecaoObjetoInexistente, which the write paths treat as "nothing stored yet" rather than as an
 * error.
 */
package com.fensaro.components.cmos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.lotes.InfoLoteComparator;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.TreeMap;

public abstract class GerenciadorCMOSComponente 
{
	


	/**
	 * When true, object and hash writes go straight to disk; when false they are queued in
	 * vetorElementoObjeto or vetorElementoHashObjeto instead.
	 */
	protected boolean fezBegin = false;

	/**
	 * Starts at -1, the same value setUlgBaseParametrizacao treats as "keep the current one".
	 */
	protected int ulgBaseParametrizacao = -1;

    /**
     * Resolves the value, then persists it as a decimal string under "ulgpar". For example, 5
     * stores "5", while -1 with a current value of 3 stores "3" and leaves the field at 3.
     */
    public void setUlgBaseParametrizacao(int valor) throws ExcecaoNaoLocal
    {
        String temp = null;
        
        int ulgAtual = getUlgBaseParametrizacao();
        CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseParametrizacao(): ulg de entrada:  "+valor);
        
        // -1 mantem a ulg atual
        if (valor != -1){
        	temp = String.valueOf(valor);
        	ulgBaseParametrizacao = valor;
        } else {
        	temp = String.valueOf(ulgAtual);
        	ulgBaseParametrizacao = ulgAtual;
        }
        CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseParametrizacao(): ulg de saida:  "+ulgBaseParametrizacao);
        
        colocaDados("ulgpar", temp);
    }    

	
	/**
	 * Orders receipts by date alone. When antesSemHora reports the second receipt's date as before
	 * the first's, the first one sorts ahead, so under that reading later dates come first and
	 * same-day receipts compare equal.
	 */
	class ComparadorRecebimentoCheque implements Comparator{
		public int compare(Object rec1, Object rec2) {
			Data v1 = ((RecebimentoCheque)rec1).getData();					
			Data v2 = ((RecebimentoCheque)rec2).getData();
			if (v2.antesSemHora(v1)) {
				return -1;
			} else if (v2.depoisSemHora(v1)) {
				return 1;
			} else {
				return 0;
			}
		}
		public boolean equals(RecebimentoCheque totRec2) {
			return super.equals(totRec2);
		}
	}

	  
    private String numCOORelPedVenda;

    public String getNumCOORelPedVenda() 
    {
    	return numCOORelPedVenda;
	}
	
	/**
	 * Persists before assigning, so if colocaDados throws, the field keeps its old value. The
	 * setters for operation type and UF follow the same order.
	 */
	public void setNumCOORelPedVenda( String novoNumCOORelPedVenda ) throws ExcecaoNaoLocal
	{
        colocaDados("repevecoo",novoNumCOORelPedVenda);
        CSIDebug.println("GerenciadorCMOSComponente :: setNumCOORelPedVenda :: " + novoNumCOORelPedVenda);
    	numCOORelPedVenda = novoNumCOORelPedVenda;
	}
    
    private String tipoDeOperacao;

    public String getTipoDeOperacao() 
    {
    	return tipoDeOperacao;
	}
    
    /**
     * True only for a non-null type that exactly matches, case-sensitively, one of the listed
     * strings. Anything else, including null, gives false.
     */
    public boolean operacaoDePagamento(){
        if((this.tipoDeOperacao != null) && 
            (this.tipoDeOperacao.equals( "PAGAMENTO_CONTA" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) || 
			 this.tipoDeOperacao.equals( "TELEVENDA" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_PRE_PAGO" )  || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_CREDIARIO" ) || 
			 this.tipoDeOperacao.equals( "COMPRA_VALE" ) || 
			 this.tipoDeOperacao.equals( "CREDITO_DIGITAL" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_TITULO" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_SENFF" ) || 
			 this.tipoDeOperacao.equals( "PAGTO_ADIANTAMENTO" ) || 
			 this.tipoDeOperacao.equals( "PAGTO_DEVOLUCAO_ADIANTAMENTO" ) || 
			 this.tipoDeOperacao.equals( "MULTIPLAS_TRANSACOES" ) || 
			 this.tipoDeOperacao.equals( "TROCA_FORMA_RECEBTO" ) || 
			 this.tipoDeOperacao.equals( "PAGAMENTO_NET_LOCK" ) || 
			 this.tipoDeOperacao.equals( "CREDITO_PESSOAL" ) || 
			 this.tipoDeOperacao.equals( "CONTRATO_AVULSO" ) || 
             this.tipoDeOperacao.equals( "PAGAMENTO_PENDENTE" ) ||
             this.tipoDeOperacao.equals( "SEGURO_PREVIDENTE" ) ||
             this.tipoDeOperacao.equals( "COMPRA_NOVO_VALE" ) ||
             this.tipoDeOperacao.equals( "ANULACAO_VENDA" ) ||
             this.tipoDeOperacao.equals( "CANCELAMENTO_VENDA_ONLINE" ) 
			 ) ){
            return true;    
        } else {
            return false;
        }
	}
	
	public void setTipoDeOperacao( String novoTipoDeOperacao ) throws ExcecaoNaoLocal
	{
        colocaDados("tipooper",novoTipoDeOperacao);
        CSIDebug.println("GerenciadorCMOSComponente :: setTipoDeOperacao :: " + novoTipoDeOperacao);
    	tipoDeOperacao = novoTipoDeOperacao;
	}


	private String uf = "";

	private static final String UF = "uf";


	public String getUF()
	{
		return uf;
	}


	public void setUF( String unidade ) throws ExcecaoNaoLocal
	{
		colocaDados(UF, unidade);

		uf = unidade;
	}	
	/**
	 * A relative path, so files resolve against the process working directory, for example
	 * cmos/uf.
	 */
	private static final String DIRETORIO_CMOS = "cmos" + java.io.File.separator;

    protected VetorElementoCMOS vetorElementoObjeto;

    protected VetorElementoCMOS vetorElementoHashObjeto;

	private static final String SERIVCO_ULG_INFOBASE = "suib";
	private static final String SERIVCO_ULG_INFOLOTE = "suil";
	private static final String HASH_CUPOM_ESTORNO_RECEBIMENTO = "cumrec";

	/**
	 * A null object after begin means "delete". Deleting a file that does not exist is silently
	 * accepted because ExcecaoObjetoInexistente is swallowed, and any other failure is rethrown.
	 * Before begin, null objects are queued too, so the pending entry carries the deletion.
	 */
	protected void colocaObjetoArquivo(String nome, Serializable objeto) throws ExcecaoNaoLocal
	{
		if (fezBegin)
		{
			if (objeto == null)
			{
				try
				{
					apagaArquivo(nome);
				}catch(ExcecaoNaoLocal x)
				{
					if(x.getExcecaoOriginal() instanceof com.fensaro.services.exceptions.ExcecaoObjetoInexistente)
						;
					else
						throw x;
				}
			}
			else
			{
				this.escreveNoArquivo(nome, objeto);
			}
		}
		else
		{
			// sem begin, fica pendente para gravacao posterior
			vetorElementoObjeto.inclui(new ElementoCMOS(nome, objeto));
		}
	}


	/**
	 * Failures are reported in three ways: a missing file gives ExcecaoObjetoInexistente, a file
	 * that exists but cannot be deserialized gives ExcecaoLocal (both wrapped in ExcecaoNaoLocal),
	 * and only "conjop" gets a second chance from its ".bkp" copy.
	 */
	protected Object leObjetoDoArquivo(String nome) throws ExcecaoNaoLocal
	{
		Object objeto = null;

		FileInputStream fis = null;
		FileInputStream fisbkp = null;
		ObjectInputStream ois = null;
		ObjectInputStream oisbkp = null;
		File arquivo;

		String nomeArquivo = DIRETORIO_CMOS + nome;
		CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: Nome do arquivo: " + nomeArquivo);

		try
		{
			arquivo = new File(nomeArquivo);
			// Checked before opening so that callers can tell "never written" apart from
			// "unreadable".
			if (!arquivo.exists())
			{
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: !arquivo.exists(): " + nomeArquivo);
				throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}

			try
			{
				fis = new FileInputStream(nomeArquivo);
				ois = new ObjectInputStream(fis);

				objeto = ois.readObject();
			}
			catch (Exception e)
			{
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: e "+e);
				// For every other name, a deserialization error aborts with ExcecaoLocal. For
				// conjop, the error falls through to reading conjop.bkp.
				if(!nome.equals("conjop"))
				{
					CSIDebug.println(e);
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
				}
				else
				{
					try{
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: Arquivo conjop corrompido, vou recuperar backup!!!");
					    fisbkp = new FileInputStream(nomeArquivo+".bkp");
					    oisbkp = new ObjectInputStream(fisbkp);
						
					    // If the backup is also missing or unreadable, the errors below are only
					    // logged and the method returns null instead of throwing.
					    objeto = (Object) oisbkp.readObject();
					}catch (java.io.FileNotFoundException ex) {
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: FileNotFoundException: "+nomeArquivo+".bkp");
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: <<ERRO>>: "+ex.getMessage());
					}catch (java.io.IOException ex) {
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: IOException: "+nomeArquivo+".bkp");
						CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: <<ERRO>>: "+ex.getMessage());
				    }catch(Throwable ex) {
				        CSIDebug.println(ex);
				        ex.printStackTrace();
				    }
				}
			}
		}
		finally
		{
			try
			{
				// A close failure is turned into ExcecaoLocal and replaces whatever result or
				// exception the try block produced.
				if ( (ois != null) && (fis != null) )
				{
					ois.close();
					fis.close();
				}
			    
				if ( (fisbkp != null) && (oisbkp != null) )
				{
				    oisbkp.close();
				    fisbkp.close();
				}
				
			} catch(IOException e) {
				CSIDebug.println("GerenciadorCMOSComponente :: leObjetoDoArquivo() :: finally :: e " + e);
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
			}
		}
		return objeto;
	}

    /**
     * Compares NSUs numerically, so "9" sorts before "10", unlike a string comparison. An NSU that
     * is not a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    class ComparadorRecebimentoCodigo implements Comparator{
        public int compare(Object rec1, Object rec2) {
            int v1 = Integer.valueOf(((EventoTransacao)rec1).getNsu()).intValue();
            int v2 = Integer.valueOf(((EventoTransacao)rec2).getNsu()).intValue();
            
            if(v1 < v2){
                return -1;
            }else if (v1 > v2){
                return 1;
            }else {
                return 0;
            }
            
        }        
        public boolean equals(RecebimentoCheque totRec2){
            return super.equals(totRec2);    
        }
    }	
    

	/**
	 * Service and FTP maps are keyed by the ulg as a decimal string, for example 12 becomes "12".
	 * Their file copies live under the constant names declared nearby.
	 */
	private CSIHashMap servicosInfoBase = new CSIHashMap();
	private CSIHashMap servicosInfoLote = new CSIHashMap();
	private CSIHashMap hashCupomEstornoRecebimento = new CSIHashMap();
	
	private static final String FTP_INFOBASE = "ftpib";
	private static final String FTP_INFOLOTE = "ftpil";
	
	private CSIHashMap hashFtpInfoBase = new CSIHashMap();
	private CSIHashMap hashFtpInfoLote = new CSIHashMap();
	
    /**
     * Read-modify-write of the whole map stored in one file. A null key or a null object deletes
     * the entire file, not a single entry.
     */
    protected void colocaDadosHashArquivo(String nome, java.io.Serializable chave,
                                          java.io.Serializable objeto) throws ExcecaoNaoLocal
    {
        CSIHashMap hash = null;

        if (fezBegin)
        {
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): foi dado Begin");
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): atualizando hash");

            if ( (chave != null) && (objeto != null) )
            {
                try
                {
                    // A missing file leaves hash null, and a new map is started. An unreadable
                    // file rethrows e, so a corrupt map is never overwritten here.
                    hash = leHashDoArquivo(nome);
                }
                catch (ExcecaoNaoLocal e)
                {
                    // arquivo inexistente: comeca um hash novo
                    try
                    {
                        throw e.getExcecaoOriginal();
                    }
                    catch (ExcecaoObjetoInexistente ex)
                    {
                    }
                    catch (ExcecaoLocal ex)
                    {
                        throw e;
                    }
                }

                if (hash == null)
                {
                    hash = new CSIHashMap();
                }

                hash.put(chave,objeto);

                escreveNoArquivo(nome, hash);
            }
            else
            {
                try
                {
                    apagaArquivo(nome);
                }
                catch (ExcecaoNaoLocal e)
                {
                    if (e.getExcecaoOriginal() instanceof com.fensaro.services.exceptions.ExcecaoObjetoInexistente)
                    {
                    }
                    else
                    {
                        throw e;
                    }
                }
            }
        }
        else
        {
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): nao foi dado Begin");
            CSIDebug.println("** GerenciadorCMOSComponente: colocaDadosHashArquivo(): atualizando vetor de pendentes");
            // The constructor receives the object before the key, the reverse of this method's
            // parameter order.
            vetorElementoHashObjeto.inclui(new ElementoHashCMOS(nome, objeto , chave));
        }
    }

	
	/**
	 * Returns null both when no service is known for that ulg and when the map is empty. The size
	 * check only short-circuits the lookup.
	 */
	public Servico getServicoInfoBase(int ulg)
	{
		if(servicosInfoBase.size() != 0)
		{
			String ulg2 = String.valueOf(ulg);
			return (Servico) servicosInfoBase.get(ulg2);
		}
		else
		{
			return null;
		}
	}
	
	public Servico getServicoInfoLote(int ulg)
	{
		if(servicosInfoLote.size() != 0)
		{
			String ulg2 = String.valueOf(ulg);
			return (Servico) servicosInfoLote.get(ulg2);
		}
		else
		{
			return null;
		}
	}
	
	
	/**
	 * Updates the in-memory map before persisting, so if colocaDadosHashArquivo throws, memory
	 * already holds the new service while the file does not.
	 */
	public void incluiServicoInfoBase(Servico servico, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): servico -> " + servico);
		String ulg2 = String.valueOf(ulg);
		this.servicosInfoBase.put(ulg2,servico);
		
		colocaDadosHashArquivo(SERIVCO_ULG_INFOBASE,ulg2,servico);
	}
	
	
	public void incluiServicoInfoLote(Servico servico, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): servico -> " + servico);
		String ulg2 = String.valueOf(ulg);
		this.servicosInfoLote.put(ulg2,servico);
		
		colocaDadosHashArquivo(SERIVCO_ULG_INFOLOTE,ulg2,servico);
	}
    /**
     * Like leObjetoDoArquivo but with no backup fallback. A file whose content is not a CSIHashMap
     * fails the cast inside the try and surfaces as ExcecaoLocal.
     */
    protected CSIHashMap leHashDoArquivo(String nome) throws ExcecaoNaoLocal
    {
        CSIHashMap hash = new CSIHashMap();

        File arquivo;

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try
        {
            arquivo = new File(DIRETORIO_CMOS + nome);
            if (!arquivo.exists())
            {
                throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
            }

            try
            {
                fis = new FileInputStream(DIRETORIO_CMOS + nome);
                ois = new ObjectInputStream(fis);

                hash = (CSIHashMap) ois.readObject();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
            }
        }
        finally
        {
            try
            {
                if ( (ois != null) && (fis != null) )
                {
                    ois.close();
                    fis.close();
                }
            }
            catch (IOException e)
            {
                throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
            }
        }

        return hash;
    }
    
    
	/**
	 * Three outcomes: TRUE, FALSE, or null when nothing was recorded for that ulg. Callers must
	 * handle null before unboxing.
	 */
	public Boolean getFtpInfoBase(int ulg){
		if(hashFtpInfoBase.size() != 0){
			String ulg2 = String.valueOf(ulg);
			return (Boolean) hashFtpInfoBase.get(ulg2);
		} else {
			return null;
		}
	}

	public Boolean getFtpInfoLote(int ulg){
		if(hashFtpInfoLote.size() != 0){
			String ulg2 = String.valueOf(ulg);
			return (Boolean) hashFtpInfoLote.get(ulg2);
		} else {
			return null;
		}
	}	
	
	
	/**
	 * A null ftpEfetuado makes the log line throw NullPointerException before anything is stored.
	 */
	public void incluiFtpInfoBase(Boolean ftpEfetuado, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ftpEfetuado -> " 
							+ ftpEfetuado.booleanValue());
		String ulg2 = String.valueOf(ulg);
		this.hashFtpInfoBase.put(ulg2,ftpEfetuado);
		
		colocaDadosHashArquivo(FTP_INFOBASE,ulg2,ftpEfetuado);
	}	
	
	public void incluiFtpInfoLote(Boolean ftpEfetuado, int ulg) throws ExcecaoNaoLocal
	{
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ulg -> " + ulg);
		CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ftp efetuado -> " 
							+ ftpEfetuado.booleanValue());
		String ulg2 = String.valueOf(ulg);
		this.hashFtpInfoLote.put(ulg2,ftpEfetuado);
		
		colocaDadosHashArquivo(FTP_INFOLOTE,ulg2,ftpEfetuado);
	}
	
	
	/**
	 * Ordered by InfoLoteComparator applied to the keys, which are the lot numbers as strings.
	 */
	private TreeMap colecaoInfoLotes = new TreeMap(new InfoLoteComparator());
	
	/**
	 * A lot whose number is already present replaces the earlier entry. After the loop the whole
	 * map is rewritten to "cil", even when the array is empty. A null array fails at lotes.length.
	 */
	public void incluiInfoLotes(InfoLote[] lotes) throws ExcecaoNaoLocal{
		
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoLote(): infolotes -> "+lotes);

		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoLote(): tamanho do vetor da cmos -> "+colecaoInfoLotes.size());
			
		
		for(int i=0; i < lotes.length; i++){
			InfoLote novoInfoLote = lotes[i];
			colecaoInfoLotes.put(""+novoInfoLote.getNumLote(),novoInfoLote);
		}
		
		colocaObjetoArquivo("cil", colecaoInfoLotes);
	}
	
	
	private CSIVector filaEventos = new CSIVector();
	
	private static final String FILA_EVENTOS = "filaevts";
	private static final String AUTORIZACAO_USUARIO = "aut";

	 
	public int getContadorRecebimentoPedido()
	{
		return contadorRecebimentoPedido;
	}
	 
	private static final String CONTADOR_RECEBIMENTO_PEDIDO = "crp";
	
	private int contadorRecebimentoPedido;
	
	
	/**
	 * Takes the oldest event first (FIFO). The file is deleted once the queue drains, and
	 * otherwise the remaining queue is rewritten. Each successful take adds one to the counter,
	 * and a call on an empty queue resets it to 0. For example, with two events and a counter at
	 * 0, the calls yield counter 1, then 2 with the file deleted, then null with the counter back
	 * at 0.
	 */
	public EventoTransicaoEstado getElementoFilaEventos() throws ExcecaoNaoLocal
	{				
		if(filaEventos.size() > 0){
			EventoTransicaoEstado ev = (EventoTransicaoEstado)filaEventos.elementAt(0);
			// Removes the first element equal to ev, which is the head just read.
			filaEventos.remove(ev);

			if(filaEventos.size()==0){
				colocaObjetoArquivo(FILA_EVENTOS, null);
			}else{
				colocaObjetoArquivo(FILA_EVENTOS, filaEventos);
			}
			setContadorRecebimentoPedido(getContadorRecebimentoPedido() +1);
			return ev;
		}else{
			setContadorRecebimentoPedido(0);
			return null;
		}
	}
	
	/**
	 * Appends at the tail and rewrites the entire queue, so the file always holds the full pending
	 * list.
	 */
	public void incluiElementoFilaEventos(EventoTransicaoEstado evento) throws ExcecaoNaoLocal{
		filaEventos.addElement(evento);
		colocaObjetoArquivo(FILA_EVENTOS, filaEventos);
	}

}
