/*
 * Fetches the off-line due dates from the EP service and stores them in a properties file that can
 * later be read back into VencimentoOff objects. processa triggers the query, which takes the EP
 * address and port from ParametrosGeraisPDV and sends the request through the PDV's message
 * controller. It then hands the reply's array to the writer. The writer sorts a copy, writes one
 * line per entry and deletes the file on any failure, and the reader resolves the same file name
 * and parses each line's value. All access goes through one lazily created shared instance that
 * holds no state.
 */
package com.fensaro.util.analisadores.vencimentosOff;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.vencimentoRotativoOff.MensagemConsultaVencimentosOffNovo;
import com.fensaro.info.mensagens.vencimentoRotativoOff.RespostaConsultaVencimentosOff;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalisadorVencimentosOff{

	private static AnalisadorVencimentosOff myInstance;
	
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized AnalisadorVencimentosOff getMyInstance(){
		
		if(myInstance == null)
			myInstance = new AnalisadorVencimentosOff();

		return myInstance;
	}
	
	
	public void processa(PDV pdv){
		carregaVencimentosOff(pdv);
	}
	
	
	/**
	 * Consulta os vencimentos off no ep e grava o arquivo vencimentosOff.properties.
	 * 
	 */
	private void carregaVencimentosOff(PDV pdv){
		
		String ipEp = ParametrosGeraisPDV.getDescricao("IP_EP");
		String portaEp = ParametrosGeraisPDV.getDescricao("PORTA_EP");
		
		try{
			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp,portaEp);

			MensagemConsultaVencimentosOffNovo mensagemConsultaVencimentosOffNovo = new MensagemConsultaVencimentosOffNovo();
			
			// Blocks for the immediate reply; a reply of another type fails the cast and ends in
			// the generic catch below.
			RespostaConsultaVencimentosOff resposta = (RespostaConsultaVencimentosOff) pdv.getControladorDeMensagens().enviaMensagemImediata(mensagemConsultaVencimentosOffNovo,servico);
			
			// Cria arquivo de vencimentos off
			criaArquivoVencimentosOff( resposta.getVencimentosOff() );
		}catch(NullPointerException e){
			// A null reply surfaces here as NullPointerException. Both catches only log, so no
			// Exception from the query or the file write reaches processa's caller.
			CSIDebug.println("AnalisadorVencimentosOff :: carregaVencimentosOff -> Não foi possível carregar vencimentos off." + e.getMessage());
			e.printStackTrace();
			
		}catch(Exception e){
			CSIDebug.println("AnalisadorVencimentosOff :: carregaVencimentosOff -> Não foi possível carregar vencimentos off." + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	public void criaArquivoVencimentosOff(VencimentoOff[] vencimentosOff) throws ExcecaoLocal, IOException{
		
		String nomeArquivo = ConcentradorNomesArquivosP2K.getNomeArquivo("vencimentosOff",".properties");
		File arquivo = new File(nomeArquivo);
		
		FileWriter fileWriter = null;
		
		try{
			// Null or empty input is caught below like any other failure, which deletes the
			// existing file and returns normally.
			if((vencimentosOff == null) || (vencimentosOff.length == 0)){
				throw new IllegalArgumentException();
			}
			
			VencimentoOff [] vencimentosOffOrdenado = (VencimentoOff[]) vencimentosOff.clone();
			
			// Sorting the clone keeps the caller's array order. VencimentoOff must be mutually
			// Comparable, otherwise the ClassCastException leads to the delete path.
			Arrays.sort (vencimentosOffOrdenado);
			
			fileWriter = new FileWriter(arquivo,false);
 
			String prefixo = "DIA_VCTO_CARTAO_";
			
			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setMaximumIntegerDigits(2);
			nf.setMinimumIntegerDigits(2);
			
			for(int i = 0;i < vencimentosOffOrdenado.length;i++){
				VencimentoOff vencimentoOffAtual = vencimentosOffOrdenado[ i ];
				
				// Each entry supplies its own full line; the reader expects it to contain '=' with
				// the value after it.
				fileWriter.write(vencimentoOffAtual.getLinhaVencimentoOffProperties() + "\n");
			}
			
			fileWriter.flush();
		}catch(Exception e){			
			// Clearing the writer keeps finally from closing it twice; only an IOException from
			// close escapes this method.
			if(fileWriter != null){
				fileWriter.close();
				fileWriter = null;
			}
			
			if(arquivo.exists()){
				arquivo.delete();
			}
		}finally{
			if(fileWriter != null)
				fileWriter.close();
		}		
	}
	
	
	public VencimentoOff[] leArquivoVencimentosOff() throws ParseException, ExcecaoLocal, IOException{
		
		// Uses the same name lookup as the writer, so a file written by criaArquivoVencimentosOff
		// is read back in sorted order.
		String nomeArquivo = ConcentradorNomesArquivosP2K.getNomeArquivo("vencimentosOff",".properties");
		File arquivo = new File(nomeArquivo);
		
	    FileReader fileReader = new FileReader(arquivo);
	    BufferedReader bReader = new BufferedReader(fileReader);

	    List listVencimentos = new ArrayList();
	    
	    for(String line; (line = bReader.readLine()) != null;) {
	    	// Takes the value between the first and second '=', trimmed; a line lacking '=' throws
	    	// ArrayIndexOutOfBoundsException.
	    	String stringVencimento = line.split("=")[1].trim();
	    	VencimentoOff vencimentoOff = VencimentoOff.parse(stringVencimento);
	    	listVencimentos.add(vencimentoOff);
	    }
	    
		return (VencimentoOff[])listVencimentos.toArray(new VencimentoOff[listVencimentos.size()]);
	}
}
