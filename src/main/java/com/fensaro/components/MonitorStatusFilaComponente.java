/*
 * Keeps the latest snapshot of the transaction upload queue and returns it as a single
 * '#'-separated line to each request on a server socket. startStatusService creates the active
 * instance, registers it with GerenciadorTransmissaoTransacaoAssincronoFila through
 * setMonitorStatus and starts a CSIServerSocket with that instance as interpreter. From then on
 * the queue side calls atualizaStatusFila and the socket side calls interpretaMensagem. Both
 * methods are synchronized on the instance, so a reply never mixes fields from two updates.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.util.FormatadorDataHora;

public class MonitorStatusFilaComponente implements InterpretadorMensagens {
	private ChaveTransacao	chavUltimaTransacaoRetirada;
	private int tipoTransacaoTrans;
	private Data dataHoraUltimaRetirada;
	private Data dataHoraUltimoStatus;
	private long tamanhoFila;
	private boolean epOnLine;
	private boolean restartPDV;
	/**
	 * Static, and assigned by every constructor call; startStatusService reads it right after
	 * creating the instance.
	 */
	private static int portaServerSocket; 
	private static MonitorStatusFilaComponente instAtiva;
	private final static int DEF_PORTA_SERVER_SOCKET = 5051;
	private final static String PORTA_SERV_STATUS_FILA = "PORTA_SERV_STATUS_FILA";
	/**
	 * Field separator in the status line; IND_STATUS_NI_FILA below becomes the whole reply when
	 * formatting fails.
	 */
	public static final String SEP_DADOS_STATUS_FILA = "#";
	public static final String IND_STATUS_NI_FILA = "NI"; //nao implementado
	public static final String TRANS_VENDA = "VENDA"; 
	public static final String TRANS_PAGAMENTO = "PAGAMENTO";
	public static final String TRANS_ENT_OP = "ENTRADA OPERADOR";
	public static final String TRANS_SAI_OP = "FECHAMENTO X";
	public static final String TRANS_FECHTO_Z = "FECHAMENTO Z";
	public static final String TRANS_ABRE_CAIXA = "ABERTURA CAIXA";
	public static final String TRANS_CANC_CUPOM = "CANCEL.CUPOM";
	public static final String TRANS_SANGRIA = "SANGRIA";
	public static final String TRANS_TROCA = "TROCA";
	public static final String TRANS_PAUSA = "PAUSA"; 
	public static final String TRANS_OUTRAS = "VER.CODIGO=";

	//construtor
	public MonitorStatusFilaComponente(){
		// Any failure reading or parsing the port parameter falls back to port 5051.
		try {
			String strPorta = ParametrosUploadTransacao.getConstante(PORTA_SERV_STATUS_FILA).getDescricao();
			portaServerSocket = Integer.parseInt(strPorta);
		} catch (Throwable e) {
			portaServerSocket = DEF_PORTA_SERVER_SOCKET;
		}
		
	}
	/**
	 * Stamps dataHoraUltimoStatus with the time of this call, so the first reply field is when the
	 * snapshot was last updated, not when the transaction was retired.
	 */
	public  synchronized void atualizaStatusFila(ChaveTransacao chavUltimaTransacaoRetirada, int tipoTrans, Data dataHoraUltimaRetirada, long tamanhoFila, boolean epOnLine, boolean restartPDV){
		this.chavUltimaTransacaoRetirada = chavUltimaTransacaoRetirada;
		this.tipoTransacaoTrans = tipoTrans;
		this.dataHoraUltimaRetirada = dataHoraUltimaRetirada;
		this.tamanhoFila = tamanhoFila;
		this.epOnLine = epOnLine;
		this.dataHoraUltimoStatus = new Data();
		this.restartPDV = restartPDV;
	}
	//implementacao da interface InterpretadorMensagens
	public synchronized String interpretaMensagem(String mensagem) {
		String ret;
		// Without a retired transaction or its time, the transaction, retirement-time and type
		// fields all read "INF NAO DISP"; only the update time, queue size and online state carry
		// data.
		if ((this.chavUltimaTransacaoRetirada == null) || ((this.dataHoraUltimaRetirada == null))){
			String EPOn = "";
			// A pending restart overrides the online flag: the fifth field reads "NAO DISP" even
			// when epOnLine is true.
			if (this.restartPDV) {
				EPOn = "NAO DISP";
			}
			else{
				EPOn = this.epOnLine ? "EP ON" : "EP OFF";
			}
			try{
				ret = FormatadorDataHora.formataData(this.dataHoraUltimoStatus, "dd/mm/aaaa hh:mm:ss") + SEP_DADOS_STATUS_FILA +
				"INF NAO DISP" + SEP_DADOS_STATUS_FILA +
				"INF NAO DISP" + SEP_DADOS_STATUS_FILA +
				this.tamanhoFila + SEP_DADOS_STATUS_FILA +
				EPOn + SEP_DADOS_STATUS_FILA +
				"INF NAO DISP";
			}catch (Exception e){
				ret = IND_STATUS_NI_FILA;
			}
			return ret;
		}
		try{
			// Full reply, in order: update time, store.pdv.number.date of the last retired
			// transaction, retirement time, queue size, "EP ON" or "EP OFF", and the mapped type.
			// For example, size 3, online and type 10 end the line with "#3#EP ON#VENDA".
			// restartPDV is not used in this branch.
			ret = FormatadorDataHora.formataData(this.dataHoraUltimoStatus, "dd/mm/aaaa hh:mm:ss") + SEP_DADOS_STATUS_FILA +
			this.chavUltimaTransacaoRetirada.getCodigoLoja() + "." + this.chavUltimaTransacaoRetirada.getCodigoPdv() + "." + this.chavUltimaTransacaoRetirada.getNumero() + "." +
			FormatadorDataHora.formataData(this.chavUltimaTransacaoRetirada.getData(), "dd/mm/aaaa") + SEP_DADOS_STATUS_FILA +
			FormatadorDataHora.formataData(this.dataHoraUltimaRetirada, "dd/mm/aaaa hh:mm:ss") + SEP_DADOS_STATUS_FILA +
			this.tamanhoFila + SEP_DADOS_STATUS_FILA +
			(this.epOnLine ? "EP ON" : "EP OFF") + SEP_DADOS_STATUS_FILA + 
			mapeiaTipoTrans(this.tipoTransacaoTrans );
		}catch (Exception e){
			// Any formatting error replaces the whole reply with "NI".
			ret = IND_STATUS_NI_FILA;
		}
		return ret;
	
	}
	
	/**
	 * Standalone emulator: starts the service, then every 10 seconds posts a new snapshot with an
	 * increasing transaction number, queue size 3, online state and type 10.
	 */
	public static void main(String[] args) {
		System.out.println("Inicializando emulador de servico");
		MonitorStatusFilaComponente.startStatusService();
		System.out.println("Emulador de servico inicializado");
		
		int i = 1;
		while (true){
			try{Thread.sleep(10000);} catch (Exception e) {};
			System.out.println("Vou atualizar dados status");
			ChaveTransacao chaveTrans = new ChaveTransacao(new Data(), "22", i++, "0002");
			instAtiva.atualizaStatusFila(chaveTrans, 10, new Data(), 3, true,false);
			try{
				System.out.println("Dados status atualizados em " + FormatadorDataHora.formataData(new Data(),  "dd/mm/aaaa hh:mm:ss"));
			} catch (Exception e){}
			
		}
	}
	//mapeia o codigo do tipo de transacao para a descricao do status
	private String mapeiaTipoTrans(int tipo){
		String saida;
		
		// Several codes share a label: 9 and 10 both map to VENDA, and 23, 24 and 66 all map to
		// FECHAMENTO Z.
		if ((tipo == 10 )||(tipo == 9 )){
			saida = TRANS_VENDA;
		}else if (tipo == 12){
			saida = TRANS_CANC_CUPOM;
		}else if (tipo == 67){
			saida = TRANS_PAGAMENTO;
		}else if (tipo == 22){
			saida = TRANS_SANGRIA;
		}else if (tipo == 27){
			saida = TRANS_TROCA;
		}else if (tipo == 26){
			saida = TRANS_PAUSA;
		}else if (tipo == 25 ){
			saida = TRANS_SAI_OP;
		}else if (tipo ==  20){
			saida = TRANS_ENT_OP;
		}else if (tipo ==  21){
			saida = TRANS_ABRE_CAIXA;
		}else if (	    (tipo == 66) ||
				(tipo == 23) ||
				(tipo == 24)){
			saida = TRANS_FECHTO_Z;
		}else{
			// Unmapped codes keep their number; for example, 99 becomes "VER.CODIGO=99".
			saida = TRANS_OUTRAS + tipo;
		}
		
		return saida;
	}

	
	
	/**
	 * Each call replaces instAtiva and registers the new instance; the port comes from the
	 * constructor that has just run.
	 */
	public static void startStatusService(){
		instAtiva = new MonitorStatusFilaComponente();	
		//configura monitor de fila com instancia ativa
		GerenciadorTransmissaoTransacaoAssincronoFila.setMonitorStatus(instAtiva);
		CSIServerSocket ss = new CSIServerSocket (portaServerSocket, instAtiva, 60*60*1000, true);
		ss.inicializaServidor();
	}
	
			
}
