package com.fensaro.components.sp.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * RMI server that reports transaction-queue status per store and for the export processor.
 * Construction binds it at once, so it can be called before all fields are set.
 */
public class MonitorStatusFilaSpProcServer extends UnicastRemoteObject implements RemoteMonitorStatusFilaSpProcServer {
	
	/**
	 * Stays null if the store registry could not be obtained. getStatusFilasLojas then reports the
	 * database as unavailable instead of failing with a NullPointerException.
	 */
	private IntRepositorioLojas repLojas;
	private MonitorFilasTransacaoEP monitorFilas;
	private CompStatusPorLoja compLojas;
	private CADBancoConfComponente bancoComp;
	private CadastroConfComponentes cadComp;

	private static final String NOME_SERV_RMI = "statusFilasSpProc";
	private static final String MSG_BD_INDISPONIVEL = "Banco de dados de loja está indisponível pois houve erro na sua inicialização.";
	private static final String MSG_ERRO_ACESSO_BD = "Erro de acesso ao banco de dados de loja.";
	private static final String MSG_ERRO_PROC_CONS_STATUS = "Erro de processamento na consulta de status.";
	
    /**
     * Classe para a comparacao entre objetos da classe StatusFilaTransacao para 
     * ordenacao por loja e considerando que o codigo da loja nao eh maior do que
     * 4 digitos.
     */
    private class CompStatusPorLoja implements Comparator
    {
    	CompStatusPorLoja() {
    	}
    	
        /**
         * Compara o codigo das lojas de dois registros de status. Se o codigo
         * da loja tiver menos de 4 digitos preenche com zeros a esquerda
         */
		public int compare(Object ob1, Object ob2) {

			StatusFilaTransacao st1 = (StatusFilaTransacao) ob1;
			StatusFilaTransacao st2 = (StatusFilaTransacao) ob2;
			
			// Codes are left-padded to 4 digits so that string comparison matches numeric order,
			// e.g. "7" becomes "0007" and sorts before "0012". Codes longer than 4 digits break
			// this order.
			String codLojaComp1 = StringUtil.completaString(st1.getCodLoja(), 4, '0', true);
			String codLojaComp2 = StringUtil.completaString(st2.getCodLoja(), 4, '0', true);
			
			return codLojaComp1.compareTo(codLojaComp2);
		}
    } // Fim da subclasse CompStatusPorLoja
    
	/**
	 * Construtor 
	 * @param porta - porta na qual ficara o servidor RMI
	 * @throws RemoteException
	 */
	public MonitorStatusFilaSpProcServer(int porta) throws RemoteException {
		super();
		try
		{
			// Binding happens before the repositories are loaded, so a client may reach this
			// object while repLojas is still null.
			Naming.rebind("rmi://" + "127.0.0.1:" + porta + "/" + NOME_SERV_RMI, this);
		}
		catch (MalformedURLException e)
		{
			// The RemoteException wrapper lets a malformed URL surface through the constructor's
			// declared exception.
			throw new RemoteException("", e);
		}
		try
		{
		 repLojas = FabricaDALGeral.getCadastroLojas();
		}
		catch(Exception e){}

		// Shared singleton; the status values come from the queue monitor, not from this class.
		monitorFilas = MonitorFilasTransacaoEP.getMyInstance();
		compLojas = new CompStatusPorLoja();
		
		ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();
		
		try
		{
		  bancoComp = concCad.getCadastroBancoConfComponente();
		  cadComp = concCad.getCadastroComponentes();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Formata em formato de texto o resultado de consulta de status de fila para cada loja.
	 *  
	 * @param listaStatus - vetor de objetos com os registros de status de fila de cada loja
	 * @return - matriz de texto com os status formatados
	 */
	private String[][] formataStatusFilas(Vector listaStatus) {
	
		// Returns null rather than a header-only matrix when no store has a status.
		if (listaStatus == null || listaStatus.size() == 0)
			return null;
		
		// One extra row for the header at index 0; each data row i holds element i-1. For example,
		// 3 statuses give a 4x6 matrix.
		String[][] matrizStatus = new String[listaStatus.size() + 1][6];
		
		// Linha 0 - cabecalho
		matrizStatus[0][0] = "Loja";
		matrizStatus[0][1] = "Dt/Hr. Ult.Ver.";
		matrizStatus[0][2] = "Ult.Tr,Processada";
		matrizStatus[0][3] = "Dt/Hr. Ult.Proc.";
		matrizStatus[0][4] = "Tamanho Fila";
		matrizStatus[0][5] = "Status Processador";

		// Sorts the caller's vector in place by padded store code before building rows.
		Collections.sort(listaStatus,compLojas);
		
		for(int i=1;i<=listaStatus.size();i++)
		{
			StatusFilaTransacao status = (StatusFilaTransacao) listaStatus.elementAt(i-1);
			
			if (status != null)
			{
			    matrizStatus[i][0] = StringUtil.completaString(status.getCodLoja(),4,'0',true);
				System.out.println("MonitorStatusFilaSpProcServer : formataStatusFilas() : Codigo loja = " + matrizStatus[i][0]);
				try
				{	
				  matrizStatus[i][1] = FormatadorDataHora.formataData(status.getDataHoraStatus(),"dd/mm/aaaa hh:mm:ss");
				}
				catch(Exception e)
				{
					// Any formatting failure, including a null date, shows as "N/D" instead of
					// aborting the whole table.
					matrizStatus[i][1] = "N/D";
				}
				
				try
				{	
					ChaveTransacao chave = status.getChaveUltTrProcessada();
					// Formats the key as store.pdv.number.date. A null key throws and is caught,
					// so the cell becomes "N/D".
					matrizStatus[i][2] = "" + chave.getCodigoLoja() + "." + 
					                              chave.getCodigoPdv() + "." +
												  chave.getNumero() + "." +
					                              FormatadorDataHora.formataData(chave.getData(),"dd/mm/aaaa");
				}
				catch(Exception e)
				{
					matrizStatus[i][2] = "N/D";
				}
				
				try
				{
				  matrizStatus[i][3] = FormatadorDataHora.formataData(status.getDataUltTranProc(),"dd/mm/aaaa hh:mm:ss");
				}
				catch(Exception e)
				{
					matrizStatus[i][3] = "N/D";
				}
				
				matrizStatus[i][4] = "" + status.getTamanhoFila();
				
				matrizStatus[i][5] = status.isIndProcFail()?"EM FAIL" :
					                                        "ATIVO";
				
			}
			else
			{
				// "N/I" rows keep the matrix the same size when an element is null. Only column 1
				// gets a value, the current time.
				matrizStatus[i][0] = "N/I";
				try
				{
			      matrizStatus[i][1] = FormatadorDataHora.formataData(new Data(),"dd/mm/aaaa hh:mm:ss");
				}
				catch(Exception e)
				{
					matrizStatus[i][1] = "N/D";
				}
				matrizStatus[i][2] = "N/I";
				matrizStatus[i][3] = "N/I";
				matrizStatus[i][4] = "N/I";
				matrizStatus[i][5] = "N/I";
			}
		}
		
		return matrizStatus;
	}

	/**
	 * Devolve o status atual da fila de transacoes sendo processada pelo processador de Exportacoes
	 * @return Array de Strings com a seguinte informacao:
	 *          [0] - codigo da loja
	 *          [1] - data/hora da obtencao do status pelo processador de fila
	 *          [2] - chave da ultima transacao processada
	 *          [3] - data da ultima transacao processada
	 *          [4] - tamanho da fila
	 *          [5] - se o processamento da ultima transacao processada falhou
	 * @throws RemoteException
	 */
	public String[] getStatusFilaExp() throws RemoteException, ExcecaoVerficacaoStatusFila
	{
		// Null when the monitor has no export status; the client receives null, not an error.
		StatusFilaTransacao status = monitorFilas.getStatusFilaExp();
		
		if (status == null)
		  return null;
				
		String[] ret = new String[6];
		
		// Unlike the per-store table, the store code here is not padded.
		ret[0] = status.getCodLoja();
		
		try
		{	
		  ret[1] = FormatadorDataHora.formataData(status.getDataHoraStatus(),"dd/mm/aaaa hh:mm:ss");
		}
		catch(Exception e)
		{
			ret[1] = "N/D";
		}
				
		try
		{	
			ChaveTransacao chave = status.getChaveUltTrProcessada();
			ret[2] =  "" + chave.getCodigoLoja() + "." + 
			                 chave.getCodigoPdv() + "." +
							 chave.getNumero() + "." +
			                 FormatadorDataHora.formataData(chave.getData(),"dd/mm/aaaa");
		}
		catch(Exception e)
		{
			ret[2] = "N/D";
		}
				
		try
		{
		  ret[3] = FormatadorDataHora.formataData(status.getDataUltTranProc(),"dd/mm/aaaa hh:mm:ss");
		}
		catch(Exception e)
		{
			ret[3] = "N/D";
		}
		
		ret[4] = "" + status.getTamanhoFila();
		
		// Same failure flag as the per-store table, but labelled as the external server being off
		// or on.
		ret[5] = status.isIndProcFail()?"SRV.EXT.OFF" :
			                            "SRV.EXT.ON";
		
		return ret;
	}

	/**
	 * Devolve a matriz de texto com dados a serem mostrados no cliente.
	 * @return matriz de texto com os status formatados
	 * @throws RemoteException
	 * @throws ExcecaoVerficacaoStatusFila
	 */
	public String[][] getStatusFilasLojas() throws RemoteException, ExcecaoVerficacaoStatusFila {
		
		// Colecao com todas as lojas cadastradas
		Collection colLojas;
		
		// The registry is missing because the constructor failed to load it.
		if (repLojas == null)
		  throw new ExcecaoVerficacaoStatusFila(MSG_BD_INDISPONIVEL);

		Iterator it = null;
		
		try
		{
			colLojas = repLojas.busca();
			it = colLojas.iterator();
		}
		catch(ExcecaoObjetoInexistente inexistente)
		{
			// No registered stores is reported as null, not as an error.
			return null;
		}
		catch(Exception e)
		{
			// Other lookup errors are collapsed into a generic message, and the cause is dropped.
			throw new ExcecaoVerficacaoStatusFila(MSG_ERRO_ACESSO_BD);
		}
		
		try
		{	
			Vector vec = new Vector();
			Loja loja;
			String codLoja;

			while(it.hasNext())
			{
			  loja = (Loja) it.next();

			  codLoja = loja.getChaveString();
			  
			  Object obj = monitorFilas.getStatusFila(codLoja);
			  
			  // Stores without a queue status are left out, so the matrix may have fewer rows than
			  // there are stores.
			  if (obj != null)
			    vec.addElement(obj);
			}

			return formataStatusFilas(vec);
		}
		catch(Exception e)
		{
			// Any runtime error while building the table, such as a ClassCastException, is
			// reported with a single message.
			throw new ExcecaoVerficacaoStatusFila(MSG_ERRO_PROC_CONS_STATUS);
		}
	}
} // Fim da classe MonitorStatusFilaSpProcServer
