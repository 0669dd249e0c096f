/*
 * Rebuilds fiscal day-closing (Z) XML files from zipped transaction databases kept in a backup
 * folder. The scan first creates one subfolder per zip, named from the store and POS codes in the
 * file name. Then each zip is copied into the shared working database directory, unpacked there
 * and read back through buscaTransacoes. The first closing transaction found supplies the fiscal
 * totals and the store, found through buscaLoja, for GeradorXMLPAFFechamentoZ. The generated XML
 * is then moved into that store and POS folder. All zips unpack into the same directory, so they
 * must be handled one at a time, each read right after its own unpacking.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.fensaro.util.geradorXmlPaf.GeradorXMLPAFFechamentoZ;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Gerar o XML de fechamento Z conforme as bases de transação. 
*/

public class QgGeraXmlRetroativo {

	/**
	 * Folder from which the generated XML is picked up by its date-based name; each file is copied
	 * to the per-store folder and then deleted here.
	 */
	private static final String DIRETORIO_XML_REDUCAO = File.separator+"p2k"+File.separator+"bin"+File.separator+"xmlReducaoZ";
	/**
	 * Working database directory: every zip is copied and unpacked here, and both buscaTransacoes
	 * and buscaLoja open their databases from this path.
	 */
	private static final String DIRETORIO_BASE = File.separator+"p2k"+File.separator+"sp"+File.separator+"database"+File.separator+"main";
	
	/**
	 * The backup folder is fixed; no arguments are read.
	 */
	public static void main(String args[])	{
		String diretorio = File.separator+"p2k" + File.separator + "backupTLog";
		verificarBaseTransacaoEnviadosXML(diretorio);
		System.exit(0);
	}
	
	/**
	 * Any exception, including one from a badly named file, is only logged, and it ends the whole
	 * scan before any zip is unpacked.
	 */
	private static Hashtable verificarBaseTransacaoEnviadosXML(String diretorio){
		Hashtable hashColecaoBaseTransacoes = new Hashtable();		 
		 
		try {
 
			CSIVector vector = ArquivoUtil.getVectorArquivosPorFiltro(diretorio, null);
			
			File arquivoBase = null;
			String nomeArquivo = "";
			StringTokenizer stringTokenizer = null;
			String loja = "";
			String diretorioCriado = "";
			
			if(vector != null) {
				Enumeration enumeration = vector.elements();						 
				
				while(enumeration.hasMoreElements()) {
					arquivoBase = (File)enumeration.nextElement();
					
					nomeArquivo = arquivoBase.getName();
					// Example: "transacoesBd-0010-001.zip" loses its prefix and suffix to become
					// "0010-001", which splits into store "0010" and POS "001".
					nomeArquivo = nomeArquivo.replaceAll("transacoesBd-", "");
					nomeArquivo = nomeArquivo.replaceAll(".zip", "");
					stringTokenizer = new StringTokenizer(nomeArquivo, "-");
					loja = (String)stringTokenizer.nextElement();
					// A name without a "-" makes nextElement throw, which aborts the scan through
					// the outer catch.
					String pdv = (String)stringTokenizer.nextElement();			
					
					
					// Store and POS are joined with no separator, e.g. "0010" + "001" gives folder
					// "0010001"; descompactarArquivo later builds the same kind of name from the
					// transaction's zero-padded codes.
					diretorioCriado = diretorio + File.separator + loja + pdv;	
					criarDiretorio(diretorioCriado);
					
					
				}
						
				// Unpacking starts only after every target folder exists, because each generated
				// XML is copied into one of them.
				descompactarArquivo(new ArrayList(Arrays.asList(vector.toArray())), diretorio);
			}				
			
			CSIDebug.println(vector);			
			
			
		} catch(Exception e) {
			CSIDebug.println(e);
		}			
		
		return hashColecaoBaseTransacoes;
	}
	
	/**
	 * mkdir creates only the last path level, so the parent directory must already exist.
	 */
	private static void criarDiretorio(String diretorio){
		File file = new File(diretorio);
		if(!file.exists()){
			file.mkdir();
		}
	}
	
	/**
	 * Each zip has its own try block, so a failure is logged and the loop moves on to the next
	 * file.
	 */
	private static void descompactarArquivo(ArrayList colecaoBaseTransacoes,String diretorio){
		
		File arquivoZip = null;
		Iterator iterator = colecaoBaseTransacoes.iterator();
		FormatoCompressao descompressor = null;
		File arquivoDestino = null;		
		String diretorioCriado = "";
		ArrayList colecaoTransacoes = null;
		
		while(iterator.hasNext()){
			
			arquivoZip = (File)iterator.next();
			
			try {
				// The zip is copied into the working directory and unpacked there, replacing the
				// database left by the previous zip.
				arquivoDestino = new File(DIRETORIO_BASE+File.separator+arquivoZip.getName());
				ArquivoUtil.copiaArquivo(arquivoZip, arquivoDestino);
				descompressor = FachadaCompressao.getFormatoCompressao();
				descompressor.setDiretorioDescompactacao(DIRETORIO_BASE);
				descompressor.setNomeArquivo(arquivoDestino.getAbsolutePath());			
				descompressor.descompacta();				
								
				ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
				
				String numeroSerie = "";
				String numeroCupom = "";				
		        
				CSIBigDecimal totalVendaBrutaDiaria = null;
				// The only tax total passed on is "T1", set to zero in comma-decimal format.
				Hashtable todosTotaisTributacao = new Hashtable();
				todosTotaisTributacao.put("T1", "0,00");
				// Reads every transaction of the database just unpacked; a null result makes the
				// iterator call throw, which skips this zip.
				colecaoTransacoes = (ArrayList)buscaTransacoes();

				Iterator iterator1 = colecaoTransacoes.iterator();
					
				Transacao transacao = null;		
				
				int numeroReducoes = 0;
		        int ctReinicioOperacao = 0;
		        CSIBigDecimal gt = null;
		        // If the database has no closing transaction, these defaults go to the generator
		        // unchanged: a fresh Data, zero counters, null totals and empty strings.
		        Data dataMovimento = new Data();				
				Loja loja = null;
				
				// Usa os dados do primeiro fechamento Z encontrado na base
				while(iterator1.hasNext()){		
					transacao = (Transacao)iterator1.next();
					if(transacao instanceof TransFechamentoZExtensivel){						
						dataMovimento = transacao.getData();
						numeroReducoes = ((TransFechamentoZExtensivel)transacao).getDadosFiscais().getQtdeReducoesDia();
						ctReinicioOperacao = ((TransFechamentoZExtensivel)transacao).getDadosFiscais().getEstouroGtDia();
						gt = ((TransFechamentoZExtensivel)transacao).getDadosFiscais().getGtDia();						
						// The cast requires the fiscal data to carry an ECF serial number;
						// otherwise a ClassCastException skips this zip.
						numeroSerie = ((DadosFiscaisComNumeroSerieECF)(((TransFechamentoZExtensivel)transacao).getDadosFiscais())).getNumeroSerieECF();
						numeroCupom = ((TransFechamentoZExtensivel)transacao).getDadosFiscais().getCupomFinalDia();
						totalVendaBrutaDiaria = ((TransFechamentoZExtensivel)transacao).getDadosFiscais().getVendaBruta();
						
						try{
							// A failed lookup is only logged and leaves loja null, which triggers
							// the fallback below.
							loja = buscaLoja(transacao.getCodigoLoja());
						}catch(Exception e){
							CSIDebug.println(e);
						}
						
						if (loja == null){
							loja = buscaLoja("0010");
						}
						// Codes are zero-padded to match the folder names, e.g. store "10" and POS
						// "1" give "0010001".
						diretorioCriado = diretorio + File.separator + StringUtil.completeStringZERO(transacao.getCodigoLoja(),4) + StringUtil.completeStringZERO(transacao.getNumeroPDV(),3);;
						break;			
					}					
																				
				}	
				
				
				GeradorXMLPAFFechamentoZ.geraXMLViaQG(dataMovimento, inter, loja, colecaoTransacoes, numeroSerie, numeroCupom, totalVendaBrutaDiaria, todosTotaisTributacao, 
						numeroReducoes, ctReinicioOperacao, gt);
				
				// Month and day are padded to two digits, e.g. month 3 and day 7 give
				// "...-03-07.xml".
				String nomeArquivoGerado = "xmlReducaoZ"+dataMovimento.getAno()+"-"+StringUtil.completeNumberZERO(dataMovimento.getMes(),2)+"-"+StringUtil.completeNumberZERO(dataMovimento.getDia(),2)+".xml";;								
				ArquivoUtil.copiaArquivo(DIRETORIO_XML_REDUCAO+File.separator+nomeArquivoGerado,
						diretorioCriado+File.separator+nomeArquivoGerado);
				
				ArquivoUtil.deleteArquivo(DIRETORIO_XML_REDUCAO+File.separator+nomeArquivoGerado);
				
			} catch (Exception e) {				
				CSIDebug.println(e);
			}
			
		}	
		
	}
	
	/**
	 * Opens the transactions database in the working directory and returns all transactions dated
	 * within the fixed range. On any error it rolls back and returns null.
	 */
	public static Collection buscaTransacoes() {
		
		Collection transacoesBuscadas = null;
		CADTransacoes cadtrans = null;
		CADBancoTransacoes bancoTrans = null; 
		try {
			bancoTrans = new CADBancoTransacoes(DIRETORIO_BASE,"transacoesBd");		
			cadtrans = new CADTransacoes(bancoTrans);
			// The database is shut down and reopened before the transaction begins, so the read
			// sees the freshly unpacked files.
			bancoTrans.shutdown();
			bancoTrans.reopen();
			bancoTrans.beginTransaction(6);
			
			transacoesBuscadas = cadtrans.buscaTransacoesEntreDatas(new Data( 16,9,1900), new Data( 16,9,2020));
				
			CSIDebug.println( "TesteUploadTransacoes::buscaTransacoes()::vai clonar " + transacoesBuscadas.size() + " Transacoes" );
			
			bancoTrans.commitTransaction();
		} catch(Exception e)  {
			e.printStackTrace();
			try {
				bancoTrans.rollbackTransaction();
			} catch(Exception f) {
				f.printStackTrace();
			}
		}
		return transacoesBuscadas;
	}	
	
	/**
	 * Looks up a store by its code in the store database of the working directory. It returns null
	 * when the store is not found or when any error occurs, after logging and rolling back.
	 */
	public static Loja buscaLoja(String codigoLoja){
	       
        CADLojas cadLojas = null;
        Loja loja = null;
        CADBancoLojas bancoLojas = null;
        try {
            bancoLojas = new CADBancoLojas(DIRETORIO_BASE,"lojasBd");
            cadLojas = new CADLojas(bancoLojas);
            bancoLojas.shutdown();
            bancoLojas.reopen();
            
            bancoLojas.beginTransaction(6);
            loja = (Loja) cadLojas.busca(new ChaveString(codigoLoja));
            bancoLojas.commitTransaction();
        } catch(Exception g) {
            g.printStackTrace();
            try {
                bancoLojas.rollbackTransaction();
            } catch(Exception h) {
                h.printStackTrace();
            }   
        }
        
        return loja;
    }
	
}
