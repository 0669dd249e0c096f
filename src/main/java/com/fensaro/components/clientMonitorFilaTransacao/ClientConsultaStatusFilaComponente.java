/*
 * Reads a list of components from a constants file, sorts it, and queries one component at a time
 * over a socket for its transaction queue status. getComponenteIp yields rows of [code, address]
 * sorted by code. consultaDadosFilaComponente sends "CONS" to one address and splits the reply on
 * '#'. One shared instance comes from getMyInstance, and the GUI monitor calls getComponenteIp
 * once per refresh and consultaDadosFilaComponente once per row.
 */
package com.fensaro.components.clientMonitorFilaTransacao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.comm.sockets.CSIClientSocket;

import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Comparator so getComponenteIp can pass the instance itself to Collections.sort.
 */
public class ClientConsultaStatusFilaComponente implements Comparator{
	/**
	 * Created on first use in getMyInstance; main, being inside the class, builds its own
	 * instances with the private constructor.
	 */
	private static ClientConsultaStatusFilaComponente myInstance = null;
	private static final String NOME_ARQ_COMP_IP = "compIp";
	/**
	 * Replaced by a new reader on every getComponenteIp call.
	 */
	private MensagensPorArquivo mensComp;

	private ClientConsultaStatusFilaComponente(){
	}

	/**
	 * Orders two String[] rows by element 0 only, as plain String comparison: {"B",...} against
	 * {"A",...} gives a positive value, so "A" sorts first, and "10" sorts before "9".
	 */
	public int compare(Object ob1, Object ob2){
		String[] dados1 = (String[])ob1;
		String[] dados2 = (String[])ob2;
		return (dados1[0].compareTo(dados2[0]));
	}

	/**
	 * The reply "NI" gives null. Any other reply is split on '#' into a six-slot array with unused
	 * slots left null, so "a#b#c" gives {"a","b","c",null,null,null}. StringTokenizer skips empty
	 * tokens, so "a##b" yields only two values.
	 */
	public String[] consultaDadosFilaComponente(String ipComponente, int portaComponente) throws Exception{
		String resp = null;
		String[] dados = null;
		System.out.println("###### VOU ENVIAR MENSAGEM PARA IP " + ipComponente + ", porta " + portaComponente);

		CSIClientSocket cli = new CSIClientSocket("127.0.0.1", 9192, ipComponente, portaComponente, false, 30000);
		resp = cli.sendMsg("CONS");
		System.out.println("###### RESPOSTA = " + resp);
		dados = new String[6];
		if (resp.equals("NI")){
			System.out.println("###### VOU RETORNAR NULO = " + resp);
			return null;
		}
		// Se a resposta nao for "NI", quebra os dados
		System.out.println("###### VOU RETORNAR RESPOSTA COM TOKENS = " + resp);
		StringTokenizer st = new StringTokenizer(resp, "#");
		int count = 0;
		while (st.hasMoreTokens()){
			dados[count++] = st.nextToken();
		}
		return dados;
	}

	/**
	 * The file reader is built outside the try, so its exceptions reach the caller. After that,
	 * any Throwable, errors included, is printed and turned into null, as are a null or empty
	 * constant list.
	 */
	public String[][] getComponenteIp(String codLoja) throws Exception{
		System.out.println("Criando arquivo de constantes");
		mensComp = new MensagensPorArquivo(ClientConsultaStatusFilaComponente.NOME_ARQ_COMP_IP);
		try{
			System.out.println("Lendo as constantes do arquivo");
			Constante consts[] = mensComp.getConstantes();
			System.out.println("Constantes lidas = " + consts);
			if (consts == null || consts.length == 0){
				return null;
			}
			System.out.println("Qtd constantes lidas = " + consts.length);

			// Sized to the constant count, so every sorted row has a slot.
			String[][] dados = new String[consts.length][2];
			String[] dadosAx;
			String[] dadosAxComp;
			Vector listaAx = new Vector();
			System.out.println("Preenchendo lista auxiliar");
			for (int i = 0; i < consts.length; i++){
				dadosAx = new String[2];
				dadosAx[0] = consts[i].getCodigo();
				dadosAx[1] = consts[i].getDescricao();
				listaAx.addElement(dadosAx);
			}
			System.out.println("Classificand lista auxiliar");
			// Sorts the pairs in place by code through compare before they are copied into the
			// result array.
			Collections.sort(listaAx, this);
			System.out.println("Preenchendo lista pirncipal");
			for (int k = 0; k < listaAx.size(); k++){
				dadosAxComp = (String[])listaAx.elementAt(k);
				dados[k][0] = dadosAxComp[0];
				dados[k][1] = dadosAxComp[1];
			}
			System.out.println("Lista pirncipal OK");
			return dados;
		}catch (Throwable e){
			e.printStackTrace();
			System.out.println("Erro de leitura das constantes, vou retornar null");
			return null;
		}
	}

	/**
	 * Synchronized so that threads calling it at the same moment for the first time still share
	 * one instance.
	 */
	public synchronized static ClientConsultaStatusFilaComponente getMyInstance() {
		if (myInstance == null) {
			myInstance = new ClientConsultaStatusFilaComponente();
		}
		return myInstance;
	}

   public static void main(String[] args) {

   		for (int i = 0; i < 20; i++){
			ClientConsultaStatusFilaComponente cli = new ClientConsultaStatusFilaComponente();
			try{
				String[] dados = cli.consultaDadosFilaComponente("127.0.0.1", 5051);
				for (int k = 0; k < dados.length; k++)
					System.out.println(dados[k]);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				Thread.sleep(20000);
			}catch(Exception e){}
   		}
   }
}
