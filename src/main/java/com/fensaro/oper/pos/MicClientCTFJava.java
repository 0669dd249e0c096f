/*
 * Base for point-of-sale micro-operations that work with a card-payment client. It reads local
 * text files line by line, caches a version string taken from a file in the working directory,
 * shows operator messages until a given key is pressed, and turns a client result into a response
 * object. saidaCTFClientToRespostaCTF builds that response and then loads up to four receipt files
 * for the transaction through getCupomArquivo. getCupomArquivo builds each receipt's path from the
 * terminal's establishment, store and component number. pdv must be set before getCupomArquivo,
 * exibeMensagem or the conversion run, while control is filled from pdv on first use.
 */
package com.fensaro.oper.pos;

import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

public abstract class MicClientCTFJava extends MicroOperacao {
	/**
	 * Static, so all instances share one cached value; while it is null or blank, getVersaoPDV
	 * reads the file again on each call.
	 */
	private static String versaoPDV = null;
    protected com.fensaro.components.ControladorPerifericos control;
	protected com.fensaro.components.pointOfSale.PDV pdv;
	
	/**
	 * Receipt file name prefix; the id and the formatted transaction number are appended, so id
	 * "1" gives "CUPOMCTF.1" followed by the number text.
	 */
	private static final String NOME_CUPOM = "CUPOMCTF.";
	private static final String NOME_CUPOM_REDUZIDO = "REDUZIDO.1"; 
	private static final String ID_CLIENTE = "1";
	private static final String ID_LOGISTA = "2";
	private static final String ID_CLIENTE_REIMPRESSAO = "5";
	private static final String ID_LOGISTA_REIMPRESSAO = "6";
	/**
	 * Selects NOME_CUPOM_REDUZIDO in getCupomArquivo, whose name carries no id, only the
	 * transaction number.
	 */
	private static final String ID_REDUZIDO = "REDUZIDO";	
	private static final String ARQ_VERSAO = "versaoPDV.dat";
	
	protected static final int TRANSACAO_APROVADA = 0;
	protected static final int EXISTEM_MAIS_TRANSACOES_A_CONFIRMAR = 13;
	
	/**
	 * Returns null when the file does not exist (only logged) and an empty array for an empty
	 * file, so callers must tell null apart from zero lines.
	 */
	protected String[] leArquivo(String arq) throws java.io.FileNotFoundException, java.io.IOException{
		String linhas[] = null;
		File f = new File(arq); 
		
		if( f.exists() ) {
			FileReader reader = new FileReader(arq);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha = "";
			Vector vecLinhas = new Vector();
			
			// Lines are stored without terminators, and blank lines are kept in order.
			while (linha != null){
				linha= buffReader.readLine();
				if (linha != null){
					vecLinhas.add(linha);					
				}
			}
			buffReader.close();		
			
			linhas = new String[vecLinhas.size()];
			linhas = (String[]) vecLinhas.toArray(linhas);
		}
		else
			CSIDebug.println("MicClientCTFJava :: leArquivo - Arquivo " + arq + " não encontrado ");
		
		return linhas;
	}

	protected String getVersaoPDV(){
		CSIDebug.println ("MicClientCTFJava::getVersaoPDV - INICIO");
		if(versaoPDV==null || versaoPDV.trim().equals("")) {
			// Set to empty first, so a missing or unreadable file makes the method return ""
			// rather than null.
			versaoPDV = "";	
			String arq = System.getProperty("user.dir") + File.separator + ARQ_VERSAO;
			try{
				String linhas[] = leArquivo (arq);
				
				if (linhas != null)
					for (int i=0; i<linhas.length; i++)
						if (linhas[i] != null && !linhas[i].trim().equals("")){
							// Only the first non-blank line counts, and only the text before its
							// first underscore is kept, e.g. "4.2_b10" yields "4.2"; a line
							// without an underscore is used whole and untrimmed.
							int ind = linhas[i].indexOf("_");
							if(ind!=-1){
								versaoPDV = linhas[i].substring(0, ind);
								break;
							}else{
								versaoPDV = linhas[i];
								break;								
							}
						}					
			} catch (Exception e){
				CSIDebug.println ("MicClientCTFJava::getVersaoPDV - Erro ao Tentar ler o arquivo " + arq);
			}			
		}
		CSIDebug.println ("MicClientCTFJava::getVersaoPDV - Versão = " + versaoPDV);
		CSIDebug.println ("MicClientCTFJava::getVersaoPDV - FIM ");
		return versaoPDV;
	}
	
	private CupomCTF getCupomArquivo(String id, int numTrans) 
																		throws java.io.FileNotFoundException, java.io.IOException{
            IdentTerminal idTerminal = pdv.getIdTerminal();
			CSIDebug.println ("Estabelecimento = " + idTerminal.getEstabelecimento());
			CSIDebug.println ("Loja = " + idTerminal.getLoja());
			
			String estab = idTerminal.getEstabelecimento().trim();
			// Directory is the last four characters of the trimmed establishment, then the store,
			// a dot and the component number padded by completaString to three places with '0'; an
			// establishment shorter than four characters makes substring throw
			// StringIndexOutOfBoundsException.
			String diretorio = estab.substring(estab.length()-4)
																						+ idTerminal.getLoja() + "." 
																						+com.fensaro.util.StringUtil.completaString(pdv.getConfiguracao().getNumeroComponente(),3,'0',true);
																					
			String strNumTrans = com.fensaro.util.StringUtil.completeNumberZERO(numTrans, 2);
			String arq = "";
			if( id.equals(ID_REDUZIDO) )
				arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + NOME_CUPOM_REDUZIDO + strNumTrans;
			else
				arq = System.getProperty("user.dir") + File.separator + diretorio + File.separator + NOME_CUPOM + id + strNumTrans;
			CSIDebug.println ("MicClientCTFJava :: getCupomArquivo - Nome arquivo de cupom = " + arq);
			
			String linhas[] = leArquivo(arq); 
			CupomCTF cupomCTF=null;

			// A missing reduced receipt throws FileNotFoundException so the caller can fall back
			// to the client receipt; any other missing file, or a CupomCTF parse failure (logged),
			// yields null.
			if (linhas!=null){
				try {
					cupomCTF = new CupomCTF(linhas);
				}
				catch (Exception e) {
					CSIDebug.println(e);
				}
			}else if( id.equals(ID_REDUZIDO) )
				throw new java.io.FileNotFoundException();			

			CSIDebug.println ("MicClientCTFJava :: getCupomArquivo - cupomCTF = " + cupomCTF);

			return cupomCTF;
	}

	/**
	 * Redraws the message and reads input until a keyboard event arrives whose finalizing key
	 * equals teclaFinalizadora; other events or keys show the message again, and ExcecaoNaoLocal
	 * from the peripherals is passed to the caller.
	 */
	protected void exibeMensagem(String teclaFinalizadora, String mensagem) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		String teclas[] = {teclaFinalizadora};
		com.fensaro.devices.EventoDispositivoEntrada ev=null;
		
		if (control==null)
			control = pdv.getPerifericos();
		
		do {
			control.limpaDisplay("Ambos");
            control.imprimeDisplayOperador(mensagem,"",teclas);
			long teclasEsperadas[] = {1};
			ev = control.leDados(teclasEsperadas);
		} while ( !(ev instanceof com.fensaro.devices.EventoTeclado) || !((com.fensaro.devices.EventoTeclado)ev).getTeclaFinalizadora().equals(teclaFinalizadora));
	}

	/**
	 * Método responsavel pelo tratamento da mensagens de erro retornadas pelo Client CTF.
	 */
	protected int tratamentoErroClientCTF(SaidaCTFClient saidaCTFClient){
        // Logs the client's result fields, then shows each returned message and waits for VOLTA;
        // it returns 2 on every path, and a display failure stops the remaining messages.
        CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - TRANSACAO REPROVADA!!! Iniciando Tratamento de Mensagem");
        CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Operacao = " + saidaCTFClient.getOperacao());
        CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Cod. Retorno = " + saidaCTFClient.getCodigoRetorno());
        CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Cod./Nome Autorizadora = " + saidaCTFClient.getCodigoAutorizadora() +" / "+saidaCTFClient.getNomeAutorizadora());
        CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Codigo Erro = " + saidaCTFClient.getCodigoErro());
        
        if( saidaCTFClient.getMensagemCTF() != null ){
            CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - MENSAGENS RETORNADAS PELO CLIENT CTF :");
            String msg[] = saidaCTFClient.getMensagemCTF();
            for(int i=0; i<msg.length; i++){
                CSIDebug.println("                      " + msg[i]);
                try{
                    exibeMensagem("VOLTA", msg[i]);
                }catch(com.fensaro.services.exceptions.ExcecaoNaoLocal ex){
                    CSIDebug.println(ex);
                    return 2;                
                }
            }
        }
		return 2;
	}
	
	
	/**
	 * Copies the client result into a RespostaCTFExtensivel, using empty strings for the positions
	 * the client does not supply, then attaches receipts, card number and first message.
	 */
	public RespostaCTF saidaCTFClientToRespostaCTF(SaidaCTFClient saidaCTFClient){
		Autorizadora autorizadora = new Autorizadora(saidaCTFClient.getCodigoAutorizadora(), saidaCTFClient.getNomeAutorizadora());
        
                Van van = null;
                try{
                    van = new Van(Integer.toString(saidaCTFClient.getCodigoVan()));
                }catch(Exception e){}
                van.setNome(saidaCTFClient.getNomeVan());
                autorizadora.setVan(van);

                RespostaCTFExtensivel retorno = new RespostaCTFExtensivel(saidaCTFClient.getNomeCliente(),
																				Integer.toString(saidaCTFClient.getNumeroTransacao()),
																				saidaCTFClient.getNomeOperacao(),
																				"",
																				saidaCTFClient.getNumeroParcelas(),
																				saidaCTFClient.getCodigoAprovacao(),
																				Integer.toString(saidaCTFClient.getNsuCTF()),
																				saidaCTFClient.getValorParcela().toString(),
																				new com.fensaro.util.CSIBigDecimal(saidaCTFClient.getValorTransacao().toString()),
																				saidaCTFClient.getTaxaJuros().toString(),
																				Long.toString(saidaCTFClient.getNsuAutorizadora()),
																				"","",
																				new com.fensaro.info.tiposGerais.ChaveInteira(saidaCTFClient.getCodigoInstFinanceira()),
																				autorizadora);		
		try{
			// When IMPRIME_TEF_REDUZIDO is "true" (any case) and this is transaction 1, the
			// reduced receipt is tried first and the regular client receipt is used if the reduced
			// file is missing.
			boolean tefReduzido = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO").trim().equalsIgnoreCase("true");
			if(tefReduzido && saidaCTFClient.getNumeroTransacao()==1){
				try{
					retorno.setCupomCliente(getCupomArquivo(MicClientCTFJava.ID_REDUZIDO, saidaCTFClient.getNumeroTransacao()));
				}catch(java.io.FileNotFoundException e){				
					retorno.setCupomCliente(getCupomArquivo(MicClientCTFJava.ID_CLIENTE, saidaCTFClient.getNumeroTransacao()));
				}				
			}else{
				retorno.setCupomCliente(getCupomArquivo(MicClientCTFJava.ID_CLIENTE, saidaCTFClient.getNumeroTransacao()));
			}
			// Store and reprint receipts are each null when their file is absent.
			retorno.setCupomLoja(getCupomArquivo(MicClientCTFJava.ID_LOGISTA, saidaCTFClient.getNumeroTransacao()));
			retorno.setCupomClienteReimpressao(getCupomArquivo(MicClientCTFJava.ID_CLIENTE_REIMPRESSAO, saidaCTFClient.getNumeroTransacao()));
			retorno.setCupomLojaReimpressao(getCupomArquivo(MicClientCTFJava.ID_LOGISTA_REIMPRESSAO, saidaCTFClient.getNumeroTransacao()));
			retorno.setNumeroCartao(saidaCTFClient.getNumeroCartao());
		} catch(Exception e){
			CSIDebug.println(e);				
		}
		
		// Only the first client message is carried into the response.
		if( saidaCTFClient.getMensagemCTF() != null )
			if( saidaCTFClient.getMensagemCTF().length>0 )
				retorno.setMensagemCTF(saidaCTFClient.getMensagemCTF()[0]);
		
		return retorno;
	}
}
