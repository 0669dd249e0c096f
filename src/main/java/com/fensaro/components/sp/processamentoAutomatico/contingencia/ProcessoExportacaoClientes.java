/*
 * Exports client tables through ExportadorClientes and sends the resulting file list, wrapped in
 * one MensagemExportacaoClientes, to the SP service of store 0010 found in the store registry.
 * executeTempProcess exports first, then resolves target services through buscarSps, then hands
 * the same message to the shared ControladorDeMensagens once per service. The exporter is created
 * on the first run and kept in a field for later runs on the same instance. The three-argument
 * constructor parses an automatic-processing flag into a log buffer.
 */
package com.fensaro.components.sp.processamentoAutomatico.contingencia;

import com.fensaro.components.sc.integracao.entrada.contingencia.ExportadorClientes;
import com.fensaro.components.sc.integracao.entrada.contingencia.MensagemExportacaoClientes;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class ProcessoExportacaoClientes implements AutoOpereable {
	
	private StringBuffer log = null;
	private String ID_PROGRAMA = "EXPORTADOR_CLIENTES";
	private int ORDEM_PROCESSO = 0;
	private static String ENTER = System.getProperty("line.separator");
	// define se o processsamento automatico do processo esta habilitado
	private boolean indProcAutomatico = false;	
	private ExportadorClientes exportador;
	
	/**
	 * Lista os servicos da sp da loja "0010" que tenham endereco e porta configurados.
	 * @return Vector O vetor contendo uma lista de servicos;
	 */
	private Vector buscarSps() throws Exception{
		//Obtem todas as lojas
		Collection lojas = FabricaDALEP.getCadastroLojas().busca();
		//Obtem os servicos da sp da loja
		Vector servicosSps = new Vector();
		Iterator iteratorLojas = lojas.iterator();
		//Varre as lojas pegando a configuracao de sp de cada loja
		while(iteratorLojas.hasNext()){
			Loja loja = (Loja) iteratorLojas.next();			
			
			// Only a store whose code is exactly 0010 is considered; all other stores are skipped
			// without reading their SP settings.
			if ( loja.getCodigo().equals("0010")) {
	
				String enderecoSp;
				int portaSp;
				
				//Obtem as configuracoes da sp da loja
				enderecoSp = loja.getNumeroIPSPLoja();
				// A store with a null address or a port of zero or less yields no service, so the
				// returned vector can be empty.
				portaSp = loja.getPortaSPLoja();
				
				//Verifica se o endereco da sp e a porta existem
				if(null != enderecoSp && portaSp > 0){
					//Cria um servico apartir da configuracao encontrada
					Host hostSp = new Host(enderecoSp);
					// Servico takes the port as text, so port 5000 becomes "5000".
					String portaSpString = ""+portaSp;
					Servico servico = new Servico(hostSp, portaSpString);
					//Coloca o servico no vetor
					servicosSps.add(servico);
				}				
			}
		}
		
		return servicosSps;
	}
	
	public ProcessoExportacaoClientes(){
		
	}
	
	public ProcessoExportacaoClientes(String id_programa, String id_process, String processoAutomatico ) {
		
		log = new StringBuffer();
		
		indProcAutomatico = false;
		if (processoAutomatico!=null) {
			try {				
				// Only true in any letter case, after trimming, gives true; other text and a null
				// argument leave the flag false.
				indProcAutomatico = Boolean.valueOf(processoAutomatico.trim()).booleanValue();
				addLog("indProcAutomatico = " + indProcAutomatico);
				CSIDebug.println(new StringBuffer("indProcAutomatico = ").append(indProcAutomatico).toString());
			} catch (Throwable e) {
				addLog("Parametro processoAutomatico invalido, considerado false.");
				CSIDebug.println("Parametro processoAutomatico invalido, considerado false.");
			}
		}		
		
	}

	public void addLog(String linha){
		log.append(linha);
		log.append(ENTER);
	}	

	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#executeTempProcess(java.lang.Object)
	 */
	public void executeTempProcess(Object parametros) throws Exception{
		CSIDebug.println(getClass().getName()+" executeTempProcess() inicio ");
		
		// Lazy creation means repeated runs on one instance reuse a single ExportadorClientes.
		if (exportador==null)
			exportador = new ExportadorClientes();
		
		// Tables are exported before the target services are looked up, so the export still
		// happens when no SP is configured and the message is then never sent.
		Vector arquivosExportados = exportador.exportarTabelas();
		CSIDebug.println(getClass().getName()+" exportador.exportarTabelas() ");		
		Vector servicosSps = buscarSps();
		CSIDebug.println(getClass().getName()+" buscarSps() ");
		// One message object is built once and passed to every service in the loop.
		MensagemExportacaoClientes mensagem = new MensagemExportacaoClientes(arquivosExportados);
		
		for (Iterator iteratorSps = servicosSps.iterator(); iteratorSps.hasNext();) {
			Servico servico = (Servico) iteratorSps.next();
			// The controller is a shared instance obtained through its static accessor. An
			// exception from enviaMensagem ends the loop and skips any remaining services.
			ControladorDeMensagens controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			controlador.enviaMensagem(mensagem, servico);
		}
		
		CSIDebug.println(getClass().getName()+" executeTempProcess() final ");
	}
	
	private static final String CODIGO_PROGRAMA	= "EXPORTADOR_CLIENTES";
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getCodigoProgramaAssociado()
	 */
	public String getCodigoProgramaAssociado() {
		return CODIGO_PROGRAMA;
	}
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getContinuaProgramaAposExcecao()
	 */
	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getDescProcesso()
	 */
	public String getDescProcesso() {
		return null;
	}
	
	private String ID_PROCESSO = "EXPORTADOR_CLIENTES";
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getId()
	 */
	public String getId() {
		return ID_PROCESSO;
	}
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getIntParametroProcesso()
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getOrdem()
	 */
	public int getOrdem() {
		return 0;
	}
	
	/**
	 * @see com.fensaro.util.autoOperator.AutoOpereable#getResultadoProcessamento()
	 */
	public String getResultadoProcessamento() {
		return null;
	}
	
	public static void main(String[] args) {
		ProcessoExportacaoClientes processo = new ProcessoExportacaoClientes();
		
		try {
			processo.executeTempProcess(null);
			// Waits one second before System.exit(0), which ends the JVM even if other threads are
			// still running. An exception skips the wait but still reaches the exit.
			Thread.sleep(1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		System.exit(0);
	}
}
